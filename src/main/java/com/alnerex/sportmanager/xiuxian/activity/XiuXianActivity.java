/*
 * Leisure home screen. initView sends a category request for class 130, fills an eight-cell grid
 * from the local icon and name arrays, and sends a filter request whose items are listed below
 * once the answer arrives. Tapping an item opens its detail screen with the item in the Intent.
 * Tapping a grid cell reorders the fetched categories so the tapped one comes first, then passes
 * them and the cell's position to XiuxianListActivity. The grid position is the link between the
 * local arrays and the server's category list.
 */
package com.alnerex.sportmanager.xiuxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.adapter.XiuxianHomeListAdapter;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.bean.XiuxianCategoryBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 休闲首页: a fixed grid of eight leisure categories above a list of leisure items (first class
 * 130). A grid cell opens XiuxianListActivity for that category.
 */
public class XiuXianActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private ImageView iv_back;
	private XiuxianBean xiuxianBean;
	/**
	 * Set by fillData and read by the list click handler, so list positions index it directly.
	 */
	private List<XiuxianBean.Xiuxian> resultInfo;
	private XiuxianHomeListAdapter xiuxianAdapter;
	private ListView hot_lv;
	private ArrayList<XiuxianCategoryBean.Data> transferList;

	/**
	 * Never changed in this class, so every filter request sends limit 0.
	 */
	private int limit = 0;
	private GridView xiuxian_gview;
	private List<Map<String, Object>> data_list;
	/**
	 * icon and iconName are parallel arrays in the order XiuxianListActivity reads
	 * "xiuxianItemID" (0 禅修 ... 6 美容, 7 更多).
	 */
	private int[] icon = { R.drawable.chanxiu_xxh, R.drawable.zhuliao_xxh,
			R.drawable.tuina_xxh, R.drawable.anmo_xxh, R.drawable.zhenjiu_xxh,
			R.drawable.xiyu_xxh, R.drawable.meirong_xxh,
			R.drawable.jiankang_gengduo };
	private String[] iconName = { "禅修", "足浴", "推拿", "按摩", "针灸", "洗浴", "美容",
			"更多" };
	private SimpleAdapter sim_adapter;
	private List<XiuxianCategoryBean.Data> mCategoryList;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xiuxian);
		// Starts the asynchronous category request first. Its callback only assigns mCategoryList.
		initData();
		xiuxian_gview = (GridView) findViewById(R.id.health_gview);
		// Must exist before getData runs, because getData appends to it.
		data_list = new ArrayList<Map<String, Object>>();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		getData();
		String[] from = { "image", "text" };
		// SimpleAdapter binds each map's "image" value to R.id.image and its "text" value to
		// R.id.text in the home_gridview cell.
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview,
				from, new int[] { R.id.image, R.id.text });
		xiuxian_gview.setAdapter(sim_adapter);
		xiuxian_gview.setOnItemClickListener(this);
		hot_lv = (ListView) findViewById(R.id.lv_health_list);
		hot_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(XiuXianActivity.this,
						XiuxianDetailActivity.class);
				intent.putExtra("xiuxian",
						resultInfo.get(position));
				startActivity(intent);
			}
		});
		// Sent last, after hot_lv is assigned, because the success callback gives hot_lv its
		// adapter.
		requestData();
	}

	/**
	 * The leisure categories (classBelong 130); the grid cells index them by position.
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		// 130 selects the leisure class. initParams sends the same value as itemFirstClass.
		params.put("classBelong", 130);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						XiuxianCategoryBean categoryBean = JSON.parseObject(
								result, XiuxianCategoryBean.class);
						// Replaced as a whole on each successful answer. A failure leaves it as it
						// was.
						mCategoryList = categoryBean.getResultInfo();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	public List<Map<String, Object>> getData() {
		// Each call appends all eight entries again, so it is called only once, before the adapter
		// is built.
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}

	@Override
	protected void setData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Applied right after finish() so the closing screen uses these animations instead of
			// the default ones.
			overridePendingTransition(R.anim.setup_pre_enter,
					R.anim.setup_pre_exit);
			break;
		default:
			break;
		}
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						try {
							JSONObject jsonObject = new JSONObject(result);
							// An empty resultInfo string means there are no items. A JSON error or
							// a missing key ends in the empty catch, with no toast and no change
							// to the list.
							if (TextUtils.isEmpty(jsonObject
									.getString("resultInfo"))) {
								ToastUtils.showToast(getApplicationContext(),
										"没有数据了,先看看其它的吧");
							} else {
								xiuxianBean = GsonUtils.processJson(result,
										XiuxianBean.class);
								// Items are shown only when the list is non-empty and resultStatus
								// is 1.
								if (xiuxianBean.getResultInfo().size() > 0
										&& xiuxianBean.getResultStatus() == 1) {
									fillData(xiuxianBean);
								} else {
									ToastUtils.showToast(getApplicationContext(),
											"没有数据了哦亲");
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtils.showToast(getApplicationContext(),
								"您的网络似乎开小差了");
					}
				});
	}

	protected void fillData(XiuxianBean bean) {
		resultInfo = bean.getResultInfo();
		xiuxianAdapter = new XiuxianHomeListAdapter(this, resultInfo);
		hot_lv.setAdapter(xiuxianAdapter);
	}

	private void initParams(RequestParams params) {
		params.put("itemFirstClass", 130);
		params.put("itemSecondClass", -1);
		params.put("limit", limit);
	}

	/**
	 * The tapped category goes first in "xxlist", the rest keep their order; XiuxianListActivity
	 * shows them in its type spinner.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is reused across taps and cleared each time, so the extra holds only the
		// current ordering.
		if (transferList == null) {
			transferList = new ArrayList<XiuxianCategoryBean.Data>();
		}
		transferList.clear();
		transferList.add(mCategoryList.get(position));
		// Example: with categories [A, B, C, D] and position 2, the list becomes [C, A, B, D].
		for (int i = 0; i < mCategoryList.size(); i++) {
			if (i != position) {
				transferList.add(mCategoryList.get(i));
			}
		}
		Intent intent = new Intent(this, XiuxianListActivity.class);
		intent.putExtra("xxlist", transferList);
		// SimpleAdapter's item id is its position, so this long extra equals the tapped cell
		// index, for example 7 for 更多.
		intent.putExtra("xiuxianItemID", parent.getItemIdAtPosition(position));
		startActivity(intent);
	}

}
