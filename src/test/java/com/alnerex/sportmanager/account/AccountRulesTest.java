/*
 * Robolectric tests of the register, login and change-password screens on bad input. Each case
 * checks the toast text, then checks that the Backend store, the saved preferences or the open
 * screen stayed as they were. Shared helpers and the registered PHONE and PASSWORD come from
 * MineJobsTest.
 */
package com.alnerex.sportmanager.account;

import static com.alnerex.sportmanager.account.MineJobsTest.PASSWORD;
import static com.alnerex.sportmanager.account.MineJobsTest.PHONE;
import static com.alnerex.sportmanager.account.MineJobsTest.pref;
import static com.alnerex.sportmanager.account.MineJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.LoginActivity;
import com.alnerex.sportmanager.activity.RegisterActivity;
import com.alnerex.sportmanager.mine.activity.XiugaiMimaActivity;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

/** What the account screens say on wrong or missing input, and what they then leave alone. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/**
	 * Idling the main looper runs any work the click posted before the latest toast is read. If no
	 * new toast appeared, the earlier one is returned.
	 */
	private static String toastAfter(RegisterActivity r, int button) {
		r.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerNeedsPhoneCodeAndPasswordAndTheSentCode() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Order matters: each step fills one more field, so each click meets the next
		// missing-input check.
		assertEquals("手机号码不能为空!", toastAfter(r, R.id.tv_get_codes));
		type(r, R.id.et_phone, "13700137002");
		assertEquals("手机号码或验证码不能为空!", toastAfter(r, R.id.btn_register));
		type(r, R.id.et_codes, "0000");
		assertEquals("手机号码或密码不能为空!", toastAfter(r, R.id.btn_register));

		type(r, R.id.et_password, "secret2");
		// Requests a code first so the SMS SDK has one recorded for this phone.
		toastAfter(r, R.id.tv_get_codes);
		// The "x" prefix makes the typed code always differ from the one sent.
		type(r, R.id.et_codes, "x" + SMSSDK.lastCodeSentTo("13700137002"));
		assertEquals("验证码错误", toastAfter(r, R.id.btn_register)); // the stand-in's detail
		// This phone is used by no other registering test, so the null check does not depend on
		// them.
		assertNull(Backend.store().account("13700137002"));
	}

	@Test
	public void registerOfARegisteredPhoneShowsTheServersMessage() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(r, R.id.et_phone, PHONE);
		type(r, R.id.et_password, "other");
		toastAfter(r, R.id.tv_get_codes);
		type(r, R.id.et_codes, SMSSDK.lastCodeSentTo(PHONE));
		r.findViewById(R.id.btn_register).performClick();
		// Waits because the server's answer arrives asynchronously. The stored password still
		// being PASSWORD shows nothing was overwritten.
		Backend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(r.isFinishing());
		assertEquals(PASSWORD, Backend.store().account(PHONE).accountPassWord);
	}

	@Test
	public void loginWithAWrongPasswordShowsTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		Backend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// Concatenating both keys checks in one assertion that neither userid nor username was
		// saved.
		assertEquals("", pref("userid") + pref("username"));
	}

	@Test
	public void changePasswordRefusesEmptyWrongOldAndUnequalNew() {
		Backend.login(RuntimeEnvironment.getApplication());
		XiugaiMimaActivity m = Robolectric.buildActivity(XiugaiMimaActivity.class).setup().get();
		String[][] cases = { // old, new, confirm, message
				{ PASSWORD, "", "654321", "输入不能为空" },
				{ "wrong", "654321", "654321", "密码错误,请重新输入" },
				{ PASSWORD, "654321", "654322", "两次密码输入不一致,请重新输入" } };
		// The same screen takes all three cases in turn, and each case overwrites all three fields
		// before clicking.
		for (String[] c : cases) {
			type(m, R.id.et_oldmima, c[0]);
			type(m, R.id.et_newmima, c[1]);
			type(m, R.id.et_confirmmima, c[2]);
			m.findViewById(R.id.btn_confirm).performClick();
			// Each iteration's c is effectively final, so the lambda may capture it.
			Backend.waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast())); // the old one: the server's answer
		}
		assertFalse(m.isFinishing());
		// None of the three cases changed the stored password.
		assertEquals(PASSWORD, Backend.store().account(PHONE).accountPassWord);

		// A session the server no longer knows: its refusal is shown and the screen stays.
		SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "uuid", "gone");
		// A new screen is built after the saved uuid is set to an unknown value, and its request
		// is refused with the login prompt.
		m = Robolectric.buildActivity(XiugaiMimaActivity.class).setup().get();
		type(m, R.id.et_oldmima, PASSWORD);
		type(m, R.id.et_newmima, "654321");
		type(m, R.id.et_confirmmima, "654321");
		m.findViewById(R.id.btn_confirm).performClick();
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(m.isFinishing());
	}
}
