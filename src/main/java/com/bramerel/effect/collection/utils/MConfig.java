/*
 * Central static state and helpers for the app: cached screen size, API URL assembly, network
 * checks, the picture folder on external storage, and small settings kept in SharedPreferences.
 * Screen width and height sit in static fields that setDimension fills on first use, so later
 * calls skip the display query. URLs are built by joining a base char array, an endpoint char
 * array and an extension array. A colon-separated package list under LISTAPP is written by the
 * Olala methods and read back by getOlalaPackageStorage, which MParser uses to filter ads.
 */
package com.bramerel.effect.collection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bramerel.effect.collection.models.ImageInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import allavel.photo.editor.beauty.camera.R;

import org.json.JSONObject;

public class MConfig {
	
	/* Ads Configuration */

	public enum AppMode {
		PLAYSTORE, APPSTOREVN, SAMSUNGSTORE
	};

	/**
	 * MobileCore
	 */
	public static final boolean MOBILECORE = true;
	/**
	 * AdMob
	 */
	public static final boolean ADMOB = true;
	/**
	 * StartApp
	 */
	public static final boolean STARTAPP = true;

	/**
	 * Log tag
	 */
	public static final String LOG_TAG = "photo-launcher";
	
	/**
	 * Parameter for set ratio image
	 */
	public static int dimenImage;
	
	/**
	 * Parameter for set ratio image
	 */
	public static int dimenImageLoader;

	/**
	 * Base of common API URLs; getCommonApiUrl appends an endpoint array and urlExtension to it.
	 */
	private static char[] urlRoot = {
		'h', 't', 't', 'p', ':', '/', '/', 
		'p', 'h', 'o', 't', 'o', 'a', 'p', 'p', 's', 
		'.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 'a', 'n', 'i', 'm', 'e', '/'	
	};
	/**
	 * Base used instead of urlRoot by getPhotoEffectApiUrl.
	 */
	private static char[] urlPhotoEffect = {
		'h', 't', 't', 'p', ':', '/', '/', 
		'p', 'h', 'o', 't', 'o', 'a', 'p', 'p', 's', 
		'.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 
		'p', 'h', 'o', 't', 'o', '_', 'e', 'f', 'f', 'e', 'c', 't', '/'
	};
	
	/**
	 * Endpoint names from here down are passed to getCommonApiUrl or getPhotoEffectApiUrl and
	 * carry no extension of their own.
	 */
	public static char[] urlCheckActiveCameraFunction = {
		'c', 'h', 'e', 'c', 'k', '_', 'a', 'c', 't', 'i', 'v', 'e', '_', 
		'c', 'a', 'm', 'e', 'r', 'a', '_', 'f', 'u', 'n', 'c', 't', 'i', 'o', 'n'	
	};

	/**
	 * Appended after every endpoint, so a built URL ends ready for query parameters.
	 */
	private static char[] urlExtension = { '.', 'p', 'h', 'p', '?' };

	public static char[] urlChapterChecker = { 'a', 'p', 'i', '_', 'C', 'h',
			'a', 'p', 't', 'e', 'r', 'U', 'p', 'd', 'a', 't', 'e' };

	public static char[] urlPageOfChapter = { 'a', 'p', 'i', '_', 'g', 'e',
			't', 'P', 'a', 'g', 'e', 'O', 'f', 'C', 'h', 'a', 'p', 't', 'e',
			'r' };

	public static char[] urlUpdate = { 'a', 'p', 'i', '_', 'U', 'p', 'd', 'a',
			't', 'e' };

	public static char[] urlUpdateNewestChapter = { 'a', 'p', 'i', '_', 'U',
			'p', 'd', 'a', 't', 'e', 'N', 'o', 't', 'i', 'f', 'i', 'c', 'a',
			't', 'i', 'o', 'n' };

	public static char[] urlComicList = { 'a', 'p', 'i', 'C', 'o', 'm', 'i',
			'c', 'L', 'i', 's', 't' };

