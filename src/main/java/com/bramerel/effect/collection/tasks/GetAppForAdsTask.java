/*
 * Runs on a background thread. Without a connection it returns at once. Otherwise it picks the
 * store-specific or the common ads API, reads the JSON reply over HTTP GET and hands it to
 * MParser, which fills the caller's vector. getJson is shared with CheckActiveCameraFunctionTask.
 */
package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.models.ComicBook;
import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;

import org.json.JSONObject;

/**
 * Fetches the maker's promoted apps into the vector and stores the filtered response for use
 * without network; its result is the response, or null when the fetch failed.
 */
public class GetAppForAdsTask extends MAsyncTask {
	private final Context context;
	private final Vector<ComicBook> vtAppAds;

	public GetAppForAdsTask(Context context, Vector<ComicBook> vtAppAds) {
		this.context = context;
		this.vtAppAds = vtAppAds;
	}

	@Override
	protected Object doInBackground(Context... params) {
		// The constructor's context is used throughout, and the params passed to execute are not
		// read.
		if (!MConfig.getConnectionStatus(context)) {
			return null;
		}
		char[] api = MConfig.appMode == MConfig.AppMode.SAMSUNGSTORE ? MConfig.urlAdsSamsungStore : MConfig.urlAds;
		try {
			JSONObject responde = getJson(MConfig.getCommonApiUrl(api) + "package=" + context.getPackageName());
			MParser.parseListAdsModel(context, responde, vtAppAds);
			// Parsing runs before this check. Only a reply whose success value equals 1 is saved
			// offline, but the reply is returned either way.
			if (responde.getInt(context.getString(R.string.success)) == 1) {
				MConfig.setAdsRespondeOffline(context, responde);
			}
			return responde;
		} catch (Exception e) {
			Logger.e(getClass(), "Fetch failed: " + e);
			return null;
		}
	}

	/**
	 * Reads the JSON answer of a GET request.
	 */
	static JSONObject getJson(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Each limit is 15 seconds, so a silent server ends the call with an exception rather than
		// hanging. An HTTP error status also throws from getInputStream, and both reach the catch
		// above.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
