/*
 * initView attaches an adapter over the still-empty list. setData then posts the stored account id
 * and login token, plus a status filter from getOrderStatus. On a good reply it replaces the
 * list's contents and tells the adapter to redraw. Subclasses change only getOrderStatus, so the
 * request, the parsing and the row layout are the same on every tab.
 */
package com.alnerex.sportmanager.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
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
 * 全部订单: the logged-in account's orders from URL_ORDER_LIST, newest first. An Activity, as
 * MyOrderQueryActivity starts it through its LocalActivityManager; the 待支付 and 待使用 tabs
 * are the same list asked for one order status.
 */
public class AllOrderFragment extends BaseActivity {
	private ListView mLv_order;
	/**
	 * Shared with OrderAdapter; only the HTTP success callback changes it, and that runs on the
	 * main thread.
	 */
	private List<OrderBean.Data> list = new ArrayList<OrderBean.Data>();
	private OrderAdapter adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.fragment_allorder);
		mLv_order = (ListView) findViewById(R.id.listview);
		adapter = new OrderAdapter();
		mLv_order.setAdapter(adapter);
	}

	@Override
	protected void setData() {
		RequestParams params = new RequestParams();
		// Both values come from the login saved in SharedPreferences, or "" if none is stored.
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		// 全部: no status sent
		if (getOrderStatus() != 0) {
			params.put("orderStatus", getOrderStatus());
		}
		HttpResultClient.post(Constant.URL_ORDER_LIST, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				OrderBean bean = GsonUtils.processJson(json, OrderBean.class);
				// A reply that doesn't parse, or whose resultStatus isn't 1, keeps the old rows
				// and shows the login prompt.
				if (bean != null && bean.getResultStatus() == 1) {
					list.clear();
					// clear then addAll keeps the same list object the adapter reads, so
					// notifyDataSetChanged is enough.
					list.addAll(bean.getResultInfo());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(AllOrderFragment.this, "请先登录");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 订单状态: 0 全部, 1 待支付, 2 待使用
	 */
	protected int getOrderStatus() {
		// Subclasses override this; the 0 here makes setData leave the orderStatus parameter out.
		return 0;
	}

	/**
	 * 订单状态的文字: 1 待支付, 2 待使用, 3 待评价, 4 已完成, 5 已取消
	 */
	private String getStatusText(int orderStatus) {
		switch (orderStatus) {
		case 1:
			return "待支付";
		case 2:
			return "待使用";
		case 3:
			return "待评价";
		case 4:
			return "已完成";
		case 5:
			return "已取消";
		default:
			// Codes outside 1 to 5 show as an empty label.
			return "";
		}
	}

	class OrderAdapter extends BaseAdapter {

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
			// Ids are row positions, not order numbers.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused as is; every field is overwritten below, so no old text
				// stays.
				convertView = View.inflate(AllOrderFragment.this, R.layout.listview_order_allorder_item, null);
			}
			OrderBean.Data data = getItem(position);
			((TextView) convertView.findViewById(R.id.order_num)).setText("订单号:" + data.getOrderNo());
			((TextView) convertView.findViewById(R.id.tv_pay_type)).setText(getStatusText(data.getOrderStatus()));
			((TextView) convertView.findViewById(R.id.tv_itemname)).setText(data.getOrderItemInfo().getItemName());
			((TextView) convertView.findViewById(R.id.tv_itemnum)).setText("x" + data.getOrderCount());
			((TextView) convertView.findViewById(R.id.tv_shifukuan_price)).setText("￥" + data.getOrderPrice());
			((TextView) convertView.findViewById(R.id.tv_createtime)).setText(data.getOrderCreateTime());
			return convertView;
		}
	}
}
