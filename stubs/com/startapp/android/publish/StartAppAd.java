// Stand-in for com.startapp.android.publish.StartAppAd (an ad network): no network; a load answers no fill unless setFill(true).
package com.startapp.android.publish;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {
	private static boolean fill;

	private final Context context;
	private boolean loaded;

	/** Only a test's own call makes the next loads fill. */
	public static void setFill(boolean fill) {
		StartAppAd.fill = fill;
	}

	public StartAppAd(Context context) {
		this.context = context;
	}

	/** Answers later on the main thread, as a network does. */
	public void loadAd(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = fill;
			if (loaded) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd(this);
			}
		});
	}

	/** Shows a plain dialog in place of the ad. */
	public boolean showAd() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		Dialog ad = new Dialog(context);
		ad.setTitle(getClass().getSimpleName());
		ad.show();
		return true;
	}

	public void onPause() {
	}
}
