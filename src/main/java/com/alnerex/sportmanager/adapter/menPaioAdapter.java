/*
 * Binds ticket items (MenPiaoBean.MenPiao) to list rows with the same recycle-and-holder pattern
 * as the news list, but each row carries six views: an image, the name, and four labelled lines
 * for venue, start time, starting price and sale status. Each label is a Chinese prefix joined to
 * the raw item value. The status line is chosen from the item's yard count.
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
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

/**
 * 门票列表适配器
 * 
 */
public class menPaioAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private List<MenPiaoBean.MenPiao> data;
	private LayoutInflater layoutInflater;
	private Context context;
	protected  ImageLoader imageLoader=ImageLoader.getInstance();
	private  String url;
	String BaseUrl=Constant.URL_PIC_DEFAULT;
	DisplayImageOptions options;

	public menPaioAdapter(Context context,
			List<MenPiaoBean.MenPiao> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		options= Options.getListOptions();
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

	public void setResult(List<MenPiaoBean.MenPiao> result) {
		this.data = result;
	}

	/**
	 * 
	 * 方法描述：添加方法
	 * 
	 * @param infos
	 */
	public void add(List<MenPiaoBean.MenPiao> infos) {
		data.addAll(infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian = null;
		// A null convertView means there is no row to recycle: inflate one, look up all six views
		// once and keep them in the tag, so later reuse skips findViewById.
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.activity_menpiao_listitem,
					null);
			zujian.image_Icon = (ImageView) convertView
					.findViewById(R.id.iv_menpiao_icon);
			zujian.tv_Title = (TextView) convertView
					.findViewById(R.id.tv_menpiao_title);
			zujian.tv_Desc = (TextView) convertView.findViewById(R.id.tv_menpiao_desc);
			zujian.tv_time = (TextView) convertView.findViewById(R.id.tv_menpiao_time);
			zujian.tv_price = (TextView) convertView.findViewById(R.id.tv_menpiao_price);
			zujian.tv_state = (TextView) convertView.findViewById(R.id.tv_menpiao_state);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}

		zujian.tv_Title.setText(data.get(position).getItemName());
		zujian.tv_Desc
				.setText("场馆:"+data.get(position).getItemArearInfo());
		zujian.tv_time
				.setText("时间:"+data.get(position).getItemEnableStart());
		// String concatenation turns a price "80" into "票价:80起" (price from 80); a null price
		// prints as "票价:null起".
		zujian.tv_price
				.setText("票价:"+data.get(position).getItemOldPrice()+"起");
		// Only a yard count of exactly 0 shows sold out; any other value, negative included, shows
		// on sale, e.g. 3 gives "状态:售票中".
		if(data.get(position).getItemYardCount()==0){
			zujian.tv_state
			.setText("状态:已售完");
		}
		else{
			zujian.tv_state
			.setText("状态:售票中");
		}
		// A null or empty image path loads the fixed fallback image; otherwise BaseUrl is prefixed
		// to the item's path with nothing inserted between them.
		if(TextUtils.isEmpty(data.get(position).getItemImageUrl())){
			url ="http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			imageLoader.displayImage(url,
					zujian.image_Icon,options);
		}
		else{
			imageLoader.displayImage(BaseUrl+(data.get(position).getItemImageUrl()),
					zujian.image_Icon,options);
			}
			return convertView;
		}

	/**
	 * Row holder whose fields are filled once per inflated row and reused for every later position
	 * bound to that view.
	 */
	public final class Zujian {
		ImageView image_Icon;
		TextView tv_Title;
		TextView tv_Desc;
		TextView tv_time;
		TextView tv_price;
		TextView tv_state;
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
