/*
 * Works as a one-image picker: square cells for picked paths plus an add-photo cell that is hidden
 * once a single image is present. The constructor sizes cells from the screen width, getCount adds
 * the trailing add cell, and getView chooses per position between a loaded image with a remove
 * icon and the add cell. Removal and updateData both end in notifyDataSetChanged, so the grid is
 * rebuilt from the current list, which is the caller's own list object.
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

public class MomentPublishImagesAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<String> paths;
	private int imageW ;// 每个item的宽度
	public MomentPublishImagesAdapter2(Activity context,ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
		// 图片宽度：屏幕宽度减去50dp后四等分
		int dp2px = ScreenUtil.dp2px(context, 50);
		// Four cells per row after 50dp is taken off the screen width, with truncating division,
		// e.g. (1080 - 150) / 4 = 232px if 50dp is 150px.
		imageW = (ScreenUtil.getScreenW(context) - dp2px) / 4;
	}

	@Override
		public int getCount() {
			// One cell more than the path count; with no paths the grid shows only the add cell.
			return paths.size() +1;
		}

		@Override
		public Object getItem(int position) {
			if(paths == null || paths.size()==0){
				return null;
			}
			// Null marks the trailing add cell; real indices return their path string.
			return position == paths.size() ? null : paths.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are rebuilt on every call and convertView is ignored, so each cell reflects
			// only the current list.
			RelativeLayout item = new RelativeLayout(context);
			AbsListView.LayoutParams item_params = new AbsListView.LayoutParams(imageW,imageW);
			item.setLayoutParams(item_params);
			
			ImageView img = new ImageView(context);
			RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(imageW,imageW);
			img.setLayoutParams(img_params);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			
			ImageView remove_img = new ImageView(context);
			RelativeLayout.LayoutParams img_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			img_params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			remove_img.setPadding(20, 10, 10, 20);;
			remove_img.setLayoutParams(img_params2);
			remove_img.setImageResource(R.drawable.clear_red);
			// Added before the remove icon so that icon overlays the image's top-right corner.
			item.addView(img);
			remove_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Uses the position captured when this cell was built; the refresh right after
					// rebuilds all cells, so captured indices stay current.
					paths.remove(position);
					MomentPublishImagesAdapter2.this.notifyDataSetChanged();
					
				}
				
			});
			
			
			
			
			
			if(position == paths.size()){//最后一项
				
				img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				img.setImageResource(R.drawable.add_photo);
				img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_gray));
				// Once one path exists, the add cell lands at position 1 and is hidden, so a
				// second image cannot be added until the first is removed.
				if(position==1){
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
			// Replaces the backing list; click handlers built afterwards remove from this new
			// list.
			this.paths = paths;
			MomentPublishImagesAdapter2.this.notifyDataSetChanged();
			
		}

	}
