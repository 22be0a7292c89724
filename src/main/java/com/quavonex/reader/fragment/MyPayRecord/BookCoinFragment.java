/*
 * Shows the user's consume records page by page, fetched with MyManager.getConsumeRecord for the
 * user id saved under "user_id", with pull-to-refresh and load-more on scroll. initView hides the
 * base top bar and builds the list over mConsumeList, then either loads the first page or shows
 * the reload view when offline. requestData replaces the list with the page in CURRENT_PAGE and
 * always ends the refresh state. requestMoreData is started from the scroll listener and appends
 * the next page. A page of exactly 10 rows advances CURRENT_PAGE, while a shorter non-empty page
 * sets mNoMore until a pull-to-refresh resets it.
 */
package com.quavonex.reader.fragment.MyPayRecord;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.my.ConsumeRecordAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.ConsumeRecordBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class BookCoinFragment extends BaseFragment {
    /**
     * 1-based page for the next request; only a full page of 10 advances it, so failures leave it
     * in place for a retry.
     */
    private int CURRENT_PAGE = 1;//当前请求页
    /**
     * Passed to the server as a string; the fullness checks below compare against a literal 10, so
     * the two must stay equal.
     */
    private String PAGE_LIMIT = "10"; //当前页条目数

    /**
     * Rows shown by the adapter, which receives this list at construction and again in each
     * addItem or addItemNoNext call.
     */
    private List<ConsumeRecordBean> mConsumeList = new ArrayList<>();
    private ConsumeRecordAdapter mAdapter; //适配器
    private LinearLayoutManager manager; //排列
    private RecyclerView mRv; //显示视图
    private SwipeRefreshLayout mRefreshBg; //下拉刷新
    /**
     * Set by pull-to-refresh so that requestData skips the loading view; requestData resets it
     * when its response or failure arrives.
     */
    private boolean mRefresh = false; //是否刷新
    private boolean mNoMore = false; //是否到最后一页
    private int lastVisibleItem;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mycomment, null);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_my_comment_bg);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_comment);
        // mRlBaseTopbar is inherited from BaseFragment and is hidden here, so the fragment shows
        // only its list.
        mRlBaseTopbar.setVisibility(View.GONE);
        addToContentLayout(view, false);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL); //设置列表从上方往下滚
        mRv.setLayoutManager(manager);
        mRv.setNestedScrollingEnabled(false);
        mAdapter = new ConsumeRecordAdapter(mContext, mConsumeList);
        mRv.setAdapter(mAdapter);
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  //下拉刷新
            @Override
            public void onRefresh() {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // Restarts at page 1 and clears mNoMore, so load-more is allowed again after
                    // the last page had been reached.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        //检查网络状态是否可用
        if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        }else {
            requestData();
        }
        loadMore(mRv);
    }

    private void loadMore(RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling settles with the last visible position equal
                // to the record count, which is the row just after the last record; with 20
                // records that is position 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mConsumeList.size()) {
                    // Footer type 2 and a false mNoMore must both hold, and an empty list never
                    // pages.
                    if (mAdapter.getFooterType() == 2 && !mNoMore) {
                        if (mConsumeList.size() > 0) {
                            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            } else {
                                // The footer is put into its loading state before the next page is
                                // requested.
                                mAdapter.loading();
                                requestMoreData();
                            }
                        }
                    }
                }
            }
            //向上或向下滚动时候触发
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                //获取第一条列表的top值，调节下拉刷新
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only when the first visible child's top is not above
                // the list edge, or nothing is shown; otherwise a swipe just scrolls the list.
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);
                //找到最后显示的一项
                lastVisibleItem = manager.findLastVisibleItemPosition();
                if (dy > 0) { // 向下滚,说明上面拉刷新隐藏
                    scrollingDown = true;
                } else { // 向上滚,说明上面拉刷新显示
                    scrollingDown = false;
                }
            }
        });
    }

    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getConsumeRecord(getHttpTaskKey(), userId,"1", null, null, "" + CURRENT_PAGE, PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean responseBean = JSON.parseObject(response, BaseBean.class);
                    if (responseBean.getResult().equals("0000")) {
                        String object = responseBean.getObject();
                        // A null or empty object on a later page marks the last page and sets
                        // mNoMore.
                        if (!TextUtils.isEmpty(object)) {
                            List<ConsumeRecordBean> results = JSON.parseArray(object, ConsumeRecordBean.class);
                            // New rows are appended. With exactly 10 of them CURRENT_PAGE moves
                            // on, for example from 3 to 4, while 1 to 9 rows end paging.
                            mConsumeList.addAll(results);
                            if (results.size() == 10) {
                                CURRENT_PAGE++;
                                mAdapter.addItem(mConsumeList);
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mConsumeList);
                            }
                        } else {
                            mNoMore = true;
                            mAdapter.addItemNoNext(mConsumeList);
                        }
                    } else {
                        ToastUtils.showToast(mContext, responseBean.getMsg());
                        // A result other than "0000" shows the server message and resets the
                        // footer with addItem, leaving the page number unchanged for a retry.
                        mAdapter.addItem(mConsumeList);
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int code, String message) {
                // A network failure resets the footer in the same way and keeps CURRENT_PAGE.
                mAdapter.addItem(mConsumeList);
                super.onFailure(code, message);
            }
        });
    }

    private void requestData() {
        // The full-screen loading view appears only for non-refresh loads, since a pull-to-refresh
        // already shows the swipe spinner.
        if (!mRefresh) {
            showLoadingView();
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getConsumeRecord(getHttpTaskKey(), userId,"1", null, null, "" + CURRENT_PAGE, PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean responseBean = JSON.parseObject(response, BaseBean.class);
                    if (responseBean.getResult().equals("0000")) {
                        String object = responseBean.getObject();
                        // When object is null or empty, the list, the adapter and mNoMore are left
                        // as they were; only the spinner and mRefresh are reset below.
                        if (!TextUtils.isEmpty(object)) {
                            List<ConsumeRecordBean> results = JSON.parseArray(object, ConsumeRecordBean.class);
                            // Clearing first makes page 1 replace the records shown before a
                            // refresh, rather than extend them.
                            mConsumeList.clear();
                            mConsumeList.addAll(results);
                            if (results.size() == 10) {
                                CURRENT_PAGE++;
                                mAdapter.addItem(mConsumeList);
                            } else if (results.size() == 0) {
                                mAdapter.notifyDataSetChanged();
                                showEmptyView();
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mConsumeList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, responseBean.getMsg());
                    }
                } catch (Exception e) {}
                // This runs after any parse outcome, including a swallowed exception, so the
                // spinner always stops and the next non-refresh requestData shows the loading view
                // again.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
                mRefresh = false;
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure also stops the spinner and clears mRefresh before the reload view is
                // shown.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
                mRefresh = false;
                showReloadView();
                super.onFailure(code, message);
            }
        });
    }

    @Override
    protected void loadData() {
        // Requests whatever page CURRENT_PAGE holds and clears the list on success, without
        // resetting the page number.
        requestData();
    }


}
