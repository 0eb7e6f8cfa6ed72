/*
 * Shows the venue home screen: an eight-cell category grid above a list of venues. Startup first
 * posts a category request (classBelong 1). When it succeeds, the grid cells are built from fixed
 * icons plus the first seven category names, the grid adapter is set, and only then is the
 * filtered venue request sent. Its results fill the list. Tapping a venue opens its detail screen,
 * and tapping a grid cell opens the list screen with the categories reordered.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.HomeListAdapter2;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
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

public class ChangGuanActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private ListView hot_lv;
	private HotGymBean bean;
	private GridView changguan_gview;
	private ImageView iv_back;
	private List<Map<String, Object>> data_list;
	/**
	 * Eight icons in cell order. getData pairs icon i with category i for cells 0 to 6, and the
	 * last icon is the fixed "更多" cell, so the grid always has eight cells.
	 */
	private int[] icon = new int[]{R.drawable.changguan_icon_yumaoqiu,R.drawable.changguan_icon_youyong,R.drawable.changguan_icon_lanqiu,R.drawable.changguan_icon_zuqiu, R.drawable.changguan_icon_pingpangqiu, R.drawable.changguan_icon_wangqiu, R.drawable.changguan_icon_zhuoqiu,R.drawable.changguan_icon_more};
	private HomeListAdapter2 adapter;
	/**
	 * Sent as the limit field of the venue filter request; nothing here changes it from 0.
	 */
	private int limit = 0;
	private SimpleAdapter sim_adapter;
	private List<CategoryBean.Data> mCategoryList;
	/**
	 * Venues from the last filter response. The list adapter is given this same list, so a row
	 * position indexes it directly.
	 */
	private List<HotGymBean.Data> resultInfo;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan);
		// This only starts the request. Its success callback runs later, after initView has bound
		// the grid and created data_list, which the callback fills.
		initData();
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		changguan_gview = (GridView) findViewById(R.id.changguan_gview);
		
		data_list = new ArrayList<Map<String, Object>>();
		
		hot_lv = (ListView) findViewById(R.id.lv_changguan_list);
		hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(ChangGuanActivity.this,ChangGuanDetailCiActivity.class);
				// Passes the whole venue and its id. The detail screen fetches the detail by id
				// and forwards the venue object to ordering.
				intent.putExtra("changguan",resultInfo.get(position));
				intent.putExtra("id",resultInfo.get(position).getId());
				startActivity(intent);
			}
		});
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.put("classBelong",1);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				CategoryBean bean = JSON.parseObject(result,CategoryBean.class);
				mCategoryList = bean.getResultInfo();
				// Grid cells are filled before the adapter is built. The venue list is requested
				// only after the categories arrive, so the two requests always run in that order.
				getData(mCategoryList);
				setGridData();
			}
			
		});
	}

	protected void setGridData() {
		String[] from ={"image","text"};
		// In each cell map, "image" binds to R.id.image and "text" binds to R.id.text in
		// home_gridview.
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview, from, new int[]{R.id.image,R.id.text});
		changguan_gview.setAdapter(sim_adapter);
		changguan_gview.setOnItemClickListener(this);
		requestData();
	}

	


	/**
	 * Appends to data_list rather than replacing it, so each call adds eight more cells. The list
	 * must hold at least seven categories, because cells 0 to 6 read names from positions 0 to 6.
	 * With ten categories, only the first seven get cells.
	 */
	public List<Map<String, Object>> getData(List<CategoryBean.Data> list){
		for(int i=0;i<icon.length;i++){
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			if(i == 7){
				map.put("text", "更多");
			}else{
				map.put("text", list.get(i).getClassName());
			}
			data_list.add(map);
		}
		return data_list;
	}
	@Override
	protected void setData() {
		
	}
	/**
	 * Kept between clicks and cleared at each one, so it holds only the order built for the latest
	 * click.
	 */
	List<CategoryBean.Data> transferList ;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(transferList == null){
			transferList = new ArrayList<CategoryBean.Data>();
		}
		// The clicked category goes first and the rest keep their order. For categories A,B,C,D,
		// clicking position 2 sends C,A,B,D. Cells 0 to 6 index mCategoryList directly; cell 7
		// ("更多") names no category, so the categories go in their own order.
		transferList.clear();
		if(position != 7){
			transferList.add(mCategoryList.get(position));
		}
		for (int i = 0; i < mCategoryList.size(); i++) {
			if(i == position && position != 7){
				continue;
			}else{
				transferList.add(mCategoryList.get(i));
			}
		}
		Intent intent = new Intent();
		// The cast is needed because the list is passed as a Serializable extra.
		intent.putExtra("list", (Serializable)transferList);
		intent.setClass(this,ChangGuanListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Plays the back-navigation animation pair after finish().
			overridePendingTransition(R.anim.setup_pre_enter,R.anim.setup_pre_exit);
			break;

		default:
			break;
		}
	}
	private void requestData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				// An empty result list shows a no-more-data toast and leaves the rows already
				// shown as they are.
				bean = GsonUtils.processJson(string, HotGymBean.class);
				if(bean.getResultInfo().size()==0){
					ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
				}else{
					fillData(bean);
				}
			}
		});
	}

	protected void fillData(HotGymBean bean) {
			resultInfo = bean.getResultInfo();
			// The adapter is built once. Later results replace its data and refresh the rows in
			// place.
			if(adapter == null){
				adapter = new HomeListAdapter2(this, bean.getResultInfo());
				hot_lv.setAdapter(adapter);
			}else{
				adapter.setResult(bean.getResultInfo());
				adapter.notifyDataSetChanged();
			}
	}

	/**
	 * These three fields are the whole venue filter: first class 1, second class -1, and the
	 * current limit.
	 */
	private void initParams(RequestParams params) {
		params.put("itemFirstClass",1);
		params.put("itemSecondClass",-1);
		params.put("limit",limit);
	}

}
