/*
 * Fills each row of a venue list from a list of HotGymBean.Data with a name, an address, prices, a
 * picture and a booking button. getView inflates a row once and keeps its views in a Zujian tag.
 * On every call it then rebinds those views from the item at the given position. The booking
 * button opens ConfirmOrderActivity with that item as the "changguan" extra. setResult swaps in a
 * new list, and add appends to the current one.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

/**
 * 场馆列表adapter
 */
public class ChangGuanListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private Context context;
	private List<HotGymBean.Data> data;
	private LayoutInflater layoutInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public ChangGuanListAdapter(Context context, List<HotGymBean.Data> data) {
		this.context = context;
		this.data = data;
		this.layoutInflater = LayoutInflater.from(context);

		options = Options.getListOptions();
	}

	/**
	 * Replaces the list reference outright. Neither this method nor add calls
	 * notifyDataSetChanged, so the list view sees the change only after the caller notifies it.
	 */
	public void setResult(List<HotGymBean.Data> result) {
		this.data = result;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Appends into whichever list the adapter holds now, which is the same list object the caller
	 * passed to the constructor or to setResult.
	 */
	public void add(List<HotGymBean.Data> list) {
		data.addAll(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Zujian zujian = null;

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and cached in the tag. Later calls reuse them.
		if (convertView == null) {

			zujian = new Zujian();
			convertView = layoutInflater
					.inflate(R.layout.hot_listitem, null);
			zujian.image = ((ImageView) convertView.findViewById(R.id.image));
			zujian.title = ((TextView) convertView.findViewById(R.id.title));
			zujian.btn_yuding = ((Button) convertView
					.findViewById(R.id.btn_yuding));
			zujian.info = ((TextView) convertView.findViewById(R.id.info));
			zujian.distance = ((TextView) convertView
					.findViewById(R.id.distance));
			zujian.tv_oldprice = ((TextView) convertView
					.findViewById(R.id.tv_oldprice));
			zujian.tv_newprice = ((TextView) convertView
					.findViewById(R.id.tv_newprice));

			convertView.setTag(zujian);

		} else {
			zujian = (Zujian) convertView.getTag();
		}

		zujian.title.setText(data.get(position).getItemName());
		zujian.info.setText(data.get(position).getItemAddress());
		String oldPrice = data.get(position).getItemOldPrice();
		String newPrice = data.get(position).getItemNewPrice();
		// Prices are compared as strings, so "50" and "50.0" count as different, and oldPrice must
		// be non-null for equals to be called. Equal prices hide the old one: "50" and "50" show
		// only ￥50, while "80" and "50" show a struck-through ￥80 beside ￥50.
		if (oldPrice.equals(newPrice)) {
			zujian.tv_oldprice.setVisibility(View.GONE);
			zujian.tv_newprice.setText("￥"+newPrice);
		}else {
			zujian.tv_oldprice.setVisibility(View.VISIBLE);
			zujian.tv_oldprice.setText("￥"+oldPrice);
			//设置中划线
			zujian.tv_oldprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			zujian.tv_newprice.setText("￥"+newPrice);
		}

		// A fresh listener is set on every bind, so a recycled row's button books the item now at
		// this position, not the one the row first showed.
		zujian.btn_yuding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// 到了下订单界面吧
				Intent intent = new Intent(context , ConfirmOrderActivity.class);
				intent.putExtra("changguan", data.get(position)); 
				context.startActivity(intent);
			}
		});

		// A null or empty image path falls back to a fixed default picture. Both cases prefix
		// Constant.URL_PIC_DEFAULT.
		if (TextUtils.isEmpty(data.get(position).getItemImageUrl())) {
			String url = Constant.URL_PIC_DEFAULT
					+ "upload/itemIcon/default/changguan_default.jpg";
			imageLoader.displayImage(url, zujian.image, options);
		} else {
			String url = Constant.URL_PIC_DEFAULT
					+ data.get(position).getItemImageUrl();
			imageLoader.displayImage(url, zujian.image, options);
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

	}

	/**
	 * Row views cached as the convertView's tag, so getView skips findViewById on reuse.
	 */
	public final class Zujian {
		public TextView title, info, distance,tv_oldprice , tv_newprice;
		public ImageView image;
		public Button btn_yuding;
	}

}
