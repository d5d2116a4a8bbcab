// Stand-in for the photo editor SDK's file helpers: the file path behind a file or media URI.
package com.aviary.android.feather.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class IOUtils {

	public static String getRealFilePath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}
}