	public static char[] urlAds = { 'a', 'p', 'i', 'A', 'p', 'p', 'B', 'r',
			'o', 'a', 'd', 'c', 'a', 's', 't' };

	public static char[] urlAdsSamsungStore = { 'a', 'p', 'i', 'A', 'p', 'p',
			'B', 'r', 'o', 'a', 'd', 'c', 'a', 's', 't', 'S', 'a', 'm', 's',
			'u', 'n', 'g' };

	public static char[] urlAdsRatio = { 'a', 'p', 'i', 'A', 'd', 's', 'R',
			'a', 't', 'i', 'o' };

	public static char[] urlReportBugs = { 'a', 'p', 'i', 'R', 'e', 'p', 'o',
			'r', 't', 'B', 'u', 'g', 's' };

	public static char[] urlAdsAdmobID = { 'a', 'p', 'i', 'A', 'd', 'm', 'o',
			'b', 'I', 'D' };

	/**
	 * Defaults to PLAYSTORE and is read on each call of voteApp and getAdMobID, so a change takes
	 * effect on the next call.
	 */
	public static AppMode appMode = AppMode.PLAYSTORE;

	public static android.widget.FrameLayout.LayoutParams lpFrameLayout = null, 
			lpTitleLeft = null, lpTitleRight = null,
			lpTitle = null, lpTop = null, lpBottom = null;

	public static android.widget.AbsListView.LayoutParams lpAbsListView = null;

	public static LinearLayout.LayoutParams lpCoverFlow = null;

	public static LinearLayout.LayoutParams lpButton = null;

	public static LinearLayout.LayoutParams lpTitleRead = null;

	/**
	 * Zero means not yet measured; getWidthScreen and getHeightScreen use that to trigger
	 * setDimension. Once set, width holds the shorter side.
	 */
	public static int width = 0, height = 0;

	public static String imgMax = "?imgmax=1590";
	
	public static boolean hasExternalStorage = false;
	
	public static void setDimension(WindowManager wm) {
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// Swaps so width is the short side in either orientation, e.g. landscape metrics of
		// 1920x1080 store width 1080 and height 1920.
		if (width > height) {
			int tmpInt = width;
			width = height;
			height = tmpInt;
		}
	}

	/**
	 * Measures only on the first call; rotation needs no new measurement because setDimension
	 * already normalises orientation.
	 */
	public static int getWidthScreen(Activity activity) {

		if (width == 0) {
			setDimension(activity.getWindowManager());
		}
		return width;
	}

	public static int getHeightScreen(Activity activity) {

		if (height == 0) {
			setDimension(activity.getWindowManager());
		}
		return height;
	}


