/*
 * Tests MParser.parseListAdsModel, which reads a promoted-app response into a list of ComicBook
 * entries and edits the response's data array in place.
 */
package com.bramerel.effect.collection.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.bramerel.effect.collection.models.ComicBook;

import java.util.Arrays;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MParserTest {

	/**
	 * Builds one app entry in the response format, with the priority given as the text "0" or "1".
	 */
	private static JSONObject app(int id, String pkg, String priority) throws Exception {
		return new JSONObject().put("id", id).put("name", "App " + id).put("package", pkg)
				.put("description", "d").put("icon", "http://icons/" + id).put("priority", priority);
	}

	@Test
	public void priorityFirstAndLinksAndStoredAppsLeftOut() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		MConfig.addOlalaPackageStorage(context, Arrays.asList("pomcoong.installed"));
		// Entry 3 has a link as its package and entry 4 is stored as installed. Both are expected
		// to be dropped from the list and from the response data.
		JSONArray data = new JSONArray().put(app(1, "pomcoong.a", "0")).put(app(2, "pomcoong.b", "1"))
				.put(app(3, "http://link", "1")).put(app(4, "pomcoong.installed", "0")).put(app(5, "pomcoong.c", "1"));
		JSONObject response = new JSONObject().put("success", 1).put("data", data);
		Vector<ComicBook> apps = new Vector<ComicBook>();

		MParser.parseListAdsModel(context, response, apps);

		assertEquals(3, apps.size());
		// Priority "1" entries come first, with 5 before 2, so later entries lead; the priority
		// "0" entry follows them.
		assertEquals(5, apps.get(0).getComicId());
		assertEquals(2, apps.get(1).getComicId());
		assertEquals("pomcoong.a", apps.get(2).getComicPackageName());
		assertEquals(3, response.getJSONArray("data").length());
	}

	@Test
	public void failedResponseLeavesTheListAlone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		JSONObject response = new JSONObject().put("success", 0).put("data", new JSONArray().put(app(1, "pomcoong.a", "0")));
		Vector<ComicBook> apps = new Vector<ComicBook>();

		MParser.parseListAdsModel(context, response, apps);

		// With success 0 nothing is parsed, and the data array keeps its entry.
		assertEquals(0, apps.size());
		assertEquals(1, response.getJSONArray("data").length());
	}
}
