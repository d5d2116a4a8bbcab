/*
 * Robolectric tests of what the launcher activity does at start and around it. It fetches a list
 * of promoted apps over HTTP, filters and stores the answer, fills the exit dialog and the ad icon
 * from it, shows ads after an edit, and checks whether the capture cell may be shown. Before each
 * test, a local AppListServer serving the stubs/appserver folder is started and set as the HTTP
 * proxy through system properties, so the app's requests reach it. Pointing the proxy at port 1
 * makes those requests fail. The static state the tests change (the proxy, MConfig.appMode and the
 * ad fill flags) is reset after each test. settle waits for AsyncTask work and posted messages
 * before any assertion.
 */
package com.bramerel.effect.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.effect.collection.utils.MConfig;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import allavel.photo.editor.beauty.camera.R;
import appserver.AppListServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Promoted apps, exit dialog, ad icon, ads and camera check, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		server = AppListServer.start(new File("stubs/appserver"), 0);
		proxy(server.getAddress().getPort());
	}

	@After
	public void reset() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		MConfig.appMode = MConfig.AppMode.PLAYSTORE;
		InterstitialAd.setFill(false);
		StartAppAd.setFill(false);
	}

	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/** Starts the app's launcher and lets its tasks and posted answers finish. */
	private static ActivityController<MainActivity> start() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller;
	}

	/**
	 * Idles the main looper for up to 500 rounds. It stops early once the AsyncTask pool has no
	 * active or queued task and the looper is idle, and returns without failing if that never
	 * happens.
	 */
	private static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 500; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			Thread.sleep(10);
		}
	}

	private static String title(Dialog dialog) {
		// Concatenation turns a null title into the text "null" instead of throwing.
		return "" + Shadows.shadowOf(dialog).getTitle();
	}

	private String startedUri(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private void storeOneApp() throws Exception {
		// Builds a response in the stored format with one app and stores it as the offline copy.
		JSONObject app = new JSONObject().put("id", 7).put("name", "Stored").put("package", "pomcoong.stored")
				.put("description", "d").put("icon", "http://icons.example/stored.png").put("priority", "0");
		MConfig.setAdsRespondeOffline(context, new JSONObject().put("success", 1).put("data", new JSONArray().put(app)));
	}

	@Test
	public void appsFetchedFilteredAndStoredAtStart() throws Exception {
		// Marks one served app as installed, so it is expected to be left out and the stored copy
		// to hold two entries.
		MConfig.addOlalaPackageStorage(context, Arrays.asList("pomcoong.collage.maker"));
		MainActivity activity = start().get();
		assertEquals(View.GONE, activity.findViewById(R.id.iv_ads).getVisibility());
		JSONArray stored = MConfig.getAdsRespondeOffline(context).getJSONArray("data");
		assertEquals(2, stored.length());
		assertEquals("pomcoong.photo.frames", stored.getJSONObject(0).getString("package"));
	}

	@Test
	public void backShowsPromotedAppsAndOnlyExitCloses() throws Exception {
		MainActivity activity = start().get();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup apps = (ViewGroup) dialog.findViewById(R.id.ll_apps);
		// With nothing marked installed, the dialog lists three apps, and tapping the first opens
		// its store page.
		assertEquals(3, apps.getChildCount());
		apps.getChildAt(0).performClick();
		assertEquals("market://details?id=pomcoong.collage.maker", startedUri(activity));
		dialog.findViewById(R.id.btn_cancel).performClick();
		// Cancel closes the dialog but keeps the activity. Only Exit finishes it.
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.onBackPressed();
		dialog.findViewById(R.id.btn_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedFetchFillsExitDialogFromStoredResponse() throws Exception {
		storeOneApp();
		proxy(1);
		MainActivity activity = start().get();
		activity.onBackPressed();
		ViewGroup apps = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_apps);
		// The failed fetch leaves the stored copy in place, so the dialog lists its one app.
		assertEquals(1, apps.getChildCount());
	}

	@Test
	public void adIconShowsStoredAppAndOpensItsStorePage() throws Exception {
		storeOneApp();
		MainActivity activity = start().get();
		View icon = activity.findViewById(R.id.iv_ads);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		assertEquals("market://details?id=pomcoong.stored", startedUri(activity));
	}

	@Test
	public void interstitialAfterEditOnlyWhileRunningElseNextNetwork() throws Exception {
		ActivityController<MainActivity> controller = start();
		MainActivity activity = controller.get();
		InterstitialAd.setFill(true);
		// Request code 100 with RESULT_OK is the editor's accepted result, after which an
		// interstitial is expected.
		activity.onActivityResult(100, Activity.RESULT_OK, null);
		settle();
		assertEquals("InterstitialAd", title(ShadowDialog.getLatestDialog()));
		// When the first ad class has no fill, the StartAppAd dialog is shown instead.
		InterstitialAd.setFill(false);
		StartAppAd.setFill(true);
		activity.onActivityResult(100, Activity.RESULT_OK, null);
		settle();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("StartAppAd", title(shown));
		// Once the activity is paused, a new result shows no ad even with fill, so the latest
		// dialog stays the same object.
		controller.pause();
		InterstitialAd.setFill(true);
		activity.onActivityResult(100, Activity.RESULT_OK, null);
		settle();
		assertSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void captureCellHiddenUntilCheckAnswersActive() throws Exception {
		// In this app mode the capture cell depends on a check over HTTP. The cell stays hidden
		// while the check cannot be reached, and is shown once the check answers and records the
		// camera as active.
		MConfig.appMode = MConfig.AppMode.SAMSUNGSTORE;
		proxy(1);
		assertEquals(View.GONE, start().get().findViewById(R.id.ll_capture_cell).getVisibility());
		proxy(server.getAddress().getPort());
		assertEquals(View.VISIBLE, start().get().findViewById(R.id.ll_capture_cell).getVisibility());
		assertTrue(MConfig.isCameraActived(context));
	}
}
