/*
 * STAND-IN for the pull-to-refresh list library com.example.pultorefreshlist.view.XListView,
 * which can't be had. Only the members the app calls are here; header and footer are built in
 * code. Like the library, it adds exactly one header row of its own (the refresh header, before
 * any header the app adds) and one load-more footer.
 */
package com.example.pultorefreshlist.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose own touch handling grows a header row as the list is dragged down from its top,
 * by the finger travel divided by 1.8. On release, a header taller than 50 dp starts a refresh
 * through the listener's onRefresh; a shorter one collapses. The footer row is shown only while
 * loading more is enabled. Clicking it, or a scroll that comes to rest on the last row, calls
 * onLoadMore, and no further load starts until stopLoadMore or disabling. stopRefresh likewise
 * closes the header and allows a new pull. The header's height is kept in the hint view's layout
 * params.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Pull distance (dp) past which letting go starts a refresh. */
	private static final int PULL_REFRESH_DELTA = 50;
	/** Finger travel counts half, as in the library. */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private TextView mFooterView;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	private float mLastY = -1;
	private int mHeaderHeight;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;

		// The header row: a container whose content is 0 high until the list is pulled down.
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHintView = new TextView(context);
		mHeaderHintView.setGravity(Gravity.CENTER);
		mHeaderHintView.setText("下拉刷新");
		mHeaderView.addView(mHeaderHintView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderTimeView = new TextView(context);
		mHeaderTimeView.setGravity(Gravity.CENTER);
		mHeaderTimeView.setTextSize(12);
		mHeaderTimeView.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderTimeView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addHeaderView(mHeaderView, null, false);
		mHeaderHeight = (int) (PULL_REFRESH_DELTA * density);

		// The footer row: a click loads more.
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setTextColor(Color.GRAY);
		int pad = (int) (12 * density);
		mFooterView.setPadding(0, pad, 0, pad);
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);

		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mPullLoading = false;
		}
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderHintView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		mFooterView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText("最后更新: " + time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getVisibleHeaderHeight() + deltaY / OFFSET_RADIO));
				mHeaderHintView.setText(getVisibleHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
			}
			break;
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeaderHeight() > 0) {
				if (getVisibleHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHintView.setText("正在加载...");
					setHeaderHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The end of the list reached by the user's scroll loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getVisibleHeaderHeight() {
		return mHeaderHintView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderHintView.getLayoutParams();
		lp.height = height;
		mHeaderHintView.setLayoutParams(lp);
		mHeaderTimeView.setVisibility(height > 0 && mHeaderTimeView.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Implemented by the screen that owns the list.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
