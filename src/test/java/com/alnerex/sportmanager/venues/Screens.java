package com.alnerex.sportmanager.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.HomePageTabActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Steps the venue, coach, course, fitness and leisure tests share. */
final class Screens {

	private Screens() {
	}

	/** The intent the next startActivity of any screen carried. */
	static Intent next() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Starts the screen an intent names, as the app would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps home tile p (0 场馆 ... 7 善会) and returns the intent it starts. */
	static Intent homeTile(int p) {
		HomePageTabActivity home = Robolectric.buildActivity(HomePageTabActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gview);
		// Coaches and courses open once their categories have arrived.
		Backend.waitFor(() -> {
			click(grid, p);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		return next();
	}

	/**
	 * The screen a home's grid cell p opens. Tapped until the home has its categories (a tap
	 * before they arrive finds none).
	 */
	static <T extends Activity> T fromGrid(Activity home, int gridId, int p) {
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(gridId);
		Backend.waitFor(() -> {
			try {
				click(grid, p);
			} catch (NullPointerException categoriesNotYetThere) {
				return false;
			}
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		return open(next());
	}

	/** An item tap, as the user makes it. */
	static void click(AdapterView<?> view, int position) {
		View child = view.getChildAt(position - view.getFirstVisiblePosition());
		view.performItemClick(child, position, view.getItemIdAtPosition(position));
	}

	/** Picks a spinner entry and lets its listener run. */
	static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		Backend.waitFor(() -> spinner.getSelectedItemPosition() == position);
	}

	/** The data rows of a list (its adapter less the header and footer rows). */
	static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		ListAdapter a = list.getAdapter();
		if (a == null) {
			return rows;
		}
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(a.getItem(i));
		}
		return rows;
	}

	/** Taps the list's load-more footer. */
	static void loadMore(ListView list) {
		ListAdapter a = list.getAdapter();
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** Pull-to-refresh: a drag down from the top and let go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** Stored items matching a rule, in store order. */
	static List<Store.Item> items(Predicate<Store.Item> rule) {
		List<Store.Item> found = new ArrayList<Store.Item>();
		for (Store.Item it : Backend.store().items()) {
			if (rule.test(it)) {
				found.add(it);
			}
		}
		return found;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void assertText(String expected, Activity a, int id) {
		assertEquals(expected, text(a, id));
	}
}
