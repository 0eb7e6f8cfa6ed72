/*
 * Drives the app's main tab screen and its home tab under Robolectric, with Backend.start() run
 * once before the tests. Each test builds a fresh MainTabActivity, and home() picks its home tab
 * and waits for hot rows. Assertions compare what the views and adapters show with data read from
 * Backend.store(). Screen openings are checked through next(), which takes the latest started
 * intent from the application shadow, and classOf(), which turns that intent into a class.
 * hotVenues() and shownNames() put the store and the list in the same order so that whole lists
 * can be compared, and pull() is also used by MeetupJobsTest.
 */
package com.alnerex.sportmanager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanActivity;
import com.alnerex.sportmanager.activity.ChangGuanDetailCiActivity;
import com.alnerex.sportmanager.activity.HomePageTabActivity;
import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.activity.MineTabActivity;
import com.alnerex.sportmanager.activity.ShanHui_Activity;
import com.alnerex.sportmanager.activity.TabCircleActivity;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.course.activity.CourseListActivity;
import com.alnerex.sportmanager.healthy.activity.HealthActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.HuodongActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.YuezhanListActivity;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.outdoor.activity.OutdoorActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.xiuxian.activity.XiuXianActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The start (MainTabActivity) and its home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@BeforeClass
	public static void server() {
		// Runs once for the whole class, before any test builds an activity.
		Backend.start();
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each start is seen at
	 * most once, and the call returns null when nothing was started since the last call.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The home tab of a started main screen, once its hot list has rows. */
	static HomePageTabActivity home(MainTabActivity main) {
		// The home tab is looked up by its tag 首页 in the main screen's local activity manager, and
		// the cast fails if that tag holds another activity.
		HomePageTabActivity home = (HomePageTabActivity) main.getLocalActivityManager().getActivity("首页");
		ListView list = (ListView) home.findViewById(R.id.lv_hot_list);
		// More than three adapter rows means at least one data row beyond the two headers and the
		// footer, so the first page has arrived before a test reads the list.
		Backend.waitFor(() -> list.getCount() > 3);
		return home;
	}

	/** Names of the hot venues the stand-in holds, in its order. */
	static List<String> hotVenues() {
		List<String> names = new ArrayList<String>();
		for (Store.Item it : Backend.store().items()) {
			// Keeps only items whose itemFirstClass is 1 and whose itemHot is non-zero, in the
			// store's own order, which is the order the list is expected to show them.
			if (it.itemFirstClass == 1 && it.itemHot != 0) names.add(it.itemName);
		}
		return names;
	}

	/** Data rows shown by the hot list: its adapter's rows between the two headers and the footer. */
	static List<String> shownNames(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		// Skips positions 0 and 1 (the headers) and the last position (the footer); with 13
		// adapter rows this reads positions 2 to 11, which is ten names.
		for (int i = 2; i < a.getCount() - 1; i++) {
			names.add(((HotGymBean.Data) a.getItem(i)).getItemName());
		}
		return names;
	}

	static Class<?> clicked(GridView grid, int position) {
		// The click goes through the grid's item listener with the child view, position and id a
		// real tap would give, and then the started intent, if any, is taken.
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		Intent intent = next();
		// Returns null when the click started nothing, which lets callers retry until a tile's
		// data has loaded.
		return intent == null ? null : classOf(intent);
	}

	static Class<?> classOf(Intent intent) {
		try {
			// The component's class name is resolved to a Class so tests can compare with ==, and
			// a name that does not load fails the test as an AssertionError rather than a checked
			// exception.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void mainScreenShowsFourTabsAndMovesTheSelectedStyle() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		// Four tab indicators, matched by index to the title and drawable arrays below.
		assertEquals(4, tabs.getChildCount());
		String[] titles = { "首页", "好友", "发现", "我的" };
		int[] selected = { R.drawable.shouye_dianji_h, R.drawable.icon_selfinfo_sel, R.drawable.qiandao_dianji,
				R.drawable.people_center_dianji };
		int[] normal = { R.drawable.shouye_moren, R.drawable.icon_selfinfo_nor, R.drawable.qiandao_moren,
				R.drawable.people_center_moren };
		// Tabs are visited out of order, 0 then 3 then 1, so each step must also clear the style
		// of the tab selected before it.
		for (int current : new int[] { 0, 3, 1 }) {
			main.getTabHost().setCurrentTab(current);
			for (int i = 0; i < 4; i++) {
				View tab = tabs.getChildAt(i);
				TextView title = (TextView) tab.findViewById(R.id.tvTitle);
				ImageView icon = (ImageView) tab.findViewById(R.id.ivIcon);
				assertEquals(titles[i], title.getText().toString());
				// The selected title's text is 0xff2cb2a4 and every other tab's is 0xff5f646e,
				// compared as full ARGB ints.
				assertEquals(i == current ? 0xff2cb2a4 : 0xff5f646e, title.getCurrentTextColor());
				// The icon is matched by the resource id its drawable was created from:
				// selected[i] for the current tab and normal[i] otherwise.
				assertEquals(i == current ? selected[i] : normal[i],
						shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}
		// The tabs' contents are their screens.
		assertTrue(main.getLocalActivityManager().getActivity("我的") instanceof MineTabActivity);
		// After the loop the current tab is index 1, so the current local activity is that tab's
		// screen.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof TabCircleActivity);
	}

	@Test
	public void homeShowsBannerTilesAndShortcuts() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		HomePageTabActivity home = home(main);
		// Banner: five pictures, five dots, the first one lit.
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_dot);
		assertEquals(5, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		// Moving the pager two pages past its current item lights the third dot and clears the
		// first, so the dot follows the page rather than staying on its start.
		pager.setCurrentItem(pager.getCurrentItem() + 2);
		assertTrue(dots.getChildAt(2).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());

		// Tiles labelled from the asset "eight", in order; each opens its screen.
		GridView grid = (GridView) home.findViewById(R.id.gview);
		String[] labels = { "场馆", "教练", "课程", "健身", "休闲", "户外", "赛事", "善会" };
		// Eight tiles, checked by position against labels in the same order as the screens array
		// below.
		assertEquals(8, grid.getCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
		}
		// Coaches and courses open once their categories have come from the server.
		Backend.waitFor(() -> clicked(grid, 1) == JiaoLianActivity.class);
		Backend.waitFor(() -> clicked(grid, 2) == CourseListActivity.class);
		Class<?>[] screens = { ChangGuanActivity.class, JiaoLianActivity.class, CourseListActivity.class,
				HealthActivity.class, XiuXianActivity.class, OutdoorActivity.class, SaiShiActivity.class,
				ShanHui_Activity.class };
		// Every tile is clicked once in order and must open exactly the screen at the same index.
		for (int i = 0; i < 8; i++) {
			assertEquals(screens[i], clicked(grid, i));
		}

		// The three shortcut areas are plain views clicked directly, and each is expected to start
		// one list screen.
		home.findViewById(R.id.home_yuezhan_layout).performClick();
		assertEquals(YuezhanListActivity.class, classOf(next()));
		home.findViewById(R.id.home_huodong_layout).performClick();
		assertEquals(HuodongActivity.class, classOf(next()));
		home.findViewById(R.id.jieban_layout).performClick();
		assertEquals(JiebanListActivity.class, classOf(next()));
	}

	@Test
	public void hotListPagesRefreshesAndOpensVenues() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		HomePageTabActivity home = home(main);
		ListView list = (ListView) home.findViewById(R.id.lv_hot_list);
		List<String> all = hotVenues();
		// The first page holds the first ten hot venues in store order.
		assertEquals(all.subList(0, 10), shownNames(list));

		// A row shows name, address, both prices and its picture.
		View row = list.getAdapter().getView(2, null, list);
		// Position 2 is the first data row, after the two headers.
		HotGymBean.Data first = (HotGymBean.Data) list.getAdapter().getItem(2);
		assertEquals(first.getItemName(), ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(first.getItemAddress(), ((TextView) row.findViewById(R.id.info)).getText().toString());
		// Prices are shown with a leading ￥ before the bean's value.
		assertEquals("￥" + first.getItemOldPrice(), ((TextView) row.findViewById(R.id.tv_oldprice)).getText().toString());
		assertEquals("￥" + first.getItemNewPrice(), ((TextView) row.findViewById(R.id.tv_newprice)).getText().toString());
		// The picture may arrive later than the row's text, so the test waits until the image view
		// has a drawable.
		Backend.waitFor(() -> ((ImageView) row.findViewById(R.id.image)).getDrawable() != null);

		// Load-more (the footer) appends the next page, whose last venue has no old price.
		Store.Item last = Backend.store().item(12);
		String oldPrice = last.itemOldPrice;
		last.itemOldPrice = null;
		try {
			ListAdapter a = list.getAdapter();
			// The footer is the adapter's last position, and clicking a freshly made footer view
			// triggers load-more.
			a.getView(a.getCount() - 1, null, list).performClick();
			// This is all venues plus the two headers and the footer; for example, 15 venues give
			// 18 rows.
			Backend.waitFor(() -> list.getAdapter().getCount() == all.size() + 3);
		} finally {
			last.itemOldPrice = oldPrice;
		}
		assertEquals(all, shownNames(list));
		// Bound into the first row's view, it keeps none of that row's prices.
		list.getAdapter().getView(all.size() + 1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.tv_oldprice).getVisibility());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_newprice)).getText().toString());

		// Pull-to-refresh shows the first page again.
		pull(list);
		// 13 rows is ten venues plus two headers and a footer, so the list went back to the first
		// page only.
		Backend.waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals(all.subList(0, 10), shownNames(list));

		// A row opens that venue's detail; its 预订 opens the confirm-order screen for it.
		HotGymBean.Data third = (HotGymBean.Data) list.getAdapter().getItem(4);
		// Position and id 4 point at the third data row, the same entry read into third.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		Intent detail = next();
		assertEquals(ChangGuanDetailCiActivity.class, classOf(detail));
		// The detail gets the venue id as the int extra id (0 if missing) and the whole bean as
		// the serializable extra changguan.
		assertEquals(third.getId(), detail.getIntExtra("id", 0));
		assertEquals(third.getItemName(), ((HotGymBean.Data) detail.getSerializableExtra("changguan")).getItemName());
		// The booking button is clicked on a newly made row view, so its listener comes from
		// getView itself.
		list.getAdapter().getView(4, null, list).findViewById(R.id.btn_yuding).performClick();
		Intent order = next();
		assertEquals(ConfirmOrderActivity.class, classOf(order));
		assertEquals(third.getId(), ((HotGymBean.Data) order.getSerializableExtra("changguan")).getId());
	}

	@Test
	public void tapOnTheListHeaderOpensNothingAndTheLastPageSaysSo() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		HomePageTabActivity home = home(main);
		ListView list = (ListView) home.findViewById(R.id.lv_hot_list);
		// The header (banner, tiles, shortcuts) is no row.
		assertFalse(list.getAdapter().isEnabled(1));
		// Past the last page the server answers "" and the list says so.
		ListAdapter a = list.getAdapter();
		a.getView(a.getCount() - 1, null, list).performClick();
		// The first load-more brings in every remaining venue, giving all of them plus three rows.
		Backend.waitFor(() -> list.getAdapter().getCount() == hotVenues().size() + 3);
		// A second footer click asks for a page past the last one.
		a.getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Backend.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		// The empty answer adds nothing, so the row count stays where the previous page left it.
		assertEquals(hotVenues().size() + 3, list.getAdapter().getCount());
	}

	/** Scrolls the list to its top, drags it down far enough and lets go. */
	public static void pull(ListView list) {
		// Scrolls up one list height at a time until the first row sits fully at the top; idling
		// the main looper after each step lets the list lay out its new children before the check
		// runs again.
		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			list.scrollListBy(-list.getHeight());
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		// All four events share x 10 and down time t, and the finger goes from y 10 to 200 to 600,
		// a 590-pixel drag, with event times 10 ms apart.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
		// ACTION_UP at the bottom of the drag is the release that the refresh checks then wait on.
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 600, 0));
	}
}
