package com.alnerex.sportmanager.meetups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.bean.JiebanListBean;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Steps the meet-up tests share: the app's start, clicks that open screens, the store. */
final class Meetups {

	/** A 1x1 PNG, what the camera writes in the tests. */
	static final byte[] PNG = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
			Base64.DEFAULT);

	private Meetups() {
	}

	/** The home tab of the app's start. */
	static Activity home() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.getTabHost().setCurrentTab(0);
		return main.getLocalActivityManager().getActivity("首页");
	}

	/** The view with the id in the window or in a header of one of its lists. */
	static View find(Activity a, int id) {
		View v = a.findViewById(id);
		return v != null ? v : find(a.getWindow().getDecorView(), id);
	}

	private static View find(View root, int id) {
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View hit = list.getAdapter().getView(i, null, list).findViewById(id);
				if (hit != null) return hit;
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View hit = find(((ViewGroup) root).getChildAt(i), id);
				if (hit != null) return hit;
			}
		}
		return null;
	}

	/** Clicks the view and returns the screen it opened, set up from the started Intent. */
	static <T extends Activity> T click(Activity from, View view, Class<T> screen) {
		view.performClick();
		return opened(from, screen);
	}

	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull(screen.getSimpleName() + " not started", started);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Clicks the list row (positions count the list's header rows) and returns the screen it opened. */
	static <T extends Activity> T row(Activity from, AdapterView<?> list, int position, Class<T> screen) {
		list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
		return opened(from, screen);
	}

	/** Waits until the list shows the rows the server answered, header and footer aside. */
	static ListAdapter rows(AdapterView<?> list, int extraRows) {
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > extraRows);
		return (ListAdapter) list.getAdapter();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the item of the latest action sheet. */
	static void sheet(String item) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		View hit = withText(sheet.getWindow().getDecorView(), item);
		assertNotNull(item, hit);
		hit.performClick();
	}

	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View hit = withText(((ViewGroup) root).getChildAt(i), text);
				if (hit != null) return hit;
			}
		}
		return null;
	}

	/** Sets the time picker the form's time label opened and confirms it. */
	static void pickTime(int hour, int minute) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof TimePickerDialog) {
				((TimePickerDialog) d).updateTime(hour, minute);
				((TimePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the camera the form started: writes a picture to EXTRA_OUTPUT and returns RESULT_OK. */
	static File answerCamera(Activity form) throws IOException {
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(out.getPath());
		try (FileOutputStream o = new FileOutputStream(file)) {
			o.write(PNG);
		}
		shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		return file;
	}

	/** A meet-up put straight into the server's store. */
	static Store.Together together(int type, String name, int creator, String ids, int count, String created) {
		Store.Together t = new Store.Together();
		synchronized (Backend.store()) {
			for (Store.Together o : Backend.store().togethers()) t.id = Math.max(t.id, o.id);
			t.id++;
			t.togetherType = type;
			t.togetherClassID = type;
			t.togetherClassName = type == 2 ? "约战" : "结伴";
			t.togetherName = name;
			t.togetherDescription = name + "的介绍";
			t.togetherItemInfoName = "体育中心";
			t.togetherCreaterID = creator;
			t.togetherPicUrl = "upload/sample_user.jpg";
			t.togetherUseTime = "2025-06-01 09:00:00";
			t.togetherPayMoney = "30";
			t.togetherCount = count;
			t.togetherAccountIDs = ids;
			t.togetherCreateTime = created;
			t.togetherStatus = 1;
			Backend.store().togethers().add(t);
		}
		return t;
	}

	/** The position of the row whose entry has the name, -1 when none. */
	static int positionOf(ListAdapter rows, String name) {
		for (int i = 0; i < rows.getCount(); i++) {
			Object item = rows.getItem(i);
			String n = item instanceof JiebanListBean.Jieban ? ((JiebanListBean.Jieban) item).getTogetherName()
					: item instanceof JieBanBean.Data ? ((JieBanBean.Data) item).getTogetherName() : null;
			if (name.equals(n)) return i;
		}
		return -1;
	}

	static Store.Together stored(String name) {
		for (Store.Together t : Backend.store().togethers()) {
			if (name.equals(t.togetherName)) return t;
		}
		return null;
	}
}
