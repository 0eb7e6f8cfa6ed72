package com.alnerex.sportmanager.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. Called on the main thread (network callbacks arrive there).
 */
public class ToastUtils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
