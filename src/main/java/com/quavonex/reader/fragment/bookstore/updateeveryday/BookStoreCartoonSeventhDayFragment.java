/*
 * Shows one day's list of updated cartoons in a RecyclerView, filled first from a cached copy and
 * then from the network. initView inflates the layout and calls initData to bind the adapter to
 * mSeventhDayList. This must happen before any data can arrive, because mShowLoadData refreshes
 * through that adapter. initView then sends the request through processData and shows the
 * SharePreferenceUtil cache stored under "cache_data_seven" if it holds items. A successful reply
 * replaces the list's contents and saves a non-empty result back to that key, and pull-to-refresh
 * sends the same request again.
 */
package com.quavonex.reader.fragment.bookstore.updateeveryday;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.updateeveryday.UpdateCartoonCommonAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日更新 -- 漫画 -- 第七天
 */
public class BookStoreCartoonSeventhDayFragment extends BaseFragment {

    private RecyclerView mRvSeventhUpdate;
    private SwipeRefreshLayout mPullDownRefresh;

    /**
     * Set to true by the pull-to-refresh listener just before it calls processData.
     */
    private boolean mIsRefresh = false;

    //第七天缓存
    private String CACHE_DATA_SEVENTH = "cache_data_seven";
    private static final int CARTOON_TYPE_PARAM = 3;
    private UpdateCartoonCommonAdapter mUpdateCartoonCommonAdapter;
    /**
     * Backing list given to the adapter in initData; only its contents are replaced, never the
     * list object, so the adapter always sees the current items.
     */
    private List<BookStoreBean> mSeventhDayList = new ArrayList<>();
    /**
     * Cache snapshot read once in initView; when it is null or empty, nothing is shown before the
     * network reply.
     */
    private List<BookStoreBean> mCacheLists;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
        mRvSeventhUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        mPullDownRefresh = (SwipeRefreshLayout) view.findViewById(R.id.cartoon_update_first_refresh);
        addToContentLayout(view, false);
        mTitleBackRl.setVisibility(View.GONE);
        // Must come before processData and the cache display, because mShowLoadData calls
        // notifyDataSetChanged on the adapter created here.
        initData();

        //初始化获取数据
        processData();
        mCacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext, CACHE_DATA_SEVENTH, "");
        // An empty cached list is skipped, so the view stays empty until the reply arrives.
        if (mCacheLists != null && mCacheLists.size() > 0) {
            mShowLoadData(mCacheLists);
        }

        //下拉刷新数据接口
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
        // Each argument is sent as a string built by concatenation, e.g. CARTOON_TYPE_PARAM + ""
        // gives "3" and 7 + "" gives "7"; the same callback handles the first load and every
        // refresh.
        BookStoreManager.cartoonUpdateEveryday(getHttpTaskKey(), CARTOON_TYPE_PARAM + "", 7 + "", 1 + "", 10 + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String jsonResult) {
                // Runs first in both callbacks, so it happens on success, on a parse error and on
                // a network failure alike.
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(jsonResult, BaseBean.class);
                    // Only a result of "0000" leads to parsing; any other result shows the
                    // server's message as a toast and leaves the current list unchanged.
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // A null or empty payload leaves both the list and the cache untouched.
                        if (!TextUtils.isEmpty(object)) {
                            List<BookStoreBean> content = JSON.parseArray(object, BookStoreBean.class);
                            mShowLoadData(content);
                            // An empty array still clears the list on screen through
                            // mShowLoadData, but the previous cache survives because only a
                            // non-empty list is saved.
                            if (content != null && content.size() > 0) {
                                SharePreferenceUtil.saveObjectList(mContext, CACHE_DATA_SEVENTH, content);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse and display errors are logged and swallowed, so control still reaches
                    // the spinner reset below.
                    Log.e("Exception", "Exception", e);
                }
                // Placed after the try block so the spinner stops even when parsing failed.
                if (mPullDownRefresh.isRefreshing()) {
                    mPullDownRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showContentView();
                // Stops the spinner before handing the error to the base callback.
                if (mPullDownRefresh.isRefreshing()) {
                    mPullDownRefresh.setRefreshing(false);
                }
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Copies the items one by one, in order, into the adapter's list; for four incoming items the
     * list holds exactly those four afterwards, whatever it held before.
     */
    private void mShowLoadData(List<BookStoreBean> content) {
        mSeventhDayList.clear();
        for (int i = 0; i < content.size(); i++) {
            BookStoreBean bookBean = content.get(i);
            mSeventhDayList.add(bookBean);
        }
        mUpdateCartoonCommonAdapter.notifyDataSetChanged();
    }

    private void initData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSeventhUpdate.setLayoutManager(mLinearLayoutManager);
        mUpdateCartoonCommonAdapter = new UpdateCartoonCommonAdapter(mContext, mSeventhDayList);
        mRvSeventhUpdate.setAdapter(mUpdateCartoonCommonAdapter);
        // Turns off nested scrolling, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        mRvSeventhUpdate.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {

    }
}
