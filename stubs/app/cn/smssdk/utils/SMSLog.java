/*
 * STAND-IN for cn.smssdk.utils.SMSLog of the Mob SMS verification-code SDK, which can't be had.
 * Writes to android.util.Log.
 */
package cn.smssdk.utils;

import android.util.Log;

public class SMSLog {

	private static final SMSLog instance = new SMSLog();

	public static SMSLog getInstance() {
		return instance;
	}

	public void w(Throwable t) {
		Log.w("SMSSDK", t);
	}
}
