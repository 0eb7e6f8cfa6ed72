/*
 * Shows a list of SaishiBean.Results, each row with name, address, start time and an image.
 * setResultInfo swaps in a new list and add appends to the current one. Neither one notifies the
 * ListView, so notifyDataSetChanged has to follow them. getView reuses rows through the Zujian
 * holder kept in the view's tag. A row with an empty image url gets the local center_icon_saishi
 * drawable; any other url is loaded by the shared ImageLoader.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

/**
 * 赛事列表适配器, rows of SaishiBean.Results built from R.layout.health_listitem.
 */
public class HealthListAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater layoutInflater;
	private Context context;
	private List<SaishiBean.Results> data;
	DisplayImageOptions options;

	public HealthListAdapter(Context context, List<SaishiBean.Results> data) {
		this.context = context;
		// The list is held as given, not copied.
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

	public void setResultInfo(List<SaishiBean.Results> result) {
		this.data = result;
	}

	public void add(List<SaishiBean.Results> infos) {
		// This appends into the list object held here, so the caller's list grows with it.
		data.addAll(infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.health_listitem, null);
			zujian.image = (ImageView) convertView.findViewById(R.id.image);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			zujian.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		SaishiBean.Results results = data.get(position);
		zujian.title.setText(results.getItemName());
		zujian.info.setText(results.getItemAddress());
		zujian.time.setText(results.getItemEnableStart());
		// Setting the drawable for an empty url also replaces whatever image a reused row showed
		// before.
		if (TextUtils.isEmpty(results.getItemImageUrl())) {
			zujian.image.setImageResource(R.drawable.center_icon_saishi);
		} else {
			// The stored url is relative and is joined to URL_PIC_DEFAULT; a url of "a.jpg" is
			// requested as URL_PIC_DEFAULT followed by "a.jpg".
			imageLoader.displayImage(Constant.URL_PIC_DEFAULT + results.getItemImageUrl(),
					zujian.image, options);
		}
		return convertView;
	}

	public final class Zujian {
		ImageView image;
		TextView title;
		TextView info;
		TextView time;
	}
}
