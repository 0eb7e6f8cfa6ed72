/*
 * Robolectric tests of the posts features, opened from the app tabs through the Posts helper
 * against the shared backend store. Tab 1 is checked for switching between its chat and friends
 * fragments. Tab 2's post list is checked for page order, likes, comment details and publishing
 * with a camera photo. Expected posts come from Posts.newestFirst(), the store's shares in the
 * order the list should show them, and store changes are confirmed on the Store.Share objects
 * themselves. Tests that like, comment or publish log in first.
 */
package com.alnerex.sportmanager.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.DynamicDetailsActivity;
import com.alnerex.sportmanager.activity.ReleaseDynamicActivity;
import com.alnerex.sportmanager.activity.TabCircleActivity;
import com.alnerex.sportmanager.activity.TabDiscoveryActivity;
import com.alnerex.sportmanager.bean.DynamicBean;
import com.alnerex.sportmanager.imgviewer.ImgViewerActivity;
import com.alnerex.sportmanager.stubserver.Store;
import com.alnerex.sportmanager.support.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The posts (动态) jobs, each run from the app's tabs 好友 and 发现 through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Test
	public void friendsTabSwitchesBetweenChatAndFriends() {
		// Tab index 1 is expected to be the friends and chat tab.
		Activity circle = Posts.tab(1);
		assertTrue(circle instanceof TabCircleActivity);
		Button chat = (Button) circle.findViewById(R.id.btn_chat);
		Button friends = (Button) circle.findViewById(R.id.btn_friends);
		ViewGroup content = (ViewGroup) circle.findViewById(R.id.fl_newandhot);
		// The chat fragment is the one shown when the tab opens.
		assertEquals("暂无消息", shownHint(content));

		friends.performClick();
		// Idling lets the fragment switch that the click queued take effect before the visible
		// child is read.
		shadowOf(circle.getMainLooper()).idle();
		assertEquals("暂无好友", shownHint(content));
		// The selected button's text turns white and the other button's text turns 0xff0095d8; the
		// colors swap back on the next switch.
		assertEquals(Color.WHITE, friends.getCurrentTextColor());
		assertEquals(0xff0095d8, chat.getCurrentTextColor());

		chat.performClick();
		shadowOf(circle.getMainLooper()).idle();
		assertEquals("暂无消息", shownHint(content));
		assertEquals(Color.WHITE, chat.getCurrentTextColor());
		assertEquals(0xff0095d8, friends.getCurrentTextColor());
	}

	/** The hint of the one fragment shown in the container. */
	private static String shownHint(ViewGroup content) {
		// Fails if more than one child is visible, and returns null if none is.
		String shown = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			View f = content.getChildAt(i);
			if (f.getVisibility() == View.VISIBLE) {
				assertEquals(null, shown);
				shown = Posts.text(f, R.id.tv);
			}
		}
		return shown;
	}

	@Test
	public void discoveryTabListsPostsNewestFirstLoadsMoreAndOpensThePictures() {
		// More posts than one page holds.
		List<Store.Share> shares = Backend.store().shares();
		// Pads the store to 12 posts, more than one page of 10; nothing is added if it already
		// holds 12. Each added post's seconds field is 10 + n, so their times increase with n.
		for (int n = shares.size(); n < 12; n++) {
			Store.Share old = new Store.Share();
			old.id = 1000 + n;
			old.shareAccountID = 2;
			old.shareContent = "旧动态 " + n;
			old.shareCreateTime = "2020-01-01 00:00:" + (10 + n);
			shares.add(old);
		}
		// The expected order is taken after padding, so it includes the added posts.
		List<Store.Share> expected = Posts.newestFirst();

		Activity discovery = Posts.tab(2);
		assertTrue(discovery instanceof TabDiscoveryActivity);
		ListView list = Posts.postList(discovery);
		// The first page shows 10 posts.
		assertEquals(10, Posts.rows(list));
		for (int i = 0; i < 10; i++) {
			assertEquals(expected.get(i).shareContent, Posts.text(Posts.row(list, i), R.id.tv_introduce));
		}
		// A row with pictures: author, time, counts and the pictures it has.
		int withPics = indexOf(expected, "秦岭徒步归来，分享三张图");
		Store.Share share = expected.get(withPics);
		View row = Posts.row(list, withPics);
		assertEquals("跑者小王", Posts.text(row, R.id.tv_username));
		assertEquals(share.shareCreateTime, Posts.text(row, R.id.tv_time));
		assertEquals(share.shareGoodSum + "", Posts.text(row, R.id.tv_dianzan_count));
		assertEquals(share.shareTalkSum + "", Posts.text(row, R.id.tv_comment_count));
		// The third picture slot is visible because this post has three pictures.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_3).getVisibility());

		row.findViewById(R.id.gv_pics).performClick();
		Intent viewer = shadowOf(discovery).getNextStartedActivity();
		assertEquals(ImgViewerActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer receives sharePics as the single string urlAll and shows one page for each of
		// its three pictures.
		assertEquals(share.sharePics, viewer.getStringExtra("urlAll"));
		ImgViewerActivity pictures = Robolectric.buildActivity(ImgViewerActivity.class, viewer).setup().get();
		assertEquals(3, ((android.support.v4.view.ViewPager) pictures.findViewById(R.id.viewPager_vPager)).getAdapter().getCount());

		// The footer loads the next page, appended below.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// The next page is appended below the first, so the row count reaches the full number of
		// posts.
		Backend.waitFor(() -> Posts.rows(list) == expected.size());
		assertEquals(expected.get(10).shareContent, Posts.text(Posts.row(list, 10), R.id.tv_introduce));
	}

	private static int indexOf(List<Store.Share> shares, String content) {
		for (int i = 0; i < shares.size(); i++) {
			if (content.equals(shares.get(i).shareContent)) return i;
		}
		throw new AssertionError(content);
	}

	@Test
	public void likeAPostFromTheList() {
		Backend.login(RuntimeEnvironment.getApplication());
		ListView list = Posts.postList(Posts.tab(2));
		// The newest post this account has not liked yet.
		int i = 0;
		while (Posts.newestFirst().get(i).likedBy.contains(1)) i++;
		View row = Posts.row(list, i);
		Store.Share share = Posts.newestFirst().get(i);
		int before = share.shareGoodSum;

		row.findViewById(R.id.iv_dianzan).performClick();
		// Waits for the store count first and then for the row text, so both the server side and
		// the shown row reflect the like.
		Backend.waitFor(() -> share.shareGoodSum == before + 1);
		Backend.waitFor(() -> Posts.text(row, R.id.tv_dianzan_count).equals(before + 1 + ""));
		// The like icon switches to its colored picture.
		assertEquals(R.drawable.img_ding_color,
				shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_dianzan)).getDrawable()).getCreatedFromResId());
		// Bound again (a scroll), the row keeps the new count.
		assertEquals(before + 1 + "", Posts.text(Posts.row(list, i), R.id.tv_dianzan_count));
	}

	@Test
	public void postDetailShowsTheCommentsAndAddsOne() {
		Backend.login(RuntimeEnvironment.getApplication());
		Activity discovery = Posts.tab(2);
		ListView list = Posts.postList(discovery);
		List<Store.Share> shares = Posts.newestFirst();
		int index = indexOf(shares, "今天在城墙跑了一圈，风景真好！");
		Posts.row(list, index).findViewById(R.id.iv_comment).performClick();
		Intent intent = shadowOf(discovery).getNextStartedActivity();
		assertEquals(DynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The detail screen receives the post as the extra "bean", carrying the same id as in the
		// store.
		assertEquals(shares.get(index).id, ((DynamicBean.Data) intent.getSerializableExtra("bean")).getId());

		DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
		ListView comments = (ListView) details.findViewById(R.id.xListView);
		int count = shares.get(index).shareTalkSum;
		// Waits until the comment rows number the post's shareTalkSum.
		Backend.waitFor(() -> comments.getAdapter() != null && Posts.rows(comments) == count);
		// Position 1 is the header showing the post's author and text, ahead of the comment rows.
		View header = comments.getAdapter().getView(1, null, comments);
		assertEquals("张森", Posts.text(header, R.id.tv_username));
		assertEquals("今天在城墙跑了一圈，风景真好！", Posts.text(header, R.id.tv_description));
		assertEquals("跑得真快！", Posts.text(Posts.row(comments, count - 1), R.id.tv_content));

		((EditText) details.findViewById(R.id.et_content)).setText("加油！");
		details.findViewById(R.id.btn_comment).performClick();
		// After sending, the new comment appears as row 0, the field is cleared and the store's
		// shareTalkSum rises by one.
		Backend.waitFor(() -> Posts.rows(comments) == count + 1);
		assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) details.findViewById(R.id.et_content)).getText().toString());
		View mine = Posts.row(comments, 0);
		assertEquals("加油！", Posts.text(mine, R.id.tv_content));
		assertEquals("跑者小王", Posts.text(mine, R.id.tv_nick));
		assertEquals(count + 1, shares.get(index).shareTalkSum);
	}

	@Test
	public void publishAPostWithACameraPhoto() throws Exception {
		Backend.login(RuntimeEnvironment.getApplication());
		Activity discovery = Posts.tab(2);
		ListView list = Posts.postList(discovery);
		discovery.findViewById(R.id.iv_release).performClick();
		Intent intent = shadowOf(discovery).getNextStartedActivity();
		assertEquals(ReleaseDynamicActivity.class.getName(), intent.getComponent().getClassName());
		ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class, intent).setup().get();

		GridView grid = (GridView) release.findViewById(R.id.moment_publish_images);
		takePhoto(release, grid);
		// The grid now holds the photo plus the add cell that stays last.
		assertEquals(2, grid.getAdapter().getCount());

		((EditText) release.findViewById(R.id.et_content)).setText("晨跑五公里");
		release.findViewById(R.id.tv_right_text).performClick();
		// The screen finishes once publishing succeeds, so the test waits for that before reading
		// the store.
		Backend.waitFor(release::isFinishing);
		assertEquals("发表动态成功!", ShadowToast.getTextOfLatestToast());
		Store.Share post = Posts.newestFirst().get(0);
		assertEquals("晨跑五公里", post.shareContent);
		assertTrue(post.sharePics.startsWith("upload/"));
		// The picture was uploaded and stored under the same upload/ path that the post
		// references.
		assertNotNull(Backend.store().files().get(post.sharePics));

		// Back on the list, a pull shows the new post first, with its picture.
		Posts.pull(list);
		Backend.waitFor(() -> Posts.text(Posts.row(list, 0), R.id.tv_introduce).equals("晨跑五公里"));
		View row = Posts.row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.gv_pics).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_1).getVisibility());
	}

	/** The grid's add cell, the sheet's camera item, and the camera answering with a picture. */
	static void takePhoto(ReleaseDynamicActivity release, GridView grid) throws Exception {
		// The add cell is the last cell of the grid.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		Posts.sheetItem("拍照选择");
		// The sheet item starts the camera for a result and names the file it should write through
		// EXTRA_OUTPUT.
		Intent camera = shadowOf(release).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes PNG bytes at that path, as a camera would, before the result arrives.
		try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
			file.write(Posts.PNG);
		}
		// Delivers RESULT_OK with no data intent, so the screen must read the photo from the file
		// it named itself.
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
