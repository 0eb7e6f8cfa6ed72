/*
 * Builds the event home screen: an eight-cell icon grid whose taps open the matching event
 * sub-screen (or, for the sixth cell, a web page through a view intent), plus a hot list filled
 * from one filter request. initView wires both parts. getData fills data_list before the
 * SimpleAdapter is built over it, then requestData posts the request. Its success handler passes
 * the parsed bean to fillData, which creates the list adapter on the first response and binds item
 * taps that open CansaiDetailActivity with the tapped result. limit keeps its initial 0 here, so
 * every request sends limit 0.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.adapter.HealthListAdapter;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 赛事信息的首页。
 */
public class SaiShiActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 回退
	private ImageView iv_back;
	/**
	 * Icon grid. Cell i shows icon[i] with iconName[i], so the two arrays below must keep the same
	 * length and order, because getData indexes iconName by icon's index.
	 */
	private GridView health_gview;
	// GridView的适配器
	private SimpleAdapter sim_adapter;
	// 存放图标的集合
	private List<Map<String, Object>> data_list;
	// 图片封装成数组
	private int[] icon = { R.drawable.saishi_zixun, R.drawable.saishi_menpiao,
			R.drawable.saishi_cansai, R.drawable.saishi_guansai,
			R.drawable.saishi_shipin, R.drawable.saishi_jingcai,
			R.drawable.saishi_fuwu, R.drawable.huwai_gengduo };
	// 存入图片名称的集合
	private String[] iconName = { "资讯", "门票", "参赛", "观赛", "视频", "竞猜", "服务",
			"更多" };

	// 热点列表
	private ListView hot_lv;
	// ListView的适配器
	private HealthListAdapter adapter;
	// 网络请求回来的内容
	private SaishiBean saishiBean;
	/**
	 * Backs the hot list. Each fillData call replaces it with the list from the latest response.
	 */
	private List<SaishiBean.Results> resultInfo;
	private List<SaishiBean.Results> resultInfoMore;
	/**
	 * Sent as the "limit" request parameter by initParams.
	 */
	private int limit = 0;

	@Override
	protected void initView() {
		// The layout must be set before any findViewById call, or those lookups find no views.
		setContentView(R.layout.activity_saishi);
		health_gview = (GridView) findViewById(R.id.health_gview);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// 数据集合
		data_list = new ArrayList<Map<String, Object>>();
		// data_list is filled before the adapter is created, so the grid shows all eight cells on
		// first layout without a notifyDataSetChanged call.
		getData();
		// 设置Gridview的适配器
		String[] from = { "image", "text" };
		// from and to pair by index: the "image" value binds to R.id.image and the "text" value to
		// R.id.text in each home_gridview cell.
		int[] to = { R.id.image, R.id.text };
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview,
				from, to);
		health_gview.setAdapter(sim_adapter);
		// 设置监听
		iv_back.setOnClickListener(this);
		health_gview.setOnItemClickListener(this);

		// 找到热点健康资讯的ListView
		hot_lv = (ListView) findViewById(R.id.lv_health_list);
		// Runs after hot_lv is found, because fillData sets its adapter on hot_lv.
		requestData();
	}

	public List<Map<String, Object>> getListViewData() {
		List<Map<String, Object>> listT_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map_list = null;
		for (int i = 0; i < 5; i++) {
			map_list = new HashMap<String, Object>();
			map_list.put("image", R.drawable.icon_launcher);
			map_list.put("title", "这是一个标题" + i);
			map_list.put("info", "这是一个详细信息" + i);

			listT_list.add(map_list);
		}
		return listT_list;
	}

	/**
	 * Appends one map per icon to the shared data_list, so a second call would duplicate every
	 * cell. It returns that same list instance.
	 */
	public List<Map<String, Object>> getData() {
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转动画
		overridePendingTransition(R.anim.setup_next_enter,
				R.anim.setup_next_exit);

		Intent intent = new Intent();
		// SimpleAdapter's item id is its position, so the id is the cell index 0 to 7 in icon
		// order; for example, tapping "视频" at index 4 opens ShipinActivity.
		long selectedItemId = parent.getItemIdAtPosition(position);
		switch ((int) selectedItemId) {

		case 0:
			intent.setClass(this, ZixunActivity.class);
			break;

		case 1:
			intent.setClass(this, MenPiaoActivity.class);
			break;
		// 参赛
		case 2:
			intent.setClass(this, CansaiActivity.class);
			break;
		// 观赛
		case 3:
			intent.setClass(this, GuansaiActivity.class);
			break;
		// 视频
		case 4:
			intent.setClass(this, ShipinActivity.class);
			break;
		// 竞彩：用浏览器打开
		case 5:
			String url = "http://www.lottery.gov.cn/";
			// A view intent with a parsed URI lets the system choose an external app to show the
			// page, instead of an activity in this app.
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			break;
		case 6:
			intent.setClass(this, FuwuActivity.class);
			break;
		case 7:
			intent.setClass(this, MoreActivity.class);
			break;
		default:

			break;
		}
		// Runs for every case, after the switch has set either a target class or a view action on
		// the intent.
		startActivity(intent);

	}

	// 返回
	@Override
	public void onClick(View v) {
		// Only iv_back is registered with this listener in initView.
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			// Called right after finish so the back animation pair applies to leaving this screen.
			overridePendingTransition(R.anim.setup_pre_enter,
					R.anim.setup_pre_exit);
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the fixed item classes and the current limit to the filter URL. The result arrives
	 * later on the handler callbacks, not as a return value.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] arg2) {
						// Decodes the response bytes with the platform default charset before JSON
						// parsing.
						String string = new String(arg2);
						saishiBean = GsonUtils.processJson(string,
								SaishiBean.class);
						// A null bean from GsonUtils shows the no-data toast and leaves the hot
						// list as it was.
						if (saishiBean != null) {
							fillData(saishiBean);
						} else {
							ToastUtils.showToast(UiUtils.getContext(),
									"没有数据了哦亲");
						}
					}

					// On failure nothing happens, so the hot list keeps whatever it last showed.
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}
				});
	}

	/**
	 * 将json解析后的数据设置
	 * 
	 * @param result
	 */
	protected void fillData(SaishiBean result) {

		// The field is replaced first, so the click listener below reads this response's list.
		resultInfo = result.getResultInfo();
		// The adapter and its binding to hot_lv are created only on the first response.
		if (adapter == null) {
			adapter = new HealthListAdapter(SaiShiActivity.this, resultInfo);
			hot_lv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();

		}
		// Set again on every response, each time replacing the previous listener.
		hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(SaiShiActivity.this,
						CansaiDetailActivity.class);
				// Reads the resultInfo field at click time, so a tap uses the latest response.
				intent.putExtra("saishi", resultInfo
						.get(position));
				startActivity(intent);

			}

		});

	}

	/**
	 * 初始化 请求体数据
	 */
	private void initParams(RequestParams params) {
		// Two fixed item class values plus the current limit make up the request body.
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 157);
		params.put("limit", limit);

	}
}
