/*
 * Covers the events section against the items in Backend's store: the home grid and hot list, the
 * five list screens, their detail screens and the booking step. Expected rows come from
 * items(second), which keeps store items of first class 131 with the given second class, in store
 * order. List screens are read through their adapters with one header and one footer counted in: n
 * items give n + 2 adapter entries, with data at positions 1 to n. Each started screen is taken
 * from the Intent recorded for the application and built from that Intent, so it gets the extras
 * the list put there. Items with itemYardCount 0 are the sold-out cases.
 */
package com.alnerex.sportmanager.saishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.GuansaiBean;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.order.activity.CansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.GuansaiConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.MenpiaoConfirmOrderActivity;
import com.alnerex.sportmanager.saishi.activity.CansaiActivity;
import com.alnerex.sportmanager.saishi.activity.CansaiDetailActivity;
import com.alnerex.sportmanager.saishi.activity.FuwuActivity;
import com.alnerex.sportmanager.saishi.activity.GuansaiActivity;
import com.alnerex.sportmanager.saishi.activity.GunsaiDetailActivity;
import com.alnerex.sportmanager.saishi.activity.JingcaiActivity;
import com.alnerex.sportmanager.saishi.activity.JingcaiDetailActivity;
import com.alnerex.sportmanager.saishi.activity.MenPiaoActivity;
import com.alnerex.sportmanager.saishi.activity.MenpiaoDetailActivity;
import com.alnerex.sportmanager.saishi.activity.MoreActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiActivity;
import com.alnerex.sportmanager.saishi.activity.ShipinActivity;
import com.alnerex.sportmanager.saishi.activity.ShipinDetailActivity;
import com.alnerex.sportmanager.saishi.activity.ZixunActivity;
import com.alnerex.sportmanager.saishi.activity.ZixunDetailActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.view.FuwuAndMore;
import com.alnerex.sportmanager.view.RollViewpager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Events (赛事): the section home, its lists, details and booking, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SaishiTest {

	/**
	 * JUnit runs this once, before any test in the class; every screen here fetches its data from
	 * Backend.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/**
	 * Returns the next Intent started anywhere in the application and removes it from
	 * Robolectric's record, so each call sees a newer start; it returns null when nothing was
	 * started, which the sold-out checks rely on.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * An Intent with no component, such as the ACTION_VIEW ones, would throw here, so those are
	 * checked by action and data instead.
	 */
	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The stand-in's events of one second class, in its order. */
	static List<Store.Item> items(int second) {
		// Store order is kept, so entry r here is expected at adapter position r + 1 of a list
		// screen.
		List<Store.Item> found = new ArrayList<Store.Item>();
		for (Store.Item it : Backend.store().items()) {
			if (it.itemFirstClass == 131 && it.itemSecondClass == second) found.add(it);
		}
		return found;
	}

	/**
	 * Returns the first item of that second class whose sold-out state matches: any zero asks for
	 * a sold-out item, any other value for one on sale, so item(156, 5) and item(156, 1) return
	 * the same item. Throws AssertionError when the store has none.
	 */
	static Store.Item item(int second, int yardCount) {
		for (Store.Item it : items(second)) {
			if ((it.itemYardCount == 0) == (yardCount == 0)) return it;
		}
		throw new AssertionError("no such seed item");
	}

	/** A list screen (SaiShiBaseActivity over activity_zixun) once its rows have come. */
	static ListView list(Activity screen, int rows) {
		ListView list = (ListView) screen.findViewById(R.id.listview_zixun);
		// Waits for the data rows plus one header and one footer; for example, 4 items must give
		// an adapter count of 6.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		return list;
	}

	/**
	 * Takes a raw adapter position, header included, so data row r is at r + 1.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void click(AdapterView<?> view, int position) {
		// Fires the list's item-click listener with the view the adapter builds for that position,
		// passing the position as the id as well.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, so a field declared in a
			// superclass is not found and becomes an AssertionError.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void loadMore(ListView list) {
		ListAdapter a = list.getAdapter();
		// The adapter's last view is the footer; clicking it asks for the next page.
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	@Test
	public void eventsHomeOpensItsSectionsAndHotEvents() {
		SaiShiActivity home = Robolectric.buildActivity(SaiShiActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.health_gview);
		String[] labels = { "资讯", "门票", "参赛", "观赛", "视频", "竞猜", "服务", "更多" };
		// Tile 5 has no screen: it must open the lottery site with ACTION_VIEW instead, which the
		// null marks.
		Class<?>[] screens = { ZixunActivity.class, MenPiaoActivity.class, CansaiActivity.class,
				GuansaiActivity.class, ShipinActivity.class, null, FuwuActivity.class, MoreActivity.class };
		for (int i = 0; i < 8; i++) {
			assertEquals(labels[i], text(grid.getAdapter().getView(i, null, grid), R.id.text));
			click(grid, i);
			// One Intent is taken per tile, so each tile's check sees only what its own click
			// started.
			Intent intent = next();
			if (screens[i] == null) {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals("http://www.lottery.gov.cn/", intent.getDataString());
			} else {
				assertEquals(screens[i].getName(), target(intent));
			}
		}
		// The hot list shows the server's entries (class 157); a row opens its detail.
		ListView hot = (ListView) home.findViewById(R.id.lv_health_list);
		List<Store.Item> events = items(157);
		// The hot list has no header or footer: its count equals the number of class-157 items.
		Backend.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == events.size());
		// Row 1 is the second item, and its title and address views must show that item's name and
		// address.
		assertEquals(events.get(1).itemName, text(row(hot, 1), R.id.title));
		assertEquals(events.get(1).itemAddress, text(row(hot, 1), R.id.info));
		click(hot, 1);
		Intent detail = next();
		assertEquals(CansaiDetailActivity.class.getName(), target(detail));
		// The detail Intent carries the item as a Serializable SaishiBean.Results under "saishi",
		// matched to the store item by id.
		assertEquals(events.get(1).id, ((SaishiBean.Results) detail.getSerializableExtra("saishi")).getId());
	}

	@Test
	public void eachListShowsItsClassPagesAndOpensDetails() {
		Class<?>[] lists = { ZixunActivity.class, MenPiaoActivity.class, CansaiActivity.class,
				GuansaiActivity.class, ShipinActivity.class };
		Class<?>[] details = { ZixunDetailActivity.class, MenpiaoDetailActivity.class, CansaiDetailActivity.class,
				GunsaiDetailActivity.class, ShipinDetailActivity.class };
		int[] titleIds = { R.id.tv_zixun_title, R.id.tv_menpiao_title, R.id.title, R.id.tv_shipin_title,
				R.id.tv_zixun_title };
		for (int i = 0; i < 5; i++) {
			// The five list screens use consecutive second classes 155 to 159, in the order of the
			// three arrays.
			List<Store.Item> rows = items(155 + i);
			// asSubclass turns the array's Class<?> into a Class<? extends Activity> that
			// buildActivity accepts.
			Activity screen = Robolectric.buildActivity(lists[i].asSubclass(Activity.class)).setup().get();
			ListView list = list(screen, rows.size());
			for (int r = 0; r < rows.size(); r++) {
				// The title view id differs per screen, so titleIds follows the same order as
				// lists.
				assertEquals(rows.get(r).itemName, text(row(list, r + 1), titleIds[i]));
			}
			// Past the last page the list says so.
			ShadowToast.reset();
			loadMore(list);
			Backend.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
			// The count is still rows + 2, so the empty page added nothing.
			assertEquals(rows.size() + 2, list.getAdapter().getCount());
			// Adapter position 2 is the second data row; its click must start that list's detail
			// screen.
			click(list, 2);
			Intent intent = next();
			assertEquals(details[i].getName(), target(intent));
		}
	}

	@Test
	public void newsAndVideosOpenTheirArticleInAWebView() {
		ZixunActivity news = Robolectric.buildActivity(ZixunActivity.class).setup().get();
		// Row 1 of the news list; its Intent must carry the picture base address followed by
		// "page/item.html".
		click(list(news, items(155).size()), 1);
		Intent intent = next();
		String url = intent.getStringExtra("zixunUrl");
		assertEquals(Constant.URL_PIC_DEFAULT + "page/item.html", url);
		ZixunDetailActivity article = Robolectric.buildActivity(ZixunDetailActivity.class, intent).setup().get();
		assertEquals("资讯", article.mTitle.getText().toString());
		WebView web = (WebView) article.findViewById(R.id.wv_zixundetail_webview);
		// The shadow WebView records the URL passed to loadUrl, so the article must load exactly
		// the address it was given.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		ShipinActivity videos = Robolectric.buildActivity(ShipinActivity.class).setup().get();
		// The second video's page must load whatever "shipinurl" its Intent carries.
		click(list(videos, items(159).size()), 2);
		intent = next();
		ShipinDetailActivity video = Robolectric.buildActivity(ShipinDetailActivity.class, intent).setup().get();
		web = (WebView) video.findViewById(R.id.wv_zixundetail_webview);
		assertEquals(intent.getStringExtra("shipinurl"), shadowOf(web).getLastLoadedUrl());

		// Without an address the page says it finds nothing.
		Robolectric.buildActivity(ZixunDetailActivity.class).setup();
		assertEquals("找不到网页哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ticketsShowStateAndBookUnlessSoldOut() {
		MenPiaoActivity tickets = Robolectric.buildActivity(MenPiaoActivity.class).setup().get();
		ListView list = list(tickets, items(156).size());
		List<Store.Item> rows = items(156);
		for (int r = 0; r < rows.size(); r++) {
			View row = row(list, r + 1);
			// The state text follows itemYardCount (0 is sold out, anything else is on sale), and
			// the price line uses itemOldPrice.
			assertEquals(rows.get(r).itemYardCount == 0 ? "状态:已售完" : "状态:售票中", text(row, R.id.tv_menpiao_state));
			assertEquals("票价:" + rows.get(r).itemOldPrice + "起", text(row, R.id.tv_menpiao_price));
		}
		// A second pass opens every ticket and presses booking; because next() has just taken the
		// detail Intent, the one read after the booking click belongs to the booking alone.
		for (int r = 0; r < rows.size(); r++) {
			click(list, r + 1);
			Intent intent = next();
			MenpiaoDetailActivity detail = Robolectric.buildActivity(MenpiaoDetailActivity.class, intent).setup().get();
			MenPiaoBean.MenPiao ticket = (MenPiaoBean.MenPiao) intent.getSerializableExtra("menpiao");
			assertEquals(rows.get(r).itemName, text(detail.getWindow().getDecorView(), R.id.tv_menpiao_name));
			boolean soldOut = rows.get(r).itemYardCount == 0;
			assertEquals(soldOut ? "已售完" : "售票中", text(detail.getWindow().getDecorView(), R.id.btn_circledetail_label));
			detail.findViewById(R.id.btn_yuding).performClick();
			Intent order = next();
			if (soldOut) {
				// A sold-out ticket must start nothing, only a toast.
				assertNull(order);
				assertEquals("票已经卖完了,去看看别的票吧", ShadowToast.getTextOfLatestToast());
			} else {
				assertEquals(MenpiaoConfirmOrderActivity.class.getName(), target(order));
				// The order screen must receive the same ticket, compared by id through the
				// "menpiao" extra.
				assertEquals(ticket.getId(), ((MenPiaoBean.MenPiao) order.getSerializableExtra("menpiao")).getId());
			}
		}
	}

	@Test
	public void spectatingAndEntriesShowFieldsPicturesAndBook() {
		GuansaiActivity spectating = Robolectric.buildActivity(GuansaiActivity.class).setup().get();
		ListView list = list(spectating, items(158).size());
		List<Store.Item> rows = items(158);
		for (int r = 0; r < rows.size(); r++) {
			boolean soldOut = rows.get(r).itemYardCount == 0;
			assertEquals(soldOut ? "已售完" : "售票中", text(row(list, r + 1), R.id.btn_shipin_label));
			click(list, r + 1);
			Intent intent = next();
			GunsaiDetailActivity detail = Robolectric.buildActivity(GunsaiDetailActivity.class, intent).setup().get();
			View root = detail.getWindow().getDecorView();
			// The spectating detail shows itemNewPrice with a yen sign and a suffix.
			assertEquals("￥" + rows.get(r).itemNewPrice + "起", text(root, R.id.tv_price));
			assertEquals(rows.get(r).itemAddress, text(root, R.id.tv_xingcheng_desc));
			// The detail places a RollViewpager as this container's first child, with one page per
			// comma-separated entry in itemImagesUrl; for example, "a.jpg,b.jpg" gives a page
			// count of 2.
			ViewGroup pager = (ViewGroup) detail.findViewById(R.id.ll_viewpager_viewpager);
			assertTrue(pager.getChildAt(0) instanceof RollViewpager);
			assertEquals(rows.get(r).itemImagesUrl.split(",").length,
					((RollViewpager) pager.getChildAt(0)).getAdapter().getCount());
			assertEquals(rows.get(r).itemName, text(root, R.id.tv_viewpager_title));
			detail.findViewById(R.id.btn_yuding).performClick();
			Intent order = next();
			if (soldOut) {
				assertNull(order);
				// Sold-out spectating shows a deadline toast, unlike the sold-out ticket message
				// above.
				assertEquals("已过售票截至日期,请看看别的赛事吧!", ShadowToast.getTextOfLatestToast());
			} else {
				assertEquals(GuansaiConfirmOrderActivity.class.getName(), target(order));
				assertEquals(rows.get(r).id, ((GuansaiBean.Results) order.getSerializableExtra("guansai")).getId());
			}
		}

		CansaiActivity entries = Robolectric.buildActivity(CansaiActivity.class).setup().get();
		// The entries screen's first data row, at adapter position 1, is the first class-157 item.
		Store.Item entry = items(157).get(0);
		click(list(entries, items(157).size()), 1);
		CansaiDetailActivity detail = Robolectric.buildActivity(CansaiDetailActivity.class, next()).setup().get();
		View root = detail.getWindow().getDecorView();
		assertEquals("项目介绍", detail.mTitle.getText().toString());
		// The entry price carries no suffix, unlike the spectating price.
		assertEquals("￥" + entry.itemNewPrice, text(root, R.id.tv_price));
		assertEquals(entry.itemArearInfo, text(root, R.id.tv_initiator_desc));
		assertEquals(entry.itemEnableStart, text(root, R.id.tv_time_desc));
		assertEquals(entry.itemEnableEndTime, text(root, R.id.tv_end_time_desc));
		assertEquals(entry.itemServiceInfo, text(root, R.id.tv_active_desc));
		assertTrue(((ViewGroup) detail.findViewById(R.id.ll_viewpager_viewpager)).getChildAt(0) instanceof RollViewpager);
		detail.findViewById(R.id.btn_yuding).performClick();
		Intent order = next();
		assertEquals(CansaiConfirmOrderActivity.class.getName(), target(order));
		assertEquals(entry.id, ((SaishiBean.Results) order.getSerializableExtra("cansai")).getId());
	}

	@Test
	public void spectatingSaysWhenItsListCannotBeHad() {
		// Inside Backend.offline the list request is expected to fail, and the screen must then
		// show the network toast.
		Backend.offline(() -> {
			Robolectric.buildActivity(GuansaiActivity.class).setup();
			Backend.waitFor(() -> "您的网络似乎开小差了-_-!!!".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void serviceAndMoreTilesShowTextColourAndMessage() {
		// Tile texts per screen (service, then more); the five colours are per tile position and
		// shared by both screens.
		String[][] texts = { { "赛事策划", "场馆运营", "教练裁判", "企业团建", "其他" },
				{ "赛事众筹", "我要办比赛", "体育媒体推荐", "陕西省体育局", "更多内容敬请期待" } };
		int[] colours = { Color.rgb(246, 182, 111), Color.rgb(229, 111, 247), Color.rgb(111, 246, 151),
				Color.rgb(247, 250, 107), Color.rgb(242, 242, 242) };
		int[] ids = { R.id.mode1, R.id.mode2, R.id.mode3, R.id.mode4, R.id.mode5 };
		Activity[] screens = { Robolectric.buildActivity(FuwuActivity.class).setup().get(),
				Robolectric.buildActivity(MoreActivity.class).setup().get() };
		for (int s = 0; s < 2; s++) {
			for (int i = 0; i < 5; i++) {
				FuwuAndMore tile = (FuwuAndMore) screens[s].findViewById(ids[i]);
				assertEquals(texts[s][i], text(tile, R.id.tv_text));
				// The tile's colour view must have a ColorDrawable background, or the cast fails.
				assertEquals(colours[i], ((ColorDrawable) tile.findViewById(R.id.view).getBackground()).getColor());
				// Cleared for each tile so the toast check sees only this click's toast.
				ShadowToast.reset();
				tile.performClick();
				// Only the fourth tile of the more screen opens a web page; every other tile must
				// show the in-development toast.
				if (s == 1 && i == 3) {
					Intent intent = next();
					assertEquals(Intent.ACTION_VIEW, intent.getAction());
					assertEquals("http://www.sxty.gov.cn/structure/index.html", intent.getDataString());
				} else {
					assertEquals("该模块正在开发中,请先使用其它模块", ShadowToast.getTextOfLatestToast());
				}
			}
		}
	}

	@Test
	public void lotteryScreensWorkWhenStartedDirectly() {
		JingcaiActivity lottery = Robolectric.buildActivity(JingcaiActivity.class).setup().get();
		assertEquals("竞彩", lottery.mTitle.getText().toString());
		// Its list is fetched and kept; the screen shows only its title bar.
		assertEquals(View.GONE, lottery.textView.getVisibility());
		// The fetched list is kept only in the resultInfo field, so the test reads it by
		// reflection and waits for it to be set.
		Backend.waitFor(() -> field(lottery, "resultInfo") != null);
		// It must hold as many entries as the store's class-159 items.
		assertEquals(items(159).size(), ((List<?>) field(lottery, "resultInfo")).size());
		// Built with no Intent, the lottery page must still load the fixed lottery address.
		JingcaiDetailActivity page = Robolectric.buildActivity(JingcaiDetailActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wv_zixundetail_webview);
		assertEquals("http://www.lottery.gov.cn/", shadowOf(web).getLastLoadedUrl());
	}
}
