/*
 * Fetches the together entries from URL_JIEBAN_LIST with an empty parameter set, narrows them
 * through select, and shows the result in a ListView. Tapping a row opens GoWithDetailActivity
 * with that entry under "bean". select returns the whole list here. MineGoWithApply_List_Activity
 * and MineGoWithConmment_List_Activity override it to keep only the current user's entries, so one
 * request and one click handler serve all three screens.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.GoWithListAdapter;
import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 一起去玩的列表: every together entry from URL_JIEBAN_LIST (no type sent), newest first. A row
 * opens GoWithDetailActivity with the entry under "bean".
 */
public class GoWith_YueZhan_List_Activity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listview;
	private GoWithListAdapter adapter;
	/**
	 * The rows as shown, after select; onItemClick indexes it by the tapped position.
	 */
	private List<JieBanBean.Data> resultInfo;

	@Override
	protected void initView() {
		setContentView(R.layout.gowith_yuezhan_list);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void setData() {
		requestData();
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		HttpResultClient.post(Constant.URL_JIEBAN_LIST, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				JieBanBean bean = GsonUtils.processJson(response, JieBanBean.class);
				// A reply with no list is ignored, which leaves any rows already shown.
				if (bean != null && bean.getResultStatus() == 1 && bean.getResultInfo() != null) {
					fillData(select(bean.getResultInfo()));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * The rows this list shows out of the server's list; here all of them.
	 */
	protected List<JieBanBean.Data> select(List<JieBanBean.Data> list) {
		return list;
	}

	private void fillData(List<JieBanBean.Data> list) {
		// Kept in step with the adapter's list, so that a position in onItemClick picks the row
		// that was tapped.
		resultInfo = list;
		// The first reply creates and sets the adapter; a later one hands the same adapter the new
		// list and notifies it.
		if (adapter == null) {
			adapter = new GoWithListAdapter(this, resultInfo);
			listview.setAdapter(adapter);
		} else {
			adapter.setResult(resultInfo);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, GoWithDetailActivity.class);
		// resultInfo is null until the first reply, but the list has no rows to tap before then.
		intent.putExtra("bean", resultInfo.get(position));
		startActivity(intent);
	}
}
