/*
 * Shows one shared post that arrives in the intent as a DynamicBean.Data under the key bean. A
 * list header holds its author, text, time, counts and up to three pictures, and the post's
 * comments sit below it. initView stores that bean, and setData, requestData and submitComment all
 * read it, so it must be set first. Comments are fetched by posting the post id, parsed with
 * fastjson into a CommentBean and given to a new DynamicCommentAdapter. A new comment is sent with
 * the stored account id and uuid; on success the input is cleared and the comments are fetched
 * again.
 */
package com.alnerex.sportmanager.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.DynamicCommentAdapter;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.CommentBean;
import com.alnerex.sportmanager.bean.DynamicBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.MyGrideView;

import java.util.Date;

import org.apache.http.Header;

/**
 * 动态详情
 */
public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener {
	private XListView mListView;
	private ImageView iv_back;
	private EditText et_content;
	private Button btn_comment;
	private MyGrideView gv_pics;
	private DynamicCommentAdapter adapter;
	/**
	 * Shared ImageLoader instance; the options set in initView are used for the avatar and for
	 * every picture.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	DynamicBean.Data bean;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_dynamic_details);
		options = Options.getListOptions();
		mListView = (XListView) findViewById(R.id.xListView);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		et_content = (EditText) findViewById(R.id.et_content);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.this.finish();
			}
		});
		// If the extra is missing, bean stays null and the first getter call in setData throws a
		// NullPointerException.
		bean = (DynamicBean.Data) getIntent().getSerializableExtra("bean");//获取从上一个页面传递过来的值
		btn_comment.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		//头视图
		View view = View.inflate(this, R.layout.view_header_dynamic_details, null);
		ImageView iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
		TextView tv_description = (TextView) view.findViewById(R.id.tv_description);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
		TextView tv_zan_count = (TextView) view.findViewById(R.id.tv_zan_count);
		
		LinearLayout gv_pics = (LinearLayout) view.findViewById(R.id.gv_pics);
		ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
		ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
		ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
		// The avatar URL is the default picture prefix plus the icon path from the bean; setPic
		// uses the same prefix for each picture.
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT + bean.getShareAccountIcon(), iv_head_icon,options);
		tv_username.setText(bean.getShareAccountNick());
		tv_description.setText(bean.getShareContent());
		tv_time.setText(bean.getShareCreateTime());
		tv_comment_count.setText("评论  "+bean.getShareTalkSum());
		tv_zan_count.setText("赞  "+bean.getShareGoodSum());
		setPic(gv_pics,iv_1,iv_2,iv_3);//通过获取的数据的长度来判断
		
		// The request only starts here; its response handler sets the adapter later, so the header
		// added on the next line is already attached by then.
		requestData();//请求服务器的
		mListView.addHeaderView(view);
	}
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("shareTalkShareID", bean.getId());
		HttpResultClient.post(Constant.URL_DYNAMIC_DETAIL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				// This local CommentBean shadows the bean field only inside this callback;
				// setData(CommentBean) then replaces the list adapter with one built from
				// getResultInfo.
				CommentBean bean = JSON.parseObject(response, CommentBean.class);
				setData(bean);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
	/**
	 * Runs on each successful fetch, including after a refresh and after a new comment, so each
	 * time it sets a new adapter and sets the same listener and pull-to-load again.
	 */
	protected void setData(CommentBean commentBean) {
		adapter = new DynamicCommentAdapter(DynamicDetailsActivity.this, commentBean.getResultInfo());
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}
	/**
	 * 按图片数量(最多3张)显示图片，无图片时隐藏图片区域
	 */
	private void setPic(LinearLayout gv_pics,ImageView iv_1, ImageView iv_2, ImageView iv_3) {
		// Pictures come as one comma-separated string. For example, "a.jpg,b.jpg" splits into two
		// names, so case 2 loads iv_1 and iv_2 and makes iv_3 INVISIBLE, which hides it but keeps
		// its space in the row.
		String sharePics = bean.getSharePics();
		
		// A null or empty string hides the whole picture row with GONE, so the row takes no space.
		if(TextUtils.isEmpty(sharePics)){
			gv_pics.setVisibility(View.GONE);
			return;
		}
		String[] ss = sharePics.split(",");
		switch (ss.length) {
		case 1:
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[0], iv_1,options);
			iv_1.setVisibility(View.VISIBLE);
			iv_2.setVisibility(View.INVISIBLE);
			iv_3.setVisibility(View.INVISIBLE);
			break;
		case 2:
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[0], iv_1,options);
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[1], iv_2,options);
			iv_1.setVisibility(View.VISIBLE);
			iv_2.setVisibility(View.VISIBLE);
			iv_3.setVisibility(View.INVISIBLE);
			break;
		case 3:
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[0], iv_1,options);
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[1], iv_2,options);
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[2], iv_3,options);
			iv_1.setVisibility(View.VISIBLE);
			iv_2.setVisibility(View.VISIBLE);
			iv_3.setVisibility(View.VISIBLE);
			break;
		// Four or more names reach this branch, which loads no picture and leaves every image view
		// at its layout visibility.
		default:
			break;
		}
	}
	/**
	 * 刷新重新加载数据
	 */
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// onLoad runs right after the request is sent, not when the response arrives, so the
			// refresh indicator stops before the new comments are shown.
			requestData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// Load-more fetches nothing; it only stops the footer indicator.
			onLoad();//加载更多
		}
	};
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			
		};
	};
	private void onLoad() {
		mListView.stopRefresh();//停止刷新
		mListView.stopLoadMore();//停止加载更多
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======","onLoad");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment:
			submitComment();
			break;
		default:
			break;
		}
	}
	private void submitComment() {
		// The text is trimmed so that input of only spaces counts as empty and is rejected with a
		// toast before any request.
		String content = et_content.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			ToastUtils.showToast(getApplicationContext(), "评论内容不能为空!");
			return;
		}
		else{
			RequestParams params = new RequestParams();
			params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
			params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
			params.put("shareTalkShareID", bean.getId());
			params.put("shareTalkContent", content);
			params.put("shareTalkType", 0);
			HttpResultClient.post(Constant.URL_ADD_COMMENT, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String response = new String(responseBody);
					AccountBean bean = JSON.parseObject(response, AccountBean.class);
					// Status 1 means the comment was accepted; otherwise the toast shows the
					// server's resultInfo text.
					if(bean.getResultStatus() == 1){
						ToastUtils.showToast(getApplicationContext(), "评论成功!");
						et_content.setText("");
						// Reloading rebuilds the comment list through setData(CommentBean), so the
						// new comment appears.
						requestData();
					}else{
						ToastUtils.showToast(getApplicationContext(), bean.getResultInfo());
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
