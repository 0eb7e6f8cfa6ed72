/*
 * Backs a ListView of HealthyBean.Healthy items with the same holder-and-tag reuse as the other
 * list adapters. A row view is inflated from hot_listitem2 only when none is given for reuse, and
 * each getView call refills its name, address, price and picture from the item at that position.
 * Each row's reserve button starts HealthyConfirmOrderActivity with that item attached. The list
 * given to the constructor or setResult is used in place, and add appends to it.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.order.activity.HealthyConfirmOrderActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

public class HealthyHomeListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	String BaseUrl = Constant.URL_PIC_DEFAULT;

	private LayoutInflater layoutInflater;
	private Context context;// 运行上下文
	private List<HealthyBean.Healthy> data;
	DisplayImageOptions options;
	/**
	 * Holds the last image URL built in getView; each bind overwrites it, and only getView reads
	 * it.
	 */
	private String url;

	public HealthyHomeListAdapter(Context context, List<HealthyBean.Healthy> data) {
		// 创建视图容器并设置上下文
		this.context = context;
		// Held by reference, so add also grows the caller's list.
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		options = Options.getListOptions();
	}

	public void add(List<HealthyBean.Healthy> infos) {
		data.addAll(infos);
	}
	public void setResult(List<HealthyBean.Healthy> result) {
		// Only the reference changes; this method sends no change notification.
		this.data =result;
	}

	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list is replaced or extended.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 界面布局
		Zujian zujian;
		// 得到listview中的内容，如果之前没有内容，重0开始加载，否则从缓存中读取，以加快读取速度
		if (convertView == null) {
			zujian = new Zujian();
			// 关联布局文件到控件
			convertView = layoutInflater
					.inflate(R.layout.hot_listitem2, null);

			// 初始化
			zujian.image = (ImageView) convertView.findViewById(R.id.image);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.btn_yuding = (Button) convertView
					.findViewById(R.id.btn_yuding);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			zujian.distance = (TextView) convertView
					.findViewById(R.id.distance);
			zujian.price = (TextView) convertView
					.findViewById(R.id.tv_price);

			// 设置缓存
			convertView.setTag(zujian);
		} else {
			// A reused row already has its holder in the tag, so the child views are looked up
			// only once per inflated row.
			zujian = (Zujian) convertView.getTag();
		}

		// 赋值

		zujian.title.setText(data.get(position).getItemName());
		zujian.info.setText(data.get(position).getItemAddress());
		// Html.fromHtml turns the font tag into styled spans, so for a price of 99 the label is
		// followed by 99 drawn in red.
		zujian.price.setText(Html.fromHtml("优惠价:"+"<font color='#ff0000' size='20'>"+data.get(position).getItemNewPrice()+"</font>"));
		// Each bind installs a new listener in place of the old one. It captures this call's final
		// position, so a reused button orders the item the row now shows.
		zujian.btn_yuding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HealthyConfirmOrderActivity.class);
				// The item travels under the extra "healthy".
				intent.putExtra("healthy", data.get(position));
				context.startActivity(intent);
			}
		});
		// TextUtils.isEmpty is true for null and for an empty string; either case loads a fixed
		// fallback picture, and any other path is joined to the picture base URL.
		if (TextUtils.isEmpty(data.get(position).getItemImageUrl())) {
			url = "http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			imageLoader.displayImage(url, zujian.image, options);
		} else {
			url = Constant.URL_PIC_DEFAULT
					+ data.get(position).getItemImageUrl();
			imageLoader.displayImage(url, zujian.image, options);
		}
		return convertView;
	}

	/**
	 * Child views of one row, looked up once and reused through the view tag.
	 */
	public final class Zujian {
		ImageView image;
		TextView title;
		Button btn_yuding;
		TextView info;
		TextView distance;
		TextView price;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
