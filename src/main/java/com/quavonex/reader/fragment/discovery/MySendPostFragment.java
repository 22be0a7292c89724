/*
 * Shows one list of posts for a single user: either the user id passed in from outside or, when
 * none is given, the logged-in user's id from shared preferences. initView restores that id from
 * the arguments, builds the layout and calls initData. initData binds the RecyclerView to an
 * adapter backed by mMyCollectionList and, when the network is up, sends one request for page 1. A
 * successful response refills that list in place and notifies the adapter.
 */
package com.quavonex.reader.fragment.discovery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.MyCollectionAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.discoveryBean.MyPostListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.MySendCollectionParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 我的帖子
 */
@SuppressLint("ValidFragment")
public class MySendPostFragment extends BaseFragment {

    /**
     * Zero means no user was supplied, so requestData falls back to the logged-in user's id.
     */
    private int mSeeUserID;                     // 外界传入的：查看谁的帖子
    private RecyclerView mRvMySendPost;         // 我的帖子
    private MyCollectionAdapter mMyCollectionAdapter;
    /**
     * Handed to the adapter once in initData; later updates clear and refill this same instance
     * instead of assigning a new list.
     */
    private List<MyPostListBean> mMyCollectionList = new ArrayList<>();
    private LinearLayoutManager manager;

    /**
     * Used when the fragment is recreated from saved state; the user comes back from the arguments.
     */
    public MySendPostFragment() {
    }

    /**
     * Puts the id in the argument Bundle as well as the field. When Android recreates the fragment
     * it calls the empty constructor, and the arguments are what survive, so initView can read the
     * value back.
     */
    @SuppressLint("ValidFragment")
    public MySendPostFragment(int seeUserID) {
        this.mSeeUserID = seeUserID;
        Bundle args = new Bundle();
        args.putInt("seeUserID", seeUserID);
        setArguments(args);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Runs before any request so that a recreated fragment, whose field starts at 0, still
        // targets the right user.
        if (getArguments() != null) {
            mSeeUserID = getArguments().getInt("seeUserID");
        }
        View inflate = inflater.inflate(R.layout.fragment_my_send_post, null);
        mRvMySendPost = (RecyclerView) inflate.findViewById(R.id.rv_my_send_post);
        mTitleBackRl.setVisibility(View.GONE);
        addToContentLayout(inflate, false);
        initData();
    }

    private void initData() {
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMySendPost.setLayoutManager(manager);
        mMyCollectionAdapter = new MyCollectionAdapter(mContext, mMyCollectionList);
        mRvMySendPost.setAdapter(mMyCollectionAdapter);
        mRvMySendPost.setNestedScrollingEnabled(false);
        // A result of 0 from isNetworkAvailable is treated as offline: the reload view is shown
        // and no request is sent.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }
    }

    private void requestData() {
        // 用户id
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");

        MySendCollectionParams collectionParams = new MySendCollectionParams();
        // For example, mSeeUserID 123 sends "123"; mSeeUserID 0 sends the stored user_id, or an
        // empty string if none is stored.
        if (mSeeUserID != 0) {
            collectionParams.setUserid(mSeeUserID + "");
        } else {
            collectionParams.setUserid(userId);
        }
        collectionParams.setPosttype(Constant.sendPostType);
        // Only page 1 is requested, asking for at most 10 items; nothing here loads further pages.
        collectionParams.setPage(1 + "");
        collectionParams.setLimitnum(10 + "");
        DiscoveryManager.mySendCollectionList(getHttpTaskKey(), collectionParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    // A result of "0000" marks success. Any other result shows the server's msg as
                    // a toast and leaves the list as it was.
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<MyPostListBean> myPostListBeans = JSON.parseArray(object, MyPostListBean.class);
                            // A null or empty array skips the update, so the list keeps what it
                            // showed before rather than being emptied.
                            if (myPostListBeans != null && myPostListBeans.size() > 0) {
                                mMyCollectionList.clear();
                                mMyCollectionList.addAll(myPostListBeans);
                                mMyCollectionAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
            }
        });
    }

    /**
     * Left empty: this fragment's only request is made from initData.
     */
    @Override
    protected void loadData() {

    }
}
