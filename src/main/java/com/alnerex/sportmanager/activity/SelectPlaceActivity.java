/*
 * Shows a grid of 56 bookable slots, each labelled ¥15, lets the user toggle any of them, and
 * keeps a running total. Selection state lives in map, keyed by grid position. Every toggle
 * recolours the tapped cell and recounts all 56 entries to recompute the price. Scroll callbacks
 * shift the two header layouts by the scroll offset so they stay at the top, and the confirm
 * button opens the order screen.
 */
package com.alnerex.sportmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场次选择界面
 */
@SuppressLint("NewApi")
public class SelectPlaceActivity extends Activity implements MyScrollView.OnScrollListener, View.OnClickListener {

	/**
	 * Used only for the initial "¥0.00"; toggles compute the total from map instead.
	 */
	private int totalPrice = 0;
	private MyScrollView myScrollView;
	private LinearLayout ll_x,zuoshang;
	private GridView gridView;
	private TextView tv_total_price;// 合计
	/** 用于存储点击的标识 */
	HashMap<Integer, Boolean> map;

	private Button mBtn_confirmOrder;
	private LinearLayout floatlayout;
	private RelativeLayout layoutparent;
	private LinearLayout bottomlayout;
	private ImageView iv_back;
	private TextView tv_center_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_place);

		tv_center_text = (TextView) findViewById(R.id.tv_center_text);
		tv_center_text.setText("场次选择");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_total_price.setText("¥" + totalPrice + ".00");
		mBtn_confirmOrder = (Button) findViewById(R.id.btn_confirmorder);

		ll_x = (LinearLayout) findViewById(R.id.ll_x);
		zuoshang = (LinearLayout) findViewById(R.id.zuoshang);
		
		

		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		myScrollView.setOnScrollListener(this);
		mBtn_confirmOrder.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.courseTableGv);
		SimpleAdapter simpleAdapter = new SimpleAdapter(
				getApplicationContext(), getData(),
				R.layout.item_select_place, new String[] { "key" },
				new int[] { R.id.content });
		gridView.setAdapter(simpleAdapter);

		map = new HashMap<Integer, Boolean>();
		// All 56 positions start unselected. This bound, getData's and toggleSelected's must all
		// equal the grid size, or map.get returns null and unboxing it throws.
		for (int i = 0; i < 56; i++) {
			map.put(i, false);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				toggleSelected(arg2, arg1);
			}
		});

	}

	/**
	 * 点击事件及处理
	 * 
	 * @param position
	 *            点击的位置
	 * @param view
	 *            点击的对象
	 * */
	protected void toggleSelected(int position, View view) {
		TextView tv = (TextView) view.findViewById(R.id.content);
		// Selecting paints 0xFFCCCCCC and stores true; deselecting restores 0XFF1BBA54 and stores
		// false.
		if (map.get(position)) {

			tv.setBackgroundColor(0XFF1BBA54);
			map.put(position, false);
		} else {
			tv.setBackgroundColor(0xFFCCCCCC);
			map.put(position, true);
		}
		// The total is recounted from all 56 entries rather than adjusted by one.
		int count = 0;
		for (int i = 0; i < 56; i++) {

			if (map.get(i))
				count++;
		}
		// Each selected slot costs 15: three selected gives "¥45.00".
		tv_total_price.setText("¥" + count * 15 + ".00");
	}

	private List<HashMap<String, String>> getData() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < 56; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Every cell gets the same label, matching the fixed 15 per slot used in the total.
			map.put("key", "¥" + 15);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onScroll(int scrollY) {
		// Moving ll_x and zuoshang down by scrollY keeps them pinned at the visible top while the
		// grid scrolls; zero or negative offsets put them back at 0.
		if (scrollY > 0) {
			ll_x.setY(scrollY);
			zuoshang.setY(scrollY);
		} else {
			ll_x.setY(0);
			zuoshang.setY(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_confirmorder: //提交订单
			// The intent carries no selection or price.
			Intent intent = new Intent(this,ChangGuanSubmitOrderActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
