/*
 * Shows one group outing passed in through the launching intent under "bean", and lets the user
 * join it and comment on it. setData fills the labels from that object, sets the join label from
 * its member ids, and starts two independent posts keyed by the outing id; only the comment-list
 * reply changes the screen. The stored "userid" and "uuid" preferences go with every join or
 * comment request, and the fields bean and ids, set in setData, are read by the click handlers
 * afterwards.
 */
package com.alnerex.sportmanager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.DiscussBean;
import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ListViewUtils;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoWithDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_gowith_user_name;
	private TextView tv_yuezhan_pinglun;
	private TextView tv_yuezhan_join;
	EditText et_comment;
	private TextView tv_gowith_date;
	private TextView tv_gowith_joined_num;
	private TextView tv_price;
	private TextView tv_dianzan;
	private ImageView image;
	private TextView et_changguan_address;
	private ListView listview_discuss;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * The outing shown here; requestJoin and submitComment read its id, so it must be set before
	 * either button is tapped.
	 */
	JieBanBean.Data bean;
	/**
	 * Comma-separated account ids of members, read only by isJoin.
	 */
	String ids;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_yuezhan_detail);
		
		tv_gowith_user_name = (TextView) findViewById(R.id.tv_gowith_user_name);
		tv_yuezhan_pinglun = (TextView) findViewById(R.id.tv_yuezhan_pinglun);
		tv_yuezhan_join = (TextView) findViewById(R.id.tv_yuezhan_join);
		et_comment = (EditText) findViewById(R.id.et_comment);
		tv_gowith_date = (TextView) findViewById(R.id.tv_gowith_date);
		tv_gowith_joined_num = (TextView) findViewById(R.id.tv_gowith_joined_num);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_dianzan = (TextView) findViewById(R.id.tv_dianzan);
		image = (ImageView) findViewById(R.id.image);
		et_changguan_address = (TextView) findViewById(R.id.et_changguan_address);
		listview_discuss = (ListView) findViewById(R.id.listview_discuss);
		// Only these two views get click handling, and onClick tells them apart by view id.
		tv_yuezhan_join.setOnClickListener(this);
		tv_yuezhan_pinglun.setOnClickListener(this);
		
	}

	@Override
	protected void setData() {
		options = Options.getListOptions();
		// The launching intent must carry the outing under the key "bean"; without it bean is null
		// and the next line throws.
		bean = (JieBanBean.Data) getIntent().getSerializableExtra("bean");
		ids = bean.getTogetherAccountIDs();
		
		tv_gowith_user_name.setText(bean.getTogetherClassName());
		tv_gowith_date.setText(bean.getTogetherCreateTime());
		// Concatenating with "" hands setText a string, so the value is shown as text whatever its
		// numeric type.
		tv_gowith_joined_num.setText(bean.getTogetherCount()+"");
		tv_price.setText(bean.getTogetherPayMoney());
		tv_dianzan.setText(bean.getTogetherGoodSum()+"");
		et_changguan_address.setText(bean.getTogetherItemInfoName());
		// The picture address is the fixed picture base URL followed by the outing's own picture
		// path.
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT+bean.getTogetherPicUrl(), image, options);
		
		// The label is chosen once here from the ids that came with the intent; a later successful
		// join changes the label directly in requestJoin.
		if (isJoin()) {
			tv_yuezhan_join.setText("已加入");
		}else{
			tv_yuezhan_join.setText("立即加入");
		}
		
		// Both requests run asynchronously and may finish in either order.
		requestData(bean.getId());
		requestCommentList(bean.getId());
	}

	/**
	 * Posts the outing id, turns each returned comment into a row map and replaces the list's
	 * adapter; it runs on start and again after each accepted comment.
	 */
	private void requestCommentList(int id) {
		RequestParams params = new RequestParams();
		params.put("togetherID", id);
		HttpResultClient.post(Constant.URL_DYNAMIC_DETAIL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String string = new String(responseBody);
				DiscussBean discuss = GsonUtils.processJson(string, DiscussBean.class);
				// An unparsable reply or one without a result list leaves the comments already
				// shown in place.
				if (discuss != null && discuss.getResultInfo() != null) {
					List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
					for (DiscussBean.Discuss d : discuss.getResultInfo()) {
						Map<String, String> row = new HashMap<String, String>();
						row.put("nick", d.getShareTalkAccountNick());
						row.put("content", d.getShareTalkContent());
						row.put("time", d.getShareTalkCreateTime());
						rows.add(row);
					}
					// Keys and view ids pair by position: nick fills tv_yuezhan_user_name, content
					// fills tv_yuezhan_date and time fills tv_yuezhan_joined_num.
					listview_discuss.setAdapter(new SimpleAdapter(GoWithDetailActivity.this, rows,
							R.layout.jieban_detail_discuss_listview_item, new String[] { "nick", "content", "time" },
							new int[] { R.id.tv_yuezhan_user_name, R.id.tv_yuezhan_date, R.id.tv_yuezhan_joined_num }));
					new ListViewUtils().setListViewHeightBasedOnChildren(listview_discuss);
				}
			}

			// A failed request changes nothing on screen and shows no message.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}
	private void requestData(int id) {
		RequestParams params = new RequestParams();
		params.put("togetherID", id);
		HttpResultClient.post(Constant.URL_JIEBAN_XIANGQING, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String string = new String(responseBody);
				System.out.println();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 加入
		case R.id.tv_yuezhan_join:
			// When isJoin already finds the user, tapping join sends nothing.
			if (!isJoin()) {
				requestJoin();
			}
			break;
		case R.id.tv_yuezhan_pinglun:
			submitComment();
			break;

		default:
			break;
		}
	}
	/**
	 * Sends the stored user id both as the acting account and as the joining account, with "IN" as
	 * the direction; only resultStatus 1 flips the label to joined, and any other status shows
	 * nothing.
	 */
	private void requestJoin() {
		RequestParams params = new RequestParams();
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("InOrOut", "IN");
		params.put("togetherID", bean.getId());
		params.put("togetherJoinAccountID", SharedPreferencesUtils.getString(this, "userid", ""));
		
		HttpResultClient.post(Constant.URL_JIEBAN_JOIN_EXIT, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String string = new String(responseBody);
				// This local bean hides the field of the same name inside the handler.
				AccountBean bean = JSON.parseObject(string, AccountBean.class);
				if (bean.getResultStatus()==1) {
					tv_yuezhan_join.setText("已加入");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}
	/**
	 * This matches the user id only when it sits between two commas. The ids are wrapped in commas
	 * first, so with ids "3,12" user 12 matches and user 2 does not.
	 */
	private boolean isJoin(){
		// With no stored user id the search text is ",,", which matches only an empty entry such
		// as in "3,,12"; a null ids becomes ",null," before the search.
		return (","+ids+",").contains(","+SharedPreferencesUtils.getString(this, "userid", "")+",");
	}
	private void submitComment() {
		// Trimmed first, so input of only spaces counts as empty and is refused with a toast.
		String content = et_comment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(getApplicationContext(), "评论内容不能为空!");
		}else{
			RequestParams params = new RequestParams();
			params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
			params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
			params.put("togetherID", bean.getId());
			params.put("shareTalkContent", content);
			// Comments from this screen always go with type 0.
			params.put("shareTalkType", 0);
			HttpResultClient.post(Constant.URL_ADD_COMMENT, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String string = new String(responseBody);
					AccountBean bean = JSON.parseObject(string,
							AccountBean.class);
					if (bean.getResultStatus() == 1) {

						ToastUtils.showToast(getApplicationContext(), "评论成功!");
						// Clearing the box and reloading the list makes the new comment appear;
						// the outer class name is needed because the local bean hides the field.
						et_comment.setText("");
						requestCommentList(GoWithDetailActivity.this.bean.getId());

					} else {
						// On refusal the server's own resultInfo text is shown.
						ToastUtils.showToast(getApplicationContext(),
								bean.getResultInfo());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

				}
			});
		}
		
	}

}
