/*
 * Binds a list of ZixunBean.Zixun items to list rows. A new row is inflated once, and its image
 * and two text views are cached in a Zujian holder stored as the row's tag. Each getView call then
 * fills that holder from the item at the given position. The text comes straight from the item.
 * The picture is either a fixed fallback image or the shared base address joined to the item's own
 * image path.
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
import com.alnerex.sportmanager.bean.ZixunBean;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

/**
 * 竞技资讯列表适配器
 * 
 */
public class ZixunAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Read by position on every getCount, getItem and getView call, so whatever list setResult or
	 * add leaves here is what the next layout pass draws.
	 */
	private List<ZixunBean.Zixun> data;
	private LayoutInflater layoutInflater;
	private Context context;
	protected  ImageLoader imageLoader=ImageLoader.getInstance();
	private  String url;
	/**
	 * Prefix for item image paths; the path is appended as is, so an item path "p.jpg" loads
	 * URL_PIC_DEFAULT + "p.jpg" with no separator inserted.
	 */
	String BaseUrl=Constant.URL_PIC_DEFAULT;
	DisplayImageOptions options;

	public ZixunAdapter(Context context,
			List<ZixunBean.Zixun> data) {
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

	public void setResult(List<ZixunBean.Zixun> result) {
		this.data = result;
	}

	/**
	 * 
	 * 方法描述：添加方法
	 * 
	 * @param infos
	 */
	public void add(List<ZixunBean.Zixun> infos) {
		// Appends in place to the current list, which must accept addAll; after setResult this is
		// the caller's own list, so the caller sees the new items too.
		data.addAll(infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian = null;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.activity_zixun_listitem,
					null);
			zujian.image_Icon = (ImageView) convertView
					.findViewById(R.id.iv_zixun_icon);
			zujian.tv_Title = (TextView) convertView
					.findViewById(R.id.tv_zixun_title);
			zujian.tv_Desc = (TextView) convertView.findViewById(R.id.tv_zixun_desc);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}

		zujian.tv_Title.setText(data.get(position).getItemName());
		zujian.tv_Desc
				.setText(data.get(position).getItemArearInfo());
		// TextUtils.isEmpty is true for both null and "", so either case loads the fixed fallback
		// image instead of a prefixed path.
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

	public final class Zujian {
		ImageView image_Icon;
		TextView tv_Title;
		TextView tv_Desc;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
