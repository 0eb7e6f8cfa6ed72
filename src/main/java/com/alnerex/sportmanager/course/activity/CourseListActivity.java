/*
 * Shows a course screen: an eight-cell category grid built from fixed icons and labels, and a list
 * of items fetched from the server. initView sets the layout and calls initData, which posts a
 * category request. On success, that response fills data_list, installs the grid adapter and only
 * then sends the filter request, whose result fillData shows in the list. Tapping a grid cell
 * opens TrainingProjectActivity with the categories reordered so the tapped one comes first.
 * Tapping a list row opens ProjectDetailActivity with that row's item.
 */
package com.alnerex.sportmanager.course.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.alnerex.sportmanager.activity.TrainingProjectActivity;
import com.alnerex.sportmanager.adapter.TrainingAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目模块
 */
public class CourseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 返回的ImageView
	 */
	private ImageView iv_back;
	/**
	 * icon and iconName are parallel arrays, so index i pairs a drawable with its label. Their
	 * length of eight sets how many grid cells getData creates.
	 */
	private int[] icon = { R.drawable.jiaolian_qiulei, R.drawable.jiaolian_qixie, R.drawable.changguan_icon_youyong,
			R.drawable.jiaolian_yujia, R.drawable.jiaolian_wushu, R.drawable.jiaolian_wudao, R.drawable.jiaolian_ticao,
			R.drawable.huwai_gengduo };
	private String[] iconName = { "球类", "器械", "游泳", "瑜伽", "武术", "舞蹈", "体操", "更多" };
	private GridView changguan_gview;
	/**
	 * Backs the grid's SimpleAdapter; getData appends to it, so it must exist before the category
	 * response arrives.
	 */
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	private HotGymBean bean;
	/**
	 * 主界面显示的列表
	 */
	private ListView hot_lv;
	/**
	 * 场馆分类
	 */
	private List<CategoryBean.Data> mCategoryList;

	/**
	 * 场馆列表的适配器
	 */
	private TrainingAdapter trainingAdapter;
	/**
	 * Items from the latest filter response; a list row click indexes it by position, so it has to
	 * line up with what the adapter shows.
	 */
	private List<HotGymBean.Data> resultInfo;

	/**
	 * initData is called before data_list and the views are assigned; the category callback that
	 * uses them only runs after the response comes back.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan);
		initData();
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		this.iv_back.setOnClickListener(this);
		TextView tx_name = (TextView) this.findViewById(R.id.tv_top_title);
		tx_name.setText("课程");
		changguan_gview = (GridView) this.findViewById(R.id.changguan_gview);
		data_list = new ArrayList<Map<String, Object>>();
		hot_lv = (ListView) this.findViewById(R.id.lv_changguan_list);
		hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(CourseListActivity.this, ProjectDetailActivity.class);
				// The row position is used directly as the index into resultInfo.
				HotGymBean.Data data = resultInfo.get(position);
				intent.putExtra("courseData", data);
				startActivity(intent);
			}
		});

	}

	private void initData() {
		RequestParams requestParams = new RequestParams();
		// The same value 5 is sent again as itemFirstClass by initParams.
		requestParams.put("classBelong", 5);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset.
						String responString = new String(responseBody);
						CategoryBean categoryBean = JSON.parseObject(
								responString, CategoryBean.class);
						// getData must fill data_list before setGridData builds the adapter over
						// it; setGridData then starts requestData, so the list request waits on a
						// successful category response.
						mCategoryList = categoryBean.getResultInfo();
						getData(mCategoryList);
						setGridData();
					}

					// On failure, nothing is done: the grid stays without an adapter and the list
					// request is never sent.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/**
	 * Binds map key "image" to R.id.image and key "text" to R.id.text in each home_gridview cell.
	 */
	protected void setGridData() {
		String[] from = { "image", "text" };
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview, from, new int[] { R.id.image, R.id.text });
		changguan_gview.setAdapter(sim_adapter);
		changguan_gview.setOnItemClickListener(this);
		requestData();
	}

	/**
	 * Builds ten placeholder rows, numbered 0 to 9, each with "image", "title" and "info" keys.
	 */
	public List<Map<String, Object>> getListViewData() {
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

	/**
	 * Cells come only from the fixed icon and iconName arrays and are appended to data_list, which
	 * is also returned, so a second call would double the cells.
	 */
	public List<Map<String, Object>> getData(List<CategoryBean.Data> mCategoryList) {
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// 添加图标数据
			map.put("image", icon[i]);
			// 添加详情数据
			if (i == 7) {
				map.put("text", "更多");
			} else {
				map.put("text", iconName[i]);
			}
			// 添加到List
			data_list.add(map);
		}
		return data_list;
	}

	@Override
	protected void setData() {

	}

	/**
	 * The grid position is used as an index into mCategoryList; a cell past the server's list
	 * moves no category. The tapped category goes first and the rest keep their order; for
	 * example, tapping 1 of [A,B,C] gives [B,A,C].
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// The list is created once and then reused, and clearing it keeps categories from an
		// earlier tap out of this one.
		if (transferList == null) {
			transferList = new ArrayList<CategoryBean.Data>();
		}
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
		// SimpleAdapter reports the position as the item id, so for the cell at position 2 this
		// puts 2L.
		intent.putExtra("itemID", arg0.getItemIdAtPosition(position));
		intent.setClass(CourseListActivity.this, TrainingProjectActivity.class);
		startActivity(intent);
	}

	List<CategoryBean.Data> transferList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Called right after finish so the given animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.setup_pre_enter,
					R.anim.setup_pre_exit);
			break;

		default:
			break;
		}
	}

	/**
	 * Sent as "limit" by initParams; nothing here changes it from 0.
	 */
	private int limit = 0;

	/**
	 * 获取首页热门场馆数据
	 */
	private void requestData() {
		RequestParams requestParams = new RequestParams();
		this.initParams(requestParams);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						try {
							// getString throws JSONException when "resultInfo" is missing; the
							// catch below then only prints it, so the list stays as it was.
							JSONObject object = new JSONObject(response);
							String content = object
									.getString("resultInfo");
							// An empty result hides the list and shows a toast instead of parsing.
							if (TextUtils.isEmpty(content)) {
								ToastUtils.showToast(getApplicationContext(),
										"暂时没有数据哦,请稍后再试试");
								hot_lv.setVisibility(View.GONE);
							} else {
								// The whole response is parsed again with fastjson to get the
								// typed bean.
								HotGymBean hotGymBean = JSON.parseObject(
										response, HotGymBean.class);
								fillData(hotGymBean);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {

					}
				});

	}

	/**
	 * A null or empty result returns early, leaving the current list. Otherwise, only resultStatus
	 * 1 updates the view: the first such response creates the adapter and later ones call
	 * notifyDataSetChanged.
	 */
	protected void fillData(HotGymBean hotGymBean) {
		resultInfo = hotGymBean.getResultInfo();
		if (resultInfo == null || resultInfo.size() == 0) {
			return;
		}
		int resultStatus = hotGymBean.getResultStatus();
		if (resultStatus == 1) {
			if (trainingAdapter == null) {
				trainingAdapter = new TrainingAdapter(this,
						resultInfo);
				hot_lv.setAdapter(trainingAdapter);
			} else {
				trainingAdapter.notifyDataSetChanged();
			}
		}
	}

	
	/**
	 * Fixed filter values; classBelong and itemFirstClass both carry 5, and the search key and
	 * scope are empty strings.
	 */
	private void initParams(RequestParams requestParams) {
		requestParams.put("userPointX", "1");
		requestParams.put("userPointY", "1");
		requestParams.put("itemFirstClass",5);
		requestParams.put("itemSecondClass",-1);
		requestParams.put("itemSearchKey", "");
		requestParams.put("itemSearchScop", "");
		requestParams.put("orderBy", 2);
		requestParams.put("limit", limit);
	}
}
