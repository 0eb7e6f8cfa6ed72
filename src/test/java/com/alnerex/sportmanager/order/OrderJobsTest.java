/*
 * Walks the ordering screens under Robolectric against the server set up by Backend.start,
 * checking both what the screens show and what lands in Backend.store(). item turns a store item
 * into the bean that each detail screen expects, by serialising it with Gson and reading it back.
 * orders rebuilds from the store what a list should show, and rows reads the same data back from
 * the list's row views; the list tests compare the two. Tests log in first, and the orders they
 * check carry orderAccountID 1, the account that orders filters on. The list tests wait until the
 * server's rows have arrived before reading them.
 */
package com.alnerex.sportmanager.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanDetailCiActivity;
import com.alnerex.sportmanager.activity.ChangGuanOrderListActivity;
import com.alnerex.sportmanager.activity.ChangGuanOrderObligationActivity;
import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.activity.MineTabActivity;
import com.alnerex.sportmanager.bean.GuansaiBean;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.healthy.activity.HealthyDetailActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianDetailActivity;
import com.alnerex.sportmanager.mine.activity.MyOrderQueryActivity;
import com.alnerex.sportmanager.order.activity.CansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.CansaiOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.GuansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.GuansaiOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.HealthyConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.HealthyOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.JiaolianConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.JiaolianOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.MenpiaoConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.MenpiaoOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.OutdoorConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.OutdoorOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.XiuxianConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.XiuxianOrderObligationActivity;
import com.alnerex.sportmanager.outdoor.activity.OutdoorListDetailActivity;
import com.alnerex.sportmanager.saishi.activity.CansaiDetailActivity;
import com.alnerex.sportmanager.saishi.activity.GunsaiDetailActivity;
import com.alnerex.sportmanager.saishi.activity.MenpiaoDetailActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.xiuxian.activity.XiuxianDetailActivity;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The order jobs, each through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Runs once before the first test; every test uses the store or the server it prepares.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A bookable item of the store in the form the list screens hand on. */
	static <T> T item(int first, int second, Class<T> bean) {
		// Takes the first store item whose first class matches, whose second class matches unless
		// second is 0, and whose itemYardCount is not 0.
		for (Store.Item it : Backend.store().items()) {
			if (it.itemFirstClass == first && (second == 0 || it.itemSecondClass == second) && it.itemYardCount != 0) {
				// Gson writes the item as JSON and reads it into the bean class, so the fields are
				// copied by name and fields the bean lacks are dropped.
				return new Gson().fromJson(new Gson().toJson(it), bean);
			}
		}
		// Fails the test with the classes named, for example "no item of class 131/158", when the
		// store holds no matching item.
		throw new AssertionError("no item of class " + first + "/" + second);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Each item's detail → 预订 → confirm screen (+1, total) → 确认订单 → awaiting payment with the stored order. */
	@Test
	public void eachConfirmScreenOrdersItsItem() {
		Backend.login(context());
		// Each row lists the detail screen, the intent extra key that screen reads, the item bean,
		// the booking button id, the confirm screen and the awaiting-payment screen.
		Object[][] ways = {
				{ ChangGuanDetailCiActivity.class, "changguan", item(1, 0, HotGymBean.Data.class), R.id.btn_yuyue, ConfirmOrderActivity.class, ChangGuanOrderObligationActivity.class },
				{ GunsaiDetailActivity.class, "guansai", item(131, 158, GuansaiBean.Results.class), R.id.btn_yuding, GuansaiConfirmOrderActivity.class, GuansaiOrderObligationActivity.class },
				{ HealthyDetailActivity.class, "healthy", item(8, 0, HealthyBean.Healthy.class), R.id.btn_yuyue, HealthyConfirmOrderActivity.class, HealthyOrderObligationActivity.class },
				{ JiaoLianDetailActivity.class, "jiaolian", item(4, 0, JiaolianBean.Jiaolian.class), R.id.btn_yuding, JiaolianConfirmOrderActivity.class, JiaolianOrderObligationActivity.class },
				{ MenpiaoDetailActivity.class, "menpiao", item(131, 156, MenPiaoBean.MenPiao.class), R.id.btn_yuding, MenpiaoConfirmOrderActivity.class, MenpiaoOrderObligationActivity.class },
				{ XiuxianDetailActivity.class, "xiuxian", item(130, 0, XiuxianBean.Xiuxian.class), R.id.btn_yuyue, XiuxianConfirmOrderActivity.class, XiuxianOrderObligationActivity.class },
				{ CansaiDetailActivity.class, "saishi", item(131, 157, SaishiBean.Results.class), R.id.btn_yuding, CansaiConfirmOrderActivity.class, CansaiOrderObligationActivity.class },
				{ OutdoorListDetailActivity.class, "outdoor", item(7, 0, OutdoorBean.Outdoor.class), R.id.btn_yuding, OutdoorConfirmOrderActivity.class, OutdoorOrderObligationActivity.class } };
		for (Object[] way : ways) {
			Gson gson = new Gson();
			// Maps the bean back to Store.Item to get the id, name and price the expectations
			// need, using only the fields the bean carried.
			Store.Item it = gson.fromJson(gson.toJson(way[2]), Store.Item.class);
			Intent open = new Intent(context(), (Class<?>) way[0]).putExtra((String) way[1], (Serializable) way[2]).putExtra("id", it.id);
			// The bean travels under the screen's own extra key, together with the item id under
			// "id".
			Activity detail = Robolectric.buildActivity((Class<? extends Activity>) way[0], open).setup().get();
			detail.findViewById((Integer) way[3]).performClick();
			Intent toConfirm = shadowOf(detail).getNextStartedActivity();
			assertEquals(((Class<?>) way[4]).getName(), toConfirm.getComponent().getClassName());

			Activity confirm = Robolectric.buildActivity((Class<? extends Activity>) way[4], toConfirm).setup().get();
			assertEquals(it.itemName, text(confirm, R.id.title));
			// The confirm screen starts with a count of 1, so the total equals the unit price.
			assertEquals("￥" + it.itemNewPrice, text(confirm, R.id.tv_changguan_total_number));
			confirm.findViewById(R.id.btn_add).performClick();
			// The expected total is computed as a double, so a price of "30" gives "60.0".
			String total = String.valueOf(Double.parseDouble(it.itemNewPrice) * 2);
			assertEquals("2", text(confirm, R.id.et_num));
			assertEquals(total, text(confirm, R.id.tv_total_price));
			int before = Backend.store().orders().size();
			confirm.findViewById(R.id.btn_confirmorder).performClick();
			// Confirming opens an alert dialog, and its negative button is the one that sends the
			// order.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Waits until the confirm screen has started its next screen, which happens only after
			// the server has answered.
			Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

			List<Store.Order> orders = Backend.store().orders();
			assertEquals(before + 1, orders.size());
			// The order just made is the last in the store's list; its price string must equal the
			// total the screen showed.
			Store.Order o = orders.get(orders.size() - 1);
			assertEquals(1, o.orderAccountID);
			assertEquals(it.id, o.orderItemInfoID);
			assertEquals(2, o.orderCount);
			assertEquals(total, o.orderPrice);
			assertEquals(Store.AWAITING_PAYMENT, o.orderStatus);

			// The awaiting-payment screen must show the order number the server assigned and the
			// same total.
			Intent toPay = shadowOf(confirm).getNextStartedActivity();
			assertEquals(((Class<?>) way[5]).getName(), toPay.getComponent().getClassName());
			Activity pay = Robolectric.buildActivity((Class<? extends Activity>) way[5], toPay).setup().get();
			assertEquals("订单号:" + o.orderNo, text(pay, R.id.tv_changguan_sure_orderinfo));
			assertEquals(total, text(pay, R.id.tv_changguan_total_number));
			assertEquals(it.itemName, text(pay, R.id.title));
		}
	}

	/** Pay on an awaiting-payment screen: the stand-in answers unpaid, the screen says so. */
	@Test
	public void payShowsTheOutcome() {
		HotGymBean.Data venue = item(1, 0, HotGymBean.Data.class);
		// The order number and total reach the screen only as extras; the test neither logs in nor
		// adds anything to the store.
		Intent intent = new Intent(context(), ChangGuanOrderObligationActivity.class).putExtra("changguan", venue)
				.putExtra("orderNum", "20250510100001").putExtra("totalPrice", "30.0");
		Activity pay = Robolectric.buildActivity(ChangGuanOrderObligationActivity.class, intent).setup().get();
		pay.findViewById(R.id.tv_yuezhan_join).performClick();
		// The payment attempt must end in the 支付失败 toast.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/** Rows of the list inside a tab's content. */
	static List<TextView[]> rows(ListView list, int... ids) {
		List<TextView[]> rows = new ArrayList<TextView[]>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds a fresh view for every adapter position, header rows included, and collects
			// the TextViews in the order the ids were given; an id a row lacks yields null.
			View row = list.getAdapter().getView(i, null, list);
			TextView[] views = new TextView[ids.length];
			for (int k = 0; k < ids.length; k++) {
				views[k] = (TextView) row.findViewById(ids[k]);
			}
			rows.add(views);
		}
		return rows;
	}

	/** The account's orders of one status (0 = all), newest first. */
	static List<Store.Order> orders(int status, int big) {
		List<Store.Order> found = new ArrayList<Store.Order>();
		for (Store.Order o : Backend.store().orders()) {
			// A status of 0 or a big class ID of 0 means any status or any class; only orders of
			// account 1 are kept.
			if (o.orderAccountID == 1 && (status == 0 || o.orderStatus == status) && (big == 0 || o.orderCalssItemBigID == big)) {
				found.add(o);
			}
		}
		// The creation times are compared as strings, newest first; on equal times the higher id
		// comes first, so ids 4 and 7 created together sort as 7, then 4.
		found.sort((a, b) -> a.orderCreateTime.equals(b.orderCreateTime) ? b.id - a.id : b.orderCreateTime.compareTo(a.orderCreateTime));
		return found;
	}

	/** 我的 → 我的订单: 全部, 待支付 and 待使用 list the account's orders from the server. */
	@Test
	public void myOrdersListTheAccountsOrdersByStatus() {
		Backend.login(context());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Tab 3 holds the "我的" screen.
		main.getTabHost().setCurrentTab(3);
		MineTabActivity mine = (MineTabActivity) main.getLocalActivityManager().getActivity("我的");
		mine.findViewById(R.id.Mine_Order_Layout).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(MyOrderQueryActivity.class.getName(), open.getComponent().getClassName());
		MyOrderQueryActivity query = Robolectric.buildActivity(MyOrderQueryActivity.class, open).setup().get();

		// tabs and statuses run in parallel: the 全部 tab expects status 0 (all), and the other two
		// expect their own status.
		int[] tabs = { R.id.rb_allorder, R.id.rb_daizhifu, R.id.rb_daiuse };
		int[] statuses = { 0, Store.AWAITING_PAYMENT, Store.TO_USE };
		// Indexed by orderStatus, so status 1 shows "待支付" and index 0 is never used for a row.
		String[] names = { "", "待支付", "待使用", "待评价", "已完成", "已取消" };
		for (int t = 0; t < tabs.length; t++) {
			query.findViewById(tabs[t]).performClick();
			// The tab's screen runs inside rel_fragment; its decor view is a root of its own.
			ListView list = (ListView) query.getLocalActivityManager().getCurrentActivity().findViewById(R.id.listview);
			List<Store.Order> expected = orders(statuses[t], 0);
			// The expected list is built before the wait, so the wait ends only when the list
			// holds exactly that many rows.
			Backend.waitFor(() -> list.getAdapter().getCount() == expected.size());
			List<TextView[]> rows = rows(list, R.id.order_num, R.id.tv_itemname, R.id.tv_shifukuan_price, R.id.tv_createtime, R.id.tv_pay_type);
			for (int i = 0; i < rows.size(); i++) {
				Store.Order o = expected.get(i);
				assertEquals("订单号:" + o.orderNo, rows.get(i)[0].getText().toString());
				// The row shows the item's name, looked up in the store by the order's item ID.
				assertEquals(Backend.store().item(o.orderItemInfoID).itemName, rows.get(i)[1].getText().toString());
				assertEquals("￥" + o.orderPrice, rows.get(i)[2].getText().toString());
				assertEquals(o.orderCreateTime, rows.get(i)[3].getText().toString());
				assertEquals(names[o.orderStatus], rows.get(i)[4].getText().toString());
			}
		}
	}

	/** Venue orders: the three tabs list their orders; 取消订单 sets status 5 and the row leaves. */
	@Test
	public void venueOrderTabsListAndCancel() {
		Backend.login(context());
		ChangGuanOrderListActivity host = Robolectric.buildActivity(ChangGuanOrderListActivity.class).setup().get();
		int[] lists = { R.id.lv_changguan_order_obligation_list, R.id.lv_changguan_order_comment_list, R.id.lv_changguan_order_tubeused_list };
		int[] statuses = { Store.AWAITING_PAYMENT, Store.TO_REVIEW, Store.TO_USE };
		// Runs the tabs from 2 down to 0, so the awaiting-payment tab is the one left showing for
		// the cancel step that follows.
		for (int t = 2; t >= 0; t--) {
			host.getTabHost().setCurrentTab(t);
			ListView list = (ListView) host.getTabHost().getCurrentView().findViewById(lists[t]);
			// Big class ID 1 restricts the expected list to venue orders.
			List<Store.Order> expected = orders(statuses[t], 1);
			// Also waits for the adapter itself, since a tab's list may have none until its data
			// arrives.
			Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected.size());
			List<TextView[]> rows = rows(list, R.id.tv_changguan_order_pay_num_content);
			for (int i = 0; i < rows.size(); i++) {
				assertEquals(expected.get(i).orderPrice, rows.get(i)[0].getText().toString());
			}
		}
		ListView list = (ListView) host.getTabHost().getCurrentView().findViewById(R.id.lv_changguan_order_obligation_list);
		int count = list.getAdapter().getCount();
		assertTrue(count > 0);
		// The newest awaiting venue order is expected at row 0, matching the sort order that
		// orders uses.
		Store.Order first = orders(Store.AWAITING_PAYMENT, 1).get(0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_changguan_order_cancel).performClick();
		Backend.waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The same store object changes its status, so reading the field shows that the server
		// applied the cancel.
		assertEquals(Store.CANCELLED, first.orderStatus);
		// The cancelled row leaves the list, which shrinks by one.
		assertEquals(count - 1, list.getAdapter().getCount());
	}
}
