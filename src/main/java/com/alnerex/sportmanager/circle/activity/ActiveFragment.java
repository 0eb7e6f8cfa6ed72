/*
 * Shows a list of eight rows that all carry the same fixed texts, icon and running-state
 * background, inside the fragment that CircleDetailActivity puts in its detail screen. onAttach
 * stores the application context, which the adapter later uses to inflate the row layouts.
 * onCreateView inflates the list and attaches the adapter the first time. getView fills each row
 * through a ViewHolder kept in the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.alnerex.sportmanager.circle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

public class ActiveFragment extends Fragment {
	private Context context;
	private ListView mListView;
	/**
	 * Created on the first onCreateView and kept for the fragment's lifetime.
	 */
	private MyAdapter myAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context outlives the activity, and getView inflates the rows with it.
		this.context = getActivity().getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_active, null);
		mListView = (ListView) view
				.findViewById(R.id.circle_activefragment_listview);
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			mListView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
		return view;
	}

	// listview的适配器
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count is fixed at eight. getItem and getItemId return no data, so a position
			// only decides which row the list asks for, never what that row shows.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A null convertView means the list has no recycled row to offer, so a new row is
			// inflated and its child views are looked up once and stored in the tag. Otherwise the
			// holder from that earlier inflate is reused.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.fragment_circle_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.group_icon = (ImageView) convertView
						.findViewById(R.id.iv_group_icon);
				viewHolder.group_name = (TextView) convertView
						.findViewById(R.id.tv_group_name);
				viewHolder.group_initiator = (TextView) convertView
						.findViewById(R.id.tv_group_creator);
				viewHolder.group_createTime = (TextView) convertView
						.findViewById(R.id.tv_group_time);
				viewHolder.group_avgPrice = (TextView) convertView
						.findViewById(R.id.tv_circle_price);
				viewHolder.group_number = (TextView) convertView
						.findViewById(R.id.tv_circle_number);
				viewHolder.group_label = (Button) convertView
						.findViewById(R.id.btn_circle_label);
				viewHolder.group_isRun = (Button) convertView
						.findViewById(R.id.btn_circle_isrun);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Every row gets the same values whatever its position. The time view is made visible
			// explicitly, while the average-price view keeps whatever the layout gives it.
			viewHolder.group_icon.setImageResource(R.drawable.yuezhan);
			viewHolder.group_name.setText("全球喷子活动");
			viewHolder.group_initiator.setText("发起人:样例科技");
			viewHolder.group_createTime.setText("活动时间:2016/5/19 12:00:00");
			viewHolder.group_createTime.setVisibility(View.VISIBLE);
			viewHolder.group_number.setText("35人报名");
			viewHolder.group_label.setText("开喷");
			viewHolder.group_isRun.setText("进行中");
			viewHolder.group_isRun.setBackgroundResource(R.drawable.fragment_circle_label_isrun);

			return convertView;
		}

	}

	/**
	 * Holds the looked-up child views of one row, so getView can refill a recycled row without
	 * searching its view tree again.
	 */
	static class ViewHolder {
		ImageView group_icon;
		TextView group_name;
		TextView group_initiator;
		TextView group_createTime;
		TextView group_avgPrice;
		TextView group_number;
		Button group_label;
		Button group_isRun;
	}
}
