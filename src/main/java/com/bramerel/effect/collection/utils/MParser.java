/*
 * Turns a server ad list into ComicBook entries, drops link entries and packages already recorded
 * in storage, and rewrites the response so its data array holds only the kept entries. Field names
 * come from string resources.
 */
package com.bramerel.effect.collection.utils;

import android.content.Context;

import com.bramerel.effect.collection.models.ComicBook;

import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MParser {
	
	/**
	 * Adds to vtAppAds rather than replacing it. Returns unchanged when the response is null or
	 * its success field isn't 1; an exception stops processing, keeping entries added so far and
	 * the original data array.
	 */
	public static void parseListAdsModel(Context mContext, JSONObject jsonResponde, Vector<ComicBook> vtAppAds) {
		try {
			if(jsonResponde == null || jsonResponde.getInt(mContext.getString(R.string.success)) != 1)
				return;
			String[] listOlalaAppStorage = MConfig.getOlalaPackageStorage(mContext);
			JSONArray jsonArray = jsonResponde.getJSONArray(mContext.getString(R.string.data));
			JSONArray jaReplace = new JSONArray();
			for(int i = 0, length = jsonArray.length(); i < length; i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				
				int comicId = jo.getInt(mContext.getString(R.string.api_comic_list_id));
				String comicName = jo.getString(mContext.getString(R.string.api_comic_list_name));
				String comicPackageName = jo.getString(mContext.getString(R.string.api_comic_list_package));
				String comicDescription = jo.getString(mContext.getString(R.string.api_comic_list_des));
				String comicUri = jo.getString(mContext.getString(R.string.api_comic_list_photo));
				String status = jo.getString(mContext.getString(R.string.api_comic_list_priority));
				// Only the exact string 1 marks priority.
				boolean priority = status.equals("1") ? true : false;
				
				ComicBook comicBook = new ComicBook();
				comicBook.setComicId(comicId);
				comicBook.setComicName(comicName);
				comicBook.setComicPackageName(comicPackageName);
				comicBook.setComicDescription(comicDescription);
				comicBook.setComicUri(comicUri);
				comicBook.setPriority(priority);

				// entries whose package is a link are skipped
				if (!comicBook.getComicPackageName().startsWith("http://")) {
					// skip apps already stored as installed
					boolean isContained = false;
					for (int j = 0; j < listOlalaAppStorage.length; j++) {
						if (comicBook.getComicPackageName().equals(
								listOlalaAppStorage[j])) {
							isContained = true;
							break;
						}
					}
					if(!isContained) {
						if(comicBook.isPriority()) {
							// Priority entries go to the front, so later ones precede earlier:
							// priority A then B ends as B, A, followed by the others in order.
							vtAppAds.add(0, comicBook);
						} else {
							vtAppAds.add(comicBook);
						}
						jaReplace.put(jo);
					}
				}
			}
			// Replaces the response's data array so later readers of this object see only the
			// entries that were added.
			jsonResponde.put(mContext.getString(R.string.data), jaReplace);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
