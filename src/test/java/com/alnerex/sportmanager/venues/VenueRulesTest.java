/*
 * Checks the venue list's type, area, function, sort and name-search filters against
 * Backend.store(), along with the error and edge paths of the venue screens. Lists come from
 * VenueJobsTest.venueList(0), so the badminton category is the one tapped. Here assertShows
 * compares only the first page of 10, because the venue list pages its answers. Other tests cover
 * the empty-result message and how often it appears, a venue id the store lacks, a tab picked
 * before the detail has loaded, and a submit with no login made in the test.
 */
package com.alnerex.sportmanager.venues;

import static com.alnerex.sportmanager.venues.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanDetailCiActivity;
import com.alnerex.sportmanager.activity.ChangGuanListActivity;
import com.alnerex.sportmanager.activity.ChangGuanSubmitOrderActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** The venue list's filters as the stand-in answers them, and the venue screens' error paths. */
@RunWith(RobolectricTestRunner.class)
public class VenueRulesTest {

	/**
	 * Runs once before this class's tests, so the screens opened below get answers from the
	 * backend.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Waits until the list shows the first page (10 rows) of the expected items. */
	static void assertShows(ListView list, List<Store.Item> expected) {
		// Cut to at most 10 names because the list shows one page. Fewer expected items, even
		// none, are compared in full.
		List<String> names = VenueJobsTest.storeNames(expected.subList(0, Math.min(10, expected.size())));
		Backend.waitFor(() -> names.equals(VenueJobsTest.names(rows(list))));
	}

	/**
	 * Sets the search text first, then taps the search icon, which sends the request.
	 */
	static void search(ChangGuanListActivity screen, String text) {
		((EditText) screen.findViewById(R.id.et_changguan_search)).setText(text);
		screen.findViewById(R.id.iv_changguan_search).performClick();
	}

