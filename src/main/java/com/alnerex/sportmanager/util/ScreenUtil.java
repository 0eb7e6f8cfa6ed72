/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.alnerex.sportmanager.util;

import android.content.Context;

public class ScreenUtil {

	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5, which is 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Screen width in px.
	 */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

}
