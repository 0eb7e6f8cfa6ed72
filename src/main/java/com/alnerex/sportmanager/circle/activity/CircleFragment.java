/*
 * Circle tab content: an image carousel with a row of dots, and a list of ten rows with fixed
 * texts where tapping any row opens CircleDetailActivity. The carousel pager reports a count far
 * larger than the five images and maps each position back with position % 5. It starts in the
 * middle, so the user can swipe both ways. Auto-advance is a self-repeating Handler message every
 * 3000 ms: onStart posts it, switchPage posts the next one, moving the pager removes it, the pager
 * coming to rest posts it again, and onPause removes it.
 */
package com.alnerex.sportmanager.circle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

/**
 * Find菜单的圈子界面
 *
 */
public class CircleFragment extends Fragment {
	public static final int TYPE_TUIJIAN = 0;
	public static final int TYPE_CREATED = 1;
	public static final int TYPE_JOIN = 2;
	private ViewPager mCircle_ViewPager;

	private LinearLayout mDiscoveryLLDot;
	private ListView mCircle_ListView;

	/**
	 * This order sets the carousel order. imageviews and dots are sized from this array, so adding
	 * an image also adds its view and its dot.
	 */
	private int[] imageResIds = new int[] { R.drawable.woyundong,
			R.drawable.football, R.drawable.pashan, R.drawable.panyan,
			R.drawable.bike, };
	private ImageView[] imageviews = new ImageView[imageResIds.length];
	private View currentDot;
	private View[] dots = new View[imageResIds.length];
	private Context context;
	/**
	 * Page count for the pager, set in initViewPager to the image count × 400. MyPageAdapter reads
	 * it, so it must be set before setAdapter.
	 */
	private int pagesize;
	private MyAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context builds the dots, image views and rows, and the intent for row
		// taps.
		this.context = getActivity().getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载Fragment对应的布局
		View view = inflater.inflate(R.layout.fragment_circle, null);
		// 初始化Fragment的控件前，先找到此控件
		mCircle_ViewPager = (ViewPager) view
				.findViewById(R.id.discovery_viewpager);
		mDiscoveryLLDot = (LinearLayout) view.findViewById(R.id.ll_dot);
		mCircle_ListView = (ListView) view.findViewById(R.id.discovery_listview);
		// 初始化ViewPager
		initViewPager();
		// 初始化ListView
		// ListView的适配器
		if (adapter == null) {
			adapter = new MyAdapter();
			mCircle_ListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// listView的点击事件
		mCircle_ListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Every row opens the same detail screen, and neither position nor id is
						// passed along.
						Intent intent=new Intent(context, CircleDetailActivity.class);
						startActivity(intent);
					}
				});

		return view;
	}

	// listview的适配器，控制listview项部局文件的
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Ten rows, none filled from per-position data, so all of them look alike.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder_tuijian holder_tuijian = null;
			// 推荐
			if (null == convertView) {
				convertView = View.inflate(context,
						R.layout.fragment_circle_listview_item, null);
				holder_tuijian = new ViewHolder_tuijian();
				holder_tuijian.group_icon = (ImageView) convertView
						.findViewById(R.id.iv_group_icon);
				holder_tuijian.group_name = (TextView) convertView
						.findViewById(R.id.tv_group_name);
				holder_tuijian.group_initiator = (TextView) convertView
						.findViewById(R.id.tv_group_creator);
				holder_tuijian.group_createTime = (TextView) convertView
						.findViewById(R.id.tv_group_time);
				holder_tuijian.group_avgPrice = (TextView) convertView
						.findViewById(R.id.tv_circle_price);
				holder_tuijian.group_number = (TextView) convertView
						.findViewById(R.id.tv_circle_number);
				holder_tuijian.group_label = (Button) convertView
						.findViewById(R.id.btn_circle_label);
				holder_tuijian.group_isRun = (Button) convertView
						.findViewById(R.id.btn_circle_isrun);
				convertView.setTag(holder_tuijian);
			} else {
				holder_tuijian = (ViewHolder_tuijian) convertView.getTag();
			}
			holder_tuijian.group_initiator
					.setText("样例运动app让您的健身活动从此方便快捷");
			// In this list the time and running-state views that ActiveFragment shows in the same
			// row layout are hidden, and the price view holds an address.
			holder_tuijian.group_createTime.setVisibility(View.GONE);
			holder_tuijian.group_isRun.setVisibility(View.GONE);
			holder_tuijian.group_avgPrice.setText("示例市示例区示例路");
			return convertView;
		}
	}

	/**
	 * 从这里开始实现左右滑动和轮播机制
	 */
	private void initViewPager() {

		// 初始化轮播的图片
		for (int i = 0; i < imageResIds.length; i++) {
			// Image views and dots are built in the same loop, so index i in both arrays refers to
			// the same image.
			setImageView(i);
			// 初始化小圆点
			setDot(i);
		}

		// 设置ViewPager的滑动事件监听
		mCircle_ViewPager.setOnPageChangeListener(onPageChangeListener);
		// 选中第一个小圆点
		changedDot(0);
		// 设置当前页的数量
		pagesize = imageResIds.length * 20 * 20;
		// 从ViewPager的中间位置开始展示
		int halfPagesize = pagesize / 2;
		// pagesize = 5 × 20 × 20 = 2000 and halfPagesize = 1000. Since 1000 % 5 = 0, the start
		// page shows the first image, matching the dot selected just above.
		mCircle_ViewPager.setAdapter(new MyPageAdapter());
		mCircle_ViewPager.setCurrentItem(halfPagesize);
	}

	private void setDot(int i) {
		dots[i] = new View(context);
		// Dots are 5 × 5 pixels with a 5-pixel right margin, added to the dot row in image order.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, 5);
		params.rightMargin = 5;
		dots[i].setBackgroundResource(R.drawable.selector_dot);
		mDiscoveryLLDot.addView(dots[i], params);
	}

	private void setImageView(int i) {
		imageviews[i] = new ImageView(context);
		// Each image view is built once and reused for every page that maps to its index.
		imageviews[i].setBackgroundResource(imageResIds[i]);
	}

	/**
	 * 图片的自动切换
	 */
	public void switchPage() {
		int currentItem = mCircle_ViewPager.getCurrentItem();
		// At the last page (1999 of 2000, image 4) the next step wraps to page 0, which shows
		// image 0 since 0 % 5 = 0. Any other page moves one forward.
		if (currentItem == mCircle_ViewPager.getAdapter().getCount() - 1) {
			currentItem = 0;
		} else {
			currentItem++;
		}
		mCircle_ViewPager.setCurrentItem(currentItem);

		// Posting the next message here keeps the carousel cycling every 3000 ms until onPause or
		// a pager movement removes it.
		handler.sendEmptyMessageDelayed(VIEWPAGER_SWITCH_PAGE, 3000);
	}

	/**
	 * 改变小圆点的状态
	 */
	private void changedDot(int position) {
		// position大于图片数量，所以取模运算
		int index = position % imageResIds.length;
		// Null only before the first call. After that the previous dot is cleared, so only one dot
		// stays selected.
		if (null != currentDot) {
			currentDot.setSelected(false);
		}
		// For position 1003 the index is 3, so the fourth dot is selected.
		dots[index].setSelected(true);
		currentDot = dots[index];
	}

	// 设置ViewPager的滑动监听
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			changedDot(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 滑动停止的时候，继续图片的自动播放
			// 有滑动或者手指离开的时候，中止图片的自动播放
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the pager comes to rest, a new advance is queued 3000 ms out.
				handler.sendEmptyMessageDelayed(VIEWPAGER_SWITCH_PAGE, 3000);
			} else {
				// Any other scroll state removes the queued advance, so the pager is not moved
				// while it is already moving.
				handler.removeMessages(VIEWPAGER_SWITCH_PAGE);
			}
		}
	};

	/**
	 * The message that advances the pager; switchPage posts it again after each switch.
	 */
	public static final int VIEWPAGER_SWITCH_PAGE = 0;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so switchPage runs on that
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIEWPAGER_SWITCH_PAGE:
				switchPage();
				break;

			default:
				break;
			}
		}
	};
	private class MyPageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Reports pagesize rather than the image count, so positions run from 0 to 1999 and
			// wrap onto the five images.
			return pagesize;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		//初始化View
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Example: position 1007 maps to index 2 and shows the third image.
			int index = position % imageResIds.length;
			ImageView imageView = imageviews[index];
			container.addView(imageView);
			return imageView;
		}
		
		//销毁View
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the page's view lets the same image view be added again for another
			// position with the same index.
			container.removeView((View)object);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts the auto-advance each time the fragment starts, and onPause takes it away again.
		handler.sendEmptyMessageDelayed(VIEWPAGER_SWITCH_PAGE, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending message keeps switchPage from moving the pager while the fragment
		// is paused.
		handler.removeMessages(VIEWPAGER_SWITCH_PAGE);
	}

	static class ViewHolder_minecreate {

	}

	/**
	 * Holder for one recommended row, kept in the row's tag by MyAdapter.getView.
	 */
	static class ViewHolder_tuijian {
		ImageView group_icon;
		TextView group_name;
		TextView group_initiator;
		TextView group_createTime;
		TextView group_avgPrice;
		TextView group_number;
		Button group_label;
		Button group_isRun;
	}

	static class ViewHoler_minejoin {

	}

}
