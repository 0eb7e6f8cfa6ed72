/*
 * Lists XiuxianBean.Xiuxian items as rows with an image, a name, an address, a highlighted price
 * and a booking button. getView reuses rows through a holder stored in the view tag and rebinds
 * every shown field for the current position. The booking button opens XiuxianConfirmOrderActivity
 * with the row's item under the "xiuxian" extra. Images come from the base picture URL plus the
 * item's path, or from a fixed fallback URL when the path is empty. add and setResult change the
 * data without notifying the view.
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
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.order.activity.XiuxianConfirmOrderActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

public class XiuxianHomeListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * Scratch holder for the image URL of the row being bound; it is overwritten on every bind.
	 */
	private String url;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 声明Context . */
	private Context context;
	/** 声明LayoutInflater. */
	private LayoutInflater layoutInflater;
	/** 声明 List 集合. */
	private List<XiuxianBean.Xiuxian> data;

	DisplayImageOptions options;
	String BaseUrl = Constant.URL_PIC_DEFAULT;

	/**
	 * XiuxianHomeListAdapter 的构造方法. (初始化XiuxianHomeListAdapter)
	 * 
	 * @param context
	 * @param data
	 */
	public XiuxianHomeListAdapter(Context context,
			List<XiuxianBean.Xiuxian> data) {
		super();
		this.context = context;
		// Kept by reference, so add grows the caller's list.
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		options = Options.getListOptions();
	}

	public void add(List<XiuxianBean.Xiuxian> infos) {
		// Appends in place; views pick up the new rows only after notifyDataSetChanged.
		data.addAll(infos);
	}

	public void setResult(List<XiuxianBean.Xiuxian> result) {
		// Replaces the list object outright; later add calls go to this list.
		this.data = result;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		// Inflation and view lookups happen only for fresh rows; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.hot_listitem2, null);
			zujian.image = (ImageView) convertView.findViewById(R.id.image);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.btn_yuding = (Button) convertView.findViewById(R.id.btn_yuding);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			zujian.distance = (TextView) convertView
					.findViewById(R.id.distance);
			zujian.price = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}

		zujian.title.setText(data.get(position).getItemName());
		zujian.info.setText(data.get(position).getItemAddress());
		// The price is wrapped in a font tag so that Html.fromHtml renders it in red after the
		// fixed label.
		zujian.price.setText(Html.fromHtml("优惠价:" + "<font color='#ff0000' size='20'>" + data.get(position).getItemNewPrice()+"</font>"));
		//预订
		zujian.btn_yuding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Jump
				Intent intent = new Intent(context, XiuxianConfirmOrderActivity.class);
				// The listener is replaced on each bind, so it passes the item at the row's
				// current position. Intent.putExtra only accepts this item because its type is
				// Serializable or Parcelable.
				intent.putExtra("xiuxian", data.get(position));
				context.startActivity(intent);
				
			}
		});
		
		
		// Null or empty paths fall back to the fixed image URL. Otherwise the relative path is
		// joined to Constant.URL_PIC_DEFAULT, which is the same value held in BaseUrl.
		if(TextUtils.isEmpty(data.get(position).getItemImageUrl())){
			url = "http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			imageLoader.displayImage(url, zujian.image, options);
		}else{
			url = Constant.URL_PIC_DEFAULT + data.get(position).getItemImageUrl();
			imageLoader.displayImage(url, zujian.image, options);
		}

		return convertView;
	}

	/**
	 * Holder kept in each row's tag so that rebinding skips findViewById.
	 */
	public final class Zujian {
		ImageView image;
		TextView title;
		TextView info;
		TextView distance;
		TextView price;
		Button btn_yuding;
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
