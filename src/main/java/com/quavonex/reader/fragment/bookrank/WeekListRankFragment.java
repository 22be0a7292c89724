/*
 * Fetches one ranking list from BookStoreManager.getBookStoreRank, with rank kind "1" and the rank
 * type and category read from the fragment arguments, and shows it in a vertical RecyclerView
 * wrapped in a SwipeRefreshLayout. initView sets up the views, runs the first request through
 * initData, and installs a scroll listener that fetches the next page when the list settles at its
 * end. requestData rebuilds mList from the first page it gets, and requestMoreData adds later
 * pages to it; CURRENT_PAGE and mNoMore track how far paging has gone. Pull-to-refresh calls
 * requestData directly, so the arguments are read only on the first load.
 */
package com.quavonex.reader.fragment.bookrank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookstore.BookRankActivity;
import com.quavonex.reader.adapter.bookstore.BookRankCommonAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookRankItemBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

public class WeekListRankFragment extends BaseFragment {
    private SwipeRefreshLayout mRefreshBg;
    /**
     * Rows shown by the adapter, passed to it at construction; replaced on a first-page reply and
     * extended on each load-more reply.
     */
    private List<BookRankItemBean> mList = new ArrayList<>();
    private BookRankCommonAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * Last visible adapter position from the layout manager, kept current by onScrolled for the
     * end-of-list check.
     */
    private int lastVisibleItem;
    private LinearLayoutManager manager;
    /**
     * True from the first pull-to-refresh on, telling requestData not to cover the list with the
     * loading view.
     */
    private boolean mRefresh = false;
    /**
     * True after a short page; the scroll listener sends no more load-more requests while it
     * holds.
     */
    private boolean mNoMore = false;
    private int mLoadGeneration = 0;//下拉刷新时递增，用于丢弃过期的加载更多结果
    /**
     * Page to fetch next, starting at 1; it grows by one only when a page returns exactly 10 rows.
     */
    private int CURRENT_PAGE = 1;
    private String PAGE_LIMIT = "10";
    private String mRankType = "1";
    private String mCategory = "1";

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_common, null);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_bookrank_common_bg);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_bookrank_common_rv);
        addToContentLayout(view, false);
        manager = new LinearLayoutManager(mContext);
        // 1 = vertical
        manager.setOrientation(1);
        mRv.setLayoutManager(manager);
        mAdapter = new BookRankCommonAdapter(mContext, mList);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new ViewUtils.SpacesItemDecoration(48));
        // 下滑刷新
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No connection: warn and stop the spinner, since no reply will arrive to stop it.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // Starts paging over: first page, mLoadGeneration bumped to void in-flight
                    // load-more replies, refresh mode on and the end-of-list flag cleared.
                    CURRENT_PAGE = 1;
                    mLoadGeneration++;
                    mRefresh = true;
                    mNoMore = false;
                    requestData(mRankType);
                }
            }
        });
        // Offline at start, the reload view replaces the request, but loadMore still attaches its
        // listener.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            initData();
        }
        loadMore(mRv);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRankType = (String) bundle.get("rankType");
            String category  = (String) bundle.get(BookRankActivity.KEY_CATEGORY);
            // Category defaults to "1" when the arguments lack it; rankType is copied without a
            // default.
            mCategory = category == null ? "1" : category;
        }
        requestData(mRankType);
    }

    private static final String WEEK_RANK = "1";//排行榜类型：周榜

    private void requestData(String mRankType) {
        // The loading view covers the list only outside refresh mode, where the swipe spinner
        // shows progress instead.
        if (!mRefresh) {
            showLoadingView();
        }
        // The second rank argument is the literal "1", the same value as WEEK_RANK.
        BookStoreManager.getBookStoreRank(getHttpTaskKey(),mCategory, "1", mRankType, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                showContentView();
                try {
                    BaseBean object1 = JSON.parseObject(object, BaseBean.class);
                    // Only "0000" is success; otherwise the server's msg is shown and mList is
                    // untouched.
                    if (object1.getResult().equals("0000")) {
                        String object2 = object1.getObject();
                        if (!TextUtils.isEmpty(object2)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object2, BookRankItemBean.class);
                            // Clear before adding so the first page replaces what was there
                            // instead of stacking on it.
                            mList.clear();
                            mList.addAll(bookRankItemBeen);
                            // A full page of 10 moves CURRENT_PAGE on, e.g. from 1 to 2; fewer
                            // rows, say 4, mark the end and keep the page where it was.
                            if (bookRankItemBeen.size() == 10) {
                                CURRENT_PAGE++;
                                mAdapter.addItem(mList);
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, object1.getMsg());
                    }
                } catch (Exception e) {
                    // A reply that fails to parse falls back to the reload view, as a network
                    // failure does.
                    showReloadView();
                }
                // Every success path ends here, so the swipe spinner is always turned off once a
                // reply arrives.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                showReloadView();
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
                super.onFailure(state, msg);
            }
        });
    }

    /**
     * 滑动监听
     */
    private void loadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolling = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 = idle, footer type 2 = "load more" footer
                if (newState == 0 && lastVisibleItem == mList.size()) {
                    if (mAdapter.getFooterType() == 2 && !mNoMore) {
                        // Nothing to continue from until the first page has filled the list.
                        if (mList.size() > 0) {
                            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            } else {
                                mAdapter.loading();
                                requestMoreData(mRankType);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top of the first child on screen, 0 with no children; below zero the list has
                // scrolled up from its start.
                int topRowVerticalPosition =
                        recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh works only while that top is not above the list's edge, so
                // dragging down mid-list just scrolls.
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);
                lastVisibleItem = manager.findLastVisibleItemPosition();
                scrolling = dy > 0;
            }
        });
    }

    private void requestMoreData(String mRankType) {
        // Captured before the request: if a refresh moves mLoadGeneration from 0 to 1 while this
        // page is in flight, the reply sees 0 != 1 and is discarded.
        final int generation = mLoadGeneration;
        SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.getBookStoreRank(getHttpTaskKey(),mCategory, "1", mRankType, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                if (generation != mLoadGeneration) {
                    return;
                }
                try {
                    BaseBean object1 = JSON.parseObject(object, BaseBean.class);
                    if (object1.getResult().equals("0000")) {
                        String object2 = object1.getObject();
                        if (!TextUtils.isEmpty(object2)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object2, BookRankItemBean.class);
                            // Appended after the rows already shown; the adapter gets null because
                            // mList now holds the new rows.
                            mList.addAll(bookRankItemBeen);
                            if (bookRankItemBeen.size() == 10) {
                                CURRENT_PAGE++;
                                mAdapter.addItem(null);
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(null);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, object1.getMsg());
                    }
                } catch (Exception e) {
                    // On a parse error or failure the page number is not advanced, so the next
                    // load-more requests that page again.
                    mAdapter.addItem(null);
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                mAdapter.addItem(null);
                super.onFailure(state, msg);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
