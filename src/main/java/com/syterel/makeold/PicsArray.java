/*
 * Static holder for the photo Drawable the editor screen displays.
 */
package com.syterel.makeold;

import android.graphics.drawable.Drawable;

public class PicsArray {

public static Drawable d;

}
