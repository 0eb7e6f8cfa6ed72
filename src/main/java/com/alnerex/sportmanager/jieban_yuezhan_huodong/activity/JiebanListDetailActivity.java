/*
 * Shows one 结伴 entry passed in the "jieban" extra, lists its comments, and lets a logged-in user
 * join or leave it and post a comment. initData fills the header views from the extra, loads the
 * join label stored under a key for this entry, counts the joined accounts from the
 * comma-separated ID list and starts the comment request. A join click changes the label, colour,
 * count and stored label at once; joinOrExit then tells the server, and undoJoin rolls those
 * changes back when the server refuses or the request fails. Comments go from requestData to
 * fillData, which keeps one disucussAdapter across reloads and resizes the ListView to its rows,
 * and sendTalk posts a comment and then reloads them.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.DiscussBean;
import com.alnerex.sportmanager.bean.JiebanListBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ListViewUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结伴详情界面
 *
 */
public class JiebanListDetailActivity extends SaiShiBaseActivity implements View.OnClickListener {

    private LinearLayout mHasJoin;
    private TextView mTv_acountName;
    private ImageView mIv_headPic;
    private TextView mTv_discuss;
    private TextView mTv_join;
    /**
     * Shows how many accounts have joined. initData sets it from the ID list, and the join and
     * leave paths show that count or one more.
     */
    private TextView mTv_joinPeople;
    private EditText mEt_comment;
    private TextView mTv_create_time;
    private TextView mTv_jieban_Label;
    private TextView mTv_price;
    private TextView mTv_dianzan;
    private TextView mTv_jiebanDesc;
    private TextView mTv_startTime;
    private ImageView mIV_detail;
    private TextView mTv_address;
    private ListView mListView_discuss;
    private DiscussBean bean;
    /**
     * Created by the first comment reply and reused afterwards; it stays null until then, which
     * sendTalk checks before notifying.
     */
    private disucussAdapter adapter = null;
    /**
     * The entry's joined account IDs, split on commas in initData. Its length is the base for
     * every count shown and for the full check in onClick.
     */
    private String[] accountIds;

