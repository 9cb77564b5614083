/*
 * Robolectric tests of PhotoEditorActivity, where three markers are dragged over the picture.
 * Setup puts a 320x470 picture that is red left of x 200 and green beyond into PicsArray.d, opens
 * the editor, and records the display size that the marker positions depend on. The tests check
 * the starting marker margins, dragging with the magnifier crop, and the Age intent that carries
 * the marker positions to Aged. The static helpers here also serve AgedTest: they handle margin
 * checks, touch and drag events, saved-JPEG checks, and the whole back-menu dialog.
 */
package com.syterel.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
	PhotoEditorActivity editor;
	int w, h;

	@Before
	public void setUp() {
		// The picture is red left of x = 200 and green from there on.
		Bitmap picture = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 470; y++)
				picture.setPixel(x, y, Color.RED);
		PicsArray.d = new BitmapDrawable(picture);
		editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The markers start at fixed offsets from the centre of this display size.
		w = editor.getWindowManager().getDefaultDisplay().getWidth();
		h = editor.getWindowManager().getDefaultDisplay().getHeight();
	}

	/** The view's top-left margins in its RelativeLayout, where the screens place it. */
	static void assertAt(android.app.Activity screen, int id, int left, int top) {
		// The cast assumes the view's parent is a RelativeLayout.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) screen.findViewById(id).getLayoutParams();
		assertEquals(left, p.leftMargin);
		assertEquals(top, p.topMargin);
	}

	@Test
	public void showsThePictureWithTheMarkersAroundTheCentre() {
		assertSame(PicsArray.d, ((ImageView) editor.findViewById(R.id.selectedimage)).getDrawable());
		// The left eye starts 50 px left of centre and 25 px up, the right eye 50 px right and 25
		// px up, and the chin at the centre x and 25 px down.
		assertAt(editor, R.id.lefteye, w / 2 - 50, h / 2 - 25);
		assertAt(editor, R.id.righteye, w / 2 + 50, h / 2 - 25);
		assertAt(editor, R.id.chin, w / 2, h / 2 + 25);
	}

	@Test
	public void draggingAMarkerMovesItAndMagnifiesAroundIt() {
		View lefteye = editor.findViewById(R.id.lefteye);
		View displayl = editor.findViewById(R.id.displayl);
		drag(editor, lefteye, 200, 300);
		assertAt(editor, R.id.lefteye, 200, 300);
		assertEquals(View.VISIBLE, displayl.getVisibility());
		// Here the magnifier sits 130 px up and left of the finger: 200 − 130 = 70 and 300 − 130 =
		// 170.
		assertAt(editor, R.id.displayl, 70, 170);
		// The crop is 100x100 from (170, 270): red up to screen x 199, green after.
		Bitmap crop = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.displaylimg)).getDrawable())
				.getBitmap();
		assertEquals(100, crop.getWidth());
		assertEquals(100, crop.getHeight());
		// Crop column 29 is picture x 170 + 29 = 199, the last red column; column 30 is x 200, the
		// first green column.
		OptionTest.assertColor(Color.RED, crop.getPixel(29, 50));
		OptionTest.assertColor(Color.GREEN, crop.getPixel(30, 50));

		View chin = editor.findViewById(R.id.chin);
		// Sent straight to the chin view rather than through the window. A move past the screen
		// corner leaves the chin at (w, h), shows the chin magnifier and hides the left-eye one.
		chin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w + 40, h + 40, 0));
		assertAt(editor, R.id.chin, w, h);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.displayc).getVisibility());
		assertEquals(View.INVISIBLE, displayl.getVisibility());

		// Lifting the finger hides the chin magnifier.
		chin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w, h, 0));
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.displayc).getVisibility());
	}

	@Test
	public void ageOpensAgedWithTheSixCoordinates() {
		// Only the right eye is moved. The intent carries it at (230, 190), the left eye and chin
		// at their starting positions, and the editor finishes.
		drag(editor, editor.findViewById(R.id.righteye), 230, 190);
		editor.findViewById(R.id.age).performClick();
		Intent aged = shadowOf(editor).getNextStartedActivity();
		assertEquals(Aged.class.getName(), aged.getComponent().getClassName());
		assertEquals(w / 2 - 50, aged.getIntExtra("x_cord1", -1));
		assertEquals(h / 2 - 25, aged.getIntExtra("y_cord1", -1));
		assertEquals(230, aged.getIntExtra("x_cord2", -1));
		assertEquals(190, aged.getIntExtra("y_cord2", -1));
		assertEquals(w / 2, aged.getIntExtra("x_cord3", -1));
		assertEquals(h / 2 + 25, aged.getIntExtra("y_cord3", -1));
		assertTrue(editor.isFinishing());
	}

	/**
	 * A finger pressed on view and moved to (x, y) in the window. It comes in through the window,
	 * which sits 20 px below the screen top as under a status bar, so screen and window differ.
	 */
	static void drag(android.app.Activity screen, View view, int x, int y) {
		// Reads the view's position in the window and presses 1 px inside its top-left corner, so
		// the touch lands on the view.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		touch(screen, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
		touch(screen, MotionEvent.ACTION_MOVE, x, y);
	}

	static void touch(android.app.Activity screen, int action, int x, int y) {
		// Builds the event 20 px lower, then offsetLocation moves its window coordinates back to
		// (x, y). The raw screen coordinates keep the extra 20 px, so code that reads raw
		// positions sees the window offset.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + 20, 0);
		event.offsetLocation(0, -20);
		// Dispatching to the activity lets the window route the event to the view under the point.
		screen.dispatchTouchEvent(event);
	}

	/** The Back key pressed and released, as the system delivers it. */
	static void pressBack(android.app.Activity screen) {
		// Both the down and the up are sent, as the system delivers them.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A JPEG named by the time to the second, in the folder, of the snapshot view's size. */
	static void assertSavedJpeg(File jpeg, String folder, View snapshot) {
		assertEquals(folder, jpeg.getParentFile().getName());
		assertTrue(jpeg.getName().matches("\\d{14}\\.jpg"));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixel buffer is made; the MIME type and size come
		// from the header.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(jpeg.getPath(), opts);
		assertEquals("image/jpeg", opts.outMimeType);
		assertEquals(snapshot.getWidth(), opts.outWidth);
		assertEquals(snapshot.getHeight(), opts.outHeight);
	}

	/** Back shows the menu dialog; its store, share, exit and cancel paths, checked for either screen. */
	static void checkMenu(android.app.Activity screen, String folder, int snapshotId) {
		// The first Back only shows the menu dialog and does not finish the screen.
		pressBack(screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(screen.isFinishing());
		// Each of the seven ad buttons and the rate button opens a Play Store link in a view
		// intent; the dialog stays open between clicks.
		for (int id : new int[] { R.id.ad1, R.id.ad2, R.id.ad3, R.id.ad4, R.id.ad5, R.id.ad6, R.id.ad7,
				R.id.ratebtn }) {
			dialog.findViewById(id).performClick();
			Intent store = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/"));
		}

		// Share saves a JPEG of the snapshot view and wraps an ACTION_SEND carrying that file in a
		// Share Via chooser.
		dialog.findViewById(R.id.sharebtn).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertSavedJpeg(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()), folder,
				screen.findViewById(snapshotId));

		// exitbtn closes the dialog and leaves the screen running.
		dialog.findViewById(R.id.exitbtn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());

		// A second Back shows the dialog again; cancelling it finishes the screen once the looper
		// has drained.
		pressBack(screen);
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backShowsTheMenuDialog() {
		// The editor saves into Woodcutter, and its snapshot is taken from fulllayout.
		checkMenu(editor, "Woodcutter", R.id.fulllayout);
	}
}
