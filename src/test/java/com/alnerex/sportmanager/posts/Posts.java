package com.alnerex.sportmanager.posts;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Steps the posts tests share: the app's tabs, rows of a list, the pull and the action sheet. */
final class Posts {

	/** A 1x1 PNG, what the camera writes in the tests. */
	static final byte[] PNG = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
			Base64.DEFAULT);

	private Posts() {
	}

	/** The app's start, switched by a click on the tab's indicator (1 好友, 2 发现); returns the tab's content. */
	static Activity tab(int index) {
		// A finger drives the app, so its windows are in touch mode as on a device (lists show no
		// selection and start at their first row, the pull-to-refresh header).
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The 发现 tab's post list, once the first page has come. */
	static ListView postList(Activity discovery) {
		ListView list = (ListView) discovery.findViewById(R.id.xListView);
		Backend.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
		return list;
	}

	/** Data rows of a list (without its headers and footer). */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Data row i as the list's adapter shows it now. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The finger pulls the list down far and lets go: the list refreshes. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Clicks the item with this text in the action sheet shown last. */
	static void sheetItem(String text) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertNotNull(sheet);
		View item = withText(sheet.getWindow().getDecorView(), text);
		assertNotNull(text, item);
		item.performClick();
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The stand-in's posts, newest first, as the list answers them. */
	static List<Store.Share> newestFirst() {
		List<Store.Share> all = new ArrayList<>(Backend.store().shares());
		all.sort(Comparator.comparing((Store.Share s) -> s.shareCreateTime).thenComparingInt(s -> s.id).reversed());
		return all;
	}
}
