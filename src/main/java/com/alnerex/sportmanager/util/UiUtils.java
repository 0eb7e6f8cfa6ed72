package com.alnerex.sportmanager.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * The application context and main-thread handler, given by SportApplication at start.
 */
public class UiUtils {

	private static Context sContext;
	private static Handler sHandler;

	public static void init(Context context, Handler handler) {
		sContext = context;
		sHandler = handler;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Runs the task on the main thread.
	 */
	public static void runOnUiThread(Runnable runnable) {
		sHandler.post(runnable);
	}

	public static View inflateView(int layoutResId) {
		return View.inflate(sContext, layoutResId, null);
	}

}
