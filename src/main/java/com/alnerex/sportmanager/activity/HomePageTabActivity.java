/*
 * Builds the home tab: a list of hot venues loaded from the server, topped by a header view that
 * holds an auto-cycling image carousel with indicator dots, an eight-cell category grid and three
 * shortcut panels. initView reads the grid labels from a bundled asset and wires the header.
 * setData then starts three independent asynchronous requests. The venue response goes to
 * fillData, which creates the list adapter and only then enables pull-to-refresh and load-more,
 * both sharing the page counter limit. The other two responses keep category lists that grid taps
 * pass on to other screens. A Handler message loop advances the carousel every three seconds;
 * onStart starts it, and onPause or a user drag removes the pending message.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.HomeListAdapter2;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.course.activity.CourseListActivity;
import com.alnerex.sportmanager.healthy.activity.HealthActivity;
import com.alnerex.sportmanager.jiaolian.activity.JiaoLianActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.HuodongActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListActivity;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.YuezhanListActivity;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.outdoor.activity.OutdoorActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.MyGrideView;
import com.alnerex.sportmanager.xiuxian.activity.XiuXianActivity;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class HomePageTabActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private RelativeLayout home_yuezhan_layout, home_huodong_layout,
			jieban_layout;
	/**
	 * Grid icons in cell order; getGridViewData pairs icon i with category i, and the position
	 * passed to onItemClick follows the same order.
	 */
	private int[] icon = { R.drawable.center_icon_changguan,
			R.drawable.img_jiaolian, R.drawable.center_icon_peixun,
			R.drawable.img_jianshen, R.drawable.center_icon_youxi,
			R.drawable.img_huwai, R.drawable.center_icon_saishi,
			R.drawable.center_icon_shanhui };
	private SimpleAdapter sim_adapter;// 新建适配器
	private List<Map<String, Object>> data_list;// 数据源
	private ArrayAdapter<String> arrayAdapter;// 底部下拉栏
	private MyGrideView gview;
	private ImageView iv_order;
	private XListView hot_lv;
	private HomeListAdapter2 adapter;
	/**
	 * Page count that MyPageAdapter reports; initViewPager sets it to a multiple of the image
	 * count so the carousel can scroll far in both directions.
	 */
	private int pagesize;

	private ViewPager mHomeViewpager;
	private LinearLayout mHomeLLDot;
	public static final int VIEWPAGER_SWITCH_PAGE = 0;
	private int[] imageResIds = { R.drawable.woyundong, R.drawable.football,
			R.drawable.pashan, R.drawable.panyan, R.drawable.bike };
	/**
	 * One ImageView and one dot per carousel image, shared by every pager position with the same
	 * remainder modulo the image count.
	 */
	private ImageView[] imageviews = new ImageView[imageResIds.length];
	private View[] dots = new View[imageResIds.length];
	/**
	 * Dot that is currently selected; changedDot clears it before selecting the next one, so only
	 * one dot shows as selected at a time.
	 */
	private View currentDot;
	/**
	 * Categories parsed from the bundled asset; they supply the grid labels and the id passed on
	 * for cell 0.
	 */
	List<CategoryBean.Data> mCategoryList;
	List<HotGymBean.Data> mList;
	/**
	 * Filled asynchronously by requestJiaoLianList and requestCourseList; they stay null until
	 * their response arrives, which onItemClick checks before passing them on.
	 */
	List<CategoryBean.Data> mJLList;
	List<CategoryBean.Data> mCourseList;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_home);
		// The category list must be parsed before getGridViewData runs below, because the grid
		// labels are read from it.
		String result = getFromAssets("eight");
		initData(result);
		// The header widgets live in this inflated layout, not the activity layout, so they are
		// looked up through view; only the list itself comes from the activity.
		View view = View.inflate(this, R.layout.view_header, null);
		hot_lv = (XListView) findViewById(R.id.lv_hot_list);
		home_yuezhan_layout = (RelativeLayout) view
				.findViewById(R.id.home_yuezhan_layout);
		home_huodong_layout = (RelativeLayout) view
				.findViewById(R.id.home_huodong_layout);
		jieban_layout = (RelativeLayout) view.findViewById(R.id.jieban_layout);
		mHomeViewpager =  (ViewPager) view.findViewById(R.id.home_viewpager);
		mHomeLLDot = (LinearLayout) view.findViewById(R.id.ll_dot);
		initViewPager();
		home_yuezhan_layout.setOnClickListener(this);
		home_huodong_layout.setOnClickListener(this);
		jieban_layout.setOnClickListener(this);
		data_list = new ArrayList<Map<String, Object>>();
		String[] from = { "image", "text" };
		gview = (MyGrideView) view.findViewById(R.id.gview);
		getGridViewData();
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview,
				from, new int[] { R.id.image, R.id.text });
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(this);
		// The header is added here, before fillData calls setAdapter. Older platform versions
		// reject a header added after the adapter is set. It is not selectable, so a tap on it
		// is no row click.
		hot_lv.addHeaderView(view, null, false);
		getData();
		hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(HomePageTabActivity.this,
						ChangGuanDetailCiActivity.class);
				// The position also counts the header rows ahead of the data, and the offset of
				// two maps the first data row to mList index 0; mList is set only in fillData, so
				// data rows exist only after a response.
				intent.putExtra("changguan", mList.get(position - 2));
				intent.putExtra("id", mList.get(position - 2).getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Parses the asset JSON with fastjson and keeps its resultInfo list as mCategoryList.
	 */
	private void initData(String result) {
		CategoryBean bean = JSON.parseObject(result, CategoryBean.class);
		mCategoryList = bean.getResultInfo();

	}

	/**
	 * Appends one map per icon to data_list, pairing icon i with the class name of category i;
	 * mCategoryList must hold at least as many entries as icon (eight), or get(i) throws.
	 */
	public List<Map<String, Object>> getGridViewData() {
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", mCategoryList.get(i).getClassName());
			data_list.add(map);
		}
		return data_list;
	}

	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 10; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", R.drawable.icon_launcher);
			map.put("title", "这是一个标题" + i);
			map.put("info", "这是一个详细信息" + i);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void setData() {
		requestData();
		requestJiaoLianList();
		requestCourseList();
	}

	/**
	 * Fetches the venue page given by limit and replaces the list contents. A missing resultInfo
	 * key throws inside the try and is only logged, an empty one shows the no-more-data toast, and
	 * a failed request does nothing.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 1);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_HOT_GYM, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						try {
							// 判断列表是否为空
							JSONObject result = new JSONObject(response);
							String resultInfo = result
									.getString("resultInfo");
							if (TextUtils.isEmpty(resultInfo)) {
								ToastUtils.showToast(getApplicationContext(),
										"没有更多数据了!");
							} else {
								HotGymBean bean = GsonUtils.processJson(
										response, HotGymBean.class);
								fillData(bean);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	/**
	 * Load-more variant: the same request, but rows are appended to the existing adapter, and only
	 * when resultStatus is 1. The empty-result branch returns before the trailing onLoad, which
	 * onLoadMore has already called.
	 */
	private void requestMoreData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 1);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_HOT_GYM, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						try {
							// 判断列表是否为空
							JSONObject result = new JSONObject(response);
							String resultInfo = result
									.getString("resultInfo");
							if (TextUtils.isEmpty(resultInfo)) {
								ToastUtils.showToast(getApplicationContext(),
										"没有更多数据了!");
								return;
							} else {
								HotGymBean bean = GsonUtils.processJson(
										response, HotGymBean.class);
								if (bean.getResultStatus() == 1) {
									adapter.add(bean.getResultInfo());
									adapter.notifyDataSetChanged();
									onLoad();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						onLoad();
					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	protected void fillData(HotGymBean bean) {
		// Only the first response creates the adapter over mList. Later calls (a refresh) hand it
		// the new mList.
		if (adapter == null) {
			mList = bean.getResultInfo();
			adapter = new HomeListAdapter2(HomePageTabActivity.this, mList);
			hot_lv.setAdapter(adapter);
		} else {
			mList = bean.getResultInfo();
			adapter.setResult(mList);
			adapter.notifyDataSetChanged();
		}
		// Pull-to-refresh and load-more are wired only once data has arrived, so requestMoreData
		// never runs while adapter is still null.
		hot_lv.setXListViewListener(xListViewListener);
		hot_lv.setPullLoadEnable(true);
	};

	/**
	 * 获取教练列表
	 */
	private void requestJiaoLianList() {
		RequestParams params = new RequestParams();
		// classBelong 4: the parsed list becomes mJLList, which grid cell 1 passes on.
		params.put("classBelong", 4);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						CategoryBean bean = JSON.parseObject(response,
								CategoryBean.class);
						mJLList = bean.getResultInfo();
					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	};

	/**
	 * 课程列表
	 */
	private void requestCourseList() {
		RequestParams params = new RequestParams();
		// The same request with classBelong 5; the result becomes mCourseList for grid cell 2.
		params.put("classBelong", 5);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						CategoryBean bean = JSON.parseObject(response,
								CategoryBean.class);
						mCourseList = bean.getResultInfo();
					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Positions follow the icon array order, 0 to 7; any other position does nothing.
		switch (position) {
		case 0:
			intent.setClass(HomePageTabActivity.this, ChangGuanActivity.class);
			intent.putExtra("id", mCategoryList.get(0).getId());
			startActivity(intent);
			break;
		case 1:
			if (mJLList == null || mJLList.size() == 0) {
				ToastUtils.showToast(getApplicationContext(), "教练列表为空!");
			} else {
				// The list is sent as a Serializable extra, so its elements must be serializable
				// for the intent to be delivered.
				intent.putExtra("JLlist", (Serializable) mJLList);
				intent.setClass(HomePageTabActivity.this,
						JiaoLianActivity.class);// 教练
				startActivity(intent);
			}
			break;
		case 2:
			if (mCourseList == null || mCourseList.size() == 0) {
				ToastUtils.showToast(getApplicationContext(), "课程列表为空!");
			} else {
				intent.putExtra("list", (Serializable) mCourseList);
				intent.setClass(HomePageTabActivity.this,
						CourseListActivity.class);// 课程
				startActivity(intent);
			}
			break;
		case 3:
			intent.setClass(HomePageTabActivity.this, HealthActivity.class);// 健身
			startActivity(intent);
			break;
		case 4:
			// 4.休闲
			intent.setClass(HomePageTabActivity.this, XiuXianActivity.class);// 调到休闲界面
			startActivity(intent);
			break;
		case 5:// 5.户外
			intent.setClass(HomePageTabActivity.this, OutdoorActivity.class);// 调到户外界面
			startActivity(intent);
			break;
		case 6:// 6.赛事

			intent.setClass(HomePageTabActivity.this, SaiShiActivity.class);// 赛事列表
			startActivity(intent);
			break;
		case 7: // 7.善会
			intent.setClass(HomePageTabActivity.this, ShanHui_Activity.class);// 调到善会界面
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Page index sent as the limit parameter: refresh resets it to 0 and each load-more adds one,
	 * so after two load-mores the request asks for page 2.
	 */
	private int limit = 0;
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			limit = 0;
			requestData();
			// The request is asynchronous, so this stops the refresh indicator right away rather
			// than when the response arrives.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			limit++;
			// 请求分页数据方法
			requestMoreData();
			onLoad();
		}

	};

	/**
	 * 停止刷新和加载，更新刷新时间
	 */
	private void onLoad() {
		hot_lv.stopRefresh();
		hot_lv.stopLoadMore();
		hot_lv.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}

	@Override
	public void onClick(View v) {
		// Each of the three header panels opens its own list screen; these three are the only
		// views in this activity that register this listener.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.home_yuezhan_layout:
			intent = new Intent(HomePageTabActivity.this,
					YuezhanListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_huodong_layout:
			intent = new Intent(HomePageTabActivity.this, HuodongActivity.class);
			startActivity(intent);
			break;
		case R.id.jieban_layout:
			intent = new Intent(HomePageTabActivity.this,
					JiebanListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the whole asset with a single read into a buffer sized by available() and decodes it
	 * as UTF-8; on any exception it returns the empty string.
	 */
	public String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int length = in.available();
			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			in.read(buffer);

			result = EncodingUtils.getString(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	//处理图片切换
			private void initViewPager() {
				// Creates the views in order, so dots[i] always matches imageResIds[i].
				for (int i = 0; i < imageResIds.length; i++) {
					//用一个imageview显示
					setImageView(i);
					//小圆点
					setDot(i);
					
				}
				//默认显示第一页
				mHomeViewpager.setOnPageChangeListener(onPageChangeListener);
				// Marks the first dot to match the start page chosen below.
				changedDot(0);
				
				//轮播后，默认显示页
				pagesize = imageResIds.length * 20 *20;
				int halfPagesize = pagesize/2 ;
				//2.设置相关控件
				//定义适配器
				mHomeViewpager.setAdapter(new MyPageAdapter());
				mHomeViewpager.setCurrentItem(halfPagesize);
			}

			/**
			 * 底部小点用代码写入，写到 内存中，用selector改变状态
			 * @param i
			 */
			private void setDot(int i) {
				//1.点
				dots[i] = new View(this);
				//2.布局参数控制大小
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, 5);
				// Dots are 5 by 5 pixels with a 5 pixel gap; the selector background shows the
				// selected state set by changedDot.
				params.rightMargin = 5;
				//3.背景
				dots[i].setBackgroundResource(R.drawable.selector_dot);
				
				//写到线性布局中
				mHomeLLDot.addView(dots[i], params);
				
			}
			
			/**
			 * 设置image显示
			 * @param i
			 */
			private void setImageView(int i) {
				imageviews[i] = new ImageView(this);
				imageviews[i].setBackgroundResource(imageResIds[i]);
			}

			/**
			 * Moves one page forward, wrapping from the last page (1999) back to 0, then schedules
			 * the next switch in 3000 ms, so each handled message sets up the next one.
			 */
			public void switchPage() {
				int index  = mHomeViewpager.getCurrentItem();
				if (index == mHomeViewpager.getAdapter().getCount() -1) {
					index = 0;
				}else {
					index ++;
				}
				
				//切换
				mHomeViewpager.setCurrentItem(index);
				//发送消息
				handler.sendEmptyMessageDelayed(VIEWPAGER_SWITCH_PAGE, 3000);
		}

		/**
		 * Runs switchPage when a switch message comes due. onStart, switchPage and the idle scroll
		 * state post these messages; onPause and any non-idle scroll state remove them.
		 */
		Handler handler = new Handler(){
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
			/**
			 * 处理ViewPager选中后点的效果，留到小圆点部分
			 */
			ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {

					changedDot(position);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
					// While the user drags or the pager settles, pending switches are removed so
					// the carousel does not jump mid-gesture; going back to idle restarts the 3000
					// ms countdown.
					switch (state) {
					case ViewPager.SCROLL_STATE_IDLE:
						handler.sendEmptyMessageDelayed(VIEWPAGER_SWITCH_PAGE, 3000);
						break;
					default:
						handler.removeMessages(VIEWPAGER_SWITCH_PAGE);
						break;
					}
				}
			};
			private void changedDot(int position) {
				// Maps the virtual page to its image, e.g. page 1003 gives dot 3.
				position = position % imageResIds.length;
				
				// 处理旧位置点的问题
				if (currentDot != null) {
					currentDot.setSelected(false);
				}

				// 把新点处理好
				dots[position].setSelected(true);

				// 重置当前的点
				currentDot = dots[position];
			}
			
			@Override
			protected void onStart() {
				super.onStart();
				// Restarts the carousel each time the screen becomes visible; onPause removes the
				// pending message so the carousel stops while the screen is hidden.
				handler.sendEmptyMessageDelayed(VIEWPAGER_SWITCH_PAGE,3000);
			}
			
			@Override
			protected void onPause() {
				super.onPause();
				handler.removeMessages(VIEWPAGER_SWITCH_PAGE);
			}
			private class MyPageAdapter extends PagerAdapter {

				@Override
				public int getCount() {
					// Reports the large virtual count, not the image count, so the pager can keep
					// scrolling past the last image.
					return pagesize;
				}

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// Reuses the shared ImageView for this remainder. This works while no two
					// attached pages share a remainder, which holds with five images and the
					// pager's default of one page kept on each side.
					int index = position % imageResIds.length;
					ImageView imageView = imageviews[index];

					container.addView(imageView);
					return imageView;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Detaches the view so the same ImageView can be added again when another
					// position with its remainder is instantiated.
					container.removeView((View) object);
				}

			}
}
