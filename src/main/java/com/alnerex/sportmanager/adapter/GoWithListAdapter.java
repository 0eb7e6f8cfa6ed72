/*
 * Binds group-activity entries, each a JieBanBean.Data, to list rows and lets the user join or
 * leave one. A row shows "已加入" when the stored user id occurs in the entry's comma-separated
 * member ids, and "加入" otherwise. A click flips that label at once and posts the matching IN or
 * OUT request. Before posting, the click stores its button in currentBtn. The single response
 * handler uses that field to restore the label when the server refuses the request or it fails.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 结伴列表adapter
 */
public class GoWithListAdapter extends BaseAdapter {

	private Context context;
	private List<JieBanBean.Data> list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public GoWithListAdapter(Context context, List<JieBanBean.Data> list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
	}

	/**
	 * Swaps in a new list. Rows already bound look up their positions in it when next clicked.
	 */
	public void setResult(List<JieBanBean.Data> list) {
		this.list = list;
	}

	/**
	 * Appends into the current list without notifying the view.
	 */
	public void add(List<JieBanBean.Data> list) {
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JieBanBean.Data getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and reused through the tag afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.gowith_listitem, null);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tv_gowith_date = (TextView) convertView
					.findViewById(R.id.tv_gowith_date);
			holder.tv_gowith_joined_num = (TextView) convertView
					.findViewById(R.id.tv_gowith_joined_num);
			holder.tv_gowith_zan_number = (TextView) convertView
					.findViewById(R.id.tv_gowith_zan_number);
			holder.tv_gowith_huifu_number = (TextView) convertView
					.findViewById(R.id.tv_gowith_huifu_number);
			holder.btn_yuding = (Button) convertView
					.findViewById(R.id.btn_yuding);
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 我是否已加入
		String ids = list.get(position).getTogetherAccountIDs();
		// togetherAccountIDs must be non-null. Wrapped in commas, it gives no partial matches:
		// ",3,17," matches user 17 but not user 1 or user 7.
		if (("," + ids + ",").contains("," + SharedPreferencesUtils.getString(context , "userid" , "") +",")) {
			holder.btn_yuding.setText("已加入");
		}else {
			holder.btn_yuding.setText("加入");
		}
		
		holder.tv_user_name.setText(list.get(position).getTogetherClassName());
		holder.tv_gowith_date.setText(list.get(position).getTogetherCreateTime());
		holder.tv_gowith_joined_num.setText(list.get(position).getTogetherCount()
				+ "");
		holder.tv_gowith_zan_number.setText(list.get(position).getTogetherGoodSum()
				+ "");
		holder.tv_gowith_huifu_number.setText(list.get(position).getTogetherTalkSum()
				+ "");
		holder.title.setText(list.get(position).getTogetherName());
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT
				+ getItem(position).getTogetherPicUrl(), holder.image, options);
		
		String status ;
		// Derived from the label just set: a member gets "OUT" and anyone else gets "IN".
		if (holder.btn_yuding .getText().toString() .equals("已加入")) {
			 status = "OUT";
		}else {
			 status = "IN";
		}

		// A new listener on each bind ties the button to the entry now at this position, so a
		// recycled row never acts on the entry it showed before.
		holder.btn_yuding.setOnClickListener(new btnListener(position , status, holder.btn_yuding));

		return convertView;
	}

	class ViewHolder {
		 TextView tv_user_name;
		 TextView tv_gowith_date;
		 TextView tv_gowith_joined_num;
		 TextView tv_gowith_zan_number;
		 TextView tv_gowith_huifu_number;
		private ImageView image_icon;
		private ImageView image;
		TextView title;
		private Button btn_yuding;
	}
	/**
	 * Holds only the button of the latest click. Each click overwrites it, and the shared handler
	 * reads it.
	 */
	private Button currentBtn;

	/**
	 * Holds the position, flag and button captured at bind time. The flag is read again from the
	 * button's label on each click, so a second click undoes the first.
	 */
	class btnListener implements View.OnClickListener {

		private int position ;
		private String status;
		private  Button btn;
		
		public btnListener(int position ,String status , Button currentBtn) {
			this.position = position;
			this.status = status;
			this.btn = currentBtn;
		}

		@Override
		public void onClick(View v) {
			// Stored before the post, because the handler has no reference to the row and needs to
			// know which label to restore.
			currentBtn = btn ;
			status = btn.getText().toString().equals("已加入") ? "OUT" : "IN";
			String flag;
			// The label flips before the request is sent. A refused or failed request flips it
			// back.
			if (status .equals("OUT")) {
				btn.setText("加入");
				flag = "OUT";
			}else {
				btn.setText("已加入");
				flag = "IN";
			}
			// 请求加入/退出结伴
			RequestParams params = new RequestParams();
			// accountID and togetherJoinAccountID both carry the stored user id, and loginUUID
			// carries the stored uuid. Each is empty when nothing is stored.
			params.put("accountID", SharedPreferencesUtils.getString(context,
					"userid", ""));
			params.put("loginUUID", SharedPreferencesUtils.getString(context,
					"uuid", ""));
			params.put("InOrOut", flag); // 进出标识 "IN" - 加入  "OUT" - 退出
			// The entry id comes from the current list at click time.
			params.put("togetherID", list.get(position).getId());// 结伴id
			params.put("togetherJoinAccountID", SharedPreferencesUtils.getString(context,
					"userid", ""));
			HttpResultClient.post(Constant.URL_JIEBAN_JOIN_EXIT, params, request);
			
		}
		
	}

	/**
	 * One handler instance is shared by every row's join or leave request. When the server does
	 * not take it, the label of the button last clicked goes back and the server's reason shows.
	 */
	AsyncHttpResponseHandler request = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The body is decoded with the platform default charset and parsed into AccountBean.
			// Status 1 leaves the new label in place.
			String response = new String(responseBody);
			AccountBean mAccountBean = JSON.parseObject(response,
					AccountBean.class);
			if (mAccountBean.getResultStatus() != 1) {
				currentBtn.setText(currentBtn.getText().toString().equals("已加入") ? "加入" : "已加入");
				ToastUtils.showToast(context, mAccountBean.getResultInfo());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// A network or HTTP failure restores the label in the same way, but shows no message.
			currentBtn.setText(currentBtn.getText().toString().equals("已加入") ? "加入" : "已加入");
		}
	};

	

}
