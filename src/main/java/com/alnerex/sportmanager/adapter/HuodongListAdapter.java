/*
 * Shows HuodongBean.Huodong rows with a name, sales info and an image loaded by the shared
 * ImageLoader. getView inflates hot_listitem2 only for a new row and stores its views in a Zujian
 * holder in the tag, so reused rows are refilled without lookups. setResultInfo replaces the list
 * but does not notify the ListView, so notifyDataSetChanged must follow it.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.HuodongBean;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

/**
 * 活动列表适配器, rows of HuodongBean.Huodong built from R.layout.hot_listitem2.
 */
public class HuodongListAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater layoutInflater;
	private Context context;
	private List<HuodongBean.Huodong> data;
	DisplayImageOptions options;

	public HuodongListAdapter(Context context, List<HuodongBean.Huodong> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		// The list passed in must be non-null, because its size is read without a check.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setResultInfo(List<HuodongBean.Huodong> result) {
		this.data = result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.hot_listitem2, null);
			zujian.image = (ImageView) convertView.findViewById(R.id.image);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		HuodongBean.Huodong huodong = data.get(position);
		zujian.title.setText(huodong.getItemName());
		zujian.info.setText(huodong.getItemSalesInfo());
		// Every url is joined to URL_PIC_DEFAULT, with no local drawable for an empty one as in
		// HealthListAdapter. The loader replaces the image of a reused row with the new request.
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT + huodong.getItemImageUrl(),
				zujian.image, options);
		return convertView;
	}

	public final class Zujian {
		ImageView image;
		TextView title;
		TextView info;
	}
}
