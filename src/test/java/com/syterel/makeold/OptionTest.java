package com.syterel.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {
	ActivityController<Option> controller;
	Option option;

	/**
	 * The device's media store, which Android asks to scan a file:// capture target for an app
	 * of this target SDK; this one hands back the file's own Uri for the camera to write to.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The remaining provider operations do nothing, since only call is reached.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		// PicsArray.d is static and survives between tests. Clearing it makes Option open on its
		// sample picture rather than a snapshot left by an earlier test.
		PicsArray.d = null;
		// Registers the provider under the media-store authority, so the capture-target lookup
		// reaches it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// The camera feature is on by default; deviceWithoutCameraToastsAndFinishes turns it off
		// and reopens.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		open();
	}

	void open() {
		// setup takes the activity through create, start, resume and visible; the looper drain
		// then runs any posted work.
		controller = Robolectric.buildActivity(Option.class).setup();
		option = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	View view(int id) {
		return option.findViewById(id);
	}

	/** The colour that the frame shows at (x, y), as Done would snapshot it. */
	int shown(int x, int y) {
		return Option.loadBitmapFromView(view(R.id.fm)).getPixel(x, y);
	}

	/**
	 * Writes a square JPEG of one colour at quality 100, creating the parent folders first, and
	 * returns the same file.
	 */
	static File jpeg(File file, int size, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	/**
	 * JPEG compression and scaling shift channels slightly, so each of red, green and blue may be
	 * off by up to 12. Alpha is not compared.
	 */
	static void assertColor(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 12);
		assertEquals(Color.green(expected), Color.green(actual), 12);
		assertEquals(Color.blue(expected), Color.blue(actual), 12);
	}

	void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void firstOpenShowsTheSampleAndCloseShowsTheSourceDialog() {
		FrameLayout fm = (FrameLayout) view(R.id.fm);
		// On first open the frame holds one SandboxView showing the sample, which has colour
		// F1C27D at (120, 150).
		assertEquals(1, fm.getChildCount());
		assertTrue(fm.getChildAt(0) instanceof SandboxView);
		assertColor(0xF1C27D, shown(120, 150));
		assertEquals(View.VISIBLE, view(R.id.ivPinch).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.closebtn).getVisibility());
		// The pinch hint and close button show, and imgbtn2 stays hidden.
		assertEquals(View.INVISIBLE, view(R.id.imgbtn2).getVisibility());

		// Close hides itself and opens the source dialog.
		view(R.id.closebtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.INVISIBLE, view(R.id.closebtn).getVisibility());
	}

	@Test
	public void sourceDialogStartsGalleryOrCameraOrJustCloses() {
		view(R.id.imgbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		click(R.id.gallery);
		IntentForResult pick = shadowOf(option).getNextStartedActivityForResult();
		// Gallery uses request code 1 and camera uses 100; each choice dismisses the dialog.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1, pick.requestCode);
		assertFalse(dialog.isShowing());

		view(R.id.imgbtn).performClick();
		click(R.id.camera);
		IntentForResult capture = shadowOf(option).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(100, capture.requestCode);
		Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture target lies in Pictures/Hello Camera and is named IMG_ followed by 8 digits,
		// an underscore and 6 digits.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Hello Camera");
		assertEquals(folder.getPath(), new File(out.getPath()).getParent());
		assertTrue(out.getLastPathSegment().matches("IMG_\\d{8}_\\d{6}\\.jpg"));

		view(R.id.imgbtn).performClick();
		// The facebook choice only closes the dialog and starts nothing for a result.
		click(R.id.facebook);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(option).getNextStartedActivityForResult());
	}

	@Test
	public void galleryPickIsShownAndACancelledPickChangesNothing() throws Exception {
		// A 60x60 red JPEG stands as the picked image.
		File picked = jpeg(new File(option.getCacheDir(), "picked.jpg"), 60, Color.RED);
		view(R.id.imgbtn).performClick();
		click(R.id.gallery);
		Intent pick = shadowOf(option).getNextStartedActivity();

		// The result is delivered with the file's Uri. After idling, the frame still has one
		// child, so the new picture replaces the old view rather than adding a second one. The
		// frame shows red at (30, 30), and insr becomes visible.
		shadowOf(option).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout fm = (FrameLayout) view(R.id.fm);
		View shownView = fm.getChildAt(0);
		assertEquals(1, fm.getChildCount());
		assertColor(Color.RED, shown(30, 30));
		assertEquals(View.VISIBLE, view(R.id.insr).getVisibility());

		// A cancelled pick leaves the same child view in the frame.
		shadowOf(option).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertSame(shownView, fm.getChildAt(0));
	}

	@Test
	public void cameraPhotoIsShownAtHalfSizeEvenAfterRecreation() throws Exception {
		view(R.id.imgbtn).performClick();
		click(R.id.camera);
		Intent capture = shadowOf(option).getNextStartedActivity();
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// A cancelled capture only shows a toast.
		shadowOf(option).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());

		// The camera app may push Option out; the recreated screen still knows where the photo is.
		controller.recreate();
		option = controller.get();
		// The photo is written after recreation, as 100x100 blue at the saved target path, so the
		// result handler must read the path that survived recreation.
		jpeg(new File(out.getPath()), 100, Color.BLUE);
		shadowOf(option).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Half size means 100 px becomes 50 px. Frame point (45, 45) falls inside the photo and
		// shows blue, while (55, 55) falls outside and shows black.
		assertColor(Color.BLUE, shown(45, 45));
		assertColor(Color.BLACK, shown(55, 55));
		assertEquals(View.VISIBLE, view(R.id.insr).getVisibility());
	}

	@Test
	public void cameraWithNoPictureFolderToastsAndStartsNothing() throws Exception {
		// A broken link where the Hello Camera folder belongs, so the folder cannot be made.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Hello Camera");
		Files.createSymbolicLink(folder.toPath(), new File(folder, "gone").toPath());
		view(R.id.imgbtn).performClick();
		click(R.id.camera);
		// When the folder cannot be made, no capture is started and a failure toast is shown.
		assertNull(shadowOf(option).getNextStartedActivityForResult());
		assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceWithoutCameraToastsAndFinishes() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		// Reopening is needed because the camera check runs during setup: it toasts and finishes
		// the screen.
		open();
		assertEquals("Sorry! Your device doesn't support camera", ShadowToast.getTextOfLatestToast());
		assertTrue(option.isFinishing());
	}

	@Test
	public void doneSnapshotsTheFrameAndOpensTheEditor() {
		// imgbtn2 stores a snapshot of rl, with rl's own size, into PicsArray.d and starts
		// PhotoEditorActivity.
		view(R.id.imgbtn2).performClick();
		Bitmap snapshot = ((BitmapDrawable) PicsArray.d).getBitmap();
		View rl = view(R.id.rl);
		assertEquals(rl.getWidth(), snapshot.getWidth());
		assertEquals(rl.getHeight(), snapshot.getHeight());
		assertColor(0xF1C27D, snapshot.getPixel(120, 150));
		assertEquals(PhotoEditorActivity.class.getName(),
				shadowOf(option).getNextStartedActivity().getComponent().getClassName());

		// With PicsArray.d now set, a new Option shows that snapshot, which here matches the
		// sample. Both buttons show and the pinch hint stays hidden.
		open();
		assertColor(0xF1C27D, shown(120, 150));
		assertEquals(View.VISIBLE, view(R.id.imgbtn).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.imgbtn2).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.ivPinch).getVisibility());
	}

	@Test
	public void backOpensChoiceAndFinishes() {
		// Back starts Choice and finishes Option.
		option.onBackPressed();
		assertEquals(Choice.class.getName(),
				shadowOf(option).getNextStartedActivity().getComponent().getClassName());
		assertTrue(option.isFinishing());
	}
}
