package com.bramerel.effect.collection.models;

import android.content.Context;
import android.net.Uri;

import com.aviary.android.feather.common.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

/**
 * A picture of the app's folder: its file name and its "file://" path.
 */
public class ImageInfo implements Serializable {
	/**
	 * Fixed at 1 so stored or passed instances still read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String caption;
	public String filePath;

	/**
	 * Leaves both fields null.
	 */
	public ImageInfo() {
	}

	/**
	 * The picture behind a file or media URI; fails when no picture file stands behind it.
	 */
	public ImageInfo(Context context, Uri uri) throws IOException {
		String path = IOUtils.getRealFilePath(context, uri);
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		caption = new File(path).getName();
		filePath = "file://" + path;
	}
}
