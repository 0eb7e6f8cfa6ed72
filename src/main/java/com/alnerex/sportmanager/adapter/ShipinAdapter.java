/*
 * Binds ShipinBean.Zixun items to rows that show an image, a title and a second text line, reusing
 * rows through a holder. Images load through the shared ImageLoader with the list display options.
 * The source is the base picture URL plus the item's relative path, or a fixed fallback URL when
 * the path is empty. setResult and add change the backing data, and neither calls
 * notifyDataSetChanged itself.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.bean.ShipinBean;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

public class ShipinAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Holds the last fallback URL used; it is overwritten each time an item without an image path
	 * is bound.
	 */
	private String url;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	String BaseUrl = Constant.URL_PIC_DEFAULT;
	private Context context;
	private LayoutInflater layoutInflater;
	private List<ShipinBean.Zixun> data;
	DisplayImageOptions options;

	public ShipinAdapter(Context context, List<ShipinBean.Zixun> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		// Shared display options from Options, applied to every image in this list.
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
		return position;
	}

	public void setResult(List<ShipinBean.Zixun> result) {
		// Replaces the list reference; later add calls append to this new list.
		this.data = result;
	}

	public void add(List<ShipinBean.Zixun> infos) {
		// Appends in place to the current list, which is the caller's own list object when it came
		// from the constructor or setResult.
		data.addAll(infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(
					R.layout.activity_zixun_listitem, null);
			zujian.image_Icon = (ImageView) convertView
					.findViewById(R.id.iv_zixun_icon);
			zujian.tv_Title = (TextView) convertView
					.findViewById(R.id.tv_zixun_title);
			zujian.tv_Desc = (TextView) convertView
					.findViewById(R.id.tv_zixun_desc);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}

		zujian.tv_Title.setText(data.get(position).getItemName());
		zujian.tv_Desc.setText(data.get(position).getItemEnableStart());
		// TextUtils.isEmpty treats null and "" alike, and both use the fixed fallback image.
		// Otherwise the relative path is appended directly to BaseUrl.
		if(TextUtils.isEmpty(data.get(position).getItemImageUrl())){
			url = "http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			imageLoader.displayImage(url, zujian.image_Icon, options);
		}else{
			imageLoader.displayImage(BaseUrl + data.get(position).getItemImageUrl(), zujian.image_Icon, options);
		}
		return convertView;
	}

	/**
	 * Holder kept in each row's tag so rebinding skips findViewById.
	 */
	public final class Zujian {
		ImageView image_Icon;
		TextView tv_Title;
		TextView tv_Desc;
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
