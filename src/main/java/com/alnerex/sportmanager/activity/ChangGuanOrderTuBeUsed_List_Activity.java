package com.alnerex.sportmanager.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.OrderBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单——待开始: the account's paid orders not used yet (orderStatus 2).
 */
public class ChangGuanOrderTuBeUsed_List_Activity extends BaseActivity {
	private ListView mListView;
	private List<OrderBean.Data> list = new ArrayList<OrderBean.Data>();
	private TuBeUsedAdapter adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan_order_tobeused_list);
		mListView = (ListView) findViewById(R.id.lv_changguan_order_tubeused_list);
		adapter = new TuBeUsedAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	protected void setData() {
		RequestParams params = new RequestParams();
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("orderStatus", 2);
		HttpResultClient.post(Constant.URL_ORDER_LIST, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				OrderBean bean = GsonUtils.processJson(json, OrderBean.class);
				if (bean != null && bean.getResultStatus() == 1) {
					list.clear();
					list.addAll(bean.getResultInfo());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(ChangGuanOrderTuBeUsed_List_Activity.this, "请先登录");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	class TuBeUsedAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public OrderBean.Data getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ChangGuanOrderTuBeUsed_List_Activity.this, R.layout.order_tobeused_listitem, null);
			}
			OrderBean.Data data = getItem(position);
			// 创建时间 "yyyy-MM-dd HH:mm:ss": 日期和时间分开显示
			String[] orderCreateTimes = data.getOrderCreateTime().split(" ");
			((TextView) convertView.findViewById(R.id.title)).setText(data.getOrderItemInfo().getItemName());
			((TextView) convertView.findViewById(R.id.title_changuan_number)).setText("订单号:" + data.getOrderNo());
			((TextView) convertView.findViewById(R.id.tv_changguan_order_date_content)).setText(orderCreateTimes[0]);
			((TextView) convertView.findViewById(R.id.tv_changguan_order_time_content)).setText(orderCreateTimes[1]);
			((TextView) convertView.findViewById(R.id.tv_changguan_order_pay_num_content)).setText(data.getOrderPrice());
			return convertView;
		}
	}
}
