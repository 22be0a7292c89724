/*
 * Shows the cartoon entries that BookStoreManager.cartoonUpdateEveryday returns when 5 is passed
 * as the second argument, with no filtering. initView binds the adapter through initData, starts
 * the request, then shows any list cached under CACHE_DATA_FIFTH. Pull-to-refresh repeats the
 * request. A reply with result "0000" replaces the displayed rows and, when non-empty, overwrites
 * the cache. Other results show the server's message as a toast.
 */
package com.quavonex.reader.fragment.bookstore.updateeveryday;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.updateeveryday.UpdateCartoonCommonAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

public class BookStoreCartoonFirthDayFragment extends BaseFragment{

    private RecyclerView mRvFifthUpdate;
    private boolean mIsRefresh = false;
    /**
     * Cache key for this fragment, kept apart from the first-day and fourth-day keys so each day's
     * list is stored separately.
     */
    private String CACHE_DATA_FIFTH = "cache_data_fifth";
    private List<BookStoreBean> mCacheLists;
    /**
     * Sent as the first request argument, the same value the other day fragments send.
     */
    private static final int CARTOON_TYPE_PARAM = 3;
    private UpdateCartoonCommonAdapter mUpdateCartoonCommonAdapter;
    /**
     * Backing list given to the adapter; mShowLoadData refills it in place rather than replacing
     * it.
     */
    private List<BookStoreBean> mFifthDayList = new ArrayList<>();
    private SwipeRefreshLayout mPullDownRefresh;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview,null);
        mRvFifthUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        mPullDownRefresh = (SwipeRefreshLayout) view.findViewById(R.id.cartoon_update_first_refresh);
        addToContentLayout(view,false);
        mTitleBackRl.setVisibility(View.GONE);
        // initData must run before processData and mShowLoadData, since both rely on the adapter
        // it creates.
        initData();
        processData();
        // 缓存
        mCacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext,CACHE_DATA_FIFTH,"");
        if (mCacheLists != null && mCacheLists.size() > 0) {
            mShowLoadData(mCacheLists);
        }
        mPullDownRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                processData();
            }
        });
    }

    private void processData() {
        if (!mIsRefresh && mCacheLists == null) {
        }
        // Arguments, all as strings: the type value, 5 for this day, then 1 and 10.
        BookStoreManager.cartoonUpdateEveryday(getHttpTaskKey(),CARTOON_TYPE_PARAM+"",5+"",1+"",10+"",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        showContentView();
                        try {
                            BaseBean bean = JSON.parseObject(o,BaseBean.class);
                            // The null check on bean means a null bean skips both branches without
                            // a toast, and a null result counts as failure and shows the message.
                            if (bean != null && "0000".equals(bean.getResult())) {
                                String OBJECT = bean.getObject();
                                if (!TextUtils.isEmpty(OBJECT)) {
                                    List<BookStoreBean> lists = JSON.parseArray(OBJECT,BookStoreBean.class);
                                    mShowLoadData(lists);
                                    // An empty reply clears the rows but is not cached, so the
                                    // previous non-empty list stays stored.
                                    if (lists != null && lists.size() > 0) {
                                        SharePreferenceUtil.saveObjectList(mContext,CACHE_DATA_FIFTH,lists);
                                    }
                                }
                            }else if (bean != null) {
                                ToastUtils.showToast(mContext,bean.getMsg());
                            }
                        } catch (Exception e) {
                            Log.e("Exception","Exception", e);
                        }
                        // Runs after the try block, so the spinner stops even when parsing threw.
                        if (mPullDownRefresh.isRefreshing()) {
                            mPullDownRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        showContentView();
                        if (mPullDownRefresh.isRefreshing()) {
                            mPullDownRefresh.setRefreshing(false);
                        }
                        super.onFailure(code, message);
                    }
                });
    }

    /**
     * Copies every entry as received; for example, a cached list of 4 followed by a reply of 2
     * leaves 2 rows.
     */
    private void mShowLoadData(List<BookStoreBean> lists) {
        mFifthDayList.clear();
        for (int i = 0; i < lists.size(); i++) {
            BookStoreBean bookStoreBean = lists.get(i);
            mFifthDayList.add(bookStoreBean);
        }
        mUpdateCartoonCommonAdapter.notifyDataSetChanged();
    }


    private void initData() {
        // 创建并设置Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFifthUpdate.setLayoutManager(linearLayoutManager);
        mUpdateCartoonCommonAdapter = new UpdateCartoonCommonAdapter(mContext, mFifthDayList);
        mRvFifthUpdate.setAdapter(mUpdateCartoonCommonAdapter);
        mRvFifthUpdate.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {

    }
}
