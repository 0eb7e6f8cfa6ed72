/*
 * Walks the venue home, venue list, venue detail, deals page and court picker through Robolectric
 * activities and checks what they show and the intents they start against Backend.store(). names
 * and storeNames reduce adapter rows and store items to name lists so the two can be compared in
 * order; the other test classes reuse these, and VenueRulesTest also reuses venueList. Screens are
 * opened from home tiles, and each tap is followed by next() to read the intent it started. The
 * court-picker test logs in first and reads the new order back from the store.
 */
package com.alnerex.sportmanager.venues;

import static com.alnerex.sportmanager.venues.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanActivity;
import com.alnerex.sportmanager.activity.ChangGuanDetailCiActivity;
import com.alnerex.sportmanager.activity.ChangGuanListActivity;
import com.alnerex.sportmanager.activity.ChangGuanOrderObligationActivity;
import com.alnerex.sportmanager.activity.ChangGuanSubmitOrderActivity;
import com.alnerex.sportmanager.activity.SelectPlaceActivity;
import com.alnerex.sportmanager.activity.ShanHui_Activity;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Venue (场馆) and deals (善会) jobs, from the home tiles, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

	/**
	 * Runs once before this class's tests, so the screens' requests get answers and
	 * Backend.store() holds the data the checks compare with.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/**
	 * Casts every row to HotGymBean.Data, so it suits only lists whose adapters hold venue rows;
	 * other row types throw ClassCastException.
	 */
	static List<String> names(List<Object> rows) {
		List<String> names = new ArrayList<String>();
		for (Object o : rows) {
			names.add(((HotGymBean.Data) o).getItemName());
		}
		return names;
	}

	/**
	 * Keeps the store's order, so comparing with names() also checks the order of the rows.
	 */
	static List<String> storeNames(List<Store.Item> items) {
		List<String> names = new ArrayList<String>();
		for (Store.Item it : items) {
			names.add(it.itemName);
		}
		return names;
	}

	static ChangGuanActivity venueHome() {
		ChangGuanActivity home = open(homeTile(0));
		ListView list = (ListView) home.findViewById(R.id.lv_changguan_list);
		// Waits only until an adapter is set, not for any rows. Callers that need rows wait again.
		Backend.waitFor(() -> list.getAdapter() != null);
		return home;
	}

	/** The venue list of grid cell p of the venue home, once its first page is shown. */
	static ChangGuanListActivity venueList(int p) {
		// Taps cell p of the venue home grid and opens the intent that tap started. It returns
		// only after the first page has rows.
		click((GridView) venueHome().findViewById(R.id.changguan_gview), p);
		ChangGuanListActivity screen = open(next());
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		Backend.waitFor(() -> !rows(list).isEmpty());
		return screen;
	}

	@Test
	public void venueHomeShowsCategoriesAndVenuesAndOpensThem() {
		ChangGuanActivity home = venueHome();
		GridView grid = (GridView) home.findViewById(R.id.changguan_gview);
		ListView list = (ListView) home.findViewById(R.id.lv_changguan_list);
		String[] labels = { "羽毛球", "游泳", "篮球", "足球", "乒乓球", "网球", "台球", "更多" };
		for (int i = 0; i < 8; i++) {
			assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
		}
		// The home list shows the first 10 items of first class 1, in store order.
		assertEquals(storeNames(items(it -> it.itemFirstClass == 1)).subList(0, 10), names(rows(list)));

		click(grid, 1);
		Intent toList = next();
		assertEquals(ChangGuanListActivity.class.getName(), toList.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<CategoryBean.Data> cats = (List<CategoryBean.Data>) toList.getSerializableExtra("list");
		// Tapping cell 1 (游泳) puts that category first in the "list" extra, followed by the others
		// (羽毛球 next).
		assertEquals("游泳", cats.get(0).getClassName());
		assertEquals("羽毛球", cats.get(1).getClassName());
		// 更多 names no category: it sends them all in the server's order.
		click(grid, 7);
		@SuppressWarnings("unchecked")
		List<CategoryBean.Data> all = (List<CategoryBean.Data>) next().getSerializableExtra("list");
		List<String> shown = new ArrayList<String>();
		for (CategoryBean.Data c : all) {
			shown.add(c.getClassName());
		}
		List<String> stored = new ArrayList<String>();
		// Only categories with classBelong 1 are venue categories; the rest are skipped so the
		// expected list matches what 更多 passes.
		for (Store.Category c : Backend.store().categories()) {
			if (c.classBelong == 1) {
				stored.add(c.className);
			}
		}
		assertEquals(stored, shown);

		click(list, 2);
		Intent toDetail = next();
		assertEquals(ChangGuanDetailCiActivity.class.getName(), toDetail.getComponent().getClassName());
		// List position 2 opens the venue with id 3, and the "changguan" extra carries the same
		// venue's data.
		assertEquals(3, toDetail.getIntExtra("id", 0));
		assertEquals("城东篮球馆", ((HotGymBean.Data) toDetail.getSerializableExtra("changguan")).getItemName());
	}

	@Test
	public void venueListPagesTheCategoryAndOpensAVenue() {
		ChangGuanListActivity screen = venueList(0);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		List<Store.Item> badminton = items(it -> it.itemFirstClass == 1 && it.itemSecondClass == 11);
		// Badminton is first class 1, second class 11. The first page shows its first 10 items.
		assertEquals(storeNames(badminton).subList(0, 10), names(rows(list)));

		loadMore(list);
		// Load-more brings the eleventh and last badminton venue; the full name list must then
		// match.
		Backend.waitFor(() -> rows(list).size() == 11);
		assertEquals(storeNames(badminton), names(rows(list)));
		loadMore(list);
		Backend.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		// A second load-more finds nothing: it raises the toast and leaves the row count at 11.
		assertEquals(11, rows(list).size());

		// The header row is position 0, so the last venue sits at position 11.
		click(list, 11);
		Intent intent = next();
		assertEquals(ChangGuanDetailCiActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(badminton.get(10).id, intent.getIntExtra("id", 0));
	}

	@Test
	public void venueDetailShowsTheVenueBooksAndCalls() {
		ChangGuanActivity home = venueHome();
		click((ListView) home.findViewById(R.id.lv_changguan_list), 0);
		ChangGuanDetailCiActivity detail = open(next());
		Backend.waitFor(() -> text(detail, R.id.title).length() > 0);
		// The tapped home row is expected to be store item 1, and every field below is compared
		// with that item.
		Store.Item venue = Backend.store().item(1);
		assertText(venue.itemName, detail, R.id.title);
		assertText(venue.itemAvgScore, detail, R.id.distance);
		// A tolerance of 0.51 accepts a bar that holds the score rounded to a half step. For
		// example, a score of 4.3 shown as 4.5 passes.
		assertEquals(Float.parseFloat(venue.itemAvgScore),
				((RatingBar) detail.findViewById(R.id.iv_xing_image)).getRating(), 0.51f);
		assertText(venue.itemAddress, detail, R.id.et_changguan_address);
		assertText(venue.itemFixPhones, detail, R.id.et_changguan_phone);
		assertText(venue.itemPointKey, detail, R.id.tv_changguan_typ_one);
		assertText(venue.itemArearInfo, detail, R.id.tv_changguan_jianjie);
		Backend.waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_image)).getDrawable() != null);
		detail.findViewById(R.id.rb_fuwu).performClick();
		// Each tab puts its own text into the same tv_changguan_jianjie view, replacing the area
		// text.
		assertText(venue.itemServiceInfo, detail, R.id.tv_changguan_jianjie);
		detail.findViewById(R.id.rb_jiaotong).performClick();
		assertText(venue.itemTrafficInfo, detail, R.id.tv_changguan_jianjie);

		detail.findViewById(R.id.btn_yuyue).performClick();
		Intent book = next();
		assertEquals(ConfirmOrderActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(venue.id, ((HotGymBean.Data) book.getSerializableExtra("changguan")).getId());

		// The phone row asks first; its "确认" button dials the venue.
		detail.findViewById(R.id.changguan_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认联系场馆?", shadowOf(dialog).getMessage().toString());
		// In this dialog the negative button is the one that dials, so that is the button pressed.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + venue.itemFixPhones, call.getDataString());
	}

	@Test
	public void dealsPageShowsTilesAndHotVenuesAndBooksFromTheDetail() {
		ShanHui_Activity deals = open(homeTile(7));
		GridView tiles = (GridView) deals.findViewById(R.id.gview);
		for (int i = 0; i < 8; i++) {
			// Reset before each tap, so each assertion reads the toast of that tile alone. The
			// toast appears without any wait, since no request is involved.
			ShadowToast.reset();
			click(tiles, i);
			assertEquals("该模块正在开发中,敬请期待", ShadowToast.getTextOfLatestToast());
		}
		ListView list = (ListView) deals.findViewById(R.id.lv_hot_list);
		Backend.waitFor(() -> !rows(list).isEmpty());
		// rows() counts the tile grid among the headers.
		List<String> hot = storeNames(items(it -> it.itemFirstClass == 1 && it.itemHot != 0));
		assertEquals(hot.subList(0, 10), names(rows(list)));

		// Position 2 is the first venue (refresh header and tile grid come first).
		click(list, 2);
		Intent intent = next();
		assertEquals(ChangGuanDetailCiActivity.class.getName(), intent.getComponent().getClassName());
		// rows() skips the headers, so rows index 0 is the venue at list position 2.
		HotGymBean.Data first = (HotGymBean.Data) rows(list).get(0);
		assertEquals(first.getId(), intent.getIntExtra("id", 0));
		ChangGuanDetailCiActivity detail = open(intent);
		Backend.waitFor(() -> text(detail, R.id.title).length() > 0);
		detail.findViewById(R.id.btn_yuyue).performClick();
		Intent book = next();
		assertEquals(ConfirmOrderActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(first.getItemName(), ((HotGymBean.Data) book.getSerializableExtra("changguan")).getItemName());
	}

	@Test
	public void courtPickerTotalsTheCellsAndSubmitsTheOrder() {
		// The order placed below must belong to Backend.PHONE's account, so the session is opened
		// before the picker is built.
		Backend.login(RuntimeEnvironment.getApplication());
		SelectPlaceActivity picker = Robolectric.buildActivity(SelectPlaceActivity.class).setup().get();
		assertText("场次选择", picker, R.id.tv_center_text);
		assertText("¥0.00", picker, R.id.tv_total_price);
		GridView cells = (GridView) picker.findViewById(R.id.courseTableGv);
		// The picker is built directly with no intent extras and still shows 56 cells.
		assertEquals(56, cells.getCount());
		click(cells, 0);
		click(cells, 3);
		click(cells, 9);
		// Three picked cells come to ¥45.00, so each cell adds 15.00 here. Picking cell 3 again
		// removes it and leaves ¥30.00.
		assertText("¥45.00", picker, R.id.tv_total_price);
		TextView cell = (TextView) cells.getChildAt(3).findViewById(R.id.content);
		// A picked cell turns 0xFFCCCCCC, and a second tap restores 0xFF1BBA54.
		assertEquals(0xFFCCCCCC, ((ColorDrawable) cell.getBackground()).getColor());
		click(cells, 3);
		assertText("¥30.00", picker, R.id.tv_total_price);
		assertEquals(0xFF1BBA54, ((ColorDrawable) cell.getBackground()).getColor());

		picker.findViewById(R.id.btn_confirmorder).performClick();
		ChangGuanSubmitOrderActivity submit = open(next());
		// The count is taken before the submit, so the new order is the one at index before.
		int before = Backend.store().orders().size();
		submit.findViewById(R.id.btn_changguan_submit_order).performClick();
		Backend.waitFor(() -> Backend.store().orders().size() == before + 1);
		Store.Order order = Backend.store().orders().get(before);
		// The two cells still picked, 0 and 9, reach the order as "1-8,9".
		assertEquals("1-8,9", order.orderUseAreaDetail);
		assertEquals(Backend.store().account(Backend.PHONE).id, order.orderAccountID);
		Backend.waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The success toast is followed by a move to the obligation screen; the order number is
		// checked once the order exists.
		assertEquals(ChangGuanOrderObligationActivity.class.getName(), next().getComponent().getClassName());
		assertNotNull(order.orderNo);
	}
}
