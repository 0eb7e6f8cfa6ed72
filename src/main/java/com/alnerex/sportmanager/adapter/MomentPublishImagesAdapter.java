/*
 * Shows picked image paths as square grid cells plus one extra "add photo" cell, and lets each
 * picked image be removed in place. The constructor fixes the cell size from the screen width.
 * getCount reports one more cell than there are paths, and getView decides per position whether to
 * draw a path or the add cell. Removal and updateData both end in notifyDataSetChanged, so the
 * grid is rebuilt from the current list, which is the caller's own list object.
 */
package com.alnerex.sportmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.ScreenUtil;

import java.util.ArrayList;

public class MomentPublishImagesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> paths;
	/**
	 * Side length in pixels, used for both width and height of every cell.
	 */
	private int imageW ;// 每个item的宽度
	public MomentPublishImagesAdapter(Activity context,ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
		// 图片宽度：屏幕宽度减去50dp后四等分
		int dp2px = ScreenUtil.dp2px(context, 50);
		// Integer division drops the remainder; for example, if 50dp is 150px on a 1080px-wide
		// screen, each cell is (1080 - 150) / 4 = 232px.
		imageW = (ScreenUtil.getScreenW(context) - dp2px) / 4;
	}

	@Override
	public int getCount() {
		// The extra slot is the add-photo cell at index paths.size(); with three paths there are
		// four cells.
		return paths.size() +1;
	}

	@Override
	public Object getItem(int position) {
		if(paths == null || paths.size()==0){
			return null;
		}
		// The add-photo position maps to null, so a caller can tell it apart from a real path.
		return position == paths.size() ? null : paths.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh cell is built on every call and convertView is not reused, so no state carries
		// over between positions.
		RelativeLayout item = new RelativeLayout(context);
		AbsListView.LayoutParams item_params = new AbsListView.LayoutParams(imageW,imageW);
		item.setLayoutParams(item_params);
		
		ImageView img = new ImageView(context);
		RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(imageW,imageW);
		img.setLayoutParams(img_params);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		
		ImageView remove_img = new ImageView(context);
		RelativeLayout.LayoutParams remove_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		remove_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		remove_img.setPadding(20, 10, 10, 20);;
		remove_img.setLayoutParams(remove_params);
		remove_img.setImageResource(R.drawable.clear_red);
		// The image goes in first so the remove icon, added later for real images only, draws
		// above it at the top-right corner.
		item.addView(img);
		remove_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener captures the position at build time; the refresh that follows
				// rebuilds every cell, so each new listener again matches its index.
				paths.remove(position);
				MomentPublishImagesAdapter.this.notifyDataSetChanged();
				
			}
			
		});
		
		
		
		
		
		if(position == paths.size()){//最后一项
			
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.add_photo);
			img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_gray));
			// With nine paths the add cell sits at position 9 and its image is hidden, which stops
			// a tenth image from being added while the cell's square stays in the grid.
			if(position==9){
				img.setVisibility(View.GONE);
			}
		}else{
			item.addView(remove_img);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(paths.get(position), img);
		}
		
		
		
		
		return item;
	}

	public void updateData(ArrayList<String> paths) {
		// Swaps in a new list reference; removals from cells built afterwards act on this list.
		this.paths = paths;
		MomentPublishImagesAdapter.this.notifyDataSetChanged();
		
	}

}
