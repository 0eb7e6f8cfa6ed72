package com.alnerex.sportmanager.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanOrderListActivity;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.order.activity.CansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.CansaiOrderObligationActivity;
import com.alnerex.sportmanager.support.Backend;
import com.example.pay.PayService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the order jobs rest on: the session, the payment answer, leaving a payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@After
	public void unpaid() {
		PayService.answerPaid(false);
	}

	private static Activity awaitingPayment() {
		SaishiBean.Results entry = OrderJobsTest.item(131, 157, SaishiBean.Results.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CansaiOrderObligationActivity.class)
				.putExtra("cansai", entry).putExtra("orderNum", "20250510100001").putExtra("totalPrice", "60.0");
		return Robolectric.buildActivity(CansaiOrderObligationActivity.class, intent).setup().get();
	}

	/** Not logged in: the server refuses the order and the confirm screen says 请先登录. */
	@Test
	public void orderWithoutLoginIsRefused() {
		SaishiBean.Results entry = OrderJobsTest.item(131, 157, SaishiBean.Results.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CansaiConfirmOrderActivity.class).putExtra("cansai", entry);
		Activity confirm = Robolectric.buildActivity(CansaiConfirmOrderActivity.class, intent).setup().get();
		int before = Backend.store().orders().size();
		confirm.findViewById(R.id.btn_confirmorder).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, Backend.store().orders().size());
		assertFalse(confirm.isFinishing());
	}

	/** Not logged in: the order lists are refused with 请先登录 and stay empty. */
	@Test
	public void orderListWithoutLoginIsRefused() {
		ChangGuanOrderListActivity host = Robolectric.buildActivity(ChangGuanOrderListActivity.class).setup().get();
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = (ListView) host.getTabHost().getCurrentView().findViewById(R.id.lv_changguan_order_obligation_list);
		assertEquals(null, list.getAdapter());
	}

	/** A payment the stand-in answers paid is shown as paid. */
	@Test
	public void paidAnswerShowsPaid() {
		Activity pay = awaitingPayment();
		PayService.answerPaid(true);
		pay.findViewById(R.id.tv_yuezhan_join).performClick();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	/** Leaving asks first: 继续支付 stays, 残忍离开 closes the screen. */
	@Test
	public void leavingAsksFirst() {
		Activity pay = awaitingPayment();
		pay.findViewById(R.id.tv_yuezhan_pinglun_).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下单后24小时内未支付,将自动关闭订单", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.tv_yuezhan_pinglun_).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
	}
}
