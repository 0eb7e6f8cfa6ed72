/*
 * Robolectric tests that drive the order confirm screens and the payment screen, checking the
 * rules the order flows depend on. Backend.start() runs once for the class, so every test shares
 * one backend store, and its orders list is counted before and after each action. The helpers
 * priced and confirmScreens open every confirm screen on an item priced 19.9. The helper order
 * then presses 确认订单 and confirms the dialog, and it returns the order that was added. PayService's
 * payment answer is reset after each test so that one test's answer cannot affect the next.
 */
package com.alnerex.sportmanager.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanOrderListActivity;
import com.alnerex.sportmanager.bean.GuansaiBean;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.order.activity.CansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.CansaiOrderObligationActivity;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.GuansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.HealthyConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.JiaolianConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.MenpiaoConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.OutdoorConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.XiuxianConfirmOrderActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.example.pay.PayService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

/** The rules the order jobs rest on: the session, the quantity and price, the payment answer, leaving a payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@BeforeClass
	public static void server() {
		// Started once for the whole class, so orders that earlier tests stored stay in the store;
		// the tests therefore compare counts rather than absolute sizes.
		Backend.start();
	}

	@After
	public void unpaid() {
		// Runs after every test, so a test that sets the answer to paid cannot make a later
		// payment succeed.
		PayService.answerPaid(false);
	}

	/**
	 * Opens the payment screen for the cansai item 131/157 as if that item had just been ordered,
	 * passing the extras the screen reads: the item, an order number and the total.
	 */
	private static Activity awaitingPayment() {
		SaishiBean.Results entry = OrderJobsTest.item(131, 157, SaishiBean.Results.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CansaiOrderObligationActivity.class)
				.putExtra("cansai", entry).putExtra("orderNum", "20250510100001").putExtra("totalPrice", "60.0");
		// setup() takes the activity through create, start and resume, so its views exist before
		// the test clicks them.
		return Robolectric.buildActivity(CansaiOrderObligationActivity.class, intent).setup().get();
	}

	/** Not logged in: the server refuses the order and the confirm screen says 请先登录. */
	@Test
	public void orderWithoutLoginIsRefused() {
		SaishiBean.Results entry = OrderJobsTest.item(131, 157, SaishiBean.Results.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CansaiConfirmOrderActivity.class).putExtra("cansai", entry);
		Activity confirm = Robolectric.buildActivity(CansaiConfirmOrderActivity.class, intent).setup().get();
		// Taken before the click so the test can show that the refused order added nothing.
		int before = Backend.store().orders().size();
		confirm.findViewById(R.id.btn_confirmorder).performClick();
		// In this confirm dialog the negative button is the one that confirms; the order helper
		// below uses the same button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The refusal comes back asynchronously, so the test polls until the toast shows the
		// message instead of asserting at once.
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, Backend.store().orders().size());
		// After the refusal the confirm screen stays open.
		assertFalse(confirm.isFinishing());
	}

	/** Not logged in: the order lists are refused with 请先登录 and stay empty. */
	@Test
	public void orderListWithoutLoginIsRefused() {
		ChangGuanOrderListActivity host = Robolectric.buildActivity(ChangGuanOrderListActivity.class).setup().get();
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = (ListView) host.getTabHost().getCurrentView().findViewById(R.id.lv_changguan_order_obligation_list);
		// A null adapter means the list was never filled: the refused request bound no rows.
		assertEquals(null, list.getAdapter());
	}

	/** A payment the stand-in answers paid is shown as paid. */
	@Test
	public void paidAnswerShowsPaid() {
		Activity pay = awaitingPayment();
		// Set before the click so the payment call that the click makes receives the paid answer.
		PayService.answerPaid(true);
		pay.findViewById(R.id.tv_yuezhan_join).performClick();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	/** Leaving asks first: 继续支付 stays, 残忍离开 closes the screen. */
	@Test
	public void leavingAsksFirst() {
		Activity pay = awaitingPayment();
		// This view is the screen's leave control; each press opens a new confirm dialog.
		pay.findViewById(R.id.tv_yuezhan_pinglun_).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下单后24小时内未支付,将自动关闭订单", shadowOf(dialog).getMessage().toString());
		// The positive button is 继续支付, which only closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the pending dismiss and finish work before the assertions
		// read the state.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.tv_yuezhan_pinglun_).performClick();
		// The negative button is 残忍离开; getLatestAlertDialog returns the dialog that the second
		// press opened, not the one already closed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
	}

	/** An item of the store, priced 19.9, in the form the detail screen hands to its confirm screen. */
	private static Serializable priced(int first, int second, Class<? extends Serializable> bean) {
		// The price is set on the store item before conversion, so every bean built from it
		// carries 19.9.
		Store.Item it = OrderJobsTest.item(first, second, Store.Item.class);
		it.itemNewPrice = "19.9";
		// Converts the store item into the screen's own bean type by writing it to JSON and
		// reading it back, which copies fields whose JSON names match.
		return new Gson().fromJson(new Gson().toJson(it), bean);
	}

	/** Each confirm screen, open on an item priced 19.9 for the logged-in account. */
	private static Activity[] confirmScreens() {
		// Logs in first, so these screens' orders are accepted, unlike in
		// orderWithoutLoginIsRefused.
		Backend.login(RuntimeEnvironment.getApplication());
		// Each row holds the confirm screen class, the extra key that screen reads its item from,
		// and that item.
		Object[][] screens = {
				{ ConfirmOrderActivity.class, "changguan", priced(1, 0, HotGymBean.Data.class) },
				{ GuansaiConfirmOrderActivity.class, "guansai", priced(131, 158, GuansaiBean.Results.class) },
				{ HealthyConfirmOrderActivity.class, "healthy", priced(8, 0, HealthyBean.Healthy.class) },
				{ JiaolianConfirmOrderActivity.class, "jiaolian", priced(4, 0, JiaolianBean.Jiaolian.class) },
				{ MenpiaoConfirmOrderActivity.class, "menpiao", priced(131, 156, MenPiaoBean.MenPiao.class) },
				{ XiuxianConfirmOrderActivity.class, "xiuxian", priced(130, 0, XiuxianBean.Xiuxian.class) },
				{ CansaiConfirmOrderActivity.class, "cansai", priced(131, 157, SaishiBean.Results.class) },
				{ OutdoorConfirmOrderActivity.class, "outdoor", priced(7, 0, OutdoorBean.Outdoor.class) } };
		Activity[] opened = new Activity[screens.length];
		for (int i = 0; i < screens.length; i++) {
			// The array holds Object values, so the class must be cast back before it can be used
			// to build the activity.
			Class<? extends Activity> screen = (Class<? extends Activity>) screens[i][0];
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra((String) screens[i][1], (Serializable) screens[i][2]);
			opened[i] = Robolectric.buildActivity(screen, intent).setup().get();
		}
		return opened;
	}

	/** 确认订单, then 确认 in its dialog: one order is stored and its amount is handed to the payment screen. */
	private static Store.Order order(Activity confirm) {
		int before = Backend.store().orders().size();
		confirm.findViewById(R.id.btn_confirmorder).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Peeking leaves the started intent in place, so the later getNextStartedActivity still
		// returns it; it is only started once the order answer has arrived.
		Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		List<Store.Order> orders = Backend.store().orders();
		assertEquals(before + 1, orders.size());
		// The amount stored on the new order must be the same string the payment screen receives
		// as totalPrice.
		assertEquals(orders.get(before).orderPrice, shadowOf(confirm).getNextStartedActivity().getStringExtra("totalPrice"));
		// The new order is expected at index before, that is, appended after the orders that
		// already existed.
		return orders.get(before);
	}

	/** Each confirm screen keeps the quantity the +/- buttons keep: a typed 0 goes back to 1, a cleared one orders nothing, a long number stops at two digits. */
	@Test
	public void confirmKeepsTheQuantityBetween1And99() {
		for (Activity confirm : confirmScreens()) {
			EditText num = (EditText) confirm.findViewById(R.id.et_num);
			// Typing 0 is replaced at once by 1, and the total shows 1 × 19.9 = 19.9.
			num.setText("0");
			assertEquals("1", num.getText().toString());
			assertEquals("19.9", OrderJobsTest.text(confirm, R.id.tv_total_price));
			num.setText("");
			// Cleared so that an older toast cannot satisfy the check below.
			ShadowToast.reset();
			confirm.findViewById(R.id.btn_confirmorder).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// With an empty field, confirming is refused with this toast and no order is placed.
			assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
			num.setText("12345678901");
			// Eleven typed digits are cut to their first two, so "12345678901" becomes "12",
			// keeping the quantity at 99 or less.
			assertEquals("12", num.getText().toString());
			// Ordering then stores that clamped count, 12.
			assertEquals(12, order(confirm).orderCount);
		}
	}

	/** Each confirm screen multiplies a decimal price exactly, typed and by -/+, and orders that amount. */
	@Test
	public void confirmPriceIsExact() {
		for (Activity confirm : confirmScreens()) {
			((EditText) confirm.findViewById(R.id.et_num)).setText("7");
			// Typing 7 gives 7 × 19.9 = 139.3, shown as an exact decimal with no trailing digits.
			assertEquals("139.3", OrderJobsTest.text(confirm, R.id.tv_total_price));
			confirm.findViewById(R.id.btn_sub).performClick();
			// Minus brings the quantity to 6, so the total is 6 × 19.9 = 119.4; plus then goes
			// back to 7 and 139.3.
			assertEquals("119.4", OrderJobsTest.text(confirm, R.id.tv_total_price));
			confirm.findViewById(R.id.btn_add).performClick();
			assertEquals("139.3", OrderJobsTest.text(confirm, R.id.tv_total_price));
			Store.Order o = order(confirm);
			assertEquals(7, o.orderCount);
			// The stored order carries the same count and the same price string that the screen
			// showed.
			assertEquals("139.3", o.orderPrice);
		}
	}
}
