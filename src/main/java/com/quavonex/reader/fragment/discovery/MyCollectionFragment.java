/*
 * Shows the current user's collected posts, loaded once through
 * DiscoveryManager.mySendCollectionList into a RecyclerView backed by MyCollectionAdapter.
 * initView inflates the layout and calls initData. initData attaches the adapter to
 * mMyCollectionList, then chooses between the reload view when offline and the request. A
 * successful response swaps the list contents in place and notifies the adapter; empty results
 * leave whatever was already shown.
 */
package com.quavonex.reader.fragment.discovery;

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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的收藏 fragment
 */

public class MyCollectionFragment extends BaseFragment {
    private RecyclerView mRvMyCollection;

    private MyCollectionAdapter mMyCollectionAdapter;
    private LinearLayoutManager manager;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private List<MyPostListBean> mMyCollectionList = new ArrayList<>();

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my_collection,null);
        mRvMyCollection = (RecyclerView) view.findViewById(R.id.rv_my_collection);
        mTitleBackRl.setVisibility(View.GONE);
        addToContentLayout(view,false);
        initData();
    }

    private void initData() {
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMyCollection.setLayoutManager(manager);
        mMyCollectionAdapter = new MyCollectionAdapter(mContext,mMyCollectionList);
        // The adapter must be attached before requestData runs, because the callback notifies it.
        mRvMyCollection.setAdapter(mMyCollectionAdapter);
        mRvMyCollection.setNestedScrollingEnabled(false);

        // A result of 0 from isNetworkAvailable counts as offline: only the reload view is shown
        // and nothing is requested.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            showReloadView();
        }else {
            requestData();
        }
    }

    private void requestData() {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MySendCollectionParams params = new MySendCollectionParams();
        params.setUserid(userId);
        // posttype comes from Constant.collectionType; with page 1 and a limit of 10, at most ten
        // collected posts are fetched here.
        params.setPosttype(Constant.collectionType);
        params.setPage(String.valueOf(1));
        params.setLimitnum(String.valueOf("10"));
        DiscoveryManager.mySendCollectionList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // The content view is restored before parsing, so it shows even when the result is
                // an error code or fails to parse.
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")){
                        String object = baseBean.getObject();
                        // Only a non-empty object that parses to at least one post replaces the
                        // list; otherwise the previous rows remain.
                        if (!TextUtils.isEmpty(object)){
                            List<MyPostListBean> myPostListBeen = JSON.parseArray(object, MyPostListBean.class);
                            if (myPostListBeen != null && myPostListBeen.size() > 0){
                                mMyCollectionList.clear();
                                mMyCollectionList.addAll(myPostListBeen);
                                mMyCollectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // The server message is shown for any result other than "0000"; parse
                        // exceptions are swallowed without notice.
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
