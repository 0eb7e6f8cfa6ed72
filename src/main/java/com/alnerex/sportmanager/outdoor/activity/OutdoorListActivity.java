/*
 * Shows a paged, pull-to-refresh list of outdoor items for the category chosen on the home grid.
 * initData maps the incoming "ItemId" to a title and an itemSecondClass value, and requestData
 * fetches the page at the current limit (0 at start). On success, fillData installs or refreshes
 * the adapter and arms the XListView listener. Pulling down resets limit and reloads; pulling up
 * raises limit and appends the next page through requestMoreData. The request callbacks touch
 * mListView, so initView must have run before initData.
 */
package com.alnerex.sportmanager.outdoor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.DIYPriceTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OutdoorListActivity extends SaiShiBaseActivity  {
	private XListView mListView;
	private OutdoorBean outdoorBean;
	private  outdoorAdapter adapter;
	/**
	 * Category value sent as itemSecondClass. It is set once in initData and reused by refresh and
	 * load-more.
	 */
	private int ItemSecondClass;
	private ArrayList<OutdoorBean.Outdoor> arrayList;		
	private View view;
	/**
	 * Page index sent as "limit": 0 after a refresh, raised by one per load-more, and lowered
	 * again when a load-more fails.
	 */
	private int limit=0;
		@Override
		public void initData() {
			// A missing extra defaults to 0, which opens the first category.
			long itemId = getIntent().getLongExtra("ItemId", 0);
			// Ids 0 to 6 map to 141 to 147 in order, and 7 maps to -1; a tap on tile 4, for
			// example, sets ItemSecondClass to 145. Any other id leaves the title unset and sends
			// no request.
			switch ((int)itemId) {
			case 0:
				mTitle.setText("登山");
				ItemSecondClass=141;
				requestData(ItemSecondClass);
				break;
			case 1:
				mTitle.setText("穿越");
				ItemSecondClass=142;
				requestData(ItemSecondClass);
				break;
			case 2:
				mTitle.setText("滑雪");
				ItemSecondClass=143;
				requestData(ItemSecondClass);
				break;
			case 3:
				mTitle.setText("温泉");
				ItemSecondClass=144;
				requestData(ItemSecondClass);
				break;
			case 4:
				mTitle.setText("拓展");
				ItemSecondClass=145;
				requestData(ItemSecondClass);
				break;
			case 5:
				mTitle.setText("漂流");
				ItemSecondClass=146;
				requestData(ItemSecondClass);
				break;
			case 6:
				mTitle.setText("骑马");
				ItemSecondClass=147;
				requestData(ItemSecondClass);
				break;
			case 7:
				mTitle.setText("更多");
				ItemSecondClass=-1;
				requestData(ItemSecondClass);
				break;

			default:
				break;
			}
		}
		@Override
		public View initView() {
			// mTitle, textView, layoutInflater, imageLoader, BaseUrl and options are inherited
			// rather than declared in this class.
			view= layoutInflater.inflate(R.layout.activity_zixun, null);
			mListView = (XListView) view.findViewById(R.id.listview_zixun);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent(OutdoorListActivity.this,OutdoorListDetailActivity.class);
					// The tapped position is one ahead of the data index, so position 1 reads item
					// 0. outdoorBean must already be set, which the success callback does before
					// fillData.
					intent.putExtra("outdoor", outdoorBean.getResultInfo().get(position-1));
					startActivity(intent);
				}
			});
			// Stays hidden until the first reply decides between showing the list and showing the
			// empty-state textView.
			mListView.setVisibility(View.GONE);
			return view;
		}

	private void requestData( int ItemSecondClass) {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 7);
		params.put("itemSecondClass", ItemSecondClass);
		// limit is read from the field, so a refresh, which zeroes it first, asks for page 0.
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						
						String data = new String(responseBody);
						try {
							// getString throws when resultInfo is absent. The catch below only
							// prints the trace and leaves both views as they were.
							String resultInfo=new JSONObject(data).getString("resultInfo");
							// An empty resultInfo shows textView in place of the list and returns
							// before any parsing.
							if (TextUtils.isEmpty(resultInfo)) {
								mListView.setVisibility(View.GONE);
								textView.setVisibility(View.VISIBLE);
								return;
							} else {
								textView.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								outdoorBean = GsonUtils.processJson(data, OutdoorBean.class);
								fillData(outdoorBean);
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtils.showToast(
								getApplicationContext(),
								"您的网络似乎开小差了-_-!!!");
					}
				});
	}

	protected void fillData(OutdoorBean outdoorBean) {
		// The listener and pull-load flag are set again on every fill. The adapter is built only
		// on the first fill; later fills hand it the new list, the one row taps read.
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
		if (adapter == null) {
			adapter = new outdoorAdapter (outdoorBean.getResultInfo());
			mListView.setAdapter(adapter);
		} else {
			// Assigning the list replaces the rows rather than appending, so a refresh drops pages
			// that were loaded earlier.
			adapter.outDoor = outdoorBean.getResultInfo();
			adapter.notifyDataSetChanged();
		}

	}
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A refresh always restarts from page 0 and replaces the rows through fillData.
			limit = 0;
			requestData(ItemSecondClass);
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// Raised before the request, so requestMoreData asks for the next page: starting from
			// 0, the first pull-up asks for 1 and the second for 2.
			limit = limit+1;
			requestMoreData();
			onLoad();
		}

	};

	private void requestMoreData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 7);
		params.put("itemSecondClass", ItemSecondClass);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String	data= new String(arg2);
						OutdoorBean bean = GsonUtils.processJson(data, OutdoorBean.class);
						// An empty page ("" parses to null) only shows a toast. limit keeps the
						// value already incremented for it.
						if (bean == null || bean.getResultInfo().size() == 0) {
							ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						} else {
							// Appends the page after the rows already shown instead of replacing
							// them.
							adapter.add(bean.getResultInfo());
							adapter.notifyDataSetChanged();
							onLoad();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						// The page did not come: the next load-more asks for it again.
						limit = limit-1;
						ToastUtils.showToast(getApplicationContext(), "您的网络似乎开小差了-_-!!!");
					}
				});

	}

	private void onLoad() {
		// Ends both pull indicators and stamps the refresh time in the device locale's format. It
		// is called from both listener methods and again after a page is appended.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}


	/**
	 * Binds item rows from an ArrayList that fillData may swap and add may extend. getItemId
	 * returns the position itself.
	 */
	private class outdoorAdapter extends BaseAdapter {
		private ArrayList< OutdoorBean.Outdoor> outDoor;

		public outdoorAdapter(ArrayList< OutdoorBean.Outdoor>  outdoor){
			
			outDoor = outdoor;
		}


		@Override
		public int getCount() {
			// Counts the current list, so a swap or an append shows up after notifyDataSetChanged.
			return outDoor.size();
		}

		@Override
		public Object getItem(int position) {
			return outDoor.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public void add(List< OutdoorBean.Outdoor> new_list) {
			// Appends into the constructor's list, not a copy, so the shown bean's result list
			// grows with each loaded page. The click handler reads from that same list.
			outDoor.addAll(new_list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			
			// Inflates and looks up child views only for a new row; a recycled row reuses the
			// ViewHolder stored as its tag.
			if (convertView == null) {
				
					convertView = View.inflate(OutdoorListActivity.this,R.layout.activity_huwai_listitem, null);
					mViewHolder = new ViewHolder();
					mViewHolder.mOutdoor_icon = (ImageView) convertView.findViewById(R.id.iv_outdoor_icon);
					mViewHolder.mOutdoor_title = (TextView) convertView.findViewById(R.id.tv_outdoor_title);
					mViewHolder.mOutdoor_time = (TextView) convertView.findViewById(R.id.tv_outdoor_time);
					mViewHolder.mOutdoor_address = (TextView) convertView.findViewById(R.id.tv_outdoor_address);
					mViewHolder.mOutdoor_oldprice = (TextView) convertView.findViewById(R.id.tv_outdoor_princes);
					mViewHolder.mOutdoor_newprice=(DIYPriceTextView) convertView.findViewById(R.id.tv_outdoor_newprice);
					mViewHolder.mOutdoor_state = (Button) convertView.findViewById(R.id.btn_outdoor_label);
					convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Every field is set on every call, because a recycled row still shows the previous
			// item's values.
			imageLoader.displayImage(BaseUrl+outDoor.get(position).getItemImageUrl(), mViewHolder.mOutdoor_icon,options);
			mViewHolder.mOutdoor_title.setText(outDoor.get(position).getItemName());
			mViewHolder.mOutdoor_time.setText("时间"+outDoor.get(position).getItemEnableStart());
			mViewHolder.mOutdoor_address.setText("地点"+outDoor.get(position).getItemAddress());
			mViewHolder.mOutdoor_oldprice.setText("￥"+outDoor.get(position).getItemOldPrice());
			// setFlags replaces the paint's whole flag set with strike-through alone.
			mViewHolder.mOutdoor_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mViewHolder.mOutdoor_newprice.setPriceName("优惠价:");
			mViewHolder.mOutdoor_newprice.setPrice(outDoor.get(position).getItemNewPrice());
			mViewHolder.mOutdoor_newprice.setPriceColor(Color.RED);
			mViewHolder.mOutdoor_newprice.setPriceSize(16);
			int itemYardCount = outDoor.get(position).getItemYardCount();
			// itemYardCount drives the label: 0 is sold out, 1 is on sale, and any other value is
			// shown as presale. The text colour is reset first, since a recycled row may come back grey.
			mViewHolder.mOutdoor_state.setTextColor(Color.WHITE);
			if (itemYardCount==0) {
				mViewHolder.mOutdoor_state.setText("已售完");
				mViewHolder.mOutdoor_state.setTextColor(Color.GRAY);
				mViewHolder.mOutdoor_state.setBackgroundResource(R.drawable.fragment_circle_label_notrun);
			} else if (itemYardCount==1) {
				mViewHolder.mOutdoor_state.setText("售票中");
				mViewHolder.mOutdoor_state.setBackgroundResource(R.drawable.fragment_circle_label_isrun);
			} else {
				mViewHolder.mOutdoor_state.setText("预售");
				mViewHolder.mOutdoor_state.setBackgroundResource(R.drawable.fragment_circle_label);
			}

			return convertView;
		}

	}

	/**
	 * Per-row cache of child views, stored as the row's tag so that findViewById runs once per
	 * inflated row.
	 */
	static class ViewHolder {
		ImageView mOutdoor_icon;
		TextView mOutdoor_title;
		TextView mOutdoor_time;
		TextView mOutdoor_address;
		TextView mOutdoor_oldprice;
		DIYPriceTextView mOutdoor_newprice;
		Button mOutdoor_state;
	}
}
