/*
 * Robolectric tests of the Aged screen. Before each test, PicsArray.d holds a grey 320x470
 * picture, Aged's static option counters are zeroed, and Aged is opened with an intent carrying
 * two eye points and a third point. The tests check the overlays' size and placement, each option
 * button stepping through its drawables, dragging, saving, starting over, the wallpaper and the
 * back menu. Placement, touch, saved-JPEG and menu checks are shared helpers from
 * PhotoEditorActivityTest, and colour checks come from OptionTest.
 */
package com.syterel.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AgedTest {
	Aged aged;

	@Before
	public void setUp() {
		Bitmap picture = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GRAY);
		PicsArray.d = new BitmapDrawable(picture);
		// The counters are static, so they would carry over from an earlier test; zeroing them
		// makes the first click on each option show its first variant.
		Aged.opt1 = Aged.opt2 = Aged.opt3 = Aged.opt4 = 0;
		// Eyes 90 px apart, so every overlay is 180 px wide.
		aged = open(100, 190);
	}

	/**
	 * Builds Aged through create, start and resume, with eyes at (x1, 200) and (x2, 200) and the
	 * third point at (145, 250). It then drains the main looper so work posted during setup has
	 * run before any assert.
	 */
	static Aged open(int x1, int x2) {
		Intent i = new Intent().putExtra("x_cord1", x1).putExtra("y_cord1", 200).putExtra("x_cord2", x2)
				.putExtra("y_cord2", 200).putExtra("x_cord3", 145).putExtra("y_cord3", 250);
		Aged aged = Robolectric.buildActivity(Aged.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return aged;
	}

	/**
	 * Returns null when the ImageView has no drawable; the cast assumes any drawable that is set
	 * is a BitmapDrawable.
	 */
	Bitmap shown(int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) aged.findViewById(id)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	@Test
	public void overlaysAreScaledAndPlacedFromTheCoordinates() {
		// With a 90 px eye gap, the cheek, eye and forehead overlays are each 180 px wide and sit
		// at left margin 70. Only their top margins differ: 245, 200 and 110. The cheek overlay is
		// 90 px tall.
		assertEquals(180, shown(R.id.ageimgcheek).getWidth());
		assertEquals(90, shown(R.id.ageimgcheek).getHeight());
		PhotoEditorActivityTest.assertAt(aged, R.id.ageimgcheek, 70, 245);
		assertEquals(180, shown(R.id.ageimgeye).getWidth());
		PhotoEditorActivityTest.assertAt(aged, R.id.ageimgeye, 70, 200);
		assertEquals(180, shown(R.id.ageimgforehead).getWidth());
		PhotoEditorActivityTest.assertAt(aged, R.id.ageimgforehead, 70, 110);

		// Both eyes at x 100 give a zero gap, and then no overlay bitmap is set. Option 1 shows no
		// picture either after a click.
		aged = open(100, 100);
		assertNull(shown(R.id.ageimgcheek));
		assertNull(shown(R.id.ageimgeye));
		assertNull(shown(R.id.ageimgforehead));
		aged.findViewById(R.id.option1).performClick();
		assertNull(shown(R.id.op1));
	}

	/** Clicks the option once per drawable and checks that its picture turns to that variant. */
	void assertCycle(int button, int image, int... variants) {
		// Only the centre pixels are compared, within the channel tolerance of assertColor,
		// because the shown bitmap is a rescaled copy of the decoded drawable.
		for (int variant : variants) {
			aged.findViewById(button).performClick();
			Bitmap expected = BitmapFactory.decodeResource(aged.getResources(), variant);
			Bitmap bmp = shown(image);
			assertEquals(180, bmp.getWidth());
			OptionTest.assertColor(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
					bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2));
			assertEquals(View.VISIBLE, aged.findViewById(image).getVisibility());
		}
	}

	@Test
	public void optionButtonsStepThroughTheirVariants() {
		// Options 1 and 2 wrap to their first drawable after five, and option 4 after six. Option
		// 3 shows op3b again before it returns to op3a. After each cycle, the layout holding the
		// picture sits at left 70 with its own top margin.
		assertCycle(R.id.option1, R.id.op1, R.drawable.op1a, R.drawable.op1b, R.drawable.op1c, R.drawable.op1d,
				R.drawable.op1e, R.drawable.op1a);
		PhotoEditorActivityTest.assertAt(aged, R.id.op1lay, 70, 292);
		assertCycle(R.id.option2, R.id.op2, R.drawable.op2a, R.drawable.op2b, R.drawable.op2c, R.drawable.op2d,
				R.drawable.op2e, R.drawable.op2a);
		PhotoEditorActivityTest.assertAt(aged, R.id.op2lay, 70, 175);
		assertCycle(R.id.option3, R.id.op3, R.drawable.op3a, R.drawable.op3b, R.drawable.op3c, R.drawable.op3d,
				R.drawable.op3e, R.drawable.op3b, R.drawable.op3a);
		PhotoEditorActivityTest.assertAt(aged, R.id.op3lay, 70, 178);
		assertCycle(R.id.option4, R.id.op4, R.drawable.op4a, R.drawable.op4b, R.drawable.op4c, R.drawable.op4d,
				R.drawable.op4e, R.drawable.op4f, R.drawable.op4a);
		PhotoEditorActivityTest.assertAt(aged, R.id.op4lay, 70, 260);
	}

	@Test
	public void draggingAnOptionMovesItWhileItFits() {
		aged.findViewById(R.id.option1).performClick();
		// Drains the looper so the picture is placed before the drag reads its window position.
		shadowOf(Looper.getMainLooper()).idle();
		View op1 = aged.findViewById(R.id.op1);
		PhotoEditorActivityTest.drag(aged, op1, 20, 30);
		PhotoEditorActivityTest.assertAt(aged, R.id.op1lay, 20, 30);
		// 180 px wide, it no longer fits left of the window's right edge from x = 300.
		PhotoEditorActivityTest.touch(aged, MotionEvent.ACTION_MOVE, 300, 30);
		PhotoEditorActivityTest.assertAt(aged, R.id.op1lay, 20, 30);
	}

	@Test
	public void saveWritesAJpegAndShowsSavingForThreeSeconds() throws Exception {
		// share1 shows the Saving... dialog at once and has written the JPEG by the time the click
		// returns, so the file is checked without idling.
		aged.findViewById(R.id.share1).performClick();
		Dialog saving = ShadowDialog.getLatestDialog();
		assertTrue(saving.isShowing());
		assertEquals("Saving...", ((TextView) saving.findViewById(android.R.id.message)).getText().toString());

		// The save folder is a private static field, so it is read by reflection; the file is
		// named from aged.filename.
		Field folder = Aged.class.getDeclaredField("APP_FILE_PATH");
		folder.setAccessible(true);
		PhotoEditorActivityTest.assertSavedJpeg(new File((File) folder.get(null), aged.filename + ".jpg"),
				"MakeMeOld", aged.findViewById(R.id.agedLayout));
		assertEquals(View.VISIBLE, aged.findViewById(R.id.buttonLayout).getVisibility());

		// Sleeps past three seconds of real time, then drains the looper so the delayed dismissal
		// runs.
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(saving.isShowing());
	}

	@Test
	public void startOverOpensTheEditor() {
		// share2 starts PhotoEditorActivity and finishes Aged.
		aged.findViewById(R.id.share2).performClick();
		assertEquals(PhotoEditorActivity.class.getName(),
				shadowOf(aged).getNextStartedActivity().getComponent().getClassName());
		assertTrue(aged.isFinishing());
	}

	@Test
	public void wallpaperIsSetFromThePicture() {
		// share4 sets the system wallpaper from a bitmap as wide as agedLayout and confirms it
		// with a toast.
		aged.findViewById(R.id.share4).performClick();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(aged)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(aged.findViewById(R.id.agedLayout).getWidth(), wallpaper.getWidth());
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backShowsTheMenuDialog() {
		// Aged saves into a MakeMeOld folder, and its snapshot is taken from agedLayout.
		PhotoEditorActivityTest.checkMenu(aged, "MakeMeOld", R.id.agedLayout);
	}
}
