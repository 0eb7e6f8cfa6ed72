/*
 * Shows JiebanListBean.Jieban items in a ListView. It inflates jieban_listitem only when no view
 * is given for reuse, and reuses row views through a ViewHolder stored in the view tag. Each bind
 * loads the item picture and the poster's avatar, each with a fallback for an empty path. It fills
 * the nick, date, class name, title and like and comment counts, and derives the joined count and
 * state label from the comma-separated account id list. The like CheckBox changes only the shown
 * count and leaves the bean untouched. The constructor's list is used in place, and add appends to
 * it.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.bean.JiebanListBean;
import com.alnerex.sportmanager.util.Options;

import java.util.ArrayList;
import java.util.List;

public class JiebanListAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Prefix for every relative picture path, including the sample picture used when an item has
	 * none.
	 */
	private String baseUrl = Constant.URL_PIC_DEFAULT;

	private Context context;
	private ArrayList<JiebanListBean.Jieban> data;
	DisplayImageOptions options;

	public JiebanListAdapter(Context context, ArrayList<JiebanListBean.Jieban> data) {
		super();
		this.context = context;
		// Kept by reference, so items added here also appear in the caller's list.
		this.data = data;
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they move whenever items are added ahead of a row.
		return position;
	}
	public void add(List<JiebanListBean.Jieban> infos) {
		// Appends in place; this method sends no change notification.
		data.addAll(infos);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the CheckBox listener created below can reach this row's holder.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jieban_listitem, null);
			holder = new ViewHolder();
			holder.mIV_headPic = (ImageView) convertView.findViewById(R.id.iv_gowith_user_headpic_image);// 头像
			holder.mIV_detailPic = (ImageView) convertView.findViewById(R.id.image);// 约伴图片
			holder.mIV_discussPic = (ImageView) convertView.findViewById(R.id.iv_gowith_huifu_image);// 评论图片
			holder.mIV_zanPic = (CheckBox) convertView.findViewById(R.id.gowith_zan_image);//点赞图片
			holder.mTV_userNick = (TextView) convertView.findViewById(R.id.tv_username);//用户姓名
			holder.mTV_createDate = (TextView) convertView.findViewById(R.id.tv_gowith_date);//创建时间
			holder.mTV_type = (TextView) convertView.findViewById(R.id.tv_gowith_joined_num);//类型
			holder.mTV_title = (TextView) convertView.findViewById(R.id.title);//约伴标题
			holder.mTV_zanNum = (TextView) convertView.findViewById(R.id.tv_gowith_zan_number);//点赞数量
			holder.mTV_discussNum = (TextView) convertView.findViewById(R.id.tv_gowith_huifu_number);//评论数量
			holder.mTV_joinNum = (TextView) convertView.findViewById(R.id.tv_joinnumber);//参与人数
			holder.mBTN_state = (Button) convertView.findViewById(R.id.btn_yuding);//状态
			convertView.setTag(holder);
		}else{
			// A reused row carries its holder in the tag, so the twelve child lookups run once per
			// inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty picture path loads the sample user picture under the base URL instead.
		if (TextUtils.isEmpty(data.get(position).getTogetherPicUrl())) {
			imageLoader.displayImage(baseUrl+"upload/sample_user.jpg", holder.mIV_detailPic, options);
		}else{
			imageLoader.displayImage(baseUrl+data.get(position).getTogetherPicUrl(), holder.mIV_detailPic, options);
		}
		// The account info is read without a null check, so each item needs one; an empty icon
		// path loads a fixed fallback picture address.
		if(TextUtils.isEmpty(data.get(position).getTogetherAccountInfo().getAccountIcon())){
			imageLoader.displayImage("http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg", holder.mIV_headPic, options);
		}else{
			imageLoader.displayImage(baseUrl+data.get(position).getTogetherAccountInfo().getAccountIcon(), holder.mIV_headPic, options);
		}
		holder.mTV_userNick.setText(data.get(position).getTogetherAccountInfo().getAccountNick());
		holder.mTV_createDate.setText(data.get(position).getTogetherCreateTime());
		holder.mTV_type.setText(data.get(position).getTogetherClassName());
		holder.mTV_title.setText(data.get(position).getTogetherName());
		// Appending "" turns the numeric sums into text. A bare int passed to setText would be
		// taken as a string resource id.
		holder.mTV_zanNum.setText(data.get(position).getTogetherGoodSum()+"");
		holder.mTV_discussNum.setText(data.get(position).getTogetherTalkSum()+"");
		// The joined count is the number of comma pieces, so "3,7,9" gives 3 and, with a total of
		// 5, the row shows 3/5. Trailing empty pieces are dropped, so "3,7," gives 2.
		String accountIds [] = data.get(position).getTogetherAccountIDs().split(",");
		holder.mTV_joinNum.setText(accountIds.length+"/"+data.get(position).getTogetherCount());
		// With status 1, a joined count equal to the total gives the full label and any other
		// count gives the sign-up label. Any other status gives the ended label.
		if (data.get(position).getTogetherStatus()==1) {
			if (accountIds.length==data.get(position).getTogetherCount()) {
				holder.mBTN_state.setText("已满员");
			}else{
				holder.mBTN_state.setText("报名中");
			}
		}else{
			holder.mBTN_state.setText("已结束");
		}
		// The listener is replaced on every bind and reads the current position. Checking shows
		// the like count plus one, so 12 shows 13; unchecking restores 12. The bean itself is
		// never changed, so a bound row starts unticked, like its count.
		holder.mIV_zanPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					holder.mTV_zanNum.setText((data.get(position).getTogetherGoodSum()+1) +"");
				}else{
					holder.mTV_zanNum.setText(data.get(position).getTogetherGoodSum() +"");
				}
			}
		});
		// This runs after the new listener is attached. If a reused box was ticked, the reset goes
		// to this row's listener and rewrites this item's count, not the count of the item the row
		// showed before.
		holder.mIV_zanPic.setChecked(false);
		return convertView;
	}
	
	/**
	 * Declared static, so a holder keeps no reference to the adapter that made it.
	 */
	static class ViewHolder {
		ImageView mIV_headPic;
		ImageView mIV_detailPic;
		ImageView mIV_discussPic;
		CheckBox mIV_zanPic;
		TextView mTV_userNick;
		TextView mTV_createDate;
		TextView mTV_type;
		TextView mTV_title;
		TextView mTV_zanNum;
		TextView mTV_discussNum;
		TextView mTV_joinNum;
		Button mBTN_state;
	}

}
