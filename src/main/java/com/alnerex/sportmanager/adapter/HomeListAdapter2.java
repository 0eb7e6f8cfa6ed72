/*
 * Fills ListView rows from HotGymBean.Data items. It inflates hot_listitem only when no view is
 * given for reuse, and reuses row views through a Zujian holder kept in the view tag. Each bind
 * writes every text field and blanks any whose source is empty, so a reused row keeps no name,
 * address, distance or price from another item. A row shows either the new price alone or a
 * struck-through old price beside it, and the reserve button starts ConfirmOrderActivity with the
 * row's item. The constructor's or setResult's list is used in place, and add appends to it.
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

public class HomeListAdapter2 extends BaseAdapter implements AdapterView.OnItemClickListener{
	protected ImageLoader imageLoader = ImageLoader.getInstance();


	private LayoutInflater layoutInflater;
	private Context context;// 运行上下文
	private List<HotGymBean.Data> data;
	DisplayImageOptions options;
	private String url;

	public HomeListAdapter2(Context context, List<HotGymBean.Data> data) {
		// 创建视图容器并设置上下文
		this.context = context;
		// Kept by reference, so the caller's list and this adapter share the same items.
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		options = Options.getListOptions();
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
		// The id is the position, so it does not stay with an item when the list changes.
		return position;
	}
	public void setResult(List<HotGymBean.Data> result) {
		// Replaces the list reference only; this method sends no change notification.
		this.data = result;
	}
	public void add(List<HotGymBean.Data> infos) {
		// Appends to the current list object in place.
		data.addAll(infos);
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
					.inflate(R.layout.hot_listitem, null);

			// 初始化
			zujian.image = (ImageView) convertView.findViewById(R.id.image);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.btn_yuding = (Button) convertView
					.findViewById(R.id.btn_yuding);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			zujian.distance = (TextView) convertView
					.findViewById(R.id.distance);
			zujian.oldprice = (TextView) convertView
					.findViewById(R.id.tv_oldprice);
			zujian.newprice = (TextView) convertView
					.findViewById(R.id.tv_newprice);

			// 设置缓存
			convertView.setTag(zujian);
		} else {
			// Reused rows bring their holder in the tag, which spares a findViewById call for each
			// child.
			zujian = (Zujian) convertView.getTag();
		}

		// 赋值
		if(!TextUtils.isEmpty(data.get(position).getItemName())){
			zujian.title.setText(data.get(position).getItemName());
		}else{
			zujian.title.setText("");
		}
		if(!TextUtils.isEmpty(data.get(position).getItemAddress())){
			zujian.info.setText(data.get(position).getItemAddress());
		}else{
			zujian.info.setText("");
		}
		// Distance is blanked on every bind, and no item field is written into it.
		zujian.distance.setText("");
		// Both price strings must be non-empty for either price to be shown; otherwise the row
		// shows none, so a recycled row keeps no price of another item.
		if(!TextUtils.isEmpty(data.get(position).getItemOldPrice()) && !TextUtils.isEmpty(data.get(position).getItemNewPrice())){
			String oldPrice = data.get(position).getItemOldPrice();
			String newPrice = data.get(position).getItemNewPrice();
			// The prices are compared as strings, so 88 and 88.0 count as different. With 88 and
			// 88, the old price is hidden and ￥88 is shown; with 120 and 88, a struck ￥120 appears
			// beside ￥88.
			if (oldPrice.equals(newPrice)) {
				zujian.oldprice.setVisibility(View.GONE);
				zujian.newprice.setText("￥"+newPrice);
			}else{
				zujian.oldprice.setVisibility(View.VISIBLE);
				zujian.oldprice.setText("￥"+oldPrice);
				// The strike flag is set every time the old price is made visible, so a reused row
				// always shows it struck.
				zujian.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
				zujian.newprice.setText("￥"+newPrice);
			}
		}else{
			// This branch also covers the case where only one of the two price strings is present.
			zujian.oldprice.setVisibility(View.GONE);
			zujian.newprice.setText("");
		}
		
		// A new listener replaces the previous one on each bind and captures this call's position,
		// so the extra always matches the item shown.
		zujian.btn_yuding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ConfirmOrderActivity.class);
				// The item travels under the extra "changguan".
				intent.putExtra("changguan", data.get(position));
				context.startActivity(intent);
			}
		});
		// A null or empty image path loads a fixed fallback picture; any other path goes after the
		// picture base URL.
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
	 * One row's child views, looked up once per inflated row.
	 */
	public final class Zujian {
		public ImageView image;
		public TextView title;
		public Button btn_yuding;
		public TextView info;
		public TextView distance;
		public TextView oldprice;
		public TextView newprice;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
