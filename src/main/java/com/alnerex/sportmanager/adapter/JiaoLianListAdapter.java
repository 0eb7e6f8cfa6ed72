/*
 * Drives a ListView of JiaolianBean.Jiaolian items. A row view is inflated from jiaolian_listitem
 * only when none is given for reuse, kept through a Zujian holder in the view tag, and refilled on
 * every getView call. Each bind sets the name, service type and price, one or two tag buttons cut
 * from the item's comma-separated point key, and a sex icon chosen from the search key. It also
 * loads the picture from the base URL plus the item's image path. The reserve button starts
 * JiaolianConfirmOrderActivity with the item, and add appends to the constructor's list in place.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.order.activity.JiaolianConfirmOrderActivity;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

public class JiaoLianListAdapter extends BaseAdapter  implements AdapterView.OnItemClickListener{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Put in front of each item's relative image path when the picture is loaded.
	 */
	String BaseUrl = Constant.URL_PIC_DEFAULT;

	private LayoutInflater layoutInflater;
	private Context context;// 运行上下文
	private List<JiaolianBean.Jiaolian> data;
	DisplayImageOptions options;

	public JiaoLianListAdapter(Context context, List<JiaolianBean.Jiaolian> data) {
		// 创建视图容器并设置上下文
		this.context = context;
		// Held by reference, so add changes the caller's list too.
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
		// The id is the position, not a value taken from the item.
		return position;
	}

	public void add(List<JiaolianBean.Jiaolian> infos) {
		// Grows the shared list in place; this method sends no change notification.
		this.data.addAll(infos);
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 界面布局
		Zujian zujian;
		// 得到listview中的内容，如果之前没有内容，重0开始加载，否则从缓存中读取，以加快读取速度
		if (convertView == null) {
			zujian = new Zujian();
			// 关联布局文件到控件
			convertView = layoutInflater.inflate(R.layout.jiaolian_listitem,
					null);

			// 初始化
			zujian.image = (ImageView) convertView.findViewById(R.id.image);
			zujian.sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.btn_yuding = (Button) convertView
					.findViewById(R.id.btn_yuding);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			zujian.distance = (TextView) convertView
					.findViewById(R.id.distance);
			zujian.jiaoshou = (Button) convertView.findViewById(R.id.btn_jiaoshou);
			zujian.jiaoshou2 = (Button) convertView.findViewById(R.id.btn_jiaoshou2);

			// 设置缓存
			convertView.setTag(zujian);
		} else {
			// A reused row returns its holder from the tag, so no child lookups are repeated.
			zujian = (Zujian) convertView.getTag();
		}

		// 赋值
		zujian.title.setText(data.get(position).getItemName());
		zujian.info.setText(data.get(position).getItemSerivceType());
		// String.split drops trailing empty pieces, so "a,b,c" gives three pieces, "a," gives one,
		// and "" gives one empty piece.
		String jiaoshou[] = data.get(position).getItemPointKey().split(",");
		zujian.distance.setText("￥" + data.get(position).getItemNewPrice());
		// With two or more pieces, both buttons get the first two and any further pieces are not
		// shown. With one piece, the first button gets the whole unsplit key, so "a," still shows
		// as "a,", and the second button is hidden.
		if (jiaoshou.length>1) {
			zujian.jiaoshou.setText(jiaoshou[0]);
			zujian.jiaoshou2.setText(jiaoshou[1]);
			zujian.jiaoshou2.setVisibility(View.VISIBLE);
		}else{
			zujian.jiaoshou.setText(data.get(position).getItemPointKey());
			zujian.jiaoshou2.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind and captures this row's position, so a reused
		// button orders the item now shown.
		zujian.btn_yuding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						JiaolianConfirmOrderActivity.class);
				// The item travels under the extra "jiaolian".
				intent.putExtra("jiaolian", data.get(position));
				context.startActivity(intent);
			}
		});
		// This adapter has no fallback picture: the image path is appended as it is.
		imageLoader.displayImage(BaseUrl
				+ data.get(position).getItemImageUrl(), zujian.image, options);
		String sex = data.get(position).getItemSerachKey();
		// The literal is the receiver of equals, so a null search key reaches the hidden branch
		// without throwing. Only the two exact values show an icon, and the icon is set as the
		// view's background.
		if ("男".equals(sex)) {
			zujian.sex.setVisibility(View.VISIBLE);
			zujian.sex.setBackgroundResource(R.drawable.male);
		}else if("女".equals(sex)){
			zujian.sex.setVisibility(View.VISIBLE);
			zujian.sex.setBackgroundResource(R.drawable.famale);
		}else{
			zujian.sex.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Child views of one row, filled anew on every bind.
	 */
	public final class Zujian {
		public ImageView image;
		public ImageView sex;
		public TextView title;
		public Button btn_yuding;
		public TextView info;
		public TextView distance;
		public Button jiaoshou;
		public Button jiaoshou2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
