/*
 * Checks the rules behind the post feed and the publish screen, driving real views in Robolectric
 * and then reading Backend's store. A like needs a login and counts once, a comment needs text and
 * a login, a picture removed before publishing is not sent, publishing needs a login, and loading
 * past the last page only shows a toast. Each test clicks through the Posts helpers and waits with
 * Backend.waitFor for a toast or a view's text, because replies arrive asynchronously. It then
 * compares the matching Store.Share fields with what the screen showed.
 */
package com.alnerex.sportmanager.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.DynamicDetailsActivity;
import com.alnerex.sportmanager.activity.ReleaseDynamicActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the posts jobs rest on: likes once, login needed, no empty comment, the picked pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {

	/**
	 * JUnit runs this once, before any test in the class, so every test relies on Backend having
	 * been started here.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Test
	public void aLikeNeedsALoginAndCountsOnce() {
		// Tab index 2 is the discovery tab, and postList returns only once the first page of rows
		// has arrived.
		ListView list = Posts.postList(Posts.tab(2));
		// Walks the newest-first list to the first post whose likedBy does not hold 1, so the
		// click below is a first like; index i is also the row index, since the list shows posts
		// in that order.
		int i = 0;
		while (Posts.newestFirst().get(i).likedBy.contains(1)) i++;
		Store.Share share = Posts.newestFirst().get(i);
		// The same Share object is checked after each click, so the test expects the store to
		// change it in place.
		int before = share.shareGoodSum;

		// Not logged in: the stand-in refuses, the app asks for a login.
		Posts.row(list, i).findViewById(R.id.iv_dianzan).performClick();
		// The refusal toast arrives after a reply, hence the wait, and the like count must stay
		// unchanged.
		Backend.waitFor(() -> "登录之后才能点赞!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, share.shareGoodSum);

		// After login the row is rebuilt from the adapter, and that one view is used for both the
		// click and the count check.
		Backend.login(RuntimeEnvironment.getApplication());
		View row = Posts.row(list, i);
		row.findViewById(R.id.iv_dianzan).performClick();
		// Waits for that row's count text to read before + 1; for example, a post with 3 likes
		// must come to show "4".
		Backend.waitFor(() -> String.valueOf(before + 1).equals(((TextView) row.findViewById(R.id.tv_dianzan_count)).getText().toString()));
		assertEquals(before + 1, share.shareGoodSum);
		// A second like is refused on the device, nothing is sent.
		row.findViewById(R.id.iv_dianzan).performClick();
		// Checked with no wait: the toast must already be up when performClick returns.
		assertEquals("已经赞过!", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, share.shareGoodSum);
	}

	@Test
	public void aCommentMustHaveTextAndALogin() {
		// Uses the newest post; openDetails finds its row by its index in the same newest-first
		// order.
		Store.Share share = Posts.newestFirst().get(0);
		DynamicDetailsActivity details = openDetails(share);
		// Comment count taken before the attempts, to show the refused comment left it unchanged.
		int talks = share.shareTalkSum;

		((EditText) details.findViewById(R.id.et_content)).setText("   ");
		details.findViewById(R.id.btn_comment).performClick();
		// Expected with no wait, so whitespace-only text is rejected on the device before any
		// request.
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());

		// Not logged in: the stand-in's refusal is shown, the text stays.
		((EditText) details.findViewById(R.id.et_content)).setText("好");
		details.findViewById(R.id.btn_comment).performClick();
		Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// The field keeps the typed text after the refusal.
		assertEquals("好", ((EditText) details.findViewById(R.id.et_content)).getText().toString());
		assertEquals(talks, share.shareTalkSum);
	}

	/**
	 * Opens a post's comment screen as a user would: it clicks the comment icon in the post's row
	 * and takes the Intent the app started, because Robolectric records started activities rather
	 * than launching them. It then builds DynamicDetailsActivity from that Intent so the screen
	 * gets its extras.
	 */
	private static DynamicDetailsActivity openDetails(Store.Share share) {
		ListView list = Posts.postList(Posts.tab(2));
		int i = Posts.newestFirst().indexOf(share);
		Posts.row(list, i).findViewById(R.id.iv_comment).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void aRemovedPictureIsNotUploaded() throws Exception {
		// Logs in first, so the publish goes through and the new post can be read from the store.
		Backend.login(RuntimeEnvironment.getApplication());
		ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
		GridView grid = (GridView) release.findViewById(R.id.moment_publish_images);
		// Reuses PostJobsTest's photo step to put a picture in the grid before removing it.
		PostJobsTest.takePhoto(release, grid);
		// The picture's remove badge (the cell's second view).
		((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1).performClick();
		assertEquals(1, grid.getAdapter().getCount());

		((EditText) release.findViewById(R.id.et_content)).setText("只有文字");
		// The right-hand title text is the publish action; waiting for the screen to finish shows
		// the publish was answered.
		release.findViewById(R.id.tv_right_text).performClick();
		Backend.waitFor(release::isFinishing);
		// The newest post in the store is the one just published.
		Store.Share post = Posts.newestFirst().get(0);
		assertEquals("只有文字", post.shareContent);
		assertEquals("", post.sharePics);
	}

	@Test
	public void publishingNeedsALogin() {
		ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
		// Post count taken before the attempt, so the refusal can be shown to add none.
		int posts = Backend.store().shares().size();
		((EditText) release.findViewById(R.id.et_content)).setText("没登录");
		release.findViewById(R.id.tv_right_text).performClick();
		// The screen finishes even though the publish was refused, so the toast and the unchanged
		// count are what show that nothing was posted.
		Backend.waitFor(release::isFinishing);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(posts, Backend.store().shares().size());
	}

	@Test
	public void loadingPastTheLastPageOnlySaysSo() {
		ListView list = Posts.postList(Posts.tab(2));
		List<Store.Share> all = Posts.newestFirst();
		// The footer is the adapter's last view, and this same view object is clicked on each
		// round to ask for the next page.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// Each round records the row count and waits until it grows, so every click must bring at
		// least one new row before the next one is sent.
		while (Posts.rows(list) < all.size()) {
			int shown = Posts.rows(list);
			footer.performClick();
			Backend.waitFor(() -> Posts.rows(list) > shown);
		}
		// One more click past the end must bring only the no-more-data toast, leaving the row
		// count at the store's total.
		footer.performClick();
		Backend.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(all.size(), Posts.rows(list));
		// Rules out an empty store, where the loop would be skipped and the count check would pass
		// without any loading.
		assertTrue(Posts.rows(list) > 0);
	}
}
