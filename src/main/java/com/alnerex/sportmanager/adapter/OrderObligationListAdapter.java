/*
 * Lists orders and lets the user cancel each one through a network call. getView binds each
 * OrderBean.Data to a recycled row via a ViewHolder and splits the creation timestamp into
 * separate date and time labels. Each row's cancel label posts the account id and login UUID from
 * SharedPreferences together with the order id and status 5. When the post succeeds, the entry is
 * removed from the shared list and the list refreshes. A failed post leaves the list unchanged and
 * shows nothing.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.OrderBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

public class OrderObligationListAdapter extends BaseAdapter implements View.OnClickListener{

	private String url;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 声明Context. */
	private Context context;
	/** 声明 List 集合. */
	private List<OrderBean.Data> list;

	/**
	 * OrderObligationListAdapter 的构造方法.
	 * 
	 * @param context
	 * @param list
	 */
	public OrderObligationListAdapter(Context context, List<OrderBean.Data> list) {
		super();
		this.context = context;
		// The list is kept by reference, so a cancellation also removes the entry from the
		// caller's list.
		this.list = list;
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is passed in; the holder stored in the tag
		// saves repeated findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.order_obligation_listitem, null);
			holder.tv_orderCalssItemBigID = (TextView) convertView
					.findViewById(R.id.title);
			holder.tv_orderCalssItemsmallID = (TextView) convertView
					.findViewById(R.id.title_changuan_number);
			holder.tv_orderCreateTime = (TextView) convertView
					.findViewById(R.id.tv_changguan_order_time_content);
			holder.tv_orderCreateDate = (TextView) convertView
					.findViewById(R.id.tv_changguan_order_date_content);
			holder.tv_orderPrice = (TextView) convertView
					.findViewById(R.id.tv_changguan_order_pay_num_content);
			holder.tv_changguan_order_cancel=(TextView) convertView.findViewById(R.id.tv_changguan_order_cancel);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String orderCreateTime = getItem(position).getOrderCreateTime();
		// The timestamp must contain a space. The part before the first space goes to the date
		// label and the next part to the time label. A value without a space yields one element,
		// and reading index 1 throws.
		String [] orderCreateTimes = orderCreateTime.split(" ");
		// Concatenating with "" makes setText receive a CharSequence whatever type the getter
		// returns.
		holder.tv_orderCalssItemBigID.setText(getItem(position)
				.getOrderCalssItemBigID() + "");
		holder.tv_orderCalssItemsmallID.setText(getItem(position)
				.getOrderCalssItemsmallID() + "");
		holder.tv_orderCreateDate.setText(orderCreateTimes[0]);
		holder.tv_orderCreateTime.setText(orderCreateTimes[1]);
		holder.tv_orderPrice.setText(getItem(position).getOrderPrice());
		// Setting the listener on every bind replaces the one left by the row's previous use, so a
		// recycled row cancels the order at its current position.
		holder.tv_changguan_order_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 取消订单：订单状态置为5
				RequestParams params = new RequestParams();
				params.put("accountID", SharedPreferencesUtils.getString(context, "userid", ""));
				// Missing preferences fall back to empty strings, which are still sent.
				params.put("loginUUID", SharedPreferencesUtils.getString(context, "uuid", ""));
				params.put("orderID", getItem(position).getId());
				params.put("orderStatus", 5);
				HttpResultClient.post(Constant.URL_CHANGE_ORDERSTATUS, params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The response body is not inspected. Any success callback is reported as
						// a cancellation, and the row leaves the list.
						String json = new String(responseBody);
						ToastUtils.showToast(context, "取消成功!");
						// Removal uses the position captured when the row was bound;
						// notifyDataSetChanged then rebinds the rows, so later entries shift down
						// by one.
						list.remove(position);
						notifyDataSetChanged();
						
					}
				});
				
				
			}
		});
		

		return convertView;
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Only six of these fields are looked up from the layout; the rest stay null.
	 */
	class ViewHolder {
		private TextView tv_id;
		private TextView tv_orderAccountID; // 订单用户id
		private TextView tv_orderAccountphone; // 订单用户电话
		private TextView tv_orderCalssItemBigID; // 订单消费类型
		private TextView tv_orderCalssItemsmallID; // 某产品订单具体项目名称
		private TextView tv_orderCreateTime; // 订单创建时间
		private TextView tv_orderCreateDate; // 订单创建日期
		private TextView tv_orderPrice; // 订单总价
		private TextView tv_orderItemInfoID; // 某产品项目详情id
		private TextView tv_orderStatus;
		private ImageView iv_image;
		private TextView tv_changguan_order_cancel;
	}
}
