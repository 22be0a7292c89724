/*
 * Shows the posts the current user has replied to, fetched once through
 * DiscoveryManager.myReplyList into a RecyclerView with MyReplyPostAdapter. initView inflates the
 * layout and runs initData. initData attaches the adapter to mMyPostList first, then either shows
 * the reload view when no network is reported or requests the first page. The response callback
 * refills the shared list in place and notifies the adapter.
 */
package com.quavonex.reader.fragment.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.MyReplyPostAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.discoveryBean.MyPostListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.MyReplyParams;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我回复的帖子fragment
 */

public class MyReplyPostFragment extends BaseFragment {
    private RecyclerView mRvMyReply;
    private MyReplyPostAdapter mMyReportPostAdapter;
    private LinearLayoutManager manager;
    /**
     * The same list instance the adapter renders; it is only cleared and refilled.
     */
    private List<MyPostListBean> mMyPostList = new ArrayList<>();

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my_reply_post,null);
        mRvMyReply = (RecyclerView)view.findViewById(R.id.rv_my_reply);
        mTitleBackRl.setVisibility(View.GONE);
        addToContentLayout(view, false);
        initData();
    }

    private void requestData() {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyReplyParams myReplyParams = new MyReplyParams();
        // Sends the user id from shared preferences, empty when no id is stored, together with
        // page 1 and a limit of 10.
        myReplyParams.setUserid(userId);
        myReplyParams.setPage(String.valueOf(1));
        myReplyParams.setLimitnum(String.valueOf("10"));
        DiscoveryManager.myReplyList(getHttpTaskKey(), myReplyParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // The content view is shown as soon as any response arrives, before the result
                // code is checked.
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")){
                        String object = baseBean.getObject();
                        // A missing or empty object, or an empty array, keeps the earlier rows
                        // instead of clearing them.
                        if (!TextUtils.isEmpty(object)){
                            List<MyPostListBean> myPostListBeen = JSON.parseArray(object, MyPostListBean.class);
                            if (myPostListBeen != null && myPostListBeen.size() > 0){
                                mMyPostList.clear();
                                mMyPostList.addAll(myPostListBeen);
                                mMyReportPostAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // Non-"0000" results show the server message as a toast; exceptions from
                        // parsing are caught and ignored.
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures only reach the base callback, leaving the view as it was.
                super.onFailure(errorCode, msg);
            }
        });
    }

    private void initData() {
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMyReply.setLayoutManager(manager);
        // The adapter must exist before requestData runs, because the callback notifies it.
        mMyReportPostAdapter = new MyReplyPostAdapter(mContext,mMyPostList);
        mRvMyReply.setAdapter(mMyReportPostAdapter);
        mRvMyReply.setNestedScrollingEnabled(false);

        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            showReloadView();
        }else {
            requestData();
        }
    }

    @Override
    protected void loadData() {

    }
}
