package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;

import allavel.photo.editor.beauty.camera.R;

import org.json.JSONObject;

/**
 * Asks the maker's server whether the camera function is active for the package; its result
 * is a Boolean, or null when the check failed.
 */
public class CheckActiveCameraFunctionTask extends MAsyncTask {
	private final String packageName;

	public CheckActiveCameraFunctionTask(String packageName) {
		this.packageName = packageName;
	}

	@Override
	protected Object doInBackground(Context... params) {
		try {
			// "package=" is appended directly. No "?" or "&" is added here.
			JSONObject responde = GetAppForAdsTask.getJson(
					MConfig.getPhotoEffectApiUrl(MConfig.urlCheckActiveCameraFunction) + "package=" + packageName);
			// params[0] supplies the key's name from resources. Only 1 counts as active, and any
			// failure, a missing key included, gives null rather than false.
			return responde.getInt(params[0].getString(R.string.success)) == 1;
		} catch (Exception e) {
			Logger.e(getClass(), "Check failed: " + e);
			return null;
		}
	}
}