    @Override
    public View initView() {
        mTitle.setText("详情");
        View view=layoutInflater.inflate(R.layout.activity_jieban_detail, null);
        mHasJoin = (LinearLayout)view.findViewById(R.id.lin_headpics);
        mTv_acountName = (TextView)view.findViewById(R.id.tv_gowith_user_name);
        mIv_headPic = (ImageView)view.findViewById(R.id.iv_gowith_user_headpic_image);
        mTv_discuss = (TextView)view.findViewById(R.id.tv_yuezhan_pinglun);
        mTv_join = (TextView)view.findViewById(R.id.tv_yuezhan_join);
        mTv_joinPeople = (TextView)view.findViewById(R.id.tv_joinpeople);
        mEt_comment = (EditText)view.findViewById(R.id.et_comment);
        mTv_create_time = (TextView)view.findViewById(R.id.tv_gowith_date);
        mTv_jieban_Label = (TextView)view.findViewById(R.id.tv_gowith_joined_num);
        mTv_price = (TextView)view.findViewById(R.id.tv_price);
        mTv_dianzan = (TextView)view.findViewById(R.id.tv_dianzan);
        mTv_jiebanDesc = (TextView)view.findViewById(R.id.tv_jiebaninfo_desc);
        mTv_startTime = (TextView)view.findViewById(R.id.tv_jieban_starttime);
        mIV_detail = (ImageView)view.findViewById(R.id.image);
        mTv_address = (TextView)view.findViewById(R.id.et_changguan_address);
        mListView_discuss = (ListView)view.findViewById(R.id.listview_discuss);

        // Only the join label goes through onClick; the comment button gets its own listener in
        // initData.
        mTv_join.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        // The entry sent by the list screen; onClick, sendTalk and requestData each read the same
        // extra again instead of keeping this reference.
        final JiebanListBean.Jieban result=(JiebanListBean.Jieban) getIntent().getSerializableExtra("jieban");
        mTv_acountName.setText(result.getTogetherAccountInfo().getAccountNick());
        // With no account icon a fixed default image URL is shown; otherwise the icon path is
        // appended to BaseUrl.
        if(TextUtils.isEmpty(result.getTogetherAccountInfo().getAccountIcon())){
            imageLoader.displayImage("http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg", mIv_headPic, options);
        } else {
            imageLoader.displayImage(BaseUrl+result.getTogetherAccountInfo().getAccountIcon(), mIv_headPic, options);
        }
        mTv_create_time.setText(result.getTogetherCreateTime());
        mTv_jieban_Label.setText(result.getTogetherClassName());
        mTv_price.setText(result.getTogetherPayMoney());
        mTv_dianzan.setText(result.getTogetherGoodSum()+"");
        // Same rule for the entry picture, with a fallback path under BaseUrl.
        if(TextUtils.isEmpty(result.getTogetherPicUrl())){
            imageLoader.displayImage(BaseUrl+"upload/zhangsen.jpg", mIV_detail, options);
        } else {
            imageLoader.displayImage(BaseUrl+result.getTogetherPicUrl(), mIV_detail, options);
        }
        mTv_address.setText(result.getTogetherItemInfoName());
        mTv_jiebanDesc.setText(result.getTogetherDescription());
        mTv_startTime.setText(result.getTogetherUseTime());
        // The join label is stored under a key that holds the entry ID, so each entry shows its
        // own.
        String joinLabel = SharedPreferencesUtils.getString(getApplicationContext(),
                "jieban_isjoin"+result.getId(),"立即加入");
        mTv_join.setText(joinLabel);
        // For "12,15,20" this gives three IDs, and the count shows 3人.
        accountIds = result.getTogetherAccountIDs().split(",");
        mTv_joinPeople.setText(accountIds.length+"人");
        // Starts loading the comment list once the header views are filled from the extra.
        requestData();

        mTv_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uuid = SharedPreferencesUtils.getString(getApplicationContext(),
                        "uuid", "");
                String id = SharedPreferencesUtils.getString(getApplicationContext(),
                        "userid", "");
                // The user counts as logged out when userid or uuid is empty. Only with both set is
                // the comment sent.
                if(TextUtils.isEmpty(id)||TextUtils.isEmpty(uuid)){
                    ToastUtils.showToast(getApplicationContext(), "请先登录");
                    Intent intent=new Intent(JiebanListDetailActivity.this, com.alnerex.sportmanager.activity.LoginActivity.class);
                    startActivity(intent);
                }else {
                    // The comment text is trimmed before sendTalk posts it.
                    String content = mEt_comment.getText().toString().trim();
                    sendTalk(content);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read again here because the click handler keeps no reference to the entry from initData.
        JiebanListBean.Jieban result=(JiebanListBean.Jieban) getIntent().getSerializableExtra("jieban");
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_yuezhan_join:
                // 点击加入
                String id=SharedPreferencesUtils.getString(getApplicationContext(),"userid","");
                String uuid=SharedPreferencesUtils.getString(getApplicationContext(),"uuid","");
                if(TextUtils.isEmpty(id)||TextUtils.isEmpty(uuid)){
                    ToastUtils.showToast(getApplicationContext(), "请先登录");
                    intent =new Intent(this, com.alnerex.sportmanager.activity.LoginActivity.class);
                    startActivity(intent);
                }else {
                    // The shown label picks the action: "立即加入" means join and any other text means
                    // leave. Since initData loads the stored label, the joined state carries over
                    // to later visits.
                    if(mTv_join.getText().equals("立即加入")){
                        // The entry counts as full when the number of joined IDs equals its
                        // togetherCount, e.g. 5 IDs with a togetherCount of 5.
                        if(accountIds.length == result.getTogetherCount()){
                            ToastUtils.showToast(getApplicationContext(),"已经满员了,不能加入了");
                            return;
                        }else {
                            mTv_join.setText("退出");
                            mTv_join.setBackgroundColor(Color.rgb(0,149,216));
                            SharedPreferencesUtils.putString(getApplicationContext(),
                                    "jieban_isjoin"+result.getId(),"退出");
                            // Joining changes the label, its colour, the stored preference and
                            // the shown count, and tells the server. The count shows one more than
                            // the ID list, so 3 IDs display 4.
                            mTv_joinPeople.setText((accountIds.length+1)+"人");
                            joinOrExit(result.getId(), "IN");
                        }
                    }else {
                        mTv_join.setText("立即加入");
                        // Leaving brings back the drawable background and the plain ID count, the
                        // state before a join click.
                        mTv_join.setBackgroundResource(R.drawable.zhuceye_blue);
                        mTv_joinPeople.setText(accountIds.length+"人");
                        SharedPreferencesUtils.putString(getApplicationContext(),
                                "jieban_isjoin"+result.getId(),"立即加入");
                        joinOrExit(result.getId(), "OUT");
                    }
                }
                break;
        }
    }

