/*
 * Feeds SandboxView.onTouchEvent hand-built one- and two-pointer events and reads its matrix to
 * check the drag translation, pinch scaling about the finger midpoint, and that moves after a lift
 * change nothing. It also checks that a view holding no bitmap leaves a canvas's pixels untouched.
 */
package com.syterel.makeold;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SandboxViewTest {

	/** An event whose pointers stand at the given x, y pairs. */
	static MotionEvent touch(int action, float... xy) {
		// Each x, y pair becomes one pointer with ids 0, 1, …, and an odd trailing value is
		// dropped.
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Pressure and size are 1, with no meta state, buttons, precision, device, edge or flags.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float[] values(SandboxView view) {
		float[] v = new float[9];
		view.matrix.getValues(v);
		return v;
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoomAboutTheirMidpoint() {
		SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(),
				Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));

		// The drag from (10, 10) to (40, 30) leaves a translation of (30, 20) once the finger is
		// up.
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
		float[] v = values(view);
		assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
		assertEquals(20f, v[Matrix.MTRANS_Y], 0.01f);

		// Fingers 100 px apart spread to 200 px: scale 2 about the midpoint (150, 100).
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The pointer-down is tagged with pointer index 1. The fingers are 100 px apart, which is
		// more than 10, so the view enters zoom mode.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 100, 200, 100));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
		v = values(view);
		assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);
		assertEquals(2f, v[Matrix.MSCALE_Y], 0.01f);
		// postScale by 2 about (150, 100) maps a translation t to 2t − (2 − 1) × 150. For x that
		// gives 60 − 150 = −90, and for y it gives 40 − 100 = −60.
		assertEquals(30f * 2 - 150f, v[Matrix.MTRANS_X], 0.01f);
		assertEquals(20f * 2 - 100f, v[Matrix.MTRANS_Y], 0.01f);

		// After the fingers lift, a stray move changes nothing.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 100, 300, 100));
		// The pointer-up set the mode to none, so this move only redraws and the matrix keeps
		// scale 2 and x translation −90.
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0));
		assertEquals(2f, values(view)[Matrix.MSCALE_X], 0.01f);
		assertEquals(-90f, values(view)[Matrix.MTRANS_X], 0.01f);
	}

	@Test
	public void nullPictureDrawsNothing() {
		Bitmap out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		new SandboxView(RuntimeEnvironment.getApplication(), null).draw(new Canvas(out));
		// With no bitmap, onDraw skips drawing, so the pixel stays fully transparent 0.
		assertEquals(0, out.getPixel(10, 10));
	}
}
