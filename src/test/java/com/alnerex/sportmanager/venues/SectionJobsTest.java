/*
 * Robolectric tests that drive the coach, course, fitness and leisure screens from their home
 * tiles against the stub server that Backend runs inside the test sandbox. Each test opens a tile
 * with Screens.homeTile, goes down through grids and lists with fromGrid and click, and reads each
 * screen start with next(), checking the target class and the extras it carries. Expected rows
 * come from the live store, filtered by itemFirstClass and itemSecondClass. Lists load after
 * network replies, so checks poll through Backend.waitFor rather than asserting right away. Tests
 * that change store categories or items undo the change in a finally block, because the same store
 * serves every later test in the sandbox.
 */
package com.alnerex.sportmanager.venues;

import static com.alnerex.sportmanager.venues.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.TrainingProjectActivity;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.course.activity.CourseListActivity;
import com.alnerex.sportmanager.course.activity.ProjectDetailActivity;
import com.alnerex.sportmanager.course.activity.TrainingActivity;
import com.alnerex.sportmanager.healthy.activity.HealthActivity;
import com.alnerex.sportmanager.healthy.activity.HealthyDetailActivity;
import com.alnerex.sportmanager.healthy.activity.HealthyListActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianDetailActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianListActivity;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.HealthyConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.JiaolianConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.XiuxianConfirmOrderActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.xiuxian.activity.XiuXianActivity;
import com.alnerex.sportmanager.xiuxian.activity.XiuxianDetailActivity;
import com.alnerex.sportmanager.xiuxian.activity.XiuxianListActivity;
import com.google.gson.Gson;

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
import java.util.function.Function;
import java.util.function.Predicate;