    /**
     * 加入/退出结伴 on the server: "IN" joins, "OUT" leaves. When the server does not take it, what
     * the click changed goes back and the server's reason shows.
     */
    private void joinOrExit(int togetherID, String inOrOut) {
        // accountID and togetherJoinAccountID both carry the stored userid; loginUUID is the
        // stored uuid.
        RequestParams params = new RequestParams();
        params.put("accountID", SharedPreferencesUtils.getString(getApplicationContext(), "userid", ""));
        params.put("loginUUID", SharedPreferencesUtils.getString(getApplicationContext(), "uuid", ""));
        params.put("InOrOut", inOrOut);
        params.put("togetherID", togetherID);
        params.put("togetherJoinAccountID", SharedPreferencesUtils.getString(getApplicationContext(), "userid", ""));
        HttpResultClient.post(Constant.URL_JIEBAN_JOIN_EXIT, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply counts as accepted only when resultStatus is 1; any other status shows
                // the server's resultInfo text and rolls the click back.
                AccountBean bean = GsonUtils.processJson(new String(responseBody), AccountBean.class);
                if (bean.getResultStatus() != 1) {
                    ToastUtils.showToast(getApplicationContext(), bean.getResultInfo());
                    undoJoin(togetherID, inOrOut);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request rolls the click back the same way but shows no message.
                undoJoin(togetherID, inOrOut);
            }
        });
    }

    /**
     * Puts back the label, its colour, the shown count and the stored label that a join ("IN") or
     * leave ("OUT") click changed.
     */
    private void undoJoin(int togetherID, String inOrOut) {
        // Undoing a leave ("OUT") means the user was joined before the click, so the joined state
        // comes back; undoing a join brings back the not-joined state. Example: with 3 IDs, a
        // refused "IN" sets the label to 立即加入 and the count from 4人 back to 3人.
        boolean joined = "OUT".equals(inOrOut);
        mTv_join.setText(joined ? "退出" : "立即加入");
        if (joined) {
            mTv_join.setBackgroundColor(Color.rgb(0,149,216));
        } else {
            mTv_join.setBackgroundResource(R.drawable.zhuceye_blue);
        }
        mTv_joinPeople.setText((joined ? accountIds.length+1 : accountIds.length)+"人");
        SharedPreferencesUtils.putString(getApplicationContext(),
                "jieban_isjoin"+togetherID, joined ? "退出" : "立即加入");
    }

    /**
     * Posts a comment for this entry with the stored userid and uuid. The comment button checks
     * both are set before calling it.
     */
    private void sendTalk(String content) {
        JiebanListBean.Jieban result=(JiebanListBean.Jieban)getIntent().getSerializableExtra("jieban");
        RequestParams params = new RequestParams();
        // The stored userid is sent here as an int, while joinOrExit sends the same value as text.
        int userid = Integer.parseInt(SharedPreferencesUtils.getString(getApplicationContext(), "userid", ""));
        params.put("accountID",userid);
        params.put("loginUUID",SharedPreferencesUtils.getString(getApplicationContext(),"uuid",""));
        params.put("togetherID",result.getId());
        params.put("shareTalkContent",content);
        HttpResultClient.post(Constant.URL_ADD_COMMENT,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result=new String(responseBody);
                // An empty reply body changes nothing; an accepted reply clears the input and
                // shows a toast.
                if(!TextUtils.isEmpty(result)){
                    AccountBean bean=GsonUtils.processJson(result,AccountBean.class);
                    int resultStatus = bean.getResultStatus();

                    if (resultStatus==1) {
                        mEt_comment.setText("");
                        ToastUtils.showToast(getApplicationContext(), "评论成功");
                        // The comment list is reloaded from the server. The notify call below
                        // runs before that reload returns; the adapter is still null while the
                        // first load has not returned.
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Loads this entry's comments by its id. A "resultInfo" array leads to fillData. getJSONArray
     * throws when that key is missing or not an array, and the catch only prints it, so the list
     * stays as it was.
     */
    private void requestData() {
        JiebanListBean.Jieban result=(JiebanListBean.Jieban)getIntent().getSerializableExtra("jieban");
        RequestParams params=new RequestParams();
        params.put("togetherID",result.getId());
        HttpResultClient.post(Constant.URL_DYNAMIC_DETAIL,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result=new String(responseBody);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    JSONArray jsonArray = object.getJSONArray("resultInfo");
                    if (jsonArray==null) {
                        mListView_discuss.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }else {
                        textView.setVisibility(View.GONE);
                        mListView_discuss.setVisibility(View.VISIBLE);
                        // The whole reply is parsed again, this time into a DiscussBean for the
                        // adapter.
                        bean = GsonUtils.processJson(result, DiscussBean.class);
                        fillData(bean);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /**
     * The adapter is set on the first load. Later loads hand the new list to it. The list height
     * is then sized to fit all of its rows.
     */
    private void fillData(DiscussBean bean) {
        if (adapter == null) {
            adapter = new disucussAdapter(bean.getResultInfo());
            mListView_discuss.setAdapter(adapter);
        } else {
            // Swaps in the new list instead of copying it, so the adapter shows the latest reply.
            adapter.data = bean.getResultInfo();
            adapter.notifyDataSetChanged();
        }
        // Runs after every load so the list's height matches its current number of rows.
        ListViewUtils utils = new ListViewUtils();
        utils.setListViewHeightBasedOnChildren(mListView_discuss);
    }

    /**
     * Serves the comment rows from its data list, which fillData replaces on each reload.
     */
    private class disucussAdapter extends BaseAdapter{
        private ArrayList<DiscussBean.Discuss> data = new ArrayList<DiscussBean.Discuss> ();
        public disucussAdapter(ArrayList<DiscussBean.Discuss> resultInfo){
            this.data = resultInfo;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the row ID.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            viewHolder holder = null;
            // A row is inflated only when no recycled view is passed in; the holder tagged on it
            // keeps the four child views so later binds skip findViewById.
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.jieban_detail_discuss_listview_item, null);
                holder = new viewHolder();
                holder.mDisHeadPic = (ImageView)view.findViewById(R.id.iv_yuezhan_user_headpic_image);
                holder.username = (TextView)view.findViewById(R.id.tv_yuezhan_user_name);
                holder.content = (TextView)view.findViewById(R.id.tv_yuezhan_date);
                holder.time = (TextView)view.findViewById(R.id.tv_yuezhan_joined_num);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            // The avatar path is appended to BaseUrl.
            imageLoader.displayImage(BaseUrl+data.get(position).getShareTalkAccountIcon(),holder.mDisHeadPic,options);
            holder.username.setText(data.get(position).getShareTalkAccountNick());
            holder.content.setText(data.get(position).getShareTalkContent());
            holder.time.setText(data.get(position).getShareTalkCreateTime());
            return view;
        }
    }
    /**
     * Holds the child views of one comment row; getView stores it as the row's tag.
     */
    static class viewHolder {
        ImageView mDisHeadPic;
        TextView username;
        TextView content;
        TextView time;
    }
}
