package com.bramerel.effect.collection.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class Utils {

	/**
	 * Asks the media scanner to read the file again, so the gallery drops or shows it.
	 */
	public static void refreshGallery(Context context, String filePath) {
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { filePath }, null, null);
	}
}
