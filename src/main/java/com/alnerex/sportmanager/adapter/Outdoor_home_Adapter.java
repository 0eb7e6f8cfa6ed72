/*
 * Fills the hot outdoor rows from a list of OutdoorBean.Outdoor. Each row shows an image, name,
 * start time, address, an old price struck through, the new price in a DIYPriceTextView and a
 * sale-state label. getView inflates activity_huwai_listitem only for a new row and keeps its
 * seven views in a ViewHolder tag. It then sets every one of them for the current item, so a
 * reused row keeps no text or label from another item. The label depends on whether itemYardCount
 * is 0, 1 or any other value.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.view.DIYPriceTextView;

import java.util.List;

/**
 * 户外首页热门列表适配器, rows of OutdoorBean.Outdoor built from R.layout.activity_huwai_listitem,
 * bound as in OutdoorListActivity's list.
 */
public class Outdoor_home_Adapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private List<OutdoorBean.Outdoor> outDoor;
	DisplayImageOptions options;

	public Outdoor_home_Adapter(Context context, List<OutdoorBean.Outdoor> outdoor) {
		this.context = context;
		// The list is held as given, so changes the caller makes to it show after
		// notifyDataSetChanged.
		outDoor = outdoor;
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return outDoor.size();
	}

	@Override
	public Object getItem(int position) {
		return outDoor.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_huwai_listitem, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mOutdoor_icon = (ImageView) convertView.findViewById(R.id.iv_outdoor_icon);
			mViewHolder.mOutdoor_title = (TextView) convertView.findViewById(R.id.tv_outdoor_title);
			mViewHolder.mOutdoor_time = (TextView) convertView.findViewById(R.id.tv_outdoor_time);
			mViewHolder.mOutdoor_address = (TextView) convertView.findViewById(R.id.tv_outdoor_address);
			mViewHolder.mOutdoor_oldprice = (TextView) convertView.findViewById(R.id.tv_outdoor_princes);
			mViewHolder.mOutdoor_newprice = (DIYPriceTextView) convertView.findViewById(R.id.tv_outdoor_newprice);
			mViewHolder.mOutdoor_state = (Button) convertView.findViewById(R.id.btn_outdoor_label);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		OutdoorBean.Outdoor outdoor = outDoor.get(position);
		// The image url is relative and is joined to URL_PIC_DEFAULT.
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT + outdoor.getItemImageUrl(), mViewHolder.mOutdoor_icon, options);
		mViewHolder.mOutdoor_title.setText(outdoor.getItemName());
		mViewHolder.mOutdoor_time.setText("时间" + outdoor.getItemEnableStart());
		mViewHolder.mOutdoor_address.setText("地点" + outdoor.getItemAddress());
		// The old price gets a ￥ sign here, while the new price gets its label, color and size
		// through DIYPriceTextView below.
		mViewHolder.mOutdoor_oldprice.setText("￥" + outdoor.getItemOldPrice());
		// setFlags replaces every flag of this paint with strike-through only. It runs on each
		// bind, so a reused row keeps the line.
		mViewHolder.mOutdoor_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mViewHolder.mOutdoor_newprice.setPriceName("优惠价:");
		mViewHolder.mOutdoor_newprice.setPrice(outdoor.getItemNewPrice());
		mViewHolder.mOutdoor_newprice.setPriceColor(Color.RED);
		mViewHolder.mOutdoor_newprice.setPriceSize(16);
		int itemYardCount = outdoor.getItemYardCount();
		// 0 已售完, 1 售票中, any other value 预售
		if (itemYardCount == 0) {
			mViewHolder.mOutdoor_state.setText("已售完");
			mViewHolder.mOutdoor_state.setTextColor(Color.GRAY);
			// Each branch sets text, text color and background together, because a reused row may
			// arrive with another state's look.
			mViewHolder.mOutdoor_state.setBackgroundResource(R.drawable.fragment_circle_label_notrun);
		} else if (itemYardCount == 1) {
			mViewHolder.mOutdoor_state.setText("售票中");
			mViewHolder.mOutdoor_state.setTextColor(Color.WHITE);
			mViewHolder.mOutdoor_state.setBackgroundResource(R.drawable.fragment_circle_label_isrun);
		} else {
			// A count of 5, or a negative one, passes both checks above and lands here.
			mViewHolder.mOutdoor_state.setText("预售");
			mViewHolder.mOutdoor_state.setTextColor(Color.WHITE);
			mViewHolder.mOutdoor_state.setBackgroundResource(R.drawable.fragment_circle_label);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView mOutdoor_icon;
		TextView mOutdoor_title;
		TextView mOutdoor_time;
		TextView mOutdoor_address;
		TextView mOutdoor_oldprice;
		DIYPriceTextView mOutdoor_newprice;
		Button mOutdoor_state;
	}
}
