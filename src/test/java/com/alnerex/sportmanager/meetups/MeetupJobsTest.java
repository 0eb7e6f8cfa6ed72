/*
 * Runs the meet-up screens end to end under Robolectric: the activity list, the jieban and yuezhan
 * lists, their publish forms and details, and the go-with and my-go-with tab screens. Each test
 * builds activities, drives them through helpers statically imported from Meetups (home, click,
 * row, rows, type, sheet, answerCamera, together, stored, opened and others), and checks both what
 * the views show and what Backend.store() holds afterwards. Entries seeded with together() go into
 * that store, which is why counts are read from the store rather than fixed. Tests that need an
 * account call Backend.login(app()) first, and that account then appears as id 1 in the stored
 * account lists.
 */
package com.alnerex.sportmanager.meetups;

import static com.alnerex.sportmanager.meetups.Meetups.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.GoWithActivity;
import com.alnerex.sportmanager.activity.GoWithDetailActivity;
import com.alnerex.sportmanager.activity.GoWithIssueYueZhanActivity;
import com.alnerex.sportmanager.activity.LoginActivity;
import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.activity.MineGoWithActivity;
import com.alnerex.sportmanager.activity.MineTabActivity;
import com.alnerex.sportmanager.bean.HuodongBean;
import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.bean.JiebanListBean;
import com.alnerex.sportmanager.home.HomeTest;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.HuodongActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.HuodongDetailActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanAddActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListDetailActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.YuezhanAddActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.YuezhanListActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The meet-up jobs (活动, 结伴, 约战, 一起去玩, 我的结伴), each run through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class MeetupJobsTest {

	@BeforeClass
	public static void server() {
		// Started once for the class, before any test builds a screen.
		Backend.start();
	}

	private static Context app() {
		// The Robolectric application context, used for login, shared preferences and the cache
		// directory.
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void activitiesListOpensTheDetailWithItsPicturePager() {
		Activity home = home();
		HuodongActivity list = click(home, find(home, R.id.home_huodong_layout), HuodongActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview_zixun);
		// 2 is passed for lists whose data sits between a header at position 0 and a load-more
		// footer at the end, so the first entry is at position 1.
		ListAdapter adapter = rows(rows, 2);
		HuodongBean.Huodong first = (HuodongBean.Huodong) adapter.getItem(1);
		assertEquals(first.getItemName(), text(adapter.getView(1, null, rows), R.id.title));
		// load-more has no page to add: its footer stops
		TextView more = (TextView) adapter.getView(adapter.getCount() - 1, null, rows);
		more.performClick();
		// With no further page, the label still reads 查看更多 after the click.
		assertEquals("查看更多", more.getText().toString());

		HuodongDetailActivity detail = row(list, rows, 1, HuodongDetailActivity.class);
		assertEquals(first.getItemSalesInfo(), text(detail, R.id.tv_info));
		// The picture area holds a single pager view, while there is one dot per comma-separated
		// entry of itemImagesUrl; for example, a.png,b.png,c.png gives three dots.
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_viewpager_viewpager)).getChildCount());
		assertEquals(first.getItemImagesUrl().split(",").length,
				((LinearLayout) detail.findViewById(R.id.ll_viewpager_dots)).getChildCount());
	}

	@Test
	public void listsShowTheirTypeNewestFirstAndLoadMorePages() {
		for (int i = 0; i < 10; i++) {
			// Ten more type-1 entries make sure there is a full first page; their 2024 times
			// differ only in the last second digit, 0 to 9.
			together(1, "老结伴" + i, 2, "2", 5, "2024-01-01 00:00:0" + i);
		}
		Activity home = home();
		JiebanListActivity list = click(home, find(home, R.id.jieban_layout), JiebanListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview_zixun);
		ListAdapter adapter = rows(rows, 2);
		// Ten data rows plus the header and the footer.
		assertEquals(10 + 2, adapter.getCount());
		// Starting from 9999 lets the first row pass; the times are yyyy-MM-dd HH:mm:ss strings,
		// so string order is time order, and each row must be no newer than the one above it.
		String previous = "9999";
		for (int i = 1; i <= 10; i++) {
			JiebanListBean.Jieban row = (JiebanListBean.Jieban) adapter.getItem(i);
			assertEquals(1, row.getTogetherType());
			assertTrue(previous.compareTo(row.getTogetherCreateTime()) >= 0);
			previous = row.getTogetherCreateTime();
		}
		// a like ticked on a row's view is not shown on the entry that view is bound to next
		View liked = adapter.getView(1, null, rows);
		((CheckBox) liked.findViewById(R.id.gowith_zan_image)).setChecked(true);
		// Binding position 2 into the view made for position 1 recycles that view, as a scrolling
		// list would.
		adapter.getView(2, liked, rows);
		assertFalse(((CheckBox) liked.findViewById(R.id.gowith_zan_image)).isChecked());
		assertEquals(((JiebanListBean.Jieban) adapter.getItem(2)).getTogetherGoodSum() + "",
				text(liked, R.id.tv_gowith_zan_number));

		// the footer loads the next page, which is appended; its rows open their own entry
		int total = 0;
		// Counts every type-1 entry in the store, the seeded ones included, to know how many rows
		// two pages can show.
		for (Store.Together t : Backend.store().togethers()) total += t.togetherType == 1 ? 1 : 0;
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		// Two pages of at most ten rows each, plus the header and the footer; for example, 14
		// type-1 entries give 16 rows and 30 give 22.
		int expected = Math.min(total, 20) + 2;
		Backend.waitFor(() -> rows.getAdapter().getCount() == expected);
		// expected - 2 is the last data row, just before the footer at expected - 1.
		JiebanListBean.Jieban last = (JiebanListBean.Jieban) rows.getAdapter().getItem(expected - 2);
		JiebanListDetailActivity detail = row(list, rows, expected - 2, JiebanListDetailActivity.class);
		// The detail receives the whole entry as the serializable extra jieban.
		assertEquals(last.getId(), ((JiebanListBean.Jieban) detail.getIntent().getSerializableExtra("jieban")).getId());

		YuezhanListActivity yuezhan = click(home, find(home, R.id.home_yuezhan_layout), YuezhanListActivity.class);
		ListAdapter fights = rows((ListView) yuezhan.findViewById(R.id.listview_zixun), 2);
		// Positions 1 to count - 2 are the data rows, and each must be a type-2 entry, so the two
		// list screens do not share entries.
		for (int i = 1; i < fights.getCount() - 1; i++) {
			assertEquals(2, ((JiebanListBean.Jieban) fights.getItem(i)).getTogetherType());
		}
	}

	@Test
	public void pullToRefreshShowsAnEntryPublishedSinceTheListOpened() {
		Activity home = home();
		int[] tiles = { R.id.jieban_layout, R.id.home_yuezhan_layout };
		List<Class<? extends Activity>> screens = Arrays.asList(JiebanListActivity.class, YuezhanListActivity.class);
		// Types 1 and 2 pair with tiles and screens through the index type - 1.
		for (int type = 1; type <= 2; type++) {
			ListView rows = (ListView) click(home, find(home, tiles[type - 1]), screens.get(type - 1))
					.findViewById(R.id.listview_zixun);
			// The list is loaded before the new entry exists, so only a refresh can bring it in.
			rows(rows, 2);
			// A 2099 creation time makes the new entry the newest, so after the refresh it must be
			// the first data row, at position 1.
			Store.Together added = together(type, "刚发布" + type, 2, "2", 5, "2099-01-01 00:00:00");
			try {
				HomeTest.pull(rows);
				Backend.waitFor(() -> positionOf((ListAdapter) rows.getAdapter(), added.togetherName) == 1);
			} finally {
				// The entry is removed in finally so that later tests do not see it, and the
				// removal holds the store's monitor, the same object other code can synchronize
				// on.
				synchronized (Backend.store()) {
					Backend.store().togethers().remove(added);
				}
			}
		}
	}

	@Test
	public void publishJiebanWithACameraPhoto() throws Exception {
		Backend.login(app());
		Activity home = home();
		JiebanListActivity list = click(home, find(home, R.id.jieban_layout), JiebanListActivity.class);
		JiebanAddActivity form = click(list, list.findViewById(R.id.ivbtn_add), JiebanAddActivity.class);
		type(form, R.id.et_title, "周六羽毛球");
		type(form, R.id.et_people_number, "4");
		type(form, R.id.et_total_cost, "80");
		type(form, R.id.sn_changguan, "南门羽毛球馆");
		type(form, R.id.et_jiebandesc, "新手也来");
		form.findViewById(R.id.sn_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so (2025, 5, 8) is 8 June 2025, which is stored
		// below as 2025-06-08.
		date.updateDate(2025, 5, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the positive button's queued work run before pickTime
		// answers the time picker.
		shadowOf(Looper.getMainLooper()).idle();
		pickTime(10, 30);
		assertTrue(text(form, R.id.sn_time), text(form, R.id.sn_time).contains("10:30"));
		GridView pictures = (GridView) form.findViewById(R.id.moment_publish_images);
		// Position 0 of the picture grid is tapped with no view, which is enough to reach the item
		// listener and open the source sheet.
		pictures.performItemClick(null, 0, 0);
		sheet("拍照选择");
		answerCamera(form);
		// One added photo makes two grid items.
		assertEquals(2, pictures.getAdapter().getCount());

		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
		Store.Together made = stored("周六羽毛球");
		assertEquals(1, made.togetherType);
		assertEquals(4, made.togetherCount);
		assertEquals("南门羽毛球馆", made.togetherItemInfoName);
		// The date chosen above is the first part of togetherUseTime, and the time follows after
		// the space.
		assertTrue(made.togetherUseTime.startsWith("2025-06-08 "));
		// The uploaded picture must be found in the store's files under the URL the entry keeps.
		assertNotNull(Backend.store().files().get(made.togetherPicUrl));
		// After creating, the form is expected to open the jieban list, where the new title
		// appears among the data rows.
		JiebanListActivity shown = opened(form, JiebanListActivity.class);
		assertTrue(positionOf(rows((ListView) shown.findViewById(R.id.listview_zixun), 2), "周六羽毛球") > 0);
	}

	@Test
	public void publishJiebanWithAGalleryPicture() throws Exception {
		// The picture is written to the cache directory so that a real file exists at the path the
		// provider returns.
		File picked = new File(app().getCacheDir(), "gallery.png");
		try (FileOutputStream o = new FileOutputStream(picked)) {
			o.write(PNG);
		}
		// A provider for the media authority answers every query with one row whose DATA column is
		// that file's path, whatever the URI, and its other methods change nothing.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
				c.addRow(new Object[] { picked.getAbsolutePath() });
				return c;
			}

			@Override
			public String getType(Uri uri) {
				return "image/png";
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		Backend.login(app());
		JiebanAddActivity form = Robolectric.buildActivity(JiebanAddActivity.class).setup().get();
		type(form, R.id.et_title, "图库结伴");
		type(form, R.id.et_people_number, "3");
		type(form, R.id.et_total_cost, "0");
		((GridView) form.findViewById(R.id.moment_publish_images)).performItemClick(null, 0, 0);
		sheet("从图库选择");
		// The pick is started for a result, so its intent comes from the for-result queue.
		Intent pick = shadowOf((Activity) form).getNextStartedActivityForResult().intent;
		// Takes the same start off the plain started-activity queue so that a later check for
		// started activities does not find it.
		shadowOf((Activity) form).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns an OK result whose data URI uses the media authority registered above, so the
		// form's lookup resolves to gallery.png.
		shadowOf((Activity) form).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(Backend.store().files().get(stored("图库结伴").togetherPicUrl));
	}

	@Test
	public void publishYuezhanOpensTheYuezhanList() throws Exception {
		Backend.login(app());
		Activity home = home();
		YuezhanListActivity list = click(home, find(home, R.id.home_yuezhan_layout), YuezhanListActivity.class);
		YuezhanAddActivity form = click(list, list.findViewById(R.id.ivbtn_add), YuezhanAddActivity.class);
		type(form, R.id.et_title, "足球5人制");
		type(form, R.id.et_people_number, "10");
		type(form, R.id.et_total_cost, "200");
		// Ticking rb_loser_pay is expected to store 5 as togetherPayMoneySourceType.
		form.findViewById(R.id.rb_loser_pay).performClick();
		// Unlike the jieban form, this time field goes straight to the time picker, with no date
		// dialog first.
		form.findViewById(R.id.sn_time).performClick();
		pickTime(10, 30);
		assertTrue(text(form, R.id.sn_time), text(form, R.id.sn_time).contains("10:30"));
		((GridView) form.findViewById(R.id.moment_publish_images)).performItemClick(null, 0, 0);
		sheet("拍照选择");
		answerCamera(form);

		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
		Store.Together made = stored("足球5人制");
		assertEquals(2, made.togetherType);
		assertEquals(5, made.togetherPayMoneySourceType);
		// The yuezhan form leads to the yuezhan list rather than the jieban list.
		YuezhanListActivity shown = opened(form, YuezhanListActivity.class);
		assertTrue(positionOf(rows((ListView) shown.findViewById(R.id.listview_zixun), 2), "足球5人制") > 0);
	}

	@Test
	public void entryDetailShowsCommentsTakesACommentAndJoinsAndLeaves() {
		// Seeded with "2" as its account list, so one person has joined before the test starts.
		Store.Together entry = together(1, "详情结伴", 2, "2", 5, "2025-01-01 00:00:00");
		Backend.login(app());
		Activity home = home();
		JiebanListActivity list = click(home, find(home, R.id.jieban_layout), JiebanListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview_zixun);
		JiebanListDetailActivity detail = row(list, rows, positionOf(rows(rows, 2), "详情结伴"),
				JiebanListDetailActivity.class);
		assertEquals("张森", text(detail, R.id.tv_gowith_user_name));
		assertEquals("详情结伴的介绍", text(detail, R.id.tv_jiebaninfo_desc));
		// 1人 matches the single id in the seeded account list.
		assertEquals("1人", text(detail, R.id.tv_joinpeople));

		ListView comments = (ListView) detail.findViewById(R.id.listview_discuss);
		// Comments load separately, so the adapter is awaited before posting.
		Backend.waitFor(() -> comments.getAdapter() != null);
		type(detail, R.id.et_comment, "我也去");
		detail.findViewById(R.id.tv_yuezhan_pinglun).performClick();
		Backend.waitFor(() -> comments.getAdapter().getCount() == 1);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The comment text is shown in the row's tv_yuezhan_date view.
		assertEquals("我也去", text(comments.getAdapter().getView(0, null, comments), R.id.tv_yuezhan_date));
		// The store keeps a comment count for the entry, which now reads 1.
		assertEquals(1, entry.togetherTalkSum);

		detail.findViewById(R.id.tv_yuezhan_join).performClick();
		// The label and head count change at once, before the store does, so these checks run
		// without waiting.
		assertEquals("退出", text(detail, R.id.tv_yuezhan_join));
		assertEquals("2人", text(detail, R.id.tv_joinpeople));
		// The logged-in account's id 1 is appended after the existing 2.
		Backend.waitFor(() -> "2,1".equals(entry.togetherAccountIDs));
		// another entry is not shown as joined
		assertEquals("立即加入", text(row(list, rows, positionOf(rows.getAdapter(), "城墙夜跑"),
				JiebanListDetailActivity.class), R.id.tv_yuezhan_join));
		// A second click leaves, and the id list goes back to the single 2.
		detail.findViewById(R.id.tv_yuezhan_join).performClick();
		assertEquals("立即加入", text(detail, R.id.tv_yuezhan_join));
		Backend.waitFor(() -> "2".equals(entry.togetherAccountIDs));
	}

	@Test
	public void entryDetailAsksToLogInFirst() {
		together(2, "未登录约战", 2, "2", 5, "2025-01-02 00:00:00");
		Activity home = home();
		YuezhanListActivity list = click(home, find(home, R.id.home_yuezhan_layout), YuezhanListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview_zixun);
		JiebanListDetailActivity detail = row(list, rows, positionOf(rows(rows, 2), "未登录约战"),
				JiebanListDetailActivity.class);
		detail.findViewById(R.id.tv_yuezhan_join).performClick();
		// Each attempt without a login shows 请先登录 and starts LoginActivity, which is checked by
		// opened().
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		opened(detail, LoginActivity.class);
		detail.findViewById(R.id.tv_yuezhan_pinglun).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		opened(detail, LoginActivity.class);
		// a stored uuid without a userid is logged out too
		SharedPreferencesUtils.putString(app(), "uuid", "u");
		detail.findViewById(R.id.tv_yuezhan_pinglun).performClick();
		opened(detail, LoginActivity.class);
		detail.findViewById(R.id.tv_yuezhan_join).performClick();
		opened(detail, LoginActivity.class);
	}

	@Test
	public void goWithListsEntriesAndItsDetailJoinsAndComments() {
		Store.Together entry = together(2, "一起打球", 2, "2", 5, "2025-01-03 00:00:00");
		Backend.login(app());
		GoWithActivity tabs = Robolectric.buildActivity(GoWithActivity.class).setup().get();
		Activity tab = tabs.getLocalActivityManager().getActivity("约战");
		ListView rows = (ListView) tab.findViewById(R.id.listview);
		ListAdapter adapter = rows(rows, 0);
		// The go-with tab lists every stored entry of both types with no header or footer, so its
		// count equals the store's size.
		assertEquals(Backend.store().togethers().size(), adapter.getCount());
		int position = positionOf(adapter, "一起打球");
		// The row button reads 加入 because the logged-in account is not among the entry's ids.
		assertEquals("加入", text(adapter.getView(position, null, rows), R.id.btn_yuding));

		GoWithDetailActivity detail = row(tab, rows, position, GoWithDetailActivity.class);
		assertEquals("30", text(detail, R.id.tv_price));
		assertEquals("立即加入", text(detail, R.id.tv_yuezhan_join));
		detail.findViewById(R.id.tv_yuezhan_join).performClick();
		// The label is awaited, and the store then holds 2,1: the seeded 2 followed by id 1.
		Backend.waitFor(() -> "已加入".equals(text(detail, R.id.tv_yuezhan_join)));
		assertEquals("2,1", entry.togetherAccountIDs);

		type(detail, R.id.et_comment, "带上我");
		detail.findViewById(R.id.tv_yuezhan_pinglun).performClick();
		// This screen's success toast ends with ! unlike the jieban detail's, and the input is
		// cleared afterwards.
		Backend.waitFor(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, entry.togetherTalkSum);
		assertEquals("", text(detail, R.id.et_comment));
		ListView comments = (ListView) detail.findViewById(R.id.listview_discuss);
		// Comments may be reloaded after posting, so both the adapter and its single row are
		// awaited.
		Backend.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		assertEquals("带上我", text(comments.getAdapter().getView(0, null, comments), R.id.tv_yuezhan_date));
	}

	@Test
	public void goWithRowButtonLeavesTheEntry() {
		// 行内加入 starts with id 1 already listed, so its row button opens as 已加入.
		Store.Together entry = together(1, "行内加入", 2, "2,1", 5, "2025-01-06 00:00:00");
		// 行内满员 lists two ids and gets 2 as its fifth argument, and the test expects a join on it
		// to be refused.
		together(2, "行内满员", 2, "2,3", 2, "2025-01-06 00:00:01");
		Backend.login(app());
		GoWithActivity tabs = Robolectric.buildActivity(GoWithActivity.class).setup().get();
		ListView rows = (ListView) tabs.getLocalActivityManager().getActivity("约战").findViewById(R.id.listview);
		ListAdapter adapter = rows(rows, 0);
		TextView button = (TextView) adapter.getView(positionOf(adapter, "行内加入"), null, rows).findViewById(R.id.btn_yuding);
		assertEquals("已加入", button.getText().toString());
		// The label flips before the store changes, and the store is then awaited until it drops
		// id 1.
		button.performClick();
		assertEquals("加入", button.getText().toString());
		Backend.waitFor(() -> "2".equals(entry.togetherAccountIDs));
		// a second click joins again; a refused join puts the label back
		button.performClick();
		assertEquals("已加入", button.getText().toString());
		Backend.waitFor(() -> "2,1".equals(entry.togetherAccountIDs));
		TextView full = (TextView) adapter.getView(positionOf(adapter, "行内满员"), null, rows).findViewById(R.id.btn_yuding);
		full.performClick();
		Backend.waitFor(() -> "已满员".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal toast, the label is back to 加入.
		assertEquals("加入", full.getText().toString());
	}

	@Test
	public void goWithPublishesAnEntryAndReturnsToItsTabs() throws Exception {
		Backend.login(app());
		GoWithActivity tabs = Robolectric.buildActivity(GoWithActivity.class).setup().get();
		// The plus icon on the tab screen opens the publish form.
		GoWithIssueYueZhanActivity form = click(tabs, tabs.findViewById(R.id.iv_jia), GoWithIssueYueZhanActivity.class);
		type(form, R.id.et_title, "周日骑行");
		type(form, R.id.et_people_number, "8");
		type(form, R.id.et_total_cost, "20");
		((GridView) form.findViewById(R.id.moment_publish_images)).performItemClick(null, 0, 0);
		sheet("拍照选择");
		answerCamera(form);
		form.findViewById(R.id.btn_issue).performClick();
		Backend.waitFor(() -> "创建成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(Backend.store().files().get(stored("周日骑行").togetherPicUrl));
		// After creating, the form opens the go-with tabs again, and the 约战 tab's list, which has
		// no header or footer, includes the new title.
		GoWithActivity back = opened(form, GoWithActivity.class);
		ListView rows = (ListView) back.getLocalActivityManager().getActivity("约战").findViewById(R.id.listview);
		assertTrue(positionOf(rows(rows, 0), "周日骑行") >= 0);
	}

	@Test
	public void myGoWithTabsListMySignUpsAndMyEntries() {
		// Two entries: one created by account 2 that lists account 1 among its ids, and one
		// created by account 1.
		together(1, "我报名的结伴", 2, "2,1", 5, "2025-01-04 00:00:00");
		together(1, "我发布的结伴", 1, "1", 5, "2025-01-05 00:00:00");
		Backend.login(app());
		MineGoWithActivity tabs = Robolectric.buildActivity(MineGoWithActivity.class).setup().get();
		ListView applied = (ListView) tabs.getLocalActivityManager().getActivity("我报名的").findViewById(R.id.listview);
		ListAdapter rows = rows(applied, 0);
		int position = positionOf(rows, "我报名的结伴");
		assertTrue(position >= 0);
		for (int i = 0; i < rows.getCount(); i++) {
			JieBanBean.Data d = (JieBanBean.Data) rows.getItem(i);
			// Wrapping the ids in commas matches whole ids only: 2,1 becomes ,2,1, and contains
			// ,1, while 2,11 becomes ,2,11, and does not.
			assertTrue(("," + d.getTogetherAccountIDs() + ",").contains(",1,"));
			// Entries the account created belong to the other tab, not this one.
			assertFalse(d.getTogetherCreaterID() == 1);
		}
		GoWithDetailActivity detail = row(tabs.getLocalActivityManager().getActivity("我报名的"), applied, position,
				GoWithDetailActivity.class);
		// The detail of a signed-up entry opens as already joined.
		assertEquals("已加入", text(detail, R.id.tv_yuezhan_join));

		// Tab content built from an intent is created when its tab is first shown, so the second
		// tab is selected before its activity is looked up.
		tabs.getTabHost().setCurrentTab(1);
		ListView posted = (ListView) tabs.getLocalActivityManager().getActivity("我发布的").findViewById(R.id.listview);
		rows = rows(posted, 0);
		assertTrue(positionOf(rows, "我发布的结伴") >= 0);
		for (int i = 0; i < rows.getCount(); i++) {
			assertEquals(1, ((JieBanBean.Data) rows.getItem(i)).getTogetherCreaterID());
		}
	}

	@Test
	public void mineGoWithOpensTheJiebanList() {
		Backend.login(app());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Selecting the 我的 tab first makes its content activity exist before the lookup below.
		main.getTabHost().setCurrentTab(3);
		MineTabActivity mine = (MineTabActivity) main.getLocalActivityManager().getActivity("我的");
		JiebanListActivity list = click(mine, mine.findViewById(R.id.Mine_GoWith_Layout), JiebanListActivity.class);
		// The list only has to load its rows; reaching it from the mine tab is what this test
		// checks.
		rows((ListView) list.findViewById(R.id.listview_zixun), 2);
	}
}
