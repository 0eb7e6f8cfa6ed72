/*
 * Reads and writes string values in one private preferences file. Each call looks the file up
 * again from the context.
 */
package com.alnerex.sportmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app, all in the one preferences file "config".
 */
public class SharedPreferencesUtils {

	private static final String NAME = "config";

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// commit writes to disk before returning, so a value put here can be read back right away
		// by getString.
		sp.edit().putString(key, value).commit();
	}

}
