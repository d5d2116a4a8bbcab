/*
 * Starts the launcher activity with storage mounted and a local AppListServer as HTTP proxy, idles
 * the main looper, then draws the window's decor view into a bitmap of the same size and writes it
 * as a PNG to target/screen.png. main runs this class through JUnitCore, prints each failure's
 * trace, and exits with 0 on success and 1 otherwise.
 */
package com.bramerel.effect.collection;

import android.graphics.*;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.*;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import appserver.AppListServer;

/**
 * Starts the app as Android does (its Application, then the launcher) on a device with storage
 * mounted and the app-list server stand-in as its HTTP proxy, and saves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int port = AppListServer.start(new File("stubs/appserver"), 0).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets posted work run so the layout is in place before the screen is drawn.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png);
	}
}
