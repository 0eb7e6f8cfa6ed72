package com.alnerex.sportmanager.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alnerex.sportmanager.stubserver.Server;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in (stubs/server) for tests. Call start() in @BeforeClass, before any app
 * class is touched: the app reads its server setting once.
 */
public final class Backend {

	/** The seed account. */
	public static final String PHONE = "13800138000", PASSWORD = "123456", NICK = "跑者小王";

	private static final String SETTING = "sportmanager.server";
	/** The setting this class wrote, so a setting made by hand is left alone. */
	private static final String WRITTEN = "sportmanager.server.byBackend";

	private static Server server;

	private Backend() {
	}

	/**
	 * Starts the stand-in once on a free port and points the setting at it, unless the setting was
	 * made by someone else. Each Robolectric sandbox loads its own copy of this class and so runs
	 * its own server; every call points the setting at the caller's.
	 */
	public static synchronized void start() {
		if (server == null) {
			try {
				server = new Server();
				server.start(0);
			} catch (IOException e) {
				throw new IllegalStateException("backend stand-in did not start", e);
			}
		}
		String now = System.getProperty(SETTING);
		if (now == null || now.equals(System.getProperty(WRITTEN))) {
			System.setProperty(SETTING, server.url());
			System.setProperty(WRITTEN, server.url());
		}
	}

	/** The stand-in's store, to check what a job wrote. */
	public static Store store() {
		start();
		return server.store();
	}

	/**
	 * Runs the steps while the stand-in is down (requests fail, as with no network), then serves
	 * again on the same port.
	 */
	public static void offline(Runnable steps) {
		start();
		int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/.*", "$1"));
		server.stop();
		try {
			steps.run();
		} finally {
			try {
				server.start(port);
			} catch (IOException e) {
				throw new IllegalStateException("backend stand-in did not restart", e);
			}
		}
	}

	/** Polls (sleep 50 ms, then run the main looper) until the condition holds; fails after about 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("condition not met within 10 s");
	}

	/**
	 * Logs the seed account in on the stand-in and writes the preferences LoginActivity writes
	 * (userid, uuid, username = the phone, pwd).
	 */
	public static void login(Context context) {
		String[] ids = store().login(PHONE, PASSWORD).split(":");
		SharedPreferencesUtils.putString(context, "userid", ids[0]);
		SharedPreferencesUtils.putString(context, "uuid", ids[1]);
		SharedPreferencesUtils.putString(context, Constant.USERNAME, PHONE);
		SharedPreferencesUtils.putString(context, Constant.PWD, PASSWORD);
		SharedPreferencesUtils.putString(context, "nick", store().account(PHONE).accountNick);
		SharedPreferencesUtils.putString(context, "icon", store().account(PHONE).accountIcon);
	}
}
