/*
 * Drives the coach, course, fitness and leisure list screens through their spinners,
 * pull-to-refresh and load-more, and checks each list against the Store items that the same filter
 * selects. Every test opens a home tile and a grid cell with the statically imported Screens
 * helpers, waits for the first answer, changes one control at a time and compares the rows with a
 * predicate over Store.Item. Different screens hold different row types, so assertShows takes a
 * name function to read each row. assertHintShown covers answers with no rows, and settle holds a
 * test back until the opening requests have been answered.
 */
package com.alnerex.sportmanager.venues;

import static com.alnerex.sportmanager.venues.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.TrainingProjectActivity;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.healthy.activity.HealthyListActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianListActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.xiuxian.activity.XiuxianListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The section lists' spinners as the stand-in's filters answer them (coaches: sex and area;
 * courses, fitness, leisure: type, area, function, sort), and the empty answers each list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionRulesTest {

	/**
	 * Runs once before any test in this class, so every screen opened below has a backend to
	 * answer its requests and Backend.store() to read expected items from.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/**
	 * Turns the expected items into names in the store's order and waits until the row names equal
	 * that list exactly. The check therefore covers order and count as well as membership. Unlike
	 * VenueRulesTest.assertShows, nothing is cut to a first page, so the rows must hold every
	 * expected item.
	 */
	static <T> void assertShows(ListView list, Function<T, String> name, List<Store.Item> expected) {
		List<String> names = VenueJobsTest.storeNames(expected);
		Backend.waitFor(() -> names.equals(SectionJobsTest.names(rows(list), name)));
	}

	/**
	 * Throws ClassCastException if the id does not name a Spinner in the activity's layout.
	 */
	static Spinner spinner(android.app.Activity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	/** The hint SaiShiBaseActivity shows when a list answer is empty. */
	static void assertHintShown(SaiShiBaseActivity screen, ListView list) {
		// The hint is awaited first because the empty answer arrives asynchronously; only then are
		// its text and the hidden list checked.
		Backend.waitFor(() -> screen.textView.getVisibility() == View.VISIBLE);
		assertEquals("暂时没有这些数据哦", screen.textView.getText().toString());
		assertEquals(View.GONE, list.getVisibility());
	}

	/** Lets the answers to a screen's opening requests (it sends more than one) arrive. */
	static void settle() {
		// Ten waits whose condition holds at once, so answers still due from the opening requests
		// can arrive before a test picks a spinner.
		for (int i = 0; i < 10; i++) {
			Backend.waitFor(() -> true);
		}
	}

	@Test
	public void coachListFiltersBySexAndArea() {
		// Home tile 1, grid cell 0: its coaches have first class 4 and second class 63, as the
		// predicate below states.
		JiaoLianListActivity screen = fromGrid(open(homeTile(1)), R.id.changguan_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		Function<JiaolianBean.Jiaolian, String> name = JiaolianBean.Jiaolian::getItemName;
		// The first page is awaited before settle so the later picks act on a loaded list.
		Backend.waitFor(() -> !rows(list).isEmpty());
		settle();
		// The function spinner holds the sexes here ([1] 女, the coach's itemSearchKey); the area
		// spinner's first position (碑林区) is taken on opening.
		pick(spinner(screen, R.id.spinner_changguan_gongneng), 1);
		Predicate<Store.Item> women = it -> it.itemFirstClass == 4 && it.itemSecondClass == 63
				&& it.itemSearchKey.equals("女");
		// The expected set adds the area 碑林区 even though only the sex was picked. After a pick,
		// the request carries the area spinner's current position as well.
		assertShows(list, name, items(women.and(it -> it.itemSearchScop.equals("碑林区"))));
		pick(spinner(screen, R.id.spinner_changguan_location), 1);
		assertHintShown(screen, list);
		// Shows that the hint comes from a filter that matches no items: the store has no women
		// coaches in 雁塔区.
		assertEquals(0, items(women.and(it -> it.itemSearchScop.equals("雁塔区"))).size());
	}

	@Test
	public void coachListKeepsItsCategoryAndEveryPickReloads() {
		JiaoLianListActivity screen = fromGrid(open(homeTile(1)), R.id.changguan_gview, 1);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		Function<JiaolianBean.Jiaolian, String> name = JiaolianBean.Jiaolian::getItemName;
		Predicate<Store.Item> apparatus = it -> it.itemFirstClass == 4 && it.itemSecondClass == 66;
		// The opening answer is checked against every item of second class 66, with no sex or area
		// filter.
		assertShows(list, name, items(apparatus));
		settle();
		// Going back to the first sex (男) or the first area (碑林区) reloads the list too.
		pick(spinner(screen, R.id.spinner_changguan_gongneng), 1);
		assertHintShown(screen, list);
		pick(spinner(screen, R.id.spinner_changguan_gongneng), 0);
		// After an empty answer the list is hidden, so its visibility is awaited before the row
		// names are compared.
		Backend.waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Picking position 0 sends a new request rather than being ignored. Its answer holds only
		// 男 items.
		assertShows(list, name, items(apparatus.and(it -> it.itemSearchKey.equals("男"))));
		pick(spinner(screen, R.id.spinner_changguan_location), 1);
		assertHintShown(screen, list);
		pick(spinner(screen, R.id.spinner_changguan_location), 0);
		Backend.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertShows(list, name, items(apparatus.and(it -> it.itemSearchScop.equals("碑林区"))));

		// From 更多 the type spinner holds 全部, 其他, 球类 … 体操: position 8 is 体操.
		JiaoLianListActivity more = fromGrid(open(homeTile(1)), R.id.changguan_gview, 7);
		ListView moreList = (ListView) more.findViewById(R.id.lv_changguanlist);
		Backend.waitFor(() -> !rows(moreList).isEmpty());
		settle();
		pick(spinner(more, R.id.spinner_changguan_type), 8);
		assertShows(moreList, name, items(it -> it.itemFirstClass == 4 && it.itemSecondClass == 79));
	}

	@Test
	public void coachRowsAfterRefreshAndLoadMoreAreTheRowsTapsOpen() {
		JiaoLianListActivity screen = fromGrid(open(homeTile(1)), R.id.changguan_gview, 7);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		// The 更多 first page is exactly 10 rows. Load-more is expected to add one row, giving 11.
		Backend.waitFor(() -> rows(list).size() == 10);
		settle();
		pull(list);
		settle();
		loadMore(list);
		Backend.waitFor(() -> rows(list).size() == 11);
		// Position 11 is the eleventh coach because the header row takes position 0. The
		// "jiaolian" extra must match rows index 10 after both the refresh and the load-more.
		click(list, 11);
		JiaolianBean.Jiaolian tapped = (JiaolianBean.Jiaolian) next().getSerializableExtra("jiaolian");
		assertEquals(((JiaolianBean.Jiaolian) rows(list).get(10)).getId(), tapped.getId());
	}

	@Test
	public void courseListSendsTypeFunctionSortAndPage() {
		// Home tile 2, grid cell 0: courses of first class 5, second class 71.
		TrainingProjectActivity screen = fromGrid(open(homeTile(2)), R.id.changguan_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		Function<HotGymBean.Data, String> name = HotGymBean.Data::getItemName;
		Predicate<Store.Item> ball = it -> it.itemFirstClass == 5 && it.itemSecondClass == 71;
		assertShows(list, name, items(ball));
		settle();
		List<Store.Item> byPrice = items(ball);
		// Ascending by itemNewPrice. List.sort is stable, so equal prices keep the store's order,
		// matching an answer that sorts the same way. A non-numeric price would throw here.
		byPrice.sort(Comparator.comparingDouble(it -> Double.parseDouble(it.itemNewPrice)));
		pick(spinner(screen, R.id.spinner_changguan_sort), 2);
		assertShows(list, name, byPrice);
		// Type position 1 is the second category of the "list" extra (器械).
		pick(spinner(screen, R.id.spinner_changguan_type), 1);
		assertShows(list, name, items(it -> it.itemFirstClass == 5 && it.itemSecondClass == 72));
		// No course of that type has the function 比赛: the list keeps its rows and says so.
		ShadowToast.reset();
		pick(spinner(screen, R.id.spinner_changguan_gongneng), 2);
		Backend.waitFor(() -> "暂时没有这些数据哦,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fitnessListFiltersByTypeAreaAndFunction() {
		// "更多" lists every fitness item; its type spinner starts on the last category.
		HealthyListActivity screen = fromGrid(open(homeTile(3)), R.id.health_gview, 7);
		assertText("更多", screen, R.id.tv_title);
		ListView list = (ListView) screen.findViewById(R.id.lv_changguanlist);
		Function<HealthyBean.Healthy, String> name = HealthyBean.Healthy::getItemName;
		Predicate<Store.Item> fitness = it -> it.itemFirstClass == 8;
		assertShows(list, name, items(fitness));
		pick(spinner(screen, R.id.spinner_changguan_location), 2);
		assertShows(list, name, items(fitness.and(it -> it.itemSearchScop.equals("新城区"))));
		// The area goes back to position 0. The next check shows that position 0 filters to 碑林区
		// once the type changes.
		pick(spinner(screen, R.id.spinner_changguan_location), 0);
		// The type spinner lists the categories in the order the home passed them: 其他, 器械, 太极 …
		pick(spinner(screen, R.id.spinner_changguan_type), 1);
		// Type position 1 is second class 81, the second category in the order the home passed.
		Predicate<Store.Item> apparatus = fitness.and(it -> it.itemSecondClass == 81);
		assertShows(list, name, items(apparatus.and(it -> it.itemSearchScop.equals("碑林区"))));
		pick(spinner(screen, R.id.spinner_changguan_gongneng), 2);
		assertHintShown(screen, list);
		pick(spinner(screen, R.id.spinner_changguan_gongneng), 1);
		// The function match is a substring test on itemSearchKey, not equality.
		assertShows(list, name, items(apparatus.and(it -> it.itemSearchKey.contains("健身"))));
	}

	@Test
	public void leisureListFiltersByTypeAreaAndFunction() {
		// Home tile 4, grid cell 0: leisure items of first class 130, second class 134.
		XiuxianListActivity screen = fromGrid(open(homeTile(4)), R.id.health_gview, 0);
		ListView list = (ListView) screen.findViewById(R.id.lv_xiuxianlist);
		Function<XiuxianBean.Xiuxian, String> name = XiuxianBean.Xiuxian::getItemName;
		assertShows(list, name, items(it -> it.itemFirstClass == 130 && it.itemSecondClass == 134));
		pick(spinner(screen, R.id.spinner_xiuxian_type), 2);
		Predicate<Store.Item> tuina = it -> it.itemFirstClass == 130 && it.itemSecondClass == 136;
		assertShows(list, name, items(tuina));
		pick(spinner(screen, R.id.spinner_xiuxian_gongneng), 4);
		// Function position 4 keeps the type filter (136) and adds itemSearchKey containing 休闲.
		assertShows(list, name, items(tuina.and(it -> it.itemSearchKey.contains("休闲"))));
		pick(spinner(screen, R.id.spinner_xiuxian_location), 1);
		assertHintShown(screen, list);
		// The hint appears because no 136 item lies in 雁塔区, not because the request failed.
		assertEquals(0, items(tuina.and(it -> it.itemSearchScop.equals("雁塔区"))).size());
	}

	@Test
	public void moreTilesListEverySubcategory() {
		XiuxianListActivity leisure = fromGrid(open(homeTile(4)), R.id.health_gview, 7);
		assertText("更多", leisure, R.id.tv_title);
		ListView list = (ListView) leisure.findViewById(R.id.lv_xiuxianlist);
		// The 更多 leisure list has no type filter, so it must show all items of first class 130.
		assertShows(list, (XiuxianBean.Xiuxian x) -> x.getItemName(), items(it -> it.itemFirstClass == 130));
		settle();
		// After settle, the row count must still equal the item count. This catches duplicate rows
		// added by answers that arrive after the first match.
		assertEquals(items(it -> it.itemFirstClass == 130).size(), rows(list).size());

		TrainingProjectActivity courses = fromGrid(open(homeTile(2)), R.id.changguan_gview, 7);
		ListView courseList = (ListView) courses.findViewById(R.id.listview);
		// Cell 7 on the course tile is checked the same way: all first class 5 items, with no
		// extra rows after settle.
		assertShows(courseList, (HotGymBean.Data c) -> c.getItemName(), items(it -> it.itemFirstClass == 5));
		settle();
		assertEquals(items(it -> it.itemFirstClass == 5).size(), rows(courseList).size());
	}
}
