/*
 * Loads the logged-in account's venue orders of one status from URL_ORDER_LIST and shows them in a
 * ListView. BaseActivity runs initView first, which binds the list to an adapter over the list
 * field. setData then posts the request, and its success callback replaces that list's contents
 * and notifies the same adapter. The four protected fields pick the layout, list id, row layout
 * and status. ChangGuanOrderTuBeUsed_List_Activity overrides them in an instance initializer,
 * which runs before onCreate reads them. A missing reply, or one whose status is not 1, shows the
 * 请先登录 toast.
 */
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
 * 订单——待评价: the account's used venue orders awaiting a review (orderStatus 3).
 */
public class ChangGuanOrderComment_List_Activity extends BaseActivity {
	// 待开始 (ChangGuanOrderTuBeUsed_List_Activity) sets its own layout, row and status
	protected int layout = R.layout.activity_changguan_order_comment_list;
	protected int listId = R.id.lv_changguan_order_comment_list;
	protected int itemLayout = R.layout.order_comment_listitem;
	protected int orderStatus = 3;
	private ListView mListView;
	private List<OrderBean.Data> list = new ArrayList<OrderBean.Data>();
	private CommentAdapter adapter;

	@Override
	protected void initView() {
		setContentView(layout);
		mListView = (ListView) findViewById(listId);
		adapter = new CommentAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	protected void setData() {
		RequestParams params = new RequestParams();
		// Both values come from what LoginActivity stored; with no login they are sent as empty
		// strings.
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("orderStatus", orderStatus);
		// 场馆订单
		params.put("orderCalssItemBigID", 1);
		HttpResultClient.post(Constant.URL_ORDER_LIST, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				OrderBean bean = GsonUtils.processJson(json, OrderBean.class);
				if (bean != null && bean.getResultStatus() == 1) {
					// Clearing before adding makes each reply replace the rows rather than append
					// to them.
					list.clear();
					list.addAll(bean.getResultInfo());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(ChangGuanOrderComment_List_Activity.this, "请先登录");
				}
			}

			// A network failure leaves the rows as they were and shows no message.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	class CommentAdapter extends BaseAdapter {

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
			// A new row is inflated from itemLayout only when the ListView has none to reuse.
			// Every field is set again below, so a reused row shows nothing from the order it held
			// before.
			if (convertView == null) {
				convertView = View.inflate(ChangGuanOrderComment_List_Activity.this, itemLayout, null);
			}
			// The date text is the part of orderCreateTime before the space and the time text the
			// part after it.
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
