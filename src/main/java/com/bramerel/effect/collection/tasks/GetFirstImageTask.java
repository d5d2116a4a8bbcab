package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.utils.MConfig;

/**
 * Finds the latest picture of the app's folder; its result is an ImageInfo, or null.
 */
public class GetFirstImageTask extends MAsyncTask {

	@Override
	protected Object doInBackground(Context... params) {
		// Runs off the main thread. The result is null when the folder holds no picture.
		return MConfig.getFirstImage();
	}
}
