/*
 * Builds a promotions screen: a header grid of eight fixed icons sits above a pull-to-refresh list
 * of gyms fetched over HTTP. initView fills the grid and attaches it as a list header, then calls
 * setListViewData. That request's success callback parses JSON into the shared bean and list
 * fields and creates or updates the list adapter. Row clicks read gyms back out of bean to open
 * the detail screen. Pull-to-refresh and load-more only wait two seconds on a worker thread, then
 * reset the list indicators through handler.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.example.pultorefreshlist.view.XListView;
import com.example.pultorefreshlist.view.XListView.IXListViewListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.HomeListAdapter2;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.MyGrideView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * The activity itself listens for grid item clicks and back-button clicks; list row clicks use a
 * separate anonymous listener.
 */
public class ShanHui_Activity extends BaseActivity implements OnItemClickListener,OnClickListener {


    private MyGrideView gview;
    private SimpleAdapter sim_adapter;
    private List<Map<String, Object>> data_list;
    /**
     * Drawable ids for the header grid; entry i pairs with iconName[i], so both arrays must stay
     * the same length, eight each.
     */
    private int[] icon = {R.drawable.shanhui_rmtj, R.drawable.shanhui_czyl, R.drawable.shanhui_xsqg,
            R.drawable.shanhui_jrtm, R.drawable.shanhui_tzsc, R.drawable.shanhui_gyjz,R.drawable.shanhui_xqxx,
            R.drawable.shanhui_gswm};
    private String[] iconName = {"精品选", "会员享", "新客送", "每日惠", "抽大奖", "限量购","健身卡","更多"};
    
    private XListView hot_lv;
    private HomeListAdapter2 changguan_listAdapter;
	/**
	 * Holds the last parsed response; row clicks index into its result list to pick the gym to
	 * open.
	 */
	private HotGymBean bean;
	private ImageView iv_back;
	private ArrayAdapter<String> adapter;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_shanhui);
		hot_lv = (XListView) findViewById(R.id.lv_hot_list);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		data_list = new ArrayList<Map<String, Object>>();
		String[] from = { "image", "text" };
		// Inflated without a parent so it can be attached to the list as a header row carrying the
		// grid.
		View view = View.inflate(this, R.layout.view_header_shanhui, null);
		gview = (MyGrideView) view.findViewById(R.id.gview);
		getGridViewData();//获取ＧＲＩＤ数据　并完成ＧＲＩＤ的适配
		sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.home_gridview, from, new int[] { R.id.image, R.id.text });
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(this);
		// The header is added here, before the list gets an adapter; the adapter is only set
		// later, in the request callback.
		hot_lv.addHeaderView(view);
		setListViewData();//获取listview数据并设置ListView适配器
		 // Refresh and load-more do not repeat the request; they only stop the list's indicators
		 // after a delay.
		 hot_lv.setXListViewListener(xListViewListener);
			hot_lv.setPullLoadEnable(true); 
		hot_lv.setOnItemClickListener(new OnItemClickListener() {

		    

			@Override
		    public void onItemClick(AdapterView<?> arg0, View view, int position,
		    		long arg3) {
		    	Intent intent = new Intent();
		    	intent.setClass(ShanHui_Activity.this, ChangGuanDetailCiActivity.class);
		    	// Subtracts 2 from position for the rows ahead of the first gym, one of which is
		    	// the grid header added above; for example, position 2 opens gym index 0.
		    	intent.putExtra("id", bean.getResultInfo().get(position-2).getId());
		    	intent.putExtra("changguan", bean.getResultInfo().get(position-2));
		    	startActivity(intent);
		    }
		    });
	}
	 /**
	  * Appends one map per icon, using the same image and text keys the SimpleAdapter binds, and
	  * returns the shared list; a second call would append eight duplicates.
	  */
	 public List<Map<String, Object>> getGridViewData() {
			for (int i = 0; i < icon.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", icon[i]);
				map.put("text", iconName[i]);
				data_list.add(map);
			}
			return data_list;
		}
	 public void setListViewData() {
		 // Asks for items of first class 1, capped by the current limit field.
		 RequestParams reqParams = new RequestParams();
		 reqParams.put("itemFirstClass", 1);
		 reqParams.put("limit", limit);
			HttpResultClient.post(Constant.URL_HOT_GYM, reqParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					// Decodes the body with the platform default charset, then Gson maps it onto
					// HotGymBean.
					String str = new String(arg2);
					Gson gson = new Gson();
					bean = gson.fromJson(str, HotGymBean.class);
					// The first response creates the adapter and sets it on the list; later
					// responses hand the new list to the existing adapter and notify it.
					if(null==changguan_listAdapter){
						list = bean.getResultInfo();
						changguan_listAdapter = new HomeListAdapter2(ShanHui_Activity.this,list);
						hot_lv.setAdapter(changguan_listAdapter);
					}else{
						
						list = bean.getResultInfo();
						changguan_listAdapter.setResult(list);
						changguan_listAdapter.notifyDataSetChanged();
					}
					 
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					
				}
			});
		 
	 }

	/**
	 * 设置数据的方法
	 */
	@Override
	protected void setData() {
		HttpResultClient.post(Constant.URL_HOMEPAGE, null, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,敬请期待");
	}
    /**
     * Sent as the limit request parameter; nothing in this class changes it from 0.
     */
    private int limit = 0;
    
    /**
     * Stops both the refresh and load-more animations and stamps the header with the current local
     * time; it touches views, so it is reached through handler.post.
     */
    private void onLoad() {
        hot_lv.stopRefresh();
        hot_lv.stopLoadMore();
        hot_lv.setRefreshTime(new Date().toLocaleString());
        Log.i("======", "onLoad");
    }
    
 // listview　监听事件
    private List<HotGymBean.Data> list = null;
	private IXListViewListener xListViewListener = new IXListViewListener(){

		@Override
		public void onRefresh() {
			// Sleeps two seconds off the UI thread, then posts onLoad through handler so the list
			// is only touched on the thread that created the activity.
			new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    Thread.sleep(2*1000);
	                    handler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            onLoad();
	                        }
	                    });
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }).start();
			
		}

		@Override
		public void onLoadMore() {
			new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    Thread.sleep(2*1000);
	                    handler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            onLoad();
	                        }
	                    });
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }).start();
			
		}
		
	};
    /**
     * Has no message handling; the refresh threads use it only to post onLoad back to the thread
     * that constructed the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Called right after finish so the custom exit animations apply to this close.
			overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
			break;
		default:
			break;
		}
		
	}
}
