package com.alnerex.sportmanager.util;

import com.google.gson.Gson;

/**
 * Parses a server reply into a bean with Gson.
 */
public class GsonUtils {

	/**
	 * Returns null when the text does not parse into the class.
	 */
	public static <T> T processJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
