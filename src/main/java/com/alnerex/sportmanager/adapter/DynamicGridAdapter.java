/*
 * Supplies a grid with exactly one cell. That cell loads the picture at the path given to the
 * constructor, prefixed by Constant.URL_PIC_DEFAULT, through the shared ImageLoader. zoomImg
 * returns a copy of a bitmap scaled to a requested width and height.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.ScreenSizeUtil;

import java.io.InputStream;

/**
 * 动态gridview的adapter
 */
public class DynamicGridAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private String url;
	private Context context;

	public DynamicGridAdapter(Context context, String url) {
		this.context = context;
		this.url = url;
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		// Always one cell, whatever the path holds.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// No item object is kept; the only data is the path in the url field.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InputStream is = context.getResources().openRawResource(
				R.drawable.img_pic);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);

		Bitmap bitmap = bmpDraw.getBitmap();

		int[] size = ScreenSizeUtil.getSize(context);

		zoomImg(bitmap, size[0] / 3, size[0] / 3);

		ViewHolder holder = null;
		// The cell view is inflated once, and its ImageView is cached in the tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_item_grid_dynamic,
					null);
			
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT + url, holder.iv,
				options);
		return convertView;
	}

	class ViewHolder {
		private ImageView iv;
	}

	/**
	 * Each axis is scaled on its own, so the aspect ratio is not kept. A 300×200 bitmap asked for
	 * 120×120 gets factors 0.4 and 0.6.
	 */
	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);

		// The filter flag set to true smooths the pixels while they are scaled.
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
	}
}
