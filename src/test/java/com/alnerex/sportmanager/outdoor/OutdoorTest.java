/*
 * Robolectric tests of the outdoor trip screens: the home grid and its hot list, the paged list
 * for each class, the detail screen and booking. Expected values are read from the backend store's
 * items with first class 7, and trips(second) selects the ones a screen should show. Started
 * activities are read from the application shadow through next(), which consumes each intent.
 * Tests that change store items, by renaming, reclassing or adding them, restore the items in
 * finally blocks, because the store is shared by the whole class.
 */
package com.alnerex.sportmanager.outdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.order.activity.OutdoorConfirmOrderActivity;
import com.alnerex.sportmanager.outdoor.activity.OutdoorActivity;
import com.alnerex.sportmanager.outdoor.activity.OutdoorListActivity;
import com.alnerex.sportmanager.outdoor.activity.OutdoorListDetailActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.view.RollViewpager;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Outdoor trips (户外): home, lists, detail and booking, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorTest {

	/**
	 * The eight home tile labels in grid order; a tile's index is also the ItemId it passes to the
	 * list screen and selects that screen's title.
	 */
	static final String[] NAMES = { "登山", "穿越", "滑雪", "温泉", "拓展", "漂流", "骑马", "更多" };

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	static Intent next() {
		// Returns and consumes the next intent started from the application, or null when none was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The stand-in's trips of one second class (-1: all), in its order. */
	static List<Store.Item> trips(int second) {
		List<Store.Item> found = new ArrayList<Store.Item>();
		for (Store.Item it : Backend.store().items()) {
			// Keeps first class 7 only, in store order; a negative second class keeps every such
			// trip.
			if (it.itemFirstClass == 7 && (second < 0 || it.itemSecondClass == second)) found.add(it);
		}
		return found;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int position) {
		// Builds a new row view each time, with no convertView, so the row reflects the adapter's
		// current data.
		return list.getAdapter().getView(position, null, list);
	}

	static void click(AdapterView<?> view, int position) {
		// Passes the position as the row id as well, and a freshly built view as the clicked row.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	static OutdoorListActivity list(long itemId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutdoorListActivity.class);
		// Passed as a long, the type the tile clicks are checked for in
		// homeTilesOpenTheirListAndHotTripsOpenTheirDetail.
		intent.putExtra("ItemId", itemId);
		return Robolectric.buildActivity(OutdoorListActivity.class, intent).setup().get();
	}

	static ListView rows(OutdoorListActivity screen, int count) {
		ListView list = (ListView) screen.findViewById(R.id.listview_zixun);
		// The adapter holds two rows beyond the trips: a first row before them, which is why trip
		// r is read at r + 1, and a last row whose click loads more. The test waits until the
		// count is exact.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
		return list;
	}

	@Test
	public void homeTilesOpenTheirListAndHotTripsOpenTheirDetail() {
		OutdoorActivity home = Robolectric.buildActivity(OutdoorActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.health_gview);
		// A 0 marks a tile whose icon is not checked (穿越 and 拓展).
		int[] icons = { R.drawable.huwai_dengshan, 0, R.drawable.huwai_huaxue, R.drawable.huwai_wenquan, 0,
				R.drawable.huwai_piaoliu, R.drawable.huwai_qima, R.drawable.huwai_gengduo };
		for (int i = 0; i < 8; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(NAMES[i], text(cell, R.id.text));
			if (icons[i] != 0) {
				// Each icon that has a picture of its own shows it beside its label.
				ImageView icon = (ImageView) cell.findViewById(R.id.image);
				assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
			click(grid, i);
			Intent intent = next();
			assertEquals(OutdoorListActivity.class.getName(), intent.getComponent().getClassName());
			// Tile i opens the list with ItemId i, so 登山 passes 0 and 更多 passes 7.
			assertEquals(i, intent.getLongExtra("ItemId", -1));
		}
		ListView hot = (ListView) home.findViewById(R.id.lv_health_list);
		List<Store.Item> trips = trips(141);
		// The hot list on the home screen shows the second class 141 trips and has no extra rows,
		// so its count is compared directly with trips.size().
		Backend.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == trips.size());
		assertEquals(trips.get(1).itemName, text(row(hot, 1), R.id.tv_outdoor_title));
		click(hot, 1);
		Intent detail = next();
		assertEquals(OutdoorListDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the trip as the serializable extra "outdoor", carrying the store
		// id.
		assertEquals(trips.get(1).id, ((OutdoorBean.Outdoor) detail.getSerializableExtra("outdoor")).getId());
	}

	@Test
	public void listShowsRowsOfItsClassAndPages() {
		for (int i = 0; i < 8; i++) {
			OutdoorListActivity screen = list(i);
			assertEquals(NAMES[i], screen.mTitle.getText().toString());
			// Tile i shows second class 141 + i, so 滑雪 (i = 2) shows 143; 更多 (i = 7) shows every
			// outdoor trip.
			List<Store.Item> trips = trips(i == 7 ? -1 : 141 + i);
			ListView list = rows(screen, trips.size());
			for (int r = 0; r < trips.size(); r++) {
				assertEquals(trips.get(r).itemName, text(row(list, r + 1), R.id.tv_outdoor_title));
			}
		}
		OutdoorListActivity climbing = list(0);
		List<Store.Item> trips = trips(141);
		ListView list = rows(climbing, trips.size());
		for (int r = 0; r < trips.size(); r++) {
			Store.Item trip = trips.get(r);
			View row = row(list, r + 1);
			assertEquals("时间" + trip.itemEnableStart, text(row, R.id.tv_outdoor_time));
			assertEquals("地点" + trip.itemAddress, text(row, R.id.tv_outdoor_address));
			TextView old = (TextView) row.findViewById(R.id.tv_outdoor_princes);
			assertEquals("￥" + trip.itemOldPrice, old.getText().toString());
			// The old price is drawn struck through beside the offer price.
			assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
			View offer = row.findViewById(R.id.tv_outdoor_newprice);
			assertEquals("优惠价:", text(offer, R.id.tv_price_name));
			assertEquals(trip.itemNewPrice, text(offer, R.id.tv_price));
			// itemYardCount picks the label: 0 gives 已售完, 1 gives 售票中, and any other value gives
			// 预售.
			String state = trip.itemYardCount == 0 ? "已售完" : trip.itemYardCount == 1 ? "售票中" : "预售";
			assertEquals(state, text(row, R.id.btn_outdoor_label));
			ImageView picture = (ImageView) row.findViewById(R.id.iv_outdoor_icon);
			// Row pictures load asynchronously, so the test waits for each one to be set.
			Backend.waitFor(() -> picture.getDrawable() != null);
		}
		// Past the last page the list says so and keeps its rows.
		ListAdapter a = list.getAdapter();
		// The last row is the load-more row; every climbing trip fits on the first page, so there
		// is nothing more to load.
		a.getView(a.getCount() - 1, null, list).performClick();
		Backend.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed load-more, the list still holds the same rows plus its two extra rows.
		assertEquals(trips.size() + 2, list.getAdapter().getCount());
	}

	@Test
	public void refreshShowsTheNewRowsAndTapsOpenWhatIsShown() {
		OutdoorListActivity climbing = list(0);
		List<Store.Item> trips = trips(141);
		ListView list = rows(climbing, trips.size());
		Store.Item first = trips.get(0);
		String name = first.itemName;
		// Renames the trip in the store itself, so the next fetch returns the new name; the
		// finally block puts the old name back for the other tests.
		first.itemName = name + "（改期）";
		try {
			pull(list);
			// Only a refresh can bring the new name, so this waits until the rebuilt first row
			// shows it.
			Backend.waitFor(() -> text(row(list, 1), R.id.tv_outdoor_title).equals(first.itemName));
			click(list, 1);
			OutdoorBean.Outdoor opened = (OutdoorBean.Outdoor) next().getSerializableExtra("outdoor");
			// The click opens the data now shown, not the data from before the refresh.
			assertEquals(first.itemName, opened.getItemName());
		} finally {
			first.itemName = name;
		}
	}

	@Test
	public void anEmptyHotListAndAFailedLoadMoreAreToldAndSkipNoPage() {
		List<Store.Item> climbing = trips(141);
		List<Store.Item> added = new ArrayList<Store.Item>();
		for (int i = 0; i < 13; i++) {
			// Each copy goes through JSON, so changing its id and name leaves the second class 142
			// trip it came from untouched.
			Store.Item trip = new Gson().fromJson(new Gson().toJson(trips(142).get(0)), Store.Item.class);
			trip.id = 9300 + i;
			trip.itemName = "加开穿越" + i;
			added.add(trip);
		}
		// Moving every climbing trip to class 148 leaves the hot list, which shows class 141,
		// empty.
		climbing.forEach(it -> it.itemSecondClass = 148);
		Backend.store().items().addAll(added);
		try {
			// No climbing trip: the home says there are none.
			Robolectric.buildActivity(OutdoorActivity.class).setup();
			// The home screen is built only so that its empty hot list raises this toast.
			Backend.waitFor(() -> "没有数据了哦亲".equals(ShadowToast.getTextOfLatestToast()));
			// 更多 lists the 21 trips, 10 a page. A load-more that fails says so; the next brings the 2nd page.
			ListView list = rows(list(7), 10);
			// Inside Backend.offline the load-more request is expected to fail and raise the
			// network toast.
			Backend.offline(() -> {
				list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
				Backend.waitFor(() -> "您的网络似乎开小差了-_-!!!".equals(ShadowToast.getTextOfLatestToast()));
			});
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
			// The next load-more brings page 2, giving 20 trips plus the 2 extra rows; the failed
			// attempt did not advance the page.
			Backend.waitFor(() -> list.getAdapter().getCount() == 20 + 2);
		} finally {
			climbing.forEach(it -> it.itemSecondClass = 141);
			// Removing the copies and restoring class 141 returns the store to what the other
			// tests expect.
			Backend.store().items().removeAll(added);
		}
	}

	@Test
	public void detailShowsTheTripAndBooksUnlessSoldOut() {
		ListView list = rows(list(0), trips(141).size());
		Store.Item trip = trips(141).get(0);
		click(list, 1);
		// The intent the row click started is used to build the detail screen, exactly as it was
		// handed over.
		OutdoorListDetailActivity detail = Robolectric.buildActivity(OutdoorListDetailActivity.class, next()).setup().get();
		View root = detail.getWindow().getDecorView();
		assertEquals("项目介绍", detail.mTitle.getText().toString());
		assertEquals("￥" + trip.itemNewPrice, text(root, R.id.tv_price));
		assertEquals(trip.itemEnableStart, text(root, R.id.tv_chufa_time));
		assertEquals(trip.itemTrafficInfo, text(root, R.id.tv_xingcheng_desc));
		assertEquals(trip.itemServiceInfo, text(root, R.id.tv_feiyong_desc));
		assertEquals(trip.itemArearInfo, text(root, R.id.tv_yuding_desc));
		ViewGroup pager = (ViewGroup) detail.findViewById(R.id.ll_viewpager_viewpager);
		// The picture pager has one page per comma-separated URL in itemImagesUrl.
		assertEquals(trip.itemImagesUrl.split(",").length, ((RollViewpager) pager.getChildAt(0)).getAdapter().getCount());
		detail.findViewById(R.id.btn_yuding).performClick();
		Intent order = next();
		assertEquals(OutdoorConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(trip.id, ((OutdoorBean.Outdoor) order.getSerializableExtra("outdoor")).getId());

		// A sold-out trip (滑雪) gives its message instead.
		Store.Item soldOut = trips(143).get(0);
		// Checks the test's precondition that the first 滑雪 trip is sold out.
		assertEquals(0, soldOut.itemYardCount);
		// List 2 shows class 143, which holds a single trip, at row 1.
		click(rows(list(2), 1), 1);
		detail = Robolectric.buildActivity(OutdoorListDetailActivity.class, next()).setup().get();
		detail.findViewById(R.id.btn_yuding).performClick();
		// A sold-out trip starts no order screen; next() returns null.
		assertNull(next());
		assertEquals("票已经卖完了,去看看别的票吧", ShadowToast.getTextOfLatestToast());
	}

	/** Scrolls the list to its top, drags it down far enough and lets go. */
	static void pull(ListView list) {
		// A pull only refreshes from the top, so the list scrolls up until its first row is first
		// and not cut off above.
		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			list.scrollListBy(-list.getHeight());
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		// One gesture, with all events sharing down time t and later event times: down at y 10,
		// moves to 200 and then 600, and up at 600, a 590 px drag downward.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
	}
}
