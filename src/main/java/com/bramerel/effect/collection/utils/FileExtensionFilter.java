/*
 * Accepts a file name by its ending alone and ignores the folder argument.
 */
package com.bramerel.effect.collection.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the picture files of the app's folder.
 */
public class FileExtensionFilter implements FilenameFilter {
	private static final String[] EXTENSIONS = { ".jpg", ".jpeg", ".png" };

	@Override
	public boolean accept(File dir, String name) {
		// Locale.US keeps the lowercasing the same in any locale, so IMG.JPG matches .jpg.
		String lower = name.toLowerCase(Locale.US);
		for (String extension : EXTENSIONS) {
			if (lower.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}
}
