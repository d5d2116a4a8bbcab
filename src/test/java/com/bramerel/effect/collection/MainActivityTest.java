/*
 * Robolectric tests that drive the photo app's launcher activity through its real flows: picking
 * or capturing a picture, handing it to FeatherActivity, and feeding each started activity's
 * result back with receiveResult. Helpers chain these steps. click returns the intent a cell
 * starts, pick answers the photo chooser with a file and returns the editor intent, and edit runs
 * the editor and returns its output path. Background work such as preview loading is awaited by
 * until, which idles the main looper between short sleeps. Pictures are real JPEG files written
 * under the folder MConfig.createFolders returns.
 */
package com.bramerel.effect.collection;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.providers.FeatherContentProvider;
import com.bramerel.effect.collection.utils.MConfig;

import java.io.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import allavel.photo.editor.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Polls the condition at most 200 times, idling the main looper and sleeping 10 ms each round.
	 * After about two seconds without success the final assertion fails the test.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Writes a blank 40 by 30 bitmap as a JPEG at quality 90, so decoders and ExifInterface see a
	 * real image file.
	 */
	static File picture(File folder, String name) throws Exception {
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static File source() throws Exception {
		return picture(Environment.getExternalStorageDirectory(), "s.jpg");
	}

	static MainActivity start() {
		// Storage is marked mounted before the activity is built, so the activity starts with
		// storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Intent next(Activity activity) {
		// Only activities started for a result are seen here. ImageInfoActivity, started plainly,
		// is read with getNextStartedActivity instead.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return next(activity);
	}

	static Intent pick(MainActivity main, File source) {
		// The photo cell starts a chooser. Answering it with a file URI makes the activity start
		// the editor, whose intent is returned.
		shadowOf(main).receiveResult(click(main, R.id.ll_photo_cell), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		return next(main);
	}

	static String edit(MainActivity main, Intent editor, boolean cancel) {
		Activity feather = Robolectric.buildActivity(FeatherActivity.class, editor).setup().get();
		// A cancelled run still passes the editor's own result intent, so cleanup is tested with
		// the same data an accepted run would give.
		shadowOf(main).receiveResult(editor, cancel ? Activity.RESULT_CANCELED : shadowOf(feather).getResultCode(), shadowOf(feather).getResultIntent());
		// The editor writes to the file named by its EXTRA_OUTPUT URI, and callers check that file
		// for existence.
		return ((Uri) editor.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
	}

	static boolean sessionKept(Intent editor) {
		// The editor intent carries a session id. The editor's content provider holds a row for it
		// while the session is kept.
		Uri uri = FeatherContentProvider.SessionsDbColumns.getContentUri(getApplication(), editor.getStringExtra("output-hires-session-id"));
		return getApplication().getContentResolver().query(uri, null, null, null, null).getCount() > 0;
	}

	@Test
	public void startShowsCellsLatestPhotoAndRecordsLauncherApps() throws Exception {
		// Two launcher apps are registered, but only the one whose package starts with "pomcoong."
		// is expected in the stored package list.
		for (String pkg : new String[] { "pomcoong.one", "other.app" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = pkg;
			shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
		}
		// A photo already in the app folder becomes the latest photo, which the preview loads in
		// the background.
		picture(MConfig.createFolders(), "a.jpg");
		MainActivity main = start();
		ImageView preview = (ImageView) main.findViewById(R.id.iv_yourphoto);
		until(() -> preview.getDrawable() != null);
		for (int id : new int[] { R.id.ll_capture_cell, R.id.ll_photo_cell, R.id.ll_settings_cell, R.id.ll_gallery_cell })
			assertTrue(main.findViewById(id).isShown());
		assertArrayEquals(new String[] { "pomcoong.one" }, MConfig.getOlalaPackageStorage(main));
	}

	@Test
	public void captureOpensEditorOnTheCameraFile() {
		MainActivity main = start();
		Intent camera = click(main, R.id.ll_capture_cell);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write into the app folder. Because the camera result carries no
		// data, the activity must remember this URI to open the editor on it.
		assertEquals(MConfig.createFolders(), new File(output.getPath()).getParentFile());
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent editor = next(main);
		assertEquals(output, editor.getData());
	}

	@Test
	public void cameraAndEditorSurviveTheActivityBeingRecreated() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The camera file is created by hand under the URI's last path segment, as a camera would
		// do.
		Uri shot = click(controller.get(), R.id.ll_capture_cell).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(MConfig.createFolders(), shot.getLastPathSegment());
		// Recreating the activity before the result arrives checks that the pending camera URI
		// survives the rebuild.
		controller.recreate().get().onActivityResult(MainActivity.PICK_FROM_CAMERA, Activity.RESULT_OK, null);
		Intent editor = next(controller.get());
		assertEquals(shot, editor.getData());
		Activity feather = Robolectric.buildActivity(FeatherActivity.class, editor).setup().get();
		// The editor's cancelled result, request code 100, reaches yet another new instance. That
		// instance must still delete the output file and the kept session.
		controller.recreate().get().onActivityResult(100, Activity.RESULT_CANCELED, shadowOf(feather).getResultIntent());
		assertFalse(new File(((Uri) editor.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).exists());
		assertFalse(sessionKept(editor));
	}

	@Test
	public void pickOpensEditorOrTellsWhyNot() throws Exception {
		MainActivity main = start();
		File source = source();
		assertEquals(Uri.fromFile(source), pick(main, source).getData());
		Intent chooser = click(main, R.id.ll_photo_cell);
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// A result with no data URI has no path to open, so a toast explains the failure.
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Path of image not found"));
		// With storage unmounted, the same valid pick is refused with a dialog instead of opening
		// the editor.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void editorResultIsKeptScannedAndShownAndCancelCleansUp() throws Exception {
		MainActivity main = start();
		File source = source();
		String output = edit(main, pick(main, source), false);
		assertTrue(new File(output).isFile());
		// An accepted edit keeps the output file and hands it to the media scanner. It later shows
		// the file in the preview, whose tag holds the file URI.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
		until(() -> ("file://" + output).equals(main.findViewById(R.id.iv_yourphoto).getTag()));
		Intent editor = pick(main, source);
		// Cancelling deletes the output file and the session the editor left.
		assertFalse(new File(edit(main, editor, true)).exists());
		assertFalse(sessionKept(editor));
	}

	@Test
	public void highResolutionReplaysTheSessionIntoANewFile() throws Exception {
		// Clicking the checkbox in the settings screen turns high-resolution mode on. It is
		// clicked again at the end and checked to be off.
		View box = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.cb_high_resolution);
		box.performClick();
		MainActivity main = start();
		File source = source();
		// Tags the source with a camera maker, so the test can check that the replayed file
		// carries the source's EXIF data.
		ExifInterface exif = new ExifInterface(source);
		exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
		exif.saveAttributes();
		Intent editor = pick(main, source);
		Thread.sleep(5);
		String output = edit(main, editor, false);
		// In this mode, an accepted edit's output and its session are removed once the background
		// replay finishes, leaving one file in the folder.
		until(() -> !new File(output).exists() && !sessionKept(editor));
		File[] files = MConfig.createFolders().listFiles();
		assertEquals(1, files.length);
		assertEquals("Maker", new ExifInterface(files[0]).getAttribute(ExifInterface.TAG_MAKE));
		Intent failing = pick(main, source);
		Thread.sleep(5);
		Activity feather = Robolectric.buildActivity(FeatherActivity.class, failing).setup().get();
		// Deleting the source before the result arrives makes the replay fail. The folder then
		// holds two files, and the editor's own output is kept.
		source.delete();
		shadowOf(main).receiveResult(failing, shadowOf(feather).getResultCode(), shadowOf(feather).getResultIntent());
		until(() -> MConfig.createFolders().list().length == 2);
		assertTrue(new File(((Uri) failing.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).isFile());
		box.performClick();
		assertFalse(MConfig.isHighResolutionMode(getApplication()));
	}

	@Test
	public void galleryReturnsThePickedPictureForTheEditor() throws Exception {
		File photo = picture(MConfig.createFolders(), "g.jpg");
		MainActivity main = start();
		Intent request = click(main, R.id.ll_gallery_cell);
		Activity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gv_gallery);
		// The gallery lists the one picture in the app folder. Clicking it sets the gallery's
		// result, which, sent back to the launcher, opens the editor on that file.
		assertEquals(1, grid.getCount());
		grid.performItemClick(null, 0, 0);
		shadowOf(main).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		assertEquals(Uri.parse("file://" + photo), next(main).getData());
	}

	@Test
	public void previewOpensEditorAndItsDetails() throws Exception {
		File photo = picture(MConfig.createFolders(), "p.jpg");
		MainActivity main = start();
		View preview = main.findViewById(R.id.iv_yourphoto);
		// The tag is set once the latest photo has loaded, and clicks are checked only after that.
		until(() -> preview.getTag() != null);
		preview.performClick();
		assertEquals(Uri.parse("file://" + photo), next(main).getData());
		// A long click shows a dialog whose first item starts ImageInfoActivity with the photo's
		// name.
		assertTrue(preview.performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Activity info = Robolectric.buildActivity(ImageInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("p.jpg", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void menuItemsOpenTheirLinks() {
		MainActivity main = start();
		shadowOf(main).clickMenuItem(R.id.view_documentation);
		// The documentation item opens an http link and the SDK item an https one.
		assertEquals("http", next(main).getData().getScheme());
		shadowOf(main).clickMenuItem(R.id.get_sdk);
		assertEquals("https", next(main).getData().getScheme());
	}

	/**
	 * Looks up the receivers declared for the action with a package: data URI. It builds each one
	 * by class name and calls onReceive directly, as the system would on a package change.
	 */
	static void deliver(String action, String pkg) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		for (ResolveInfo receiver : getApplication().getPackageManager().queryBroadcastReceivers(intent, 0))
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(getApplication(), intent);
	}

	@Test
	public void packageTrackingKeepsOnlyPomcoongApps() throws Exception {
		start();
		deliver(Intent.ACTION_PACKAGE_ADDED, "pomcoong.x");
		deliver(Intent.ACTION_PACKAGE_ADDED, "other.y");
		assertArrayEquals(new String[] { "pomcoong.x" }, MConfig.getOlalaPackageStorage(getApplication()));
		deliver(Intent.ACTION_PACKAGE_REMOVED, "pomcoong.x");
		// After the only kept package is removed, the stored list reads back as a single empty
		// string.
		assertArrayEquals(new String[] { "" }, MConfig.getOlalaPackageStorage(getApplication()));
	}
}
