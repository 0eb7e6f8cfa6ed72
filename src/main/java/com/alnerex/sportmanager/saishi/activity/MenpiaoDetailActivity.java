/*
 * Shows one ticket item that arrives in the Intent under "menpiao". It loads the item's image,
 * name, price, time, address and description text, and sets a sale-state label from the yard
 * count. The booking button forwards the same item to the ticket confirm-order screen, but only
 * when the yard count is not zero. initView must already have assigned the widgets when initData
 * runs.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.order.activity.MenpiaoConfirmOrderActivity;
import com.alnerex.sportmanager.util.ToastUtils;

public class MenpiaoDetailActivity extends SaiShiBaseActivity{
	private ImageView mIv_icon;
	private TextView mTv_name;
	private TextView tv_price;
	private TextView mTv_time;
	private TextView mTv_address;
	private TextView mTv_active_desc;
	private TextView mTv_info_desc;
	private Button mBtn_yuding;
	private Button mBtn_state;
	
	
	private MenPiaoBean.MenPiao menpiaoDetail;

	@Override
	public void initData() {
		// MenPiaoActivity puts this extra when a list row is tapped. If it is missing, the next
		// dereference fails.
		menpiaoDetail = (MenPiaoBean.MenPiao) getIntent().getSerializableExtra("menpiao");
		mIv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// The item stores a relative image path, which is joined to BaseUrl. FIT_XY stretches the
		// image to fill the view, ignoring its aspect ratio.
		imageLoader.displayImage(BaseUrl + menpiaoDetail.getItemImageUrl(), mIv_icon, options);
		mTv_name.setText(menpiaoDetail.getItemName());
		// The price shown is getItemOldPrice, written as a "from" price; 50 displays as "票价:50起".
		tv_price.setText("票价:"+ menpiaoDetail.getItemOldPrice()+"起");
		mTv_time.setText(menpiaoDetail.getItemEnableStart());
		mTv_address.setText(menpiaoDetail.getItemAddress());
		mTv_active_desc.setText(menpiaoDetail.getItemArearInfo());
		mTv_info_desc.setText(menpiaoDetail.getItemServiceInfo());
		// A yard count of zero gives a grey sold-out label on a different background. Any other
		// value, negative included, keeps the default style with the on-sale text.
		if(menpiaoDetail.getItemYardCount() == 0){
			mBtn_state.setBackgroundResource(R.drawable.fragment_circle_label_notrun);
			mBtn_state.setText("已售完");
			mBtn_state.setTextColor(Color.GRAY);
		}else{
			mBtn_state.setText("售票中");
		}
		mBtn_yuding.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The count is checked again at click time. Zero only shows a toast; any other
				// value opens the order screen with the item under the same "menpiao" key.
				if (menpiaoDetail.getItemYardCount() == 0) {
					ToastUtils.showToast(getApplicationContext(), "票已经卖完了,去看看别的票吧");
				} else {
					Intent intent = new Intent(MenpiaoDetailActivity.this, MenpiaoConfirmOrderActivity.class);
					intent.putExtra("menpiao", menpiaoDetail);
					startActivity(intent);
				}
			}});
	}

	@Override
	public View initView() {
		mTitle.setText("门票预订");
		View view = layoutInflater.inflate(R.layout.activity_menpiaodetail, null);
		mIv_icon = (ImageView) view.findViewById(R.id.iv_menpiao_icon);
		mTv_name = (TextView) view.findViewById(R.id.tv_menpiao_name);
		tv_price = (TextView) view.findViewById(R.id.tv_menpiao_price);
		mTv_time = (TextView) view.findViewById(R.id.tv_active_time_desc);
		mTv_address = (TextView) view.findViewById(R.id.tv_active_address_desc);
		mTv_active_desc = (TextView) view.findViewById(R.id.tv_active_desc);
		mTv_info_desc = (TextView) view.findViewById(R.id.tv_active_info_desc);
		mBtn_yuding = (Button) view.findViewById(R.id.btn_yuding);
		mBtn_state = (Button) view.findViewById(R.id.btn_circledetail_label);
		return view;
	}

}
