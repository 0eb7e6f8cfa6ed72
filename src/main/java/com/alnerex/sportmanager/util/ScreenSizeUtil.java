/*
 * Reads the screen's width and height in pixels from the context's display metrics and returns
 * them as a two-element array.
 */
package com.alnerex.sportmanager.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSizeUtil {

	/**
	 * Screen size in px: {width, height}.
	 */
	public static int[] getSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

}
