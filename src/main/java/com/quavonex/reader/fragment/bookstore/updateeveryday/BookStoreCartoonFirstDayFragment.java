/*
 * Lists the cartoon entries that BookStoreManager.cartoonUpdateEveryday returns when 1 is passed
 * as the second argument, keeping only entries whose getStr4() equals "1". initView binds the
 * adapter through initData, starts the request, then shows any list cached under CACHE_DATA_FIRST.
 * Pull-to-refresh repeats the request. A reply with result "0000" is shown through mShowLoadData
 * and, when non-empty, is written to the cache for the next launch. Any other result shows the
 * server's message instead.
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

public class BookStoreCartoonFirstDayFragment extends BaseFragment {

    private RecyclerView mRvOneUpdate;
    private UpdateCartoonCommonAdapter mUpdateCartoonCommonAdapter;
    private boolean mIsRefresh = false;
    /**
     * Cache key for this fragment; each of the day fragments uses its own key, so their stored
     * lists stay separate.
     */
    private String CACHE_DATA_FIRST = "cache_data_first";
    private List<BookStoreBean> mCacheLists;
    /**
     * Sent as the first request argument; the fourth-day and fifth-day fragments send the same
     * value.
     */
    private static final int CARTOON_TYPE_PARAM = 3;
    /**
     * Backing list given to the adapter in initData; mShowLoadData refills it in place, so the
     * adapter keeps seeing the changes.
     */
    private List<BookStoreBean> mOneDayLists = new ArrayList<>();
    private SwipeRefreshLayout mPullDownRefresh;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview,null);
        mRvOneUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        mPullDownRefresh = (SwipeRefreshLayout) view.findViewById(R.id.cartoon_update_first_refresh);
        addToContentLayout(view,false);
        mTitleBackRl.setVisibility(View.GONE);
        // initData has to come before processData and mShowLoadData, because both end up calling
        // notifyDataSetChanged on the adapter that initData creates.
        initData();
        processData();
        // 缓存
        mCacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext,CACHE_DATA_FIRST,"");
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
        // Only the second argument differs from the fourth-day and fifth-day calls, which pass 4
        // and 5 there; 1 and 10 follow, all sent as strings.
        BookStoreManager.cartoonUpdateEveryday(getHttpTaskKey(),CARTOON_TYPE_PARAM+"",1+"",1+"",10+"",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        showContentView();
                        try {
                            BaseBean bean = JSON.parseObject(o,BaseBean.class);
                            // A non-"0000" result shows the server's message and keeps the current
                            // rows; a null bean or a null result throws here and goes to the
                            // catch.
                            if (bean.getResult().equals("0000")) {
                                String OBJECT = bean.getObject();
                                if (!TextUtils.isEmpty(OBJECT)) {
                                    List<BookStoreBean> lists = JSON.parseArray(OBJECT,BookStoreBean.class);
                                    mShowLoadData(lists);
                                    // Only non-empty replies are cached, and the cache holds the
                                    // whole reply before the str4 filter, so filtering happens
                                    // again whenever it is loaded.
                                    if (lists != null && lists.size() > 0) {
                                        SharePreferenceUtil.saveObjectList(mContext,CACHE_DATA_FIRST,lists);
                                    }
                                }
                            }else {
                                ToastUtils.showToast(mContext,bean.getMsg());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", "cartoon update reply failed", e);
                            // Redraws whatever mOneDayLists holds at the point parsing failed, for
                            // example entries loaded earlier from the cache.
                            mUpdateCartoonCommonAdapter.notifyDataSetChanged();
                        }
                        // Stops the spinner after both the success path and the catch path.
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
     * Rebuilds the displayed rows from lists, skipping null entries and any whose getStr4() isn't
     * "1". For example, str4 values "1", "2" and "1" leave two rows, and a reply where no entry
     * matches leaves the list empty.
     */
    private void mShowLoadData(List<BookStoreBean> lists) {
        mOneDayLists.clear();
        for (int i = 0; i < lists.size(); i++) {
            BookStoreBean bookStoreBean = lists.get(i);
            if (bookStoreBean != null && "1".equals(bookStoreBean.getStr4())) {
                mOneDayLists.add(bookStoreBean);
            }
        }
        mUpdateCartoonCommonAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // 创建并设置Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvOneUpdate.setLayoutManager(linearLayoutManager);
        mUpdateCartoonCommonAdapter = new UpdateCartoonCommonAdapter(mContext, mOneDayLists);
        mRvOneUpdate.setAdapter(mUpdateCartoonCommonAdapter);
        mRvOneUpdate.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {

    }
}
