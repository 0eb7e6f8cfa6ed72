/*
 * Image pager that advances by itself. roll() installs an adapter that builds one ImageView per
 * URL and starts a handler loop that moves to the next page every three seconds, wrapping back to
 * the first. Every page selection, by hand or by the loop, recolours the caller's dots and updates
 * the caller's title view. Detaching from the window stops the loop, and a later roll() restarts
 * it.
 */
package com.alnerex.sportmanager.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image pager that turns its pages by itself. The caller builds one dot per image (first focused)
 * and hands the list in; the pager moves the focus dot and the title with the page.
 */
public class RollViewpager extends ViewPager {

	/** Time one picture stays before the next one rolls in. */
	private static final long ROLL_DELAY = 3000;

	private List<View> dots;
	/**
	 * Starts empty, so the adapter counts zero pages until setImageUrl supplies a list.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	private List<String> titles;
	private TextView titleView;
	private RollAdapter adapter;
	/**
	 * Prevents posting rollTask twice, which would advance the pager twice per period.
	 */
	private boolean rolling;

	private Handler handler = new Handler();
	private Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			if (adapter != null && adapter.getCount() > 0) {
				// The modulo wraps the last page to the first: with 3 pages, page 2 goes to 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			// Re-posts itself unconditionally, so the loop keeps ticking even with no pages until
			// the callback is removed.
			handler.postDelayed(this, ROLL_DELAY);
		}
	};

	public RollViewpager(Context context, List<View> dots) {
		super(context);
		this.dots = dots;
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	public void setImageUrl(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setTitle(List<String> titles, TextView titleView) {
		this.titles = titles;
		this.titleView = titleView;
		// Shows the first title and focuses the first dot at once, before any page change fires.
		showPage(0);
	}

	/**
	 * Shows the pictures and starts the automatic paging.
	 */
	public void roll() {
		if (adapter == null) {
			adapter = new RollAdapter();
			setAdapter(adapter);
		}
		if (!rolling) {
			rolling = true;
			handler.postDelayed(rollTask, ROLL_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending tick so the loop stops. Resetting rolling lets roll() start it again
		// after reattachment.
		handler.removeCallbacks(rollTask);
		rolling = false;
		super.onDetachedFromWindow();
	}

	private void showPage(int position) {
		if (dots != null) {
			for (int i = 0; i < dots.size(); i++) {
				dots.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_normal);
			}
		}
		// Titles are optional and may be fewer than the pages. An out-of-range position leaves the
		// text as it is.
		if (titles != null && titleView != null && position < titles.size()) {
			titleView.setText(titles.get(position));
		}
	}

	private class RollAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the ImageView itself, which instantiateItem returns as its key
			// object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// ImageLoader fills the view asynchronously using the list display options.
			ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, Options.getListOptions());
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
