package com.bramerel.effect.collection.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.effect.collection.models.ComicBook;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;
import java.util.Vector;

public class Utils {

	/**
	 * Asks the media scanner to read the file again, so the gallery drops or shows it.
	 */
	public static void refreshGallery(Context context, String filePath) {
		// The application context keeps the scan from holding the activity. A null MIME type lets
		// the scanner go by the file's extension, and no callback is wanted.
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { filePath }, null, null);
	}

	/**
	 * Shows the icon of one stored promoted app, picked at random, opening its store page on tap;
	 * with none stored the view is hidden.
	 */
	public static void showRandomIconAds(final Activity activity, ImageView imageView) {
		Vector<ComicBook> vtAppAds = new Vector<ComicBook>();
		// Reads the stored response, not the network, and parses it anew on each call.
		MParser.parseListAdsModel(activity, MConfig.getAdsRespondeOffline(activity), vtAppAds);
		if (vtAppAds.isEmpty()) {
			imageView.setVisibility(View.GONE);
			return;
		}
		// nextInt(size) gives 0 to size-1. With 3 apps, index 0, 1 or 2.
		final ComicBook app = vtAppAds.get(new Random().nextInt(vtAppAds.size()));
		ImageLoader.getInstance().displayImage(app.getComicUri(), imageView);
		// Shown again, since an earlier call may have hidden it.
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MConfig.voteApp(activity, app.getComicPackageName());
			}
		});
	}
}
