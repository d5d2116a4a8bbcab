package com.bramerel.effect.collection.models;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

/**
 * A picture of the app's folder: its file name and its "file://" path.
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String caption;
	public String filePath;

	public ImageInfo() {
	}

	/**
	 * The picture behind a file or media URI; fails when no picture file stands behind it.
	 */
	public ImageInfo(Context context, Uri uri) throws IOException {
		String path = uri.getPath();
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			path = null;
			try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
			}
		}
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		caption = new File(path).getName();
		filePath = "file://" + path;
	}
}
