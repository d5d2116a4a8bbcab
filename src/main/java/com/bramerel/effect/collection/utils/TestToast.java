package com.bramerel.effect.collection.utils;

import android.content.Context;
import android.widget.Toast;

import lornerix.selfie.camera.hd.BuildConfig;

/**
 * A toast for following the app's state while testing: shown only in debug builds.
 */
public class TestToast {
	private final Context context;
	private final String message;

	public TestToast(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	public void show() {
		// BuildConfig.DEBUG is a compile-time constant, so release builds never show the toast.
		if (BuildConfig.DEBUG) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
