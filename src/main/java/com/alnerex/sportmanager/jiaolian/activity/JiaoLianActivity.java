/*
 * Shows the coach screen, with a grid of eight fixed category icons above a list of coaches.
 * initView sets the layout and calls initData, which posts a category request. On success it
 * stores the categories, fills data_list from the icon arrays, binds the grid and only then asks
 * for the coach list through requestData. Tapping a grid cell opens JiaoLianListActivity with the
 * categories reordered; tapping a coach row opens JiaoLianDetailActivity with that coach. The grid
 * handler reads mCategoryList, which only the first response sets.
 */
package com.alnerex.sportmanager.jiaolian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.adapter.JiaoLianListAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class JiaoLianActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView iv_back;
	private GridView changguan_gview;
	/**
	 * Paired by index with iconName; getData loops over icon.length and indexes iconName with the
	 * same i, so both arrays must keep the same length.
	 */
	private int[] icon = new int[] { R.drawable.jiaolian_qiulei,
			R.drawable.jiaolian_qixie, R.drawable.changguan_icon_youyong,
			R.drawable.jiaolian_yujia, R.drawable.jiaolian_wushu,
			R.drawable.jiaolian_wudao, R.drawable.jiaolian_ticao,
			R.drawable.huwai_gengduo };

	private String[] iconName = new String[] { "球类", "器械", "游泳", "瑜伽", "武术",
			"舞蹈", "体操", "更多" };

	/**
	 * Each map holds an "image" drawable id and a "text" label, one map per grid cell, backing
	 * sim_adapter.
	 */
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	/**
	 * Null until the category request succeeds; onItemClick reads it to build the list it passes
	 * on.
	 */
	private List<CategoryBean.Data> mCategoryList;

	private ListView hot_lv;

	private JiaoLianListAdapter jiaoLianListAdapter;

	/**
	 * Sent as the "limit" parameter of the coach request; nothing in this class changes it from 0.
	 */
	private int limit = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan);
		// initData only queues a request; its success callback uses data_list and changguan_gview,
		// which are assigned below before that callback can run on this thread.
		initData();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_top_title)).setText("教练");
		changguan_gview = (GridView) findViewById(R.id.changguan_gview);
		data_list = new ArrayList<Map<String, Object>>();
		hot_lv = (ListView) findViewById(R.id.lv_changguan_list);
		hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(JiaoLianActivity.this,
						JiaoLianDetailActivity.class);
				// The cast only succeeds if the item returned by the list's adapter is
				// Serializable.
				intent.putExtra("jiaolian",
						(Serializable) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
	}

	private void initData() {
		RequestParams params = new RequestParams();
		// The same 4 is sent as itemFirstClass in initParams.
		params.put("classBelong", 4);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset.
						String str = new String(responseBody);
						CategoryBean categoryBean = JSON.parseObject(str,
								CategoryBean.class);
						mCategoryList = categoryBean.getResultInfo();
						// getData must fill data_list before setGridData builds the adapter over
						// it, and setGridData is what starts the coach request, so coaches load
						// only after this response arrives.
						getData(mCategoryList);
						setGridData();
					}

					// On failure nothing runs, so the grid stays empty and the coach list is never
					// requested.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	@Override
	protected void setData() {
	}

	/**
	 * 设置gridview的adapter
	 */
	protected void setGridData() {
		String[] from = { "image", "text" };// 图片和文字
		// Index-paired with from: the int under "image" is set as the image resource of
		// R.id.image, and "text" fills R.id.text.
		int[] to = { R.id.image, R.id.text };
		sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.home_gridview, from, to);
		changguan_gview.setAdapter(sim_adapter);

		changguan_gview.setOnItemClickListener(this);
		requestData();
	}

	/**
	 * 获取数据
	 */
	public List<Map<String, Object>> getData(List<CategoryBean.Data> list) {

		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			// iconName[7] is also "更多", so both branches store the same label; for example i = 2
			// yields the swimming drawable with "游泳".
			if (i == 7) {
				map.put("text", "更多");
			} else {
				map.put("text", iconName[i]);
			}
			data_list.add(map);
		}
		return data_list;
	}

	/**
	 * Reused across clicks and cleared each time, so it holds only the latest ordering.
	 */
	List<CategoryBean.Data> transferList;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (transferList == null) {
			transferList = new ArrayList<CategoryBean.Data>();
		}
		// The clicked category goes first, then the rest in their original order. For example, [A,
		// B, C] clicked at 1 becomes [B, A, C]. A cell past mCategoryList moves no category.
		transferList.clear();
		if (position < mCategoryList.size()) {
			transferList.add(mCategoryList.get(position));
		}
		for (int i = 0; i < mCategoryList.size(); i++) {
			if (i != position) {
				transferList.add(mCategoryList.get(i));
			}
		}

		Intent intent = new Intent();
		intent.putExtra("list", (Serializable) transferList);
		// SimpleAdapter returns the position as the item id, so a tap on cell 3 sends 3L.
		intent.putExtra("itemId", parent.getItemIdAtPosition(position));
		intent.setClass(this, JiaoLianListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Called after finish so the closing uses these two animations.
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
						String response = new String(responseBody);
						JiaolianBean jiaolianBean = GsonUtils.processJson(
								response, JiaolianBean.class);
						// An empty result list and a status other than 1 both end in the same
						// toast; the size is checked before the status.
						if (jiaolianBean.getResultInfo().size() > 0) {
							if (jiaolianBean.getResultStatus() == 1) {
								fillData(jiaolianBean);
							} else {
								ToastUtils.showToast(JiaoLianActivity.this,
										"没有教练了哦");
							}
						} else {
							ToastUtils.showToast(JiaoLianActivity.this,
									"没有教练了哦");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * The first call creates the adapter over this bean's list. Later calls only notify the
	 * existing adapter and do not pass it the new bean's list.
	 */
	protected void fillData(JiaolianBean jiaolianBean) {
		if (jiaoLianListAdapter == null) {
			jiaoLianListAdapter = new JiaoLianListAdapter(this,
					jiaolianBean.getResultInfo());
			hot_lv.setAdapter(jiaoLianListAdapter);
		} else {
			jiaoLianListAdapter.notifyDataSetChanged();
		}
	}

	private void initParams(RequestParams params) {
		params.put("itemFirstClass", 4);
		// These fixed values, together with limit, make up the whole coach query, with empty
		// search key and scope.
		params.put("itemSecondClass", -1);
		params.put("limit", limit);
		params.put("itemSearchKey", "");
		params.put("itemSearchScop", "");
		params.put("orderBy", 2);
	}

}
