/*
 * Drives the meet-up screens (add forms, lists and detail pages) under Robolectric against the
 * server prepared by Backend.start, checking the limits and refusals they show. Each test builds
 * screens through the Meetups helpers and acts on their views. It then waits with Backend.waitFor
 * for the toast the server's answer produces and checks the outcome in Backend.store(). Login
 * state lives in shared preferences (userid, uuid), which tests set and clear. Some tests put
 * entries straight into the store and later remove them while holding the store's lock.
 */
package com.alnerex.sportmanager.meetups;

import static com.alnerex.sportmanager.meetups.Meetups.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.GoWithDetailActivity;
import com.alnerex.sportmanager.activity.GoWithIssueYueZhanActivity;
import com.alnerex.sportmanager.activity.GoWith_YueZhan_List_Activity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanAddActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListDetailActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.YuezhanAddActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The rules and refusals the meet-up jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeetupRulesTest {

	/**
	 * Runs once before the first test; every test below reads Backend.store() or waits on the
	 * server, so they all rely on this call.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Fills a valid people count (4) and cost (40) so that only the title varies; the form checks
	 * the count and cost before it sends anything.
	 */
	private static JiebanAddActivity form(String title) {
		JiebanAddActivity form = Robolectric.buildActivity(JiebanAddActivity.class).setup().get();
		type(form, R.id.et_title, title);
		type(form, R.id.et_people_number, "4");
		type(form, R.id.et_total_cost, "40");
		return form;
	}

	/**
	 * Clicks grid position 0, picks the camera item from the sheet, then lets answerCamera write a
	 * PNG to the file the camera intent named; that file is returned.
	 */
	private static File photo(JiebanAddActivity form) throws Exception {
		((GridView) form.findViewById(R.id.moment_publish_images)).performItemClick(null, 0, 0);
		sheet("拍照选择");
		return answerCamera(form);
	}

	@Test
	public void titleStopsAtTenCharacters() {
		JiebanAddActivity form = form("一二三四五六七八九十");
		EditText title = (EditText) form.findViewById(R.id.et_title);
		// The title already holds exactly ten characters, so inserting at index 10 adds an
		// eleventh; the form must show the toast and drop it, leaving length 10.
		title.setSelection(10);
		title.getText().insert(10, "多");
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, text(form, R.id.et_title).length());
	}

	@Test
	public void aRemovedPhotoIsNotTheOneUploaded() throws Exception {
		Backend.login(app());
		JiebanAddActivity form = form("换了照片");
		GridView pictures = (GridView) form.findViewById(R.id.moment_publish_images);
		File removed = photo(form);
		ViewGroup first = (ViewGroup) pictures.getAdapter().getView(0, null, pictures);
		// Child 1 of the first picture cell removes that picture; afterwards the adapter holds one
		// cell.
		first.getChildAt(1).performClick();
		assertEquals(1, pictures.getAdapter().getCount());
		// the removed photo is gone from the disk too: only the one still shown can be sent
		assertTrue(removed.delete());
		// A second photo is taken after the removal, and the stored entry's togetherPicUrl must be
		// a key of the uploaded files.
		photo(form);
		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(Backend.store().files().get(stored("换了照片").togetherPicUrl));
	}

	@Test
	public void publishingWithAnExpiredSessionShowsTheServersRefusal() throws Exception {
		Backend.login(app());
		// Overwrites the session id that login stored, so the server refuses the publish; stored
		// returning null shows that nothing was saved.
		SharedPreferencesUtils.putString(app(), "uuid", "expired");
		JiebanAddActivity form = form("过期会话");
		photo(form);
		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(stored("过期会话"));
	}

	@Test
	public void anEntryWithoutTitleIsRefusedWithTheServersMessage() throws Exception {
		Backend.login(app());
		JiebanAddActivity form = form("");
		photo(form);
		// Counted after the photo step, so only the publish click could change the number of
		// entries.
		int before = Backend.store().togethers().size();
		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "请填写标题".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, Backend.store().togethers().size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void aFullEntryRefusesToJoin() {
		// Both entries have a capacity of 2; the first is already full ("2,3"), while the second
		// starts with one member and is filled only after the list has loaded.
		Store.Together full = together(1, "满员结伴", 2, "2,3", 2, "2025-02-01 00:00:00");
		Store.Together filled = together(1, "刚满员结伴", 2, "2", 2, "2098-01-01 00:00:00");
		Backend.login(app());
		JiebanListActivity list = Robolectric.buildActivity(JiebanListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview_zixun);
		// rows(rows, 2) waits until the list shows more than its two extra rows.
		JiebanListDetailActivity detail = row(list, rows, positionOf(rows(rows, 2), "满员结伴"),
				JiebanListDetailActivity.class);
		detail.findViewById(R.id.tv_yuezhan_join).performClick();
		assertEquals("已经满员了,不能加入了", ShadowToast.getTextOfLatestToast());
		assertEquals("立即加入", text(detail, R.id.tv_yuezhan_join));
		assertEquals("2,3", full.togetherAccountIDs);
		// one that filled after the list loaded: the server's refusal puts the label back
		JiebanListDetailActivity late = row(list, rows, positionOf(rows.getAdapter(), "刚满员结伴"),
				JiebanListDetailActivity.class);
		// The detail screen still shows one member ("1人"), but the server now sees the entry as
		// full, so the refusal comes from the server rather than from the screen.
		filled.togetherAccountIDs = "2,3";
		late.findViewById(R.id.tv_yuezhan_join).performClick();
		Backend.waitFor(() -> "已满员".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("立即加入", text(late, R.id.tv_yuezhan_join));
		assertEquals("1人", text(late, R.id.tv_joinpeople));
		// Removed under the same lock that together takes, so later tests do not list this entry.
		synchronized (Backend.store()) {
			Backend.store().togethers().remove(filled);
		}
	}

	@Test
	public void formsAskToCorrectTheCountAndPublishWithoutAPhoto() {
		for (Class<? extends Activity> screen : Arrays.asList(JiebanAddActivity.class, YuezhanAddActivity.class,
				GoWithIssueYueZhanActivity.class)) {
			// The first five characters of the class name keep each loop's title distinct, for
			// example "无图Jieba", "无图Yuezh" and "无图GoWit".
			String title = "无图" + screen.getSimpleName().substring(0, 5);
			Activity form = Robolectric.buildActivity(screen).setup().get();
			type(form, R.id.et_title, title);
			type(form, R.id.et_total_cost, "40");
			form.findViewById(R.id.btn_issue).performClick();
			// No people count has been typed, so the form refuses before any request is made.
			assertEquals("请填写正确的人数和费用", ShadowToast.getTextOfLatestToast());
			type(form, R.id.et_people_number, "4");
			form.findViewById(R.id.btn_issue).performClick();
			// Nobody is logged in yet, so the server refuses; the next click repeats the publish
			// after login.
			Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
			Backend.login(app());
			form.findViewById(R.id.btn_issue).performClick();
			Backend.waitFor(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
			Store.Together made = stored(title);
			assertEquals("", made.togetherPicUrl);
			synchronized (Backend.store()) {
				Backend.store().togethers().remove(made);
			}
			// Clearing both keys makes the next screen in the loop start logged out again.
			SharedPreferencesUtils.putString(app(), "userid", "");
			SharedPreferencesUtils.putString(app(), "uuid", "");
		}
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		Store.Together entry = together(2, "空评论约战", 2, "2", 4, "2025-02-02 00:00:00");
		Backend.login(app());
		GoWith_YueZhan_List_Activity list = Robolectric.buildActivity(GoWith_YueZhan_List_Activity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		GoWithDetailActivity detail = row(list, rows, positionOf(rows(rows, 0), "空评论约战"), GoWithDetailActivity.class);
		// Only spaces are typed; the comment must be refused, and togetherTalkSum stays 0.
		type(detail, R.id.et_comment, "   ");
		detail.findViewById(R.id.tv_yuezhan_pinglun).performClick();
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, entry.togetherTalkSum);
	}

	@Test
	public void loadingPastTheLastPageSaysThereIsNoMore() {
		// Nobody is logged in here.
		JiebanListActivity list = Robolectric.buildActivity(JiebanListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview_zixun);
		rows(rows, 2);
		while (!"没有更多数据了!".equals(ShadowToast.getTextOfLatestToast())) {
			final int before = rows.getAdapter().getCount();
			// The last row is the one that loads the next page; each pass waits until the list
			// grows or the no-more toast appears.
			rows.getAdapter().getView(before - 1, null, rows).performClick();
			Backend.waitFor(() -> rows.getAdapter().getCount() > before
					|| "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		int ones = 0;
		for (Store.Together t : Backend.store().togethers()) ones += t.togetherType == 1 ? 1 : 0;
		// The list holds every type-1 entry plus its two extra rows; for example, 7 such entries
		// give 9 rows.
		assertEquals(ones + 2, rows.getAdapter().getCount());
	}
}