	@Test
	public void venueListFiltersByTypeAreaFunctionSortAndName() {
		ChangGuanListActivity screen = VenueJobsTest.venueList(0);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		Predicate<Store.Item> swimming = it -> it.itemFirstClass == 1 && it.itemSecondClass == 12;
		Predicate<Store.Item> badminton = it -> it.itemFirstClass == 1 && it.itemSecondClass == 11;

		// The type spinner holds the categories, the tapped one first.
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_type), 1);
		assertShows(list, items(swimming));
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_type), 0);
		assertShows(list, items(badminton));

		// Area (select_changguan_location[1] = 雁塔区) and function (…gongneng[2] = 比赛; [0] 全部 = any).
		Predicate<Store.Item> yanta = badminton.and(it -> it.itemSearchScop.equals("雁塔区"));
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_location), 1);
		assertShows(list, items(yanta));
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_gongneng), 2);
		assertShows(list, items(yanta.and(it -> it.itemSearchKey.contains("比赛"))));
		// Function position 0 drops the keyword filter, so the area-only set returns.
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_gongneng), 0);
		assertShows(list, items(yanta));

		// Sort: position 2 = price low to high, 3 = score high to low.
		List<Store.Item> byPrice = items(yanta);
		// Ascending by price. The stable sort keeps the store's order for equal prices.
		byPrice.sort(Comparator.comparingDouble(it -> Double.parseDouble(it.itemNewPrice)));
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_sort), 2);
		assertShows(list, byPrice);
		List<Store.Item> byScore = items(yanta);
		// Negating the score sorts from high to low while keeping ties in store order.
		byScore.sort(Comparator.comparingDouble(it -> -Double.parseDouble(it.itemAvgScore)));
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_sort), 3);
		assertShows(list, byScore);

		// Name search, within the other filters.
		search(screen, "曲江");
		// The name search keeps the area filter; only names containing 曲江 are added as a
		// condition.
		assertShows(list, items(yanta.and(it -> it.itemName.contains("曲江"))));
	}

	@Test
	public void aSearchMatchingNothingShowsTheEmptyMessageAndAnotherSearchStartsAtPageOne() {
		ChangGuanListActivity screen = VenueJobsTest.venueList(0);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		RelativeLayout rel = (RelativeLayout) screen.findViewById(R.id.changguan_rel);

		// After load-more, a search asks for its first page again.
		loadMore(list);
		Backend.waitFor(() -> rows(list).size() == 11);
		search(screen, "羽毛球");
		// After the list has grown to 11 rows, the search's answer must be page one. The expected
		// set has no area filter because no spinner was picked in this test.
		List<Store.Item> matches = items(it -> it.itemSecondClass == 11 && it.itemName.contains("羽毛球"));
		assertShows(list, matches);

		search(screen, "不存在的场馆");
		Backend.waitFor(() -> list.getVisibility() == View.GONE);
		// The message is expected as the last child of changguan_rel.
		View message = rel.getChildAt(rel.getChildCount() - 1);
		assertEquals("没有数据了哦,先看看其它场馆吧", ((TextView) message).getText().toString());
	}

	/** How many copies of the empty message the venue list shows. */
	static int emptyMessages(RelativeLayout rel) {
		// Counts visible TextViews that carry the empty message, so more than one copy would show
		// up in the count.
		int shown = 0;
		for (int i = 0; i < rel.getChildCount(); i++) {
			View v = rel.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE && v instanceof TextView
					&& "没有数据了哦,先看看其它场馆吧".equals(((TextView) v).getText().toString())) {
				shown++;
			}
		}
		return shown;
	}

	@Test
	public void theEmptyMessageShowsOnlyWhileTheLastAnswerIsEmpty() {
		ChangGuanListActivity screen = VenueJobsTest.venueList(0);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		RelativeLayout rel = (RelativeLayout) screen.findViewById(R.id.changguan_rel);
		search(screen, "不存在的场馆");
		Backend.waitFor(() -> list.getVisibility() == View.GONE);
		search(screen, "羽毛球");
		Backend.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(0, emptyMessages(rel));
		search(screen, "不存在的场馆");
		Backend.waitFor(() -> list.getVisibility() == View.GONE);
		// Empty, then found, then empty again must leave exactly one visible copy: none while rows
		// are shown, and no second copy added on the repeat.
		assertEquals(1, emptyMessages(rel));
	}

	@Test
	public void aVenueTheServerDoesNotKnowShowsTheRequestError() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangGuanDetailCiActivity.class);
		// The store has no item 99999, so the detail request fails, the toast appears and the
		// title stays empty.
		intent.putExtra("id", 99999);
		ChangGuanDetailCiActivity detail = open(intent);
		Backend.waitFor(() -> "请求数据异常!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(detail, R.id.title).isEmpty());
		// Its tabs have no text to show.
		detail.findViewById(R.id.rb_fuwu).performClick();
		assertTrue(text(detail, R.id.tv_changguan_jianjie).isEmpty());
	}

	@Test
	public void aTabPickedBeforeTheDetailCameYieldsToTheAreaTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangGuanDetailCiActivity.class);
		intent.putExtra("id", 1);
		// Created only: the main looper has run none of its answer yet.
		ChangGuanDetailCiActivity detail = Robolectric.buildActivity(ChangGuanDetailCiActivity.class, intent).create().get();
		detail.findViewById(R.id.rb_jiaotong).performClick();
		Backend.waitFor(() -> text(detail, R.id.title).length() > 0);
		// Once the detail arrives, the group is back on rb_changdi and shows the area text instead
		// of the traffic text picked earlier.
		assertEquals(R.id.rb_changdi, ((RadioGroup) detail.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
		assertText(Backend.store().item(1).itemArearInfo, detail, R.id.tv_changguan_jianjie);
	}

	@Test
	public void anOrderSubmittedSignedOutIsRefusedAndStaysOnTheForm() {
		ChangGuanSubmitOrderActivity submit = open(
				new Intent(RuntimeEnvironment.getApplication(), ChangGuanSubmitOrderActivity.class));
		int before = Backend.store().orders().size();
		submit.findViewById(R.id.btn_changguan_submit_order).performClick();
		// Ten immediate waits give any answer time to arrive before checking that no order was
		// stored, the form stays open and no screen was started.
		for (int i = 0; i < 10; i++) {
			Backend.waitFor(() -> true);
		}
		assertEquals(before, Backend.store().orders().size());
		assertFalse(submit.isFinishing());
		assertNull(shadowOf(submit).getNextStartedActivity());
	}
}
