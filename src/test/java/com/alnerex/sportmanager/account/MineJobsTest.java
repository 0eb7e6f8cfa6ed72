/*
 * Robolectric end-to-end tests of the 我的 tab. Each test starts MainTabActivity, switches to tab 3
 * and drives the real screens by clicks, following each started Intent into the next screen with
 * open. Results are checked three ways: view visibility and text, the preferences the app saves,
 * and the account records in the Backend store. Server answers arrive asynchronously, so those
 * checks go through Backend.waitFor, while local checks assert right after the click.
 * AccountRulesTest also uses the static helpers and constants.
 */
package com.alnerex.sportmanager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.LoginActivity;
import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.activity.MineTabActivity;
import com.alnerex.sportmanager.activity.RegisterActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListActivity;
import com.alnerex.sportmanager.mine.activity.AboutActivity;
import com.alnerex.sportmanager.mine.activity.AccountInfoActivity;
import com.alnerex.sportmanager.mine.activity.ManagerAccountActivity;
import com.alnerex.sportmanager.mine.activity.MyOrderQueryActivity;
import com.alnerex.sportmanager.mine.activity.ReflectActivity;
import com.alnerex.sportmanager.mine.activity.TiaokuanActivity;
import com.alnerex.sportmanager.mine.activity.XiugaiAccountInfoActivity;
import com.alnerex.sportmanager.mine.activity.XiugaiMimaActivity;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The jobs of the 我的 tab, each run from the app's start through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	/**
	 * The account these tests log in with. The test that changes its password restores it, because
	 * other tests and AccountRulesTest expect it unchanged.
	 */
	static final String PHONE = "13800138000", PASSWORD = "123456";

	/**
	 * Set by every openMine call and reused by backToMain, so it refers to the most recently
	 * opened main screen.
	 */
	private ActivityController<MainTabActivity> main;

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** The app's start, switched to its 我的 tab; returns the tab's content. */
	private MineTabActivity openMine() {
		return openMine(null);
	}

	private MineTabActivity openMine(Intent start) {
		main = Robolectric.buildActivity(MainTabActivity.class, start).setup();
		// Index 3 is the 我的 tab. Clicking its indicator makes the tab host start that tab's
		// activity.
		main.get().getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
		// The tab content lives in the LocalActivityManager, not in the main activity's own views.
		return (MineTabActivity) main.get().getLocalActivityManager().getCurrentActivity();
	}

	/** Back on the main screen after a screen started over it has closed. */
	private void backToMain() {
		// Runs the main screen through the lifecycle steps it gets when a screen opened over it
		// closes, so anything it reloads on restart or resume is reloaded.
		main.pause().stop().restart().start().resume();
	}

	/** Clicks a view and returns the screen the click opened, set up from the started Intent. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		// Takes the Intent off the shadow's queue, so a second call sees only later starts.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building the screen with the started Intent passes its action and extras to the new
		// screen as the app sent them.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String pref(String key) {
		// The empty default makes a missing key and an empty value look the same.
		return SharedPreferencesUtils.getString(RuntimeEnvironment.getApplication(), key, "");
	}

	/** Presses a button of the dialog on screen (its listener runs from the main looper). */
	static void press(int button) {
		// The button comes from the most recently shown dialog, so press must follow the click
		// that opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean loggedIn(MineTabActivity mine) {
		// Logged in means rl_islogin and btn_exitlogin are visible and rl_unlogin is not. The two
		// asserts fail if the views disagree.
		boolean in = mine.findViewById(R.id.rl_islogin).getVisibility() == View.VISIBLE;
		assertEquals(in, mine.findViewById(R.id.btn_exitlogin).getVisibility() == View.VISIBLE);
		assertEquals(in, mine.findViewById(R.id.rl_unlogin).getVisibility() != View.VISIBLE);
		return in;
	}

	@Test
	public void panelShowsLoggedOutThenNickAndAvatarWhenLoggedIn() {
		assertFalse(loggedIn(openMine()));

		Context app = RuntimeEnvironment.getApplication();
		Backend.login(app);
		SharedPreferencesUtils.putString(app, "nick", "跑者小王");
		SharedPreferencesUtils.putString(app, "icon", "upload/sample_user.jpg");
		MineTabActivity mine = openMine();
		assertTrue(loggedIn(mine));
		assertEquals("跑者小王", text(mine, R.id.tv_mynick));
		ImageView avatar = (ImageView) mine.findViewById(R.id.iv_minePic);
		// The drawable is captured before the image loads, and the wait ends when a different
		// drawable object is set.
		Drawable placeholder = avatar.getDrawable();
		Backend.waitFor(() -> avatar.getDrawable() != placeholder);
	}

	/** Registers the phone from 我的's register button with the code the SMS service sent. */
	static RegisterActivity register(MineTabActivity mine, String phone) {
		RegisterActivity register = open(mine, R.id.btn_mine_register, RegisterActivity.class);
		type(register, R.id.et_phone, phone);
		register.findViewById(R.id.tv_get_codes).performClick();
		// Waiting for this toast makes sure the SMS code exists before lastCodeSentTo reads it.
		Backend.waitFor(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.et_codes, SMSSDK.lastCodeSentTo(phone));
		type(register, R.id.et_password, "secret1");
		register.findViewById(R.id.btn_register).performClick();
		// Returns once the screen is finishing, so callers can read the Intent it started.
		Backend.waitFor(register::isFinishing);
		return register;
	}

	@Test
	public void registerCreatesTheAccountAndLogsIn() {
		// Each registering test uses its own phone (…001 and …003 here, …002 in AccountRulesTest),
		// so accounts do not collide in the shared store.
		String phone = "13700137001";
		RegisterActivity register = register(openMine(), phone);
		assertEquals("secret1", Backend.store().account(phone).accountPassWord);
		assertEquals(phone, pref("username"));
		// Registration starts MainTabActivity. Building the main screen from that Intent shows
		// whether it opens logged in.
		Intent back = shadowOf(register).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(loggedIn(openMine(back)));
	}

	@Test
	public void loginStoresTheAccountAndReturnsToMine() {
		MineTabActivity mine = openMine();
		LoginActivity login = open(mine, R.id.btn_mine_login, LoginActivity.class);
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();

		Backend.waitFor(login::isFinishing);
		// The saved userid is the store's numeric id written as a string.
		assertEquals(String.valueOf(Backend.store().account(PHONE).id), pref("userid"));
		assertFalse(pref("uuid").isEmpty());
		assertEquals(PHONE, pref("username"));
		assertEquals(PASSWORD, pref("pwd"));
		// The tab instance opened before login must show the login after the lifecycle steps.
		backToMain();
		assertTrue(loggedIn(mine));
		assertEquals(Backend.NICK, text(mine, R.id.tv_mynick));
	}

	@Test
	public void logoutConfirmClearsTheLoginAndCancelKeepsIt() {
		Backend.login(RuntimeEnvironment.getApplication());
		MineTabActivity mine = openMine();

		mine.findViewById(R.id.btn_exitlogin).performClick();
		press(AlertDialog.BUTTON_POSITIVE); // 取消
		assertTrue(loggedIn(mine));

		mine.findViewById(R.id.btn_exitlogin).performClick();
		press(AlertDialog.BUTTON_NEGATIVE); // 确认
		assertFalse(loggedIn(mine));
		// The concatenation is empty only if userid, uuid, username and pwd are all empty.
		assertEquals("", pref("userid") + pref("uuid") + pref("username") + pref("pwd"));
	}

	@Test
	public void afterLogoutANewAccountShowsTheDefaultNickAndAvatar() {
		Backend.login(RuntimeEnvironment.getApplication());
		MineTabActivity mine = openMine();
		ImageView avatar = (ImageView) mine.findViewById(R.id.iv_minePic);
		Drawable placeholder = avatar.getDrawable();
		// Waiting for the logged-in avatar first means the later default-icon check follows a
		// loaded image, not the starting placeholder.
		Backend.waitFor(() -> avatar.getDrawable() != placeholder);
		mine.findViewById(R.id.btn_exitlogin).performClick();
		press(AlertDialog.BUTTON_NEGATIVE); // 确认

		RegisterActivity register = register(mine, "13700137003");
		backToMain();
		assertTrue(loggedIn(mine));
		assertEquals("未设置昵称", text(mine, R.id.tv_mynick));
		// The drawable's source resource id shows that the default icon is set, not a downloaded
		// picture.
		assertEquals(R.drawable.icon_selfinfo_nor, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// A main screen built from the Intent that registration started shows the same default
		// nick.
		assertEquals("未设置昵称", text(openMine(shadowOf(register).getNextStartedActivity()), R.id.tv_mynick));
	}

	@Test
	public void ordersMeetupsAndAccountOpenOnlyWhenLoggedIn() {
		MineTabActivity mine = openMine();
		// The third row opens account management, because screens below pairs it with
		// ManagerAccountActivity.
		int[] rows = { R.id.Mine_Order_Layout, R.id.Mine_GoWith_Layout, R.id.Mine_Dynamic_Layout };
		for (int row : rows) {
			mine.findViewById(row).performClick();
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			// A refused row starts nothing, so the started-activity queue stays empty.
			assertNull(shadowOf(mine).getNextStartedActivity());
		}

		// The same tab instance, built while logged out, is clicked again after login, so the
		// login check happens at click time rather than when the tab was built.
		Backend.login(RuntimeEnvironment.getApplication());
		Class<?>[] screens = { MyOrderQueryActivity.class, JiebanListActivity.class, ManagerAccountActivity.class };
		for (int i = 0; i < rows.length; i++) {
			mine.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void accountInfoEditsNickAndSex() {
		Backend.login(RuntimeEnvironment.getApplication());
		MineTabActivity mine = openMine();
		AccountInfoActivity info = open(mine, R.id.iv_minePic, AccountInfoActivity.class);

		XiugaiAccountInfoActivity nick = open(info, R.id.rel_nick, XiugaiAccountInfoActivity.class);
		// The row tells the shared edit screen which field to edit through the Intent action.
		assertEquals("nick", nick.getIntent().getAction());
		// The surrounding spaces are deliberate. The info screen later shows the nick without
		// them.
		type(nick, R.id.et_reflect, " 飞毛腿 ");
		nick.findViewById(R.id.btn_confirm).performClick();
		assertTrue(nick.isFinishing());

		XiugaiAccountInfoActivity sex = open(info, R.id.rel_sex, XiugaiAccountInfoActivity.class);
		assertEquals(View.VISIBLE, sex.findViewById(R.id.rg).getVisibility());
		sex.findViewById(R.id.rb_woman).performClick();
		// Choosing a sex finishes the screen at once, with no confirm button.
		assertTrue(sex.isFinishing());

		// A fresh info screen is built so the check shows what was saved, not what the old
		// instance holds.
		info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		assertEquals("飞毛腿", text(info, R.id.tv_nick));
		assertEquals("女", text(info, R.id.tv_sex));
		backToMain();
		// After the lifecycle steps, the tab shows the new nick.
		assertEquals("飞毛腿", text(mine, R.id.tv_mynick));
	}

	@Test
	public void changePasswordIsCheckedSentAndInForceAtNextLogin() {
		Context app = RuntimeEnvironment.getApplication();
		Backend.login(app);
		try {
			ManagerAccountActivity manager = open(openMine(), R.id.Mine_Dynamic_Layout, ManagerAccountActivity.class);
			// The phone is masked: 13800138000 keeps its first three and last four digits, giving
			// 138****8000.
			assertEquals("138****8000", text(manager, R.id.tv_phone));

			SharedPreferencesUtils.putString(app, "pwd", ""); // the server checks the old password
			XiugaiMimaActivity mima = open(manager, R.id.Mine_login_sercet, XiugaiMimaActivity.class);
			type(mima, R.id.et_oldmima, PASSWORD);
			type(mima, R.id.et_newmima, "654321");
			type(mima, R.id.et_confirmmima, "654321");
			mima.findViewById(R.id.btn_confirm).performClick();
			// Right after the click there is no success toast yet, so the result waits for the
			// server.
			assertNotEquals("您已成功修改密码", ShadowToast.getTextOfLatestToast()); // not before the answer
			assertFalse(mima.isFinishing());
			Backend.waitFor(() -> "您已成功修改密码".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(mima.isFinishing());
			assertEquals("654321", Backend.store().account(PHONE).accountPassWord);
			assertEquals("", pref("pwd")); // the screen keeps no copy

			// Logging in with the new password must finish the screen.
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(login, R.id.et_phone, PHONE);
			type(login, R.id.et_password, "654321");
			login.findViewById(R.id.btn_login).performClick();
			Backend.waitFor(login::isFinishing);
		} finally {
			// Restores the stored password even when an assertion fails, so later tests can still
			// log in with PASSWORD.
			Backend.store().account(PHONE).accountPassWord = PASSWORD;
		}
	}

	@Test
	public void aboutOpensBothTermsPagesFromTheServer() throws Exception {
		AboutActivity about = open(openMine(), R.id.Mine_Setting_Layout, AboutActivity.class);
		// For each page: the Intent action, the title shown, and the file name the URL ends with.
		String[][] pages = { { "fuwu", "服务条款", "about.html" }, { "yinsi", "隐私条款", "about1.html" } };
		int[] rows = { R.id.rel_tiaokuan, R.id.rel_yinsi };
		for (int i = 0; i < rows.length; i++) {
			TiaokuanActivity page = open(about, rows[i], TiaokuanActivity.class);
			assertEquals(pages[i][0], page.getIntent().getAction());
			assertEquals(pages[i][1], page.mTitle.getText().toString());
			String url = shadowOf((WebView) page.findViewById(R.id.wv_zixundetail_webview)).getLastLoadedUrl();
			// Example URL: URL_PIC_DEFAULT + "sport_fwys1/" + "about.html" for the 服务条款 page.
			assertEquals(Constant.URL_PIC_DEFAULT + "sport_fwys1/" + pages[i][2], url);
			// Fetches the URL directly to check that the server answers with status 200 and a page
			// containing the title.
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(200, c.getResponseCode());
			try (InputStream in = c.getInputStream()) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i][1]));
			}
		}
	}

	@Test
	public void feedbackAsksForTextThenThanks() {
		ReflectActivity reflect = open(openMine(), R.id.Mine_Help_Layout, ReflectActivity.class);
		reflect.findViewById(R.id.btn_confirm).performClick();
		// Empty feedback is refused at once with this toast.
		assertEquals("请写出您的评价", ShadowToast.getTextOfLatestToast());

		type(reflect, R.id.et_reflect, "场馆很好");
		reflect.findViewById(R.id.btn_confirm).performClick();
		press(AlertDialog.BUTTON_POSITIVE); // 确认
		// The thanks toast and the finish are checked right after the press, without waitFor.
		assertEquals("提交成功,感谢您的评价", ShadowToast.getTextOfLatestToast());
		assertTrue(reflect.isFinishing());
	}
}
