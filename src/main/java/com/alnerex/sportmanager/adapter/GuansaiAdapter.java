/*
 * Binds a list of GuansaiBean.Results items to ListView rows. getView inflates
 * activity_guansai_listitem only when it gets no view to reuse, keeps the row's seven child views
 * in a Zujian holder stored as the view tag, and refills them from the item at that position on
 * every bind. The shared ImageLoader loads the picture from the picture base URL joined to the
 * item's image path, using the list display options. The adapter reads the list passed to the
 * constructor or to setResult, and add appends to that same list object.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.bean.GuansaiBean;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

public class GuansaiAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Prefix put in front of each item's relative image path, so a path of a/b.jpg loads this
	 * value followed by a/b.jpg.
	 */
	String BaseUrl = Constant.URL_PIC_DEFAULT;

	private LayoutInflater layoutInflater;
	private Context context;// 运行上下文
	private List<GuansaiBean.Results> data;
	DisplayImageOptions options;
	private String url;

	public GuansaiAdapter(Context context, List<GuansaiBean.Results> data) {
		// 创建视图容器并设置上下文
		this.context = context;
		// The list is kept by reference and not copied, so changes the caller makes, and calls to
		// add, show up in getCount and getView.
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
		// The row id is the position itself, so an item's id changes when setResult or add changes
		// the list.
		return position;
	}

	public void setResult(List<GuansaiBean.Results> result) {
		// Only the list reference is swapped here; this method sends no change notification.
		this.data = result;
	}

	public void add(List<GuansaiBean.Results> infos) {
		// Appends in place, so the list object first given to the constructor or setResult grows
		// as well.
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
			convertView = layoutInflater.inflate(
					R.layout.activity_guansai_listitem, null);
			// 初始化
			zujian.image_Icon = (ImageView) convertView
					.findViewById(R.id.iv_shipin_icon);
			zujian.tv_Title = (TextView) convertView
					.findViewById(R.id.tv_shipin_title);
			zujian.tv_Desc = (TextView) convertView
					.findViewById(R.id.tv_shipin_desc);
			zujian.tv_time = (TextView) convertView
					.findViewById(R.id.tv_shipin_time);
			zujian.tv_address = (TextView) convertView
					.findViewById(R.id.tv_shipinprice);
			zujian.tv_price = (TextView) convertView
					.findViewById(R.id.tv_shipin_princes);
			zujian.btn_state = (Button) convertView
					.findViewById(R.id.btn_shipin_label);
			// 设置缓存
			convertView.setTag(zujian);
		} else {
			// A reused row brings its holder in the tag, so findViewById runs only for newly
			// inflated rows; every field below is set on each bind, or the row would keep data
			// from the item it last showed.
			zujian = (Zujian) convertView.getTag();
		}
		// 赋值
		zujian.image_Icon.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(
				BaseUrl + data.get(position).getItemImageUrl(),
				zujian.image_Icon, options);

		zujian.tv_Title.setText(data.get(position).getItemName());

		zujian.tv_Desc.setText("适合人群:"+data.get(position).getItemArearInfo());
		zujian.tv_time.setText("出发日期:"+data.get(position).getItemEnableStart());
		zujian.tv_address.setText("途径城市:"
				+ data.get(position).getItemAddress());
		// For a price of 80 the label reads ￥80 followed by 起.
		zujian.tv_price.setText("￥" + data.get(position).getItemNewPrice()
				+ "起");

		// A yard count of exactly 0 shows "已售完". Any other value, negative included, shows "售票中".
		// The text colour is reset first, since a recycled row may come back grey.
		zujian.btn_state.setTextColor(Color.WHITE);
		if (data.get(position).getItemYardCount() == 0) {
			zujian.btn_state.setText("已售完");
			zujian.btn_state
					.setBackgroundResource(R.drawable.fragment_circle_label_notrun);
			zujian.btn_state.setTextColor(Color.GRAY);
		} else {
			zujian.btn_state.setText("售票中");
			zujian.btn_state
					.setBackgroundResource(R.drawable.fragment_circle_label_isrun);
		}

		return convertView;
	}

	/**
	 * Holds one row's child views. It is created once per inflated row and stored as that view's
	 * tag.
	 */
	public final class Zujian {
		ImageView image_Icon;
		TextView tv_Title;
		TextView tv_Desc;
		TextView tv_time;
		TextView tv_address;
		TextView tv_price;
		Button btn_state;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
