/*
 * Shows training items as rows with an image, a title and a booking icon. getView reuses rows
 * through a ViewHolder, loads each image from the base picture URL joined with the item's relative
 * path, and sets the title from the item name. Tapping the booking icon opens ConfirmOrderActivity
 * for that row's item with the action "course". add appends to the list in place without notifying
 * the view.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.util.Options;

import java.util.List;

public class TrainingAdapter extends BaseAdapter{

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	/**
	 * Held by reference, so add also grows the caller's list.
	 */
	private List<HotGymBean.Data> data;
	private LayoutInflater layoutInflater;
	String BaseUrl = Constant.URL_PIC_DEFAULT;
	DisplayImageOptions options;

	public TrainingAdapter(Context context, List<HotGymBean.Data> data) {
		this.context = context;
		this.data = data;
		this.layoutInflater = LayoutInflater.from(context);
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
	
	public void add(List<HotGymBean.Data> infos) {
		// Does not call notifyDataSetChanged; the new rows appear only once the adapter is
		// notified.
		data.addAll(infos);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A row is inflated only when none is recycled; otherwise the holder kept in the tag
		// supplies the views.
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_training, null);
			viewholder = new ViewHolder();
			viewholder.mImage_Title = (ImageView)convertView.findViewById(R.id.image_title);
			viewholder.mImage_yuding = (ImageView)convertView.findViewById(R.id.iv_yuding);
			viewholder.mText_title = (TextView)convertView.findViewById(R.id.tv_text);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		// The path is appended to BaseUrl with no empty check, so an empty path requests the base
		// URL itself.
		imageLoader.displayImage(BaseUrl + data.get(position).getItemImageUrl(), viewholder.mImage_Title, options);
		viewholder.mText_title.setText(data.get(position).getItemName());
		// Rebinding replaces the listener, so a recycled row always books the item at its current
		// position.
		viewholder.mImage_yuding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ConfirmOrderActivity.class);
				// The action "course" travels with the intent for the target activity to read.
				intent.setAction("course");
				// The item travels as a Serializable extra under "changguan".
				intent.putExtra("changguan", data.get(position));
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter instance.
	 */
	static class ViewHolder{
		ImageView mImage_Title;
		TextView mText_title;
		ImageView mImage_yuding;
	}
	
}
