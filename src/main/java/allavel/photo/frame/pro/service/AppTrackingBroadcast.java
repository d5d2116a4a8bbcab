/*
 * Keeps a stored list of installed packages whose names begin with "pomcoong." in step with the
 * device. On each install broadcast a matching package is added through MConfig, and on each
 * removal broadcast it is deleted.
 */
package allavel.photo.frame.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bramerel.effect.collection.utils.MConfig;

import java.util.ArrayList;
import java.util.List;

public class AppTrackingBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			Uri data = intent.getData();
			// The package broadcast's data URI has the form package:<name>, so the scheme-specific
			// part is the bare package name.
			String package_added = data.getEncodedSchemeSpecificPart();
			Log.i("The INSTALLED package is: ", "" + package_added);
			if (package_added.startsWith("pomcoong.")) {
				List<String> array = new ArrayList<String>();
				// The storage call takes a list, so the single new name is wrapped in a
				// one-element list.
				array.add(package_added);
				MConfig.addOlalaPackageStorage(context, array);
			}
		}

		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			Uri data = intent.getData();
			String package_removed = data.getEncodedSchemeSpecificPart();
			Log.i("The REMOVED package is: ", "" + package_removed);
			if (package_removed.startsWith("pomcoong.")) {
				MConfig.removeOlalaPackageStorage(context, package_removed);
			}
		}
	}
}
