package com.bramerel.effect.collection.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.bramerel.effect.collection.models.ComicBook;
import com.bramerel.effect.collection.utils.MConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import appserver.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class PromoTasksTest {
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppListServer.start(new File("stubs/appserver"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	static void run(MAsyncTask task) throws Exception {
		task.execute(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void appsFetchedAndStored() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Vector<ComicBook> apps = new Vector<ComicBook>();
		GetAppForAdsTask task = new GetAppForAdsTask(context, apps);
		run(task);
		assertEquals(3, apps.size());
		assertEquals("pomcoong.collage.maker", apps.get(0).getComicPackageName());
		assertEquals(3, MConfig.getAdsRespondeOffline(context).getJSONArray("data").length());
		assertEquals(Boolean.TRUE, new CheckActiveCameraFunctionTask(context.getPackageName()).execute(context).get());
		assertEquals(Boolean.FALSE, new CheckActiveCameraFunctionTask("other").execute(context).get());
	}

	@Test
	public void failedFetchStoresNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		System.setProperty("http.proxyPort", "1");
		Vector<ComicBook> apps = new Vector<ComicBook>();
		GetAppForAdsTask task = new GetAppForAdsTask(context, apps);
		run(task);
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		assertEquals(0, apps.size());
		assertNull(MConfig.getAdsRespondeOffline(context));
	}
}
