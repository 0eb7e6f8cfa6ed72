/*
 * Turns the comma-separated "urlAll" extra into full picture URLs and pages through them, one
 * ImageView per page. setData fills urls before it installs the adapter, so the page count is
 * fixed from the start. Each page's view is built on demand and filled asynchronously by the
 * shared ImageLoader.
 */
package com.alnerex.sportmanager.imgviewer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer. Extra "urlAll": the comma-separated relative picture paths of one
 * dynamic; each is shown on its own page, swiped through.
 */
public class ImgViewerActivity extends BaseActivity {

	private ViewPager mViewPager;
	private List<String> urls = new ArrayList<String>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_img_viewer);
		mViewPager = (ViewPager) findViewById(R.id.viewPager_vPager);
	}

	@Override
	protected void setData() {
		String urlAll = getIntent().getStringExtra("urlAll");
		if (urlAll != null) {
			// Empty pieces are dropped, so "a.jpg,,b.jpg," gives two pages; a missing extra gives
			// none.
			for (String path : urlAll.split(",")) {
				if (path.length() > 0) {
					urls.add(Constant.URL_PIC_DEFAULT + path);
				}
			}
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so a page matches
				// only its own view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImgViewerActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(urls.get(position), imageView, Options.getListOptions());
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The key is the view added in instantiateItem, so removing it undoes exactly that
				// page.
				container.removeView((View) object);
			}
		});
	}
}