/** Coach (教练), course (课程), fitness (健身) and leisure (休闲) jobs, from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class SectionJobsTest {

	/**
	 * Expected labels of the coach and course home grids, in cell order; the index is the position
	 * given to click or fromGrid, so 1 is 器械 and 7 is 更多.
	 */
	static final String[] SPORTS = { "球类", "器械", "游泳", "瑜伽", "武术", "舞蹈", "体操", "更多" };

	@BeforeClass
	public static void server() {
		// Runs before any test builds a screen, so every screen in this class reaches this
		// sandbox's stub server.
		Backend.start();
	}

	/**
	 * Pulls a display name out of each list row in order, for comparison with storeNames.
	 */
	static <T> List<String> names(List<Object> rows, Function<T, String> name) {
		List<String> names = new ArrayList<String>();
		for (Object o : rows) {
			// The cast is unchecked because of erasure, so a row of the wrong type fails inside
			// name, when the lambda's typed parameter is used, not here.
			@SuppressWarnings("unchecked")
			T t = (T) o;
			names.add(name.apply(t));
		}
		return names;
	}

	static List<String> storeNames(Predicate<Store.Item> rule) {
		// The store order is kept, and at most the first ten names are returned, as many as a
		// first page shows: 14 matches give 10 names, 3 give 3.
		List<String> names = VenueJobsTest.storeNames(items(rule));
		return names.subList(0, Math.min(10, names.size()));
	}

	/**
	 * Checks only the first labels.length cells, and extra cells are not checked; the grid must
	 * already have laid out that many children, or getChildAt returns null and this throws.
	 */
	static void assertLabels(GridView grid, String... labels) {
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
		}
	}

	/**
	 * The intent holds only the component's class name, so the names are compared rather than the
	 * classes.
	 */
	static void assertStarted(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Load-more on a list whose category fits one page: the next page is empty. */
	static void assertNoMorePages(ListView list) {
		// A category that fits one page shows the same count before and after the footer tap.
		int shown = rows(list).size();
		// Cleared first so that a toast from an earlier step cannot satisfy the wait below.
		ShadowToast.reset();
		loadMore(list);
		Backend.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(shown, rows(list).size());
	}

	// ---- coaches ----

	@Test
	public void coachHomeShowsTheGridAndCoaches() {
		// Tile 1 opens the coach home.
		JiaoLianActivity home = open(homeTile(1));
		assertText("教练", home, R.id.tv_top_title);
		ListView list = (ListView) home.findViewById(R.id.lv_changguan_list);
		// The adapter is set only once the first page has arrived.
		Backend.waitFor(() -> list.getAdapter() != null);
		assertLabels((GridView) home.findViewById(R.id.changguan_gview), SPORTS);
		// The first page is the first ten store items with itemFirstClass 4, in store order.
		assertEquals(storeNames(it -> it.itemFirstClass == 4),
				names(rows(list), (JiaolianBean.Jiaolian c) -> c.getItemName()));
		// The sex icon follows the coach's key (itemSerachKey).
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_sex).getVisibility());

		// The coach home list has no header here, so position 0 is the row rows(list).get(0).
		click(list, 0);
		Intent intent = next();
		assertStarted(JiaoLianDetailActivity.class, intent);
		// The detail screen gets the tapped coach itself as the serializable "jiaolian" extra, so
		// the ids must match.
		assertEquals(((JiaolianBean.Jiaolian) rows(list).get(0)).getId(),
				((JiaolianBean.Jiaolian) intent.getSerializableExtra("jiaolian")).getId());
		// A grid tap starts the category list with the cell position as itemId: cell 1 carries 1.
		click((GridView) home.findViewById(R.id.changguan_gview), 1);
		intent = next();
		assertStarted(JiaoLianListActivity.class, intent);
		assertEquals(1, intent.getLongExtra("itemId", -1));
	}

	@Test
	public void coachListShowsTheCategoryAndOpensACoach() {
		JiaoLianListActivity screen = fromGrid(open(homeTile(1)), R.id.changguan_gview, 1);
		assertText("器械", screen, R.id.tv_title);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		// Cell 1 (器械) is expected to list the coaches with itemSecondClass 66.
		List<String> expected = storeNames(it -> it.itemFirstClass == 4 && it.itemSecondClass == 66);
		// This polls until the rows equal the expected names, not merely until some rows exist.
		Backend.waitFor(() -> expected.equals(names(rows(list), (JiaolianBean.Jiaolian c) -> c.getItemName())));
		assertNoMorePages(list);
		// Position 0 of this list is a header, so position 1 is the first data row,
		// expected.get(0).
		click(list, 1);
		Intent intent = next();
		assertStarted(JiaoLianDetailActivity.class, intent);
		assertEquals(expected.get(0), ((JiaolianBean.Jiaolian) intent.getSerializableExtra("jiaolian")).getItemName());
	}

	@Test
	public void coachDetailShowsTheCoachAndBooks() {
		JiaoLianListActivity screen = fromGrid(open(homeTile(1)), R.id.changguan_gview, 1);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		// Any row will do; the tap below only needs data behind position 1.
		Backend.waitFor(() -> !rows(list).isEmpty());
		click(list, 1);
		JiaoLianDetailActivity detail = open(next());
		JiaolianBean.Jiaolian coach = (JiaolianBean.Jiaolian) detail.getIntent().getSerializableExtra("jiaolian");
		assertText("教练详情", detail, R.id.tv_title);
		assertText(coach.getItemName(), detail, R.id.iv_jiaolian_address);
		// The year count is shown with 后 added: 90 is shown as "90后".
		assertText(coach.getItemYardCount() + "后", detail, R.id.et_jiaolian_address);
		assertText(coach.getItemAddress(), detail, R.id.et_jiaolian_changzhu);
		assertText(coach.getItemNewPrice(), detail, R.id.distance);
		assertText(coach.getItemArearInfo(), detail, R.id.tv_jiaolian_jianjie);
		// The service tab swaps the same text view from area info to service info.
		detail.findViewById(R.id.rb_fuwu).performClick();
		assertText(coach.getItemServiceInfo(), detail, R.id.tv_jiaolian_jianjie);
		// The picture pager: one page and one dot per picture.
		LinearLayout pager = (LinearLayout) detail.findViewById(R.id.ll_viewpager_viewpager);
		// One picture per comma-separated URL: "a.jpg,b.jpg" gives 2 pager pages and 2 dots.
		int pictures = coach.getItemImagesUrl().split(",").length;
		assertEquals(pictures, ((ViewPager) pager.getChildAt(0)).getAdapter().getCount());
		assertEquals(pictures, ((LinearLayout) detail.findViewById(R.id.ll_viewpager_dots)).getChildCount());

		// Booking hands the same coach on to the coach order screen.
		detail.findViewById(R.id.btn_yuding).performClick();
		Intent book = next();
		assertStarted(JiaolianConfirmOrderActivity.class, book);
		assertEquals(coach.getId(), ((JiaolianBean.Jiaolian) book.getSerializableExtra("jiaolian")).getId());
	}

	@Test
	public void homeGridsStandFewerOrMissingCategories() {
		// The server has only the first three coach, course and fitness categories.
		List<Store.Category> dropped = new ArrayList<Store.Category>();
		// For each of the first classes 4, 5 and 8, the categories after the first three are set
		// aside; subList(3, …) throws if the store holds fewer than three of one.
		for (int belong : new int[] { 4, 5, 8 }) {
			List<Store.Category> own = new ArrayList<Store.Category>();
			for (Store.Category c : Backend.store().categories()) {
				if (c.classBelong == belong) {
					own.add(c);
				}
			}
			dropped.addAll(own.subList(3, own.size()));
		}
		// The live category list is changed, so the server answers with the shorter list until the
		// finally block puts the categories back.
		Backend.store().categories().removeAll(dropped);
		try {
			// 更多 still lists every coach or course; its type spinner holds the three.
			JiaoLianListActivity coaches = fromGrid(open(homeTile(1)), R.id.changguan_gview, 7);
			assertText("更多", coaches, R.id.tv_title);
			// With the same three categories, the coach type spinner holds 4 entries and the
			// course type spinner 3.
			assertEquals(4, ((Spinner) coaches.findViewById(R.id.spinner_changguan_type)).getCount());
			TrainingProjectActivity courses = fromGrid(open(homeTile(2)), R.id.changguan_gview, 7);
			assertEquals(3, ((Spinner) courses.findViewById(R.id.spinner_changguan_type)).getCount());
			// A fitness cell with no category behind it opens nothing.
			HealthActivity fitness = open(homeTile(3));
			// fromGrid on cell 2 waits until the categories have arrived and takes the started
			// intent with next(), so the null check below concerns the cell 5 tap only.
			fromGrid(fitness, R.id.health_gview, 2);
			click((GridView) fitness.findViewById(R.id.health_gview), 5);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			// addAll appends, so the restored categories end up after the ones kept.
			Backend.store().categories().addAll(dropped);
		}
		// Nor does one tapped while the categories could not be had.
		Backend.offline(() -> {
			HealthActivity fitness = Robolectric.buildActivity(HealthActivity.class).setup().get();
			// Tapped right after setup, before any category can load; nothing starts, and the
			// network toast is then expected.
			click((GridView) fitness.findViewById(R.id.health_gview), 0);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			Backend.waitFor(() -> "您的网络似乎开小差了".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	// ---- courses ----

	@Test
	public void courseHomeShowsTheGridAndCourses() {
		CourseListActivity home = open(homeTile(2));
		assertText("课程", home, R.id.tv_top_title);
		ListView list = (ListView) home.findViewById(R.id.lv_changguan_list);
		// Set once the first course page has arrived.
		Backend.waitFor(() -> list.getAdapter() != null);
		assertLabels((GridView) home.findViewById(R.id.changguan_gview), SPORTS);
		// The course home lists itemFirstClass 5.
		assertEquals(storeNames(it -> it.itemFirstClass == 5),
				names(rows(list), (HotGymBean.Data c) -> c.getItemName()));
		// Row 0 opens the course detail with the course as "courseData".
		click(list, 0);
		Intent intent = next();
		assertStarted(ProjectDetailActivity.class, intent);
		assertEquals(((HotGymBean.Data) rows(list).get(0)).getId(),
				((HotGymBean.Data) intent.getSerializableExtra("courseData")).getId());
		// Cell 3 opens the training project list, with the position under the key "itemID", unlike
		// the coach key "itemId".
		click((GridView) home.findViewById(R.id.changguan_gview), 3);
		intent = next();
		assertStarted(TrainingProjectActivity.class, intent);
		assertEquals(3, intent.getLongExtra("itemID", -1));
	}

	@Test
	public void courseListShowsTheCategoryAndOpensACourse() {
		TrainingProjectActivity screen = fromGrid(open(homeTile(2)), R.id.changguan_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Cell 0 (球类) is expected to list the courses with itemSecondClass 71.
		List<String> expected = storeNames(it -> it.itemFirstClass == 5 && it.itemSecondClass == 71);
		Backend.waitFor(() -> expected.equals(names(rows(list), (HotGymBean.Data c) -> c.getItemName())));
		assertNoMorePages(list);
		// Position 0 is the refresh header, 1 the filter header.
		click(list, 2);
		Intent intent = next();
		assertStarted(ProjectDetailActivity.class, intent);
		assertEquals(expected.get(0), ((HotGymBean.Data) intent.getSerializableExtra("courseData")).getItemName());
		// A row's booking icon books the course.
		list.getAdapter().getView(2, null, list).findViewById(R.id.iv_yuding).performClick();
		Intent book = next();
		assertStarted(ConfirmOrderActivity.class, book);
		// The course order screen is told what it books through the intent action.
		assertEquals("course", book.getAction());
	}

	@Test
	public void courseDetailShowsTheCourseCallsAndBooks() {
		TrainingProjectActivity screen = fromGrid(open(homeTile(2)), R.id.changguan_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		Backend.waitFor(() -> !rows(list).isEmpty());
		click(list, 2);
		ProjectDetailActivity detail = open(next());
		HotGymBean.Data course = (HotGymBean.Data) detail.getIntent().getSerializableExtra("courseData");
		assertText("课程名称:" + course.getItemName(), detail, R.id.iv_project_address);
		assertText("￥" + course.getItemNewPrice(), detail, R.id.tv_project_jiaopei);
		assertText(course.getItemAddress(), detail, R.id.et_project_address);
		assertText(course.getItemArearInfo(), detail, R.id.tv_project_jianjie);
		detail.findViewById(R.id.rb_jiaotong).performClick();
		assertText(course.getItemTrafficInfo(), detail, R.id.tv_project_jianjie);

		// The phone field opens a dialog whose negative button places the call.
		detail.findViewById(R.id.et_project_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://" + course.getItemPhones(), call.getDataString());

		detail.findViewById(R.id.btn_yuyue).performClick();
		Intent book = next();
		assertStarted(ConfirmOrderActivity.class, book);
		// The course goes on to the order screen under the "changguan" key.
		assertEquals(course.getId(), ((HotGymBean.Data) book.getSerializableExtra("changguan")).getId());
	}

	@Test
	public void allCoursesListFiltersByType() {
		// TrainingActivity is started by nothing in the app; it takes the course categories.
		CourseListActivity home = open(homeTile(2));
		GridView grid = (GridView) home.findViewById(R.id.changguan_gview);
		// The adapter appears once the categories are in; the cell 0 tap then starts a screen
		// whose intent carries the category "list" extra.
		Backend.waitFor(() -> grid.getAdapter() != null);
		click(grid, 0);
		Intent intent = new Intent(home, TrainingActivity.class);
		// next() takes the intent the grid tap started; only its "list" extra is reused for
		// TrainingActivity.
		intent.putExtra("list", next().getSerializableExtra("list"));
		TrainingActivity screen = open(intent);
		assertText("全部课程", screen, R.id.tv_center_text);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Unfiltered, the screen first shows the first ten courses of first class 5.
		Backend.waitFor(() -> storeNames(it -> it.itemFirstClass == 5)
				.equals(names(rows(list), (HotGymBean.Data c) -> c.getItemName())));
		SectionRulesTest.settle();
		// Type position 0 is 全部, then the categories (the tapped 球类 first).
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_type), 1);
		// Type 1 narrows the list to itemSecondClass 71, the class that cell 0 listed above.
		Backend.waitFor(() -> storeNames(it -> it.itemFirstClass == 5 && it.itemSecondClass == 71)
				.equals(names(rows(list), (HotGymBean.Data c) -> c.getItemName())));
		// Position 2 is past the two headers, as in the course list.
		list.getAdapter().getView(2, null, list).findViewById(R.id.iv_yuding).performClick();
		assertStarted(ConfirmOrderActivity.class, next());
		// The function spinner shows select_changguan_gongneng; no course has 比赛.
		ShadowToast.reset();
		// Function entry 2 matches no course, so the screen reports an empty result by toast.
		pick((Spinner) screen.findViewById(R.id.spinner_changguan_gongneng), 2);
		Backend.waitFor(() -> "没有数据了哦,先看看其它课程吧".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void allCoursesRefreshesLoadsMoreAndOpensFromItsGrid() {
		List<Store.Item> added = new ArrayList<Store.Item>();
		// Each copy goes through a Gson round trip, so it is a separate object from the stored
		// course, with ids 9100 to 9104 and names of its own.
		for (int i = 0; i < 5; i++) {
			Store.Item course = new Gson().fromJson(new Gson().toJson(items(it -> it.itemFirstClass == 5).get(0)),
					Store.Item.class);
			course.id = 9100 + i;
			course.itemName = "加开课程" + i;
			added.add(course);
		}
		// The five extra courses are meant to push the section past one page, so the wait below
		// sees ten rows and load-more brings the rest.
		Backend.store().items().addAll(added);
		// This is the live stored object, so renaming it changes what the server sends on the next
		// request.
		Store.Item first = items(it -> it.itemFirstClass == 5).get(0);
		String name = first.itemName;
		try {
			CourseListActivity home = open(homeTile(2));
			GridView categories = (GridView) home.findViewById(R.id.changguan_gview);
			Backend.waitFor(() -> categories.getAdapter() != null);
			click(categories, 0);
			Intent intent = new Intent(home, TrainingActivity.class);
			intent.putExtra("list", next().getSerializableExtra("list"));
			TrainingActivity screen = open(intent);
			ListView list = (ListView) screen.findViewById(R.id.listview);
			Backend.waitFor(() -> rows(list).size() == 10);
			SectionRulesTest.settle();
			// A refresh shows the server's rows now; load-more then adds the next page.
			first.itemName = name + "（改）";
			// The pull reloads page one; the wait passes only once row 0 shows the new name.
			pull(list);
			Backend.waitFor(() -> first.itemName.equals(((HotGymBean.Data) rows(list).get(0)).getItemName()));
			loadMore(list);
			// This holds only if the single extra page brings every remaining course.
			Backend.waitFor(() -> rows(list).size() == items(it -> it.itemFirstClass == 5).size());
			// The header grid shows its cells; one opens the course list, whose own grid shows too.
			GridView grid = (GridView) screen.findViewById(R.id.gview);
			// The cells arrive after layout, so the wait precedes assertLabels.
			Backend.waitFor(() -> grid.getChildCount() == 8);
			assertLabels(grid, "项目", "机构", "场所", "教练", "课程", "教材", "用品", "更多");
			// Cell 0 (项目) opens the training project list.
			click(grid, 0);
			GridView courseGrid = (GridView) ((TrainingProjectActivity) open(next())).findViewById(R.id.gview);
			Backend.waitFor(() -> courseGrid.getChildCount() == 8);
			assertLabels(courseGrid, "足球", "篮球", "网球", "乒乓球", "桌球", "游泳", "瑜伽", "更多");
		} finally {
			// The original name is put back and the five copies are removed even when an assertion
			// failed.
			first.itemName = name;
			Backend.store().items().removeAll(added);
		}
	}

	// ---- fitness ----

	@Test
	public void fitnessHomeShowsTheGridAndItems() {
		// Tile 3 opens the fitness home, which lists itemFirstClass 8.
		HealthActivity home = open(homeTile(3));
		ListView list = (ListView) home.findViewById(R.id.lv_health_list);
		Backend.waitFor(() -> list.getAdapter() != null);
		assertLabels((GridView) home.findViewById(R.id.health_gview), "器械", "太极", "瑜伽", "舞蹈", "体操", "武术", "减脂", "更多");
		assertEquals(storeNames(it -> it.itemFirstClass == 8),
				names(rows(list), (HealthyBean.Healthy h) -> h.getItemName()));
		// There is no header on this list: position 1 is rows(list).get(1).
		click(list, 1);
		Intent intent = next();
		assertStarted(HealthyDetailActivity.class, intent);
		assertEquals(((HealthyBean.Healthy) rows(list).get(1)).getId(),
				((HealthyBean.Healthy) intent.getSerializableExtra("healthy")).getId());
		// The list screen gets the cell position as healthyItemID: cell 2 carries 2 and shows 瑜伽.
		HealthyListActivity next = fromGrid(home, R.id.health_gview, 2);
		assertEquals(2, next.getIntent().getLongExtra("healthyItemID", -1));
		assertText("瑜伽", next, R.id.tv_title);
	}

	@Test
	public void fitnessListShowsTheCategoryAndOpensAnItem() {
		HealthyListActivity screen = fromGrid(open(homeTile(3)), R.id.health_gview, 0);
		assertText("器械", screen, R.id.tv_title);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		// Cell 0 (器械) is expected to list itemSecondClass 81; with one header, position 1 is
		// expected.get(0).
		List<String> expected = storeNames(it -> it.itemFirstClass == 8 && it.itemSecondClass == 81);
		Backend.waitFor(() -> expected.equals(names(rows(list), (HealthyBean.Healthy h) -> h.getItemName())));
		assertNoMorePages(list);
		click(list, 1);
		Intent intent = next();
		assertStarted(HealthyDetailActivity.class, intent);
		assertEquals(expected.get(0), ((HealthyBean.Healthy) intent.getSerializableExtra("healthy")).getItemName());
	}

	@Test
	public void fitnessDetailShowsTheItemCallsAndBooks() {
		HealthyListActivity screen = fromGrid(open(homeTile(3)), R.id.health_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		Backend.waitFor(() -> !rows(list).isEmpty());
		click(list, 1);
		HealthyDetailActivity detail = open(next());
		HealthyBean.Healthy item = (HealthyBean.Healthy) detail.getIntent().getSerializableExtra("healthy");
		assertText(item.getItemName(), detail, R.id.tv_title);
		assertText(item.getItemAddress(), detail, R.id.et_changguan_address);
		assertText(item.getItemPhones(), detail, R.id.et_changguan_phone);
		assertText(item.getItemPointKey(), detail, R.id.tv_changguan_typ_one);
		// The average score is a string; with a tolerance of 0.51 an average of "3.7" passes with
		// the bar at 3.5 or 4.0 but not at 3.0.
		assertEquals(Float.parseFloat(item.getItemAvgScore()),
				((RatingBar) detail.findViewById(R.id.iv_xing_image)).getRating(), 0.51f);
		detail.findViewById(R.id.changguan_phone).performClick();
		// The phone tap starts a dial intent with a "tel:" URI.
		assertEquals("tel:" + item.getItemPhones(), next().getDataString());
		detail.findViewById(R.id.btn_yuyue).performClick();
		Intent book = next();
		assertStarted(HealthyConfirmOrderActivity.class, book);
		assertEquals(item.getId(), ((HealthyBean.Healthy) book.getSerializableExtra("healthy")).getId());
	}

	// ---- leisure ----

	@Test
	public void leisureHomeShowsTheGridAndItems() {
		// Tile 4 opens the leisure home, which lists itemFirstClass 130.
		XiuXianActivity home = open(homeTile(4));
		ListView list = (ListView) home.findViewById(R.id.lv_health_list);
		Backend.waitFor(() -> list.getAdapter() != null);
		assertLabels((GridView) home.findViewById(R.id.health_gview), "禅修", "足浴", "推拿", "按摩", "针灸", "洗浴", "美容", "更多");
		assertEquals(storeNames(it -> it.itemFirstClass == 130),
				names(rows(list), (XiuxianBean.Xiuxian x) -> x.getItemName()));
		// There is no header on this list: position 2 is rows(list).get(2).
		click(list, 2);
		Intent intent = next();
		assertStarted(XiuxianDetailActivity.class, intent);
		assertEquals(((XiuxianBean.Xiuxian) rows(list).get(2)).getId(),
				((XiuxianBean.Xiuxian) intent.getSerializableExtra("xiuxian")).getId());
		XiuxianListActivity next = fromGrid(home, R.id.health_gview, 1);
		assertText("足浴", next, R.id.tv_title);
	}

	@Test
	public void leisureListShowsTheCategoryAndOpensAnItem() {
		// Cell 0 (禅修) opens the leisure list for its category.
		XiuxianListActivity screen = fromGrid(open(homeTile(4)), R.id.health_gview, 0);
		assertText("禅修", screen, R.id.tv_title);
		ListView list = (ListView) screen.findViewById(R.id.lv_xiuxianlist);
		// itemSecondClass 134 is expected; with one header, position 2 is the second row,
		// expected.get(1).
		List<String> expected = storeNames(it -> it.itemFirstClass == 130 && it.itemSecondClass == 134);
		Backend.waitFor(() -> expected.equals(names(rows(list), (XiuxianBean.Xiuxian x) -> x.getItemName())));
		assertNoMorePages(list);
		click(list, 2);
		Intent intent = next();
		assertStarted(XiuxianDetailActivity.class, intent);
		assertEquals(expected.get(1), ((XiuxianBean.Xiuxian) intent.getSerializableExtra("xiuxian")).getItemName());
	}

	@Test
	public void leisureListLoadsTheNextPageRightAfterItOpens() {
		List<Store.Item> added = new ArrayList<Store.Item>();
		// Ten new items of second class 140 for cell 6 (美容); with them the test expects eleven in
		// that class: a first page of ten, and one more after load-more.
		for (int i = 0; i < 10; i++) {
			Store.Item beauty = new Store.Item();
			beauty.id = 9000 + i;
			beauty.itemFirstClass = 130;
			beauty.itemSecondClass = 140;
			beauty.itemName = "美容加" + i;
			beauty.itemImageUrl = "upload/sample_user.jpg";
			added.add(beauty);
		}
		// The store's monitor is held around the change to its item list.
		synchronized (Backend.store()) {
			Backend.store().items().addAll(added);
		}
		try {
			XiuxianListActivity screen = fromGrid(open(homeTile(4)), R.id.health_gview, 6);
			ListView list = (ListView) screen.findViewById(R.id.lv_xiuxianlist);
			// The first page is full at ten rows, so the footer can fetch more.
			Backend.waitFor(() -> rows(list).size() == 10);
			loadMore(list);
			// Load-more adds exactly the one remaining item.
			Backend.waitFor(() -> rows(list).size() == 11);
		} finally {
			// The added items are taken out under the same monitor even if the test failed.
			synchronized (Backend.store()) {
				Backend.store().items().removeAll(added);
			}
		}
	}

	@Test
	public void leisureDetailShowsTheItemAndBooks() {
		XiuxianListActivity screen = fromGrid(open(homeTile(4)), R.id.health_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.lv_xiuxianlist);
		Backend.waitFor(() -> !rows(list).isEmpty());
		// With one header on this list, position 1 is its first data row.
		click(list, 1);
		XiuxianDetailActivity detail = open(next());
		XiuxianBean.Xiuxian item = (XiuxianBean.Xiuxian) detail.getIntent().getSerializableExtra("xiuxian");
		assertText(item.getItemName(), detail, R.id.tv_title);
		assertText(item.getItemAddress(), detail, R.id.et_changguan_address);
		assertText(item.getItemArearInfo(), detail, R.id.tv_changguan_jianjie);
		// The service tab swaps the same text view from area info to service info.
		detail.findViewById(R.id.rb_fuwu).performClick();
		assertText(item.getItemServiceInfo(), detail, R.id.tv_changguan_jianjie);
		detail.findViewById(R.id.changguan_phone).performClick();
		assertEquals("tel:" + item.getItemPhones(), next().getDataString());
		// Booking hands the same item on to the leisure order screen under "xiuxian".
		detail.findViewById(R.id.btn_yuyue).performClick();
		Intent book = next();
		assertStarted(XiuxianConfirmOrderActivity.class, book);
		assertEquals(item.getId(), ((XiuxianBean.Xiuxian) book.getSerializableExtra("xiuxian")).getId());
	}
}
