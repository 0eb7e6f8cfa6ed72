/*
 * STAND-IN for cn.smssdk.SMSSDK of the Mob SMS verification-code SDK, which can't be had.
 * No SMS is sent: getVerificationCode makes a random 4-digit code and "sends" it by writing it
 * to android.util.Log (tag "SMSSDK"); submitVerificationCode accepts the code last sent to that
 * phone. Results reach the registered EventHandlers on the main thread.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final String TAG = "SMSSDK";

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** Code last sent, by country + phone. */
	private static final Map<String, String> sentCodes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (sentCodes) {
			sentCodes.put(country + " " + phone, code);
		}
		Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (sentCodes) {
			sent = sentCodes.get(country + " " + phone);
		}
		if (sent != null && sent.equals(code)) {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, true);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
		}
	}

	/**
	 * Inspection point of this stand-in, for tests: the code last "sent" to the phone (any
	 * country), or null.
	 */
	public static String lastCodeSentTo(String phone) {
		synchronized (sentCodes) {
			for (Map.Entry<String, String> e : sentCodes.entrySet()) {
				if (e.getKey().endsWith(" " + phone)) {
					return e.getValue();
				}
			}
		}
		return null;
	}

	private static void afterEvent(final int event, final int result, final Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<EventHandler> copy;
				synchronized (handlers) {
					copy = new ArrayList<EventHandler>(handlers);
				}
				for (EventHandler handler : copy) {
					handler.afterEvent(event, result, data);
				}
			}
		});
	}
}
