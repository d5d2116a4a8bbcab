// Stand-in for com.google.android.gms.ads.InterstitialAd (an ad network): no network; a load answers no fill unless setFill(true).
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private static boolean fill;

	private final Context context;
	private AdListener adListener;
	private boolean loaded;

	/** Only a test's own call makes the next loads fill. */
	public static void setFill(boolean fill) {
		InterstitialAd.fill = fill;
	}

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Ignored in this stub; the real class's loadAd throws when no id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Answers later on the main thread, as a network does. */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = fill;
			if (adListener == null) {
				return;
			}
			if (loaded) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	/** Shows a plain dialog in place of the ad. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Dialog ad = new Dialog(context);
		ad.setTitle(getClass().getSimpleName());
		ad.show();
		if (adListener != null) {
			adListener.onAdOpened();
		}
	}
}