	/**
	 * Unlike setDimension, returns the raw current width with no swap and no caching, so in
	 * landscape it gives the long side.
	 */
	public static int getDimensionWidth(WindowManager mWM) {
		DisplayMetrics metrics = new DisplayMetrics();
		mWM.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Plain concatenation of base, endpoint and extension; a new String is built on each call.
	 */
	public static String getCommonApiUrl(char[] api) {
		return (String.valueOf(urlRoot) + String.valueOf(api) + String
				.valueOf(urlExtension));
	}
	
	public static String getPhotoEffectApiUrl(char[] api) {
		return (String.valueOf(urlPhotoEffect) + String.valueOf(api) + String
				.valueOf(urlExtension));
	}

	/**
	 * With no context there is nothing to query, so the method reports connected. Only the first
	 * context is used.
	 */
	public static boolean getConnectionStatus(Context... mContext) {
		boolean connect = true;
		if (mContext.length != 0) {
			ConnectivityManager cm = (ConnectivityManager) mContext[0]
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A null active network means no connection; a non-null one counts as connected
			// without further checks.
			if (ni == null) {
				Logger.d(mContext[0].getClass(), "Network NOT available");
				connect = false;
			} else {
				Logger.d(mContext[0].getClass(), "Network available");
			}
		}
		return connect;
	}

	public static List<ImageInfo> getImageGallery() {
		List<ImageInfo> listImages = new ArrayList<ImageInfo>();
		File imagesFolder = createFolders();
		boolean desc = false;

		if (imagesFolder != null) {
			File[] files = imagesFolder.listFiles(new FileExtensionFilter());
			// The first two names decide direction: if the first sorts before the second, the list
			// is built reversed. E.g. a.jpg, b.jpg, c.jpg give c, b, a.
			if (files != null && files.length > 1)
				desc = files[0].getName().compareTo(files[1].getName()) < 0 ? true
						: false;

			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					ImageInfo cieImage = new ImageInfo();
					cieImage.caption = files[i].getName();
					cieImage.filePath = "file://" + files[i].getAbsolutePath();
					if (desc) {
						listImages.add(0, cieImage);
					} else {
						listImages.add(cieImage);
					}
				}
				return listImages;
			}
		}
		return listImages;
	}

	/**
	 * Returns the last entry of the listing, not a sorted pick, or null when the folder is missing
	 * or holds no matching files.
	 */
	public static ImageInfo getFirstImage() {
		File imagesFolder = createFolders();

		if (imagesFolder != null) {
			File[] files = imagesFolder.listFiles(new FileExtensionFilter());
			if (files != null && files.length > 0) {
				int length = files.length - 1;
				ImageInfo cieImage = new ImageInfo();
				cieImage.caption = files[length].getName();
				cieImage.filePath = "file://"
						+ files[length].getAbsolutePath();
				return cieImage;
			}
		}
		return null;
	}

	/**
	 * Resolves the app's picture folder, creating it when needed. Falls back to the external
	 * storage root when no public Pictures folder is available or the subfolder can't be created.
	 */
	public static File createFolders() {
		File ciePicDir = null;
		// The public Pictures directory is used only from API level 8; older devices use the
		// storage root.
		if (Build.VERSION.SDK_INT < 8)
			ciePicDir = Environment.getExternalStorageDirectory();
		else
			ciePicDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		if (ciePicDir == null) {
			ciePicDir = Environment.getExternalStorageDirectory();
		} else {
			Log.d(LOG_TAG, "Pictures folder: " + ciePicDir.getAbsolutePath());
			File aviaryFolder = new File(ciePicDir, "Selfie Camera HD");
			// An existing folder is returned as is; mkdirs is tried only when it is missing.
			if (!aviaryFolder.exists()) {
				boolean created = aviaryFolder.mkdirs();
				if (!created) {
					aviaryFolder = Environment.getExternalStorageDirectory();
				}
			}
			return aviaryFolder;
		}
		return ciePicDir;
	}

	/**
	 * Reads the flag written by setCameraActived; false until it has been set.
	 */
	public static boolean isCameraActived(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"CAMERA_ACTIVE", Context.MODE_PRIVATE);
		boolean camera_active = sharedPreferences.getBoolean("CAMERA_ACTIVE",
				false);
		return camera_active;
	}
	
	public static void setCameraActived(Context context, boolean active) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"CAMERA_ACTIVE", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putBoolean("CAMERA_ACTIVE", active);
		e.commit();
	}
	
	/**
	 * commit writes synchronously, so the value is stored when this returns.
	 */
	public static void setHighResolutionMode(Context context, boolean highResolution) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"RESOLUTION", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putBoolean("RESOLUTION", highResolution);
		e.commit();
	}
	
	public static boolean isHighResolutionMode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"RESOLUTION", Context.MODE_PRIVATE);
		boolean high_resolution = sharedPreferences.getBoolean("RESOLUTION",
				false);
		return high_resolution;
	}
	
	/**
	 * Returns the ads JSON saved by setAdsRespondeOffline, or null when nothing is stored or the
	 * text fails to parse.
	 */
	public static JSONObject getAdsRespondeOffline(Context context) {
		JSONObject responde = null;
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("RESPONDE", Context.MODE_PRIVATE);
			String json_responde = sharedPreferences.getString("RESPONDE", null);
			if(json_responde != null) {
				Logger.d(MConfig.class, "getAdsRespondeOffline : " + json_responde);
				responde = new JSONObject(json_responde);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responde;
	}

	public static void setAdsRespondeOffline(Context context,
			JSONObject mJson) {
		Logger.d(MConfig.class, "setAdsRespondeOffline : " + mJson);
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("RESPONDE", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString("RESPONDE", mJson.toString());
		e.commit();
	}
	
	/**
	 * Counts calls in VOTEAPP from 1 and returns true on every third: stored 1 and 2 give false, 3
	 * gives true, then 6, 9 and so on. A stored -1 from setVoteAppDone stops both counting and
	 * prompting.
	 */
	public static boolean checkDisplayVoteAppMode(Context context) {
		boolean actived = false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"VOTEAPP", Context.MODE_PRIVATE);
		int vote_app = sharedPreferences.getInt("VOTEAPP", 1);
		if (vote_app != -1) {
			if (vote_app % 3 == 0) {
				actived = true;
			}
			SharedPreferences.Editor e = sharedPreferences.edit();
			e.putInt("VOTEAPP", vote_app + 1);
			e.commit();
		}
		return actived;
	}
	
	/**
	 * Storing -1 turns the prompt off for good, as checkDisplayVoteAppMode skips that value.
	 */
	public static void setVoteAppDone(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"VOTEAPP", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putInt("VOTEAPP", -1);
		e.commit();
	}
	
	//Log heap
	public static void logHeap() {
		// Converts byte counts to megabytes by dividing by 1024*1024 and formats them with exactly
		// two decimals.
		Double allocated = Double.valueOf(Debug.getNativeHeapAllocatedSize())/Double.valueOf((1024*1024));
		Double available = Double.valueOf(Debug.getNativeHeapSize()) / 1048576.0;
		Double free = Double.valueOf(Debug.getNativeHeapFreeSize()) / 1048576.0;

		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);

		Log.d("tag", "debug. =================================");
		Log.d("tag", "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
		Log.d("tag", "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory()/1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory()/1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory()/1048576)) +"MB free)");
	}
	
	/**
	 * Opens the store page for the given package; the link prefix comes from a string resource
	 * chosen by appMode.
	 */
	public static void voteApp(Activity activity, String packageName) {
		switch (appMode) {
		case PLAYSTORE: {
			Uri uri = Uri.parse(activity.getString(R.string.market_url_root)
					+ packageName);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(myAppLinkToMarket);
			break;
		}
		case SAMSUNGSTORE: {
			Uri uri1 = Uri
					.parse(activity
							.getString(R.string.market_url_root_samsung)
							+ packageName);
			Intent intent = new Intent();
			intent.setData(uri1);
			// NEW_TASK and CLEAR_TOP are set only for the Samsung store link.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		}
		// APPSTOREVN lands here, so no page is opened in that mode.
		default:
			break;
		}
	}
	
	/**
	 * Scans once per install: the firstime flag is cleared before scanning, so later calls do
	 * nothing.
	 */
	public static void getOlalaPackageFirstTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("LISTAPP", Context.MODE_PRIVATE);
		boolean first_time = sharedPreferences.getBoolean("firstime", true);
		SharedPreferences.Editor e = sharedPreferences.edit();
		if(first_time) {
			//Add package olala to Shareference
			e.putBoolean("firstime", false);
			e.commit();
			// Querying launcher activities lists each app that has a launcher entry; an app with
			// several launcher activities appears more than once.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			List<String> listOlalaApps = new ArrayList<String>();
			for(int i = 0, length = pkgAppsList.size(); i < length; i++) {
				ResolveInfo resolveInfo = pkgAppsList.get(i);
				String packageName = resolveInfo.activityInfo.packageName;
				Log.d("PACKAGE", "Package " + i + " = " + packageName);
				// Only packages with this prefix are kept and appended to the stored list.
				if (resolveInfo.activityInfo.packageName.startsWith("pomcoong.")) {
					listOlalaApps.add(packageName);
				}
			}
			addOlalaPackageStorage(context, listOlalaApps);
		}
	}
	
	/**
	 * Appends the given packages to the colon-separated list under key package; entries already
	 * present are not checked for, so duplicates can build up. A null list leaves storage
	 * untouched.
	 */
	public static void addOlalaPackageStorage(Context context, List<String> listOlalaApps) {
		if(listOlalaApps != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("LISTAPP", Context.MODE_PRIVATE);
			String listStoredApp = sharedPreferences.getString("package", null);
			for(int i = 0, length = listOlalaApps.size(); i < length; i++) {
				// The first entry starts the string without a leading colon, e.g. nothing stored
				// plus [a, b] gives a:b.
				if(listStoredApp == null) {
					listStoredApp = listOlalaApps.get(i);
				} else {
					listStoredApp = listStoredApp + ":" + listOlalaApps.get(i);
				}
			}
			SharedPreferences.Editor e = sharedPreferences.edit();
			e.putString("package", listStoredApp);
			e.commit();
			Logger.e("ALLAVEL", "ADD | listStoredApp = " + listStoredApp);
		}
	}
	
	public static void removeOlalaPackageStorage(Context context, String packageAppRemoved) {
		// Removes every whole-entry occurrence of the package; nothing is written when no list is
		// stored.
		if(packageAppRemoved != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("LISTAPP", Context.MODE_PRIVATE);
			String listStoredApp = sharedPreferences.getString("package", null);
			String replaceApp;
			if(listStoredApp != null) {
				// Prefixing a colon lets the first entry match the same ":name" pattern as the
				// rest, e.g. "a:b:c" minus "b" gives ":a:b:c", then ":a:c", then "a:c". Only whole
				// entries match, so removing "a" leaves "ab".
				replaceApp = ":" + listStoredApp;
				replaceApp = replaceApp.replaceAll(":" + Pattern.quote(packageAppRemoved) + "(?=:|$)", "");
				// Removing the only entry leaves an empty string with no colon to strip, and the
				// empty string is stored.
				if(!replaceApp.equals(""))
					replaceApp = replaceApp.substring(1, replaceApp.length());
				listStoredApp = replaceApp;
				SharedPreferences.Editor e = sharedPreferences.edit();
				e.putString("package", listStoredApp);
				e.commit();
			}
			Logger.e("ALLAVEL", "REMOVE | listStoredApp = " + listStoredApp);
		}
	}
	
	/**
	 * Splits the stored list on colons; returns an empty array when nothing is stored, while a
	 * stored empty string yields one empty element.
	 */
	public static String[] getOlalaPackageStorage(Context context) {
		String listOlalaApps[] = {};
		SharedPreferences sharedPreferences = context.getSharedPreferences("LISTAPP", Context.MODE_PRIVATE);
		String listStoredApp = sharedPreferences.getString("package", null);
		if(listStoredApp != null)
			listOlalaApps = listStoredApp.split(":");
		return listOlalaApps;
	}
	
	/**
	 * Prefers an ID saved by setAdMobID; otherwise, or if reading fails, uses the store-specific
	 * resource picked by appMode.
	 */
	public static String getAdMobID(Context context) {
		String admobID = null;
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("ADMOB_ID", Context.MODE_PRIVATE);
			admobID = sharedPreferences.getString("ADMOB_ID", null);
			if(admobID == null) {
				admobID = context.getString(appMode == AppMode.PLAYSTORE ? R.string.admob_fullscreen_google_play : R.string.admob_fullscreen_other_store);
			} else {
				Logger.d(MConfig.class, "admobID : " + admobID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			admobID = context.getString(appMode == AppMode.PLAYSTORE ? R.string.admob_fullscreen_google_play : R.string.admob_fullscreen_other_store);
		}
		return admobID;
	}

	public static void setAdMobID(Context context,
			String admobID) {
		Logger.d(MConfig.class, "admobID : " + admobID);
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("ADMOB_ID", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString("ADMOB_ID", admobID);
		e.commit();
	}

}
