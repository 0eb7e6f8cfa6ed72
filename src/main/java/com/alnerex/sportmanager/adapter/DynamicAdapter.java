/*
 * Binds a feed of shared posts, each a DynamicBean.Data, to list rows. A row shows the author,
 * time, text, like and comment counts, an avatar, and up to three pictures taken from a
 * comma-separated path string. Likes are tracked on the device: isDianZan reads a
 * SharedPreferences entry keyed by the post id. requestDianZan posts the like to
 * Constant.URL_DIANZAN, and when the server accepts it, writes that entry and raises the bean's
 * count, so later binds show the liked icon and the new sum. Tapping the pictures opens
 * ImgViewerActivity, and tapping the comment icon opens DynamicDetailsActivity with the post bean.
 */
package com.alnerex.sportmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.DynamicDetailsActivity;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.DynamicBean;
import com.alnerex.sportmanager.imgviewer.ImgViewerActivity;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 动态
 */
public class DynamicAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private String url;
	private Context context;
	private List<DynamicBean.Data> list;

	public DynamicAdapter(Context context, List<DynamicBean.Data> list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DynamicBean.Data getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends into the list held now. Like setResult, it does not call notifyDataSetChanged
	 * itself.
	 */
	public void add(List<DynamicBean.Data> list) {
		this.list.addAll(list);
	}

	/**
	 * Swaps the list reference. Click listeners bound earlier read this field at click time, so
	 * their positions then index into the new list.
	 */
	public void setResult(List<DynamicBean.Data> list) {
		 this.list  = list;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The row's views are inflated and looked up only when no recycled row is given. Otherwise
		// the cached ViewHolder from the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_dynamic_fragment, null);
			holder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_introduce = (TextView) convertView
					.findViewById(R.id.tv_introduce);
			holder.tv_dianzan_count = (TextView) convertView
					.findViewById(R.id.tv_dianzan_count);
			holder.tv_comment_count = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.gv_pics = (LinearLayout) convertView
					.findViewById(R.id.gv_pics);
			holder.iv_dianzan = (ImageView) convertView
					.findViewById(R.id.iv_dianzan);
			holder.iv_comment = (ImageView) convertView
					.findViewById(R.id.iv_comment);
			holder.iv_head_icon = (ImageView) convertView
					.findViewById(R.id.iv_head_icon);
			holder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
			holder.iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
			holder.iv_3 = (ImageView) convertView.findViewById(R.id.iv_3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		String username = getItem(position).getShareAccountNick();
		// A null or empty nickname shows the placeholder "未命名" instead of a blank name.
		if (TextUtils.isEmpty(username)) {
			holder.tv_username.setText("未命名");
		} else {
			holder.tv_username.setText(username);
		}
		holder.tv_time.setText(getItem(position).getShareCreateTime());
		holder.tv_introduce.setText(getItem(position).getShareContent());
		// Appending "" turns the sum into a String, so the CharSequence overload of setText is
		// used rather than the int one, which expects a resource id.
		holder.tv_dianzan_count.setText(getItem(position).getShareGoodSum()
				+ "");
		holder.tv_comment_count.setText(getItem(position).getShareTalkSum()
				+ "");
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT
				+ getItem(position).getShareAccountIcon(),
				holder.iv_head_icon, options);
		String urlAll = getItem(position).getSharePics();
		// Every branch sets all four visibilities, because a recycled row may still carry the
		// state of the post it showed before.
		if (TextUtils.isEmpty(urlAll)) {
			holder.gv_pics.setVisibility(View.GONE);
			holder.iv_1.setVisibility(View.GONE);
			holder.iv_2.setVisibility(View.GONE);
			holder.iv_3.setVisibility(View.GONE);
		} else {
			// Splitting "a.jpg,b.jpg" gives two paths, so iv_1 and iv_2 load them and iv_3 becomes
			// INVISIBLE, which unlike GONE still takes its layout space. When there are more than
			// three paths, only the first three are shown.
			final String[] ss = urlAll.split(",");
			if (ss.length == 1) {
				holder.gv_pics.setVisibility(View.VISIBLE);
				holder.iv_1.setVisibility(View.VISIBLE);
				holder.iv_2.setVisibility(View.INVISIBLE);
				holder.iv_3.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[0],
						holder.iv_1, options);
			} else if (ss.length == 2) {
				holder.gv_pics.setVisibility(View.VISIBLE);
				holder.iv_1.setVisibility(View.VISIBLE);
				holder.iv_2.setVisibility(View.VISIBLE);
				holder.iv_3.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[0],
						holder.iv_1, options);
				imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[1],
						holder.iv_2, options);
			
			} else if (ss.length >= 3) {
				holder.gv_pics.setVisibility(View.VISIBLE);
				holder.iv_1.setVisibility(View.VISIBLE);
				holder.iv_2.setVisibility(View.VISIBLE);
				holder.iv_3.setVisibility(View.VISIBLE);
				imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[0],
						holder.iv_1, options);
				imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[1],
						holder.iv_2, options);
				imageLoader.displayImage(Constant.URL_PIC_DEFAULT + ss[2],
						holder.iv_3, options);
			} 
		
		}

		// The viewer gets the whole comma-separated string, not a single picture.
		holder.gv_pics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context ,ImgViewerActivity.class);
				intent.putExtra("urlAll", urlAll);
				context.startActivity(intent);
			}
		});

		// The icon comes from the local record alone, not from anything in the server's post data.
		if (isDianZan(list.get(position).getId())) {
			holder.iv_dianzan.setImageResource(R.drawable.img_ding_color);
		} else {
			holder.iv_dianzan.setImageResource(R.drawable.img_dianzan);
		}

		// holder is assigned in two branches, so the anonymous listener needs a final copy to
		// capture.
		final ViewHolder holder1 = holder;
		holder.iv_dianzan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is read again at click time. After a successful like on this row, a
				// second tap therefore shows the toast even before the row is rebound.
				if (isDianZan(list.get(position).getId())) {
					ToastUtils.showToast(context, "已经赞过!");
				} else {
					requestDianZan(list.get(position).getId(),
							list.get(position), holder1.tv_dianzan_count,
							holder1.iv_dianzan);
				}
			}
		});

		holder.iv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DynamicDetailsActivity gets the whole post bean under "bean", read from the
				// current list at click time.
				Intent intent = new Intent(context,
						DynamicDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", list.get(position));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Views of one row, cached in its tag by getView.
	 */
	class ViewHolder {
		private TextView tv_username;
		private TextView tv_time;
		private TextView tv_introduce;
		private TextView tv_dianzan_count;
		private TextView tv_comment_count;
		private LinearLayout gv_pics;
		private ImageView iv_dianzan;
		private ImageView iv_comment;
		private ImageView iv_head_icon;
		private ImageView iv_1;
		private ImageView iv_2;
		private ImageView iv_3;

	}

	/*
	 * 判断是否点过赞
	 * 
	 * @return boolean
	 */
	private boolean isDianZan(int shareId) {
		// The key is the post id in decimal, so 42 becomes "42". Only the value "1", which
		// requestDianZan writes, counts as liked, and a missing key gives "".
		String strKey = shareId + "";
		String strValue = SharedPreferencesUtils.getString(context, strKey, "");

		return strValue.equals("1");
	}

	/*
	 * 请求点赞
	 */
	@SuppressLint("NewApi")
	protected void requestDianZan(final int shareId,
			final DynamicBean.Data data,
			final TextView dianZanCountView, final ImageView dianZanView) {
		// accountID and loginUUID come from the stored "userid" and "uuid" entries and fall back
		// to empty strings when those are absent.
		RequestParams params = new RequestParams();
		params.put("accountID",
				SharedPreferencesUtils.getString(context, "userid", ""));
		params.put("loginUUID",
				SharedPreferencesUtils.getString(context, "uuid", ""));
		params.put("AccountShareID", shareId);

		HttpResultClient.post(Constant.URL_DIANZAN, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset and parsed by
						// fastjson into AccountBean. Only resultStatus is read.
						String response = new String(responseBody);
						AccountBean mAccountBean = JSON.parseObject(response,
								AccountBean.class);

						// Status 1 means the like was accepted. It is recorded locally, and the
						// bean's sum goes up by one, so 7 becomes 8 and stays 8 when the row is
						// bound again.
						if (mAccountBean.getResultStatus() == 1) {
							SharedPreferencesUtils.putString(context,
									shareId + "", "1");

							data.setShareGoodSum(data.getShareGoodSum() + 1);
							// The count view and icon are the ones captured at click time, so they
							// are updated directly without waiting for a rebind.
							dianZanCountView
									.setText(data.getShareGoodSum() + "");
							dianZanView
									.setImageResource(R.drawable.img_ding_color);
							dianZanView.startAnimation(AnimationUtils
									.loadAnimation(context,
											R.anim.view_praise_anim));

						} else {
							// Any status other than 1 shows the message that liking needs a login,
							// and nothing is recorded.
							ToastUtils.showToast(context, "登录之后才能点赞!");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

}
