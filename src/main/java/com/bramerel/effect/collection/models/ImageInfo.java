package com.bramerel.effect.collection.models;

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
}
