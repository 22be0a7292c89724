/*
 * Shows the user's message list in a vertical RecyclerView that is filled from one network
 * request. initView sets up the list and the adapter, then either shows the reload view when there
 * is no network or starts requestData. requestData sends the stored user id to
 * MyManager.getMyMessage. A "0000" result is parsed into MyMessageBean items, appended to mList
 * and passed to the adapter; any other result shows the server message as a toast. loadData calls
 * requestData again.
 */
package com.quavonex.reader.activity.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.my.MyMessageAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.MyMessageBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

public class MyMessageActivity extends BaseActivity{


    private RecyclerView mRv;
    private MyMessageAdapter myMessageAdapter;
    /**
     * Shared with the adapter through its constructor and filled in place by requestData.
     */
    private List<MyMessageBean> mList = new ArrayList<>();
    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_mymessage,null);
        mRv = (RecyclerView) view.findViewById(R.id.activity_mymessage_rv);
        addToContentLayout(view,true);
        mTitleCenterTv.setText("我的消息");
        mTitleBackRl.setVisibility(View.VISIBLE);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mLinearLayoutManager);
        myMessageAdapter = new MyMessageAdapter(mContext,mList);
        mRv.setAdapter(myMessageAdapter);
        // Turns off nested scrolling, so the list does not take part in a parent's coordinated
        // scrolling.
        mRv.setNestedScrollingEnabled(false);
        // A return value of 0 means no network, so the reload view is shown and no request is
        // sent.
        if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            showReloadView();
        }else{
            requestData();
        }

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Falls back to an empty string when no user id has been stored.
        String user = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyMessage(getHttpTaskKey(), user, null,"2", "1", "100",new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // Switches to the content view on any HTTP success, before the body is checked.
                showContentView();


                try {
                    BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
                    if (baseBean.getResult().equals("0000")){
                        // The payload is a JSON array string inside the wrapper's object field.
                        List<MyMessageBean> list = JSON.parseArray(baseBean.getObject(),MyMessageBean.class);
                        // An empty array shows the empty view; the code below still runs and
                        // refreshes the adapter.
                        if (list.size()==0){
                            showEmptyView();
                        }

                        mList.addAll(list);
                        myMessageAdapter.showSystemMessage(mList);
                        myMessageAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.showToast(mContext,baseBean.getMsg());
                    }

                }catch (Exception e){

                }


            }

            @Override
            public void onFailure(int requestCode, String msg) {
                // Network or HTTP failures show the reload view before the base callback's own
                // handling.
                showReloadView();
                super.onFailure(requestCode, msg);
            }
        });
    }


    @Override
    protected void loadData() {
        // Re-sends the same request; the results are appended to the entries already in mList.
        requestData();
    }



}
