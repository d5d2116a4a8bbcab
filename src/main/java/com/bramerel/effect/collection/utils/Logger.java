package com.bramerel.effect.collection.utils;

import android.util.Log;

/**
 * Log helper: the tag is either a plain string or the calling class's simple name.
 */
public class Logger {

	/**
	 * The tag is the simple name, so classes with the same name in different packages share a tag.
	 */
	public static void d(Class<?> clazz, String message) {
		Log.d(clazz.getSimpleName(), message);
	}

	public static void e(Class<?> clazz, String message) {
		Log.e(clazz.getSimpleName(), message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
