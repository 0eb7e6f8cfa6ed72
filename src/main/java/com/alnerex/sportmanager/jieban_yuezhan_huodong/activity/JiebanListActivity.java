/*
 * Shows a pull-to-refresh list of 结伴 entries loaded from the server with togetherType 1 and a page
 * value in limit. initView builds the list, opens the detail screen with the clicked entry as a
 * Serializable extra, and opens JiebanAddActivity from the add button. initData makes the first
 * request. A reply with a non-empty resultInfo goes to fillData, which creates the adapter and
 * then switches on the pull and load-more listener. Refresh sets limit back to 0 and reloads, and
 * load-more adds 1 to limit and appends that page's rows through requestMoreData.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.JiebanListAdapter;
import com.alnerex.sportmanager.bean.JiebanListBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class JiebanListActivity extends SaiShiBaseActivity {
    private XListView mListView;
    /**
     * The list the adapter was built with on the first load; on later first-page loads fillData
     * clears it before passing the new rows to the adapter.
     */
    private ArrayList<JiebanListBean.Jieban> resultInfo;
    private JiebanListBean bean;
    private JiebanListAdapter adapter;
    /**
     * Page value sent as "limit" by both requests. It starts at 0, onRefresh sets it back to 0 and
     * onLoadMore adds 1, so the third load-more asks for page 3.
     */
    private int limit;

    @Override
    public View initView() {
        View view=layoutInflater.inflate(R.layout.activity_zixun, null);
        mListView=(XListView)view.findViewById(R.id.listview_zixun);
        mImageBtn_add.setVisibility(View.VISIBLE);
        mTitle.setText("结伴");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JiebanListActivity.this,JiebanListDetailActivity.class);
                // Clicked positions are one higher than the data index, so row 1 opens item 0.
                // The adapter holds the rows shown, load-more pages included.
                intent.putExtra("jieban", (Serializable) adapter.getItem(position - 1));
                startActivity(intent);

            }
        });
        mImageBtn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiebanListActivity.this,JiebanAddActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * Loads the first page. A non-empty "resultInfo" shows the list and passes the parsed bean to
     * fillData; an empty one hides the list and shows the base class's textView. The failure
     * callback is empty, so the screen keeps its previous state.
     */
    private void requestData() {
        RequestParams params=new RequestParams();
        // Both this request and requestMoreData post the same togetherType to the same endpoint;
        // only limit differs.
        params.put("togetherType",1);
        params.put("limit",limit);
        HttpResultClient.post(Constant.URL_JIEBAN_LIST,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result=new String(responseBody);
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws when the key is absent, and the catch below only prints it,
                    // so the views stay as they were.
                    String resultInfo = object.getString("resultInfo");
                    if (!TextUtils.isEmpty(resultInfo)) {
                        textView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        bean = GsonUtils.processJson(result,JiebanListBean.class);
                        fillData(bean);
                    }else {
                        mListView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Receives each successful first-page reply, including replies to pull-to-refresh.
     */
    protected void fillData(JiebanListBean bean) {
        // The adapter is built only on the first load. Later loads put their rows into its list.
        if (adapter == null) {
            resultInfo = bean.getResultInfo();
            adapter = new JiebanListAdapter(this,resultInfo);
            mListView.setAdapter(adapter);
        }else {
            resultInfo.clear();
            adapter.add(bean.getResultInfo());
            adapter.notifyDataSetChanged();
        }
        // The pull listener and load-more are switched on only here, so neither works until a
        // first reply has been shown.
        mListView.setXListViewListener(xListViewListener);
        mListView.setPullLoadEnable(true);
    }
    /**
     * Both callbacks call onLoad right after sending their request, so the spinner stops before
     * the reply arrives.
     */
    private XListView.IXListViewListener xListViewListener=new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            limit = 0;
            requestData();//==加载数据
            onLoad();
        }

        @Override
        public void onLoadMore() {
            limit++;
            requestMoreData();//===加载更多
            onLoad();
        }


    };
    /**
     * Ends both the refresh and the load-more state and stamps the header with the current local
     * time; requestMoreData calls it again when its reply comes.
     */
    private void onLoad(){
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Loads the page in limit and appends its rows to the adapter. Unlike requestData it needs
     * resultStatus 1 to add rows, and it answers an empty resultInfo with a toast instead of
     * hiding the list.
     */
    private void requestMoreData() {
        RequestParams params=new RequestParams();
        params.put("togetherType",1);
        params.put("limit",limit);
        HttpResultClient.post(Constant.URL_JIEBAN_LIST,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result=new String(responseBody);
                try {
                    JSONObject object = new JSONObject(result);
                    String resultInfo = object.getString("resultInfo");
                    if (!TextUtils.isEmpty(resultInfo)) {
                        bean = GsonUtils.processJson(result,JiebanListBean.class);
                        if(bean.getResultStatus()==1){
                            //说明请求成功了!
                            adapter.add(bean.getResultInfo());
                            adapter.notifyDataSetChanged();//==添加之后及时刷新一下界面
                        }
                    }else {
                        ToastUtils.showToast(getApplicationContext(),"没有更多数据了!");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                onLoad();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }
}
