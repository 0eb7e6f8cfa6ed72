/*
 * Starts screens directly with Robolectric and checks what each one shows and where its clicks
 * lead. It covers the sport tab's post list and friends switch, the friends and my-posts tab
 * hosts, the circle discovery and detail screens, and screens that only inflate a layout. Screens
 * a click starts are checked through the Intent Robolectric records with getNextStartedActivity,
 * not by launching them. Tab hosts are checked through their LocalActivityManager's current
 * activity. A chosen tab or button is recognised by its text colour: white for the chosen one,
 * 0xff0095d8 for the other.
 */
package com.alnerex.sportmanager.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ChangGuanOrderComment_List_Activity;
import com.alnerex.sportmanager.activity.CodesRegisterActivity;
import com.alnerex.sportmanager.activity.MineDynamicActivity;
import com.alnerex.sportmanager.activity.MineGoWithApply_List_Activity;
import com.alnerex.sportmanager.activity.PictureGalleryActivity;
import com.alnerex.sportmanager.activity.ReleaseDynamicActivity;
import com.alnerex.sportmanager.activity.SignInTabActivity;
import com.alnerex.sportmanager.activity.SportTabActivity;
import com.alnerex.sportmanager.activity.TabCircleActivity;
import com.alnerex.sportmanager.activity.TabDiscoveryActivity;
import com.alnerex.sportmanager.circle.activity.CircleDetailActivity;
import com.alnerex.sportmanager.circle.activity.CircleDiscoveryActivity;
import com.alnerex.sportmanager.friends.activity.FriendsActivity;
import com.alnerex.sportmanager.support.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app starts, started directly. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

	/**
	 * JUnit runs this once, before any test in the class; the post lists shown here need Backend
	 * started.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Test
	public void sportTabListsPostsAndSwitchesToFriends() {
		// setup() takes the activity through create, start and resume, so its views exist and its
		// first list request has been sent when it returns.
		SportTabActivity sport = Robolectric.buildActivity(SportTabActivity.class).setup().get();
		// postList waits for the first page, so a positive row count shows the list was filled
		// from Backend.
		ListView list = Posts.postList(sport);
		assertTrue(Posts.rows(list) > 0);
		Button friends = (Button) sport.findViewById(R.id.btn_friends);
		friends.performClick();
		// After the friends click, that button turns white and the dynamics button takes
		// 0xff0095d8, which is how the switch is shown.
		assertEquals(Color.WHITE, friends.getCurrentTextColor());
		assertEquals(0xff0095d8, ((Button) sport.findViewById(R.id.btn_dynamic)).getCurrentTextColor());
		sport.findViewById(R.id.iv_message).performClick();
		// The message icon only shows a toast; nothing is started.
		assertEquals("这玩意干啥使的", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendsScreenHasItsTabsAddAndBack() {
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		// The first tab's content is in place as soon as the host is set up, before any click.
		assertTrue(friends.getLocalActivityManager().getCurrentActivity() instanceof TabDiscoveryActivity);
		// Clicking the second indicator both swaps the hosted activity and swaps the two titles'
		// colours.
		friends.getTabWidget().getChildTabViewAt(1).performClick();
		assertTrue(friends.getLocalActivityManager().getCurrentActivity() instanceof TabCircleActivity);
		assertEquals(Color.WHITE, ((TextView) tabTitle(friends, 1)).getCurrentTextColor());
		assertEquals(0xff0095d8, ((TextView) tabTitle(friends, 0)).getCurrentTextColor());

		// The add button must start the publish screen, read from the Intent recorded on this
		// activity.
		friends.findViewById(R.id.add).performClick();
		assertEquals(ReleaseDynamicActivity.class.getName(),
				shadowOf((Activity) friends).getNextStartedActivity().getComponent().getClassName());
		friends.findViewById(R.id.iv_back).performClick();
		// Back only finishes the screen, which isFinishing reports at once.
		assertTrue(friends.isFinishing());
	}

	@Test
	public void myPostsScreenHasItsTwoTabs() {
		MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
		// The first tab's label is read from its custom indicator view, not from a default tab
		// title.
		assertEquals("我发布的", ((TextView) tabTitle(mine, 0)).getText().toString());
		assertTrue(mine.getLocalActivityManager().getCurrentActivity() instanceof MineGoWithApply_List_Activity);
		mine.getTabWidget().getChildTabViewAt(1).performClick();
		assertTrue(mine.getLocalActivityManager().getCurrentActivity() instanceof ChangGuanOrderComment_List_Activity);
		mine.findViewById(R.id.iv_back).performClick();
		assertTrue(mine.isFinishing());
	}

	/**
	 * Returns the tvTitle view inside tab indicator i. If an indicator's layout lacks that id,
	 * findViewById gives null and the caller's getText or colour call fails.
	 */
	private static View tabTitle(TabActivity host, int i) {
		return host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tvTitle);
	}

	@Test
	public void circleScreensShowTheirListsTabsAndBar() {
		CircleDiscoveryActivity discovery = Robolectric.buildActivity(CircleDiscoveryActivity.class).setup().get();
		// The bar on screen is the one the screen works with.
		assertEquals(View.GONE, discovery.findViewById(R.id.iv_back).getVisibility());
		// Each heading click shows its own underline view and hides the other's; both directions
		// are checked.
		discovery.findViewById(R.id.tv_fujin).performClick();
		assertEquals(View.VISIBLE, discovery.findViewById(R.id.view_fujin).getVisibility());
		assertEquals(View.GONE, discovery.findViewById(R.id.view_circle).getVisibility());
		discovery.findViewById(R.id.tv_circle).performClick();
		assertEquals(View.VISIBLE, discovery.findViewById(R.id.view_circle).getVisibility());

		ListView circles = (ListView) discovery.findViewById(R.id.discovery_listview);
		// The circle list must hold 10 entries, and clicking the first one must start
		// CircleDetailActivity.
		assertEquals(10, circles.getAdapter().getCount());
		circles.performItemClick(circles.getAdapter().getView(0, null, circles), 0, 0);
		Intent intent = shadowOf(discovery).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), intent.getComponent().getClassName());

		// Built from the recorded Intent, the detail screen receives whatever extras discovery put
		// in it.
		CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
		assertEquals(View.GONE, detail.findViewById(R.id.tv_circle).getVisibility());
		ListView actives = (ListView) detail.findViewById(R.id.circle_activefragment_listview);
		// The detail's activity list must hold 8 entries, and its first row's name is read through
		// the adapter.
		assertEquals(8, actives.getAdapter().getCount());
		assertEquals("全球喷子活动", Posts.text(actives.getAdapter().getView(0, null, actives), R.id.tv_group_name));
		// Switching to the dynamics heading shows its underline and hides the activities one.
		detail.findViewById(R.id.tv_circle_dongtai).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.view_circle_dongtai).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.view_circle_active).getVisibility());

		// The bar's back arrow leads back to the circles.
		detail.findViewById(R.id.iv_back).performClick();
		assertEquals(CircleDiscoveryActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Back both starts the discovery screen again and finishes the detail screen.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theLayoutOnlyScreensShowTheirLayouts() {
		// Each of these screens is checked only by the text of the first view in its layout.
		assertShows(Robolectric.buildActivity(SignInTabActivity.class).setup().get(), "签到");
		assertShows(Robolectric.buildActivity(CodesRegisterActivity.class).setup().get(), "完善注册信息");
		// PictureGalleryActivity sets no content view; it starts and shows an empty window.
		PictureGalleryActivity gallery = Robolectric.buildActivity(PictureGalleryActivity.class).setup().get();
		assertNotNull(gallery.getWindow());
	}

	/**
	 * Takes the inflated layout's root, the first child of the content frame, and expects that
	 * root's first child to be a TextView with this title. A layout shaped differently makes one
	 * of the casts throw ClassCastException.
	 */
	private static void assertShows(Activity a, String title) {
		View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(title, ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
	}
}
