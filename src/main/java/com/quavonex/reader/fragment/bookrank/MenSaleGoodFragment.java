/*
 * Shows another book ranking list in a pull-to-refresh RecyclerView, paged ten rows at a time
 * through BookStoreManager.getBookRanking. initView fires the first load and then sets up the
 * adapter, the refresh listener and the scroll listener. requestData loads CURRENT_PAGE and
 * replaces mList; requestMoreData, triggered from the scroll listener in loadMore, appends the
 * following page. A full page of 10 advances CURRENT_PAGE, a shorter one sets mNoMore and stops
 * further loads, and pull-to-refresh puts both back to their starting values.
 */
package com.quavonex.reader.fragment.bookrank;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.BookRankCommonAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookRankItemBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

public class MenSaleGoodFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshBg;
    private RecyclerView mRv;
    private BookRankCommonAdapter mAdapter;
    /**
     * The rows the adapter was built with; replaced by requestData, extended by requestMoreData,
     * and its size marks the end of the list for the scroll check.
     */
    private List<BookRankItemBean> mList = new ArrayList<>();
    /**
     * Set by pull-to-refresh so requestData does not show the full-screen loading view over the
     * swipe spinner.
     */
    private boolean mRefresh = false;
    private boolean mNoMore = false;//没有更多页了
    private LinearLayoutManager manager;//管理器
    private int lastVisibleItem;//最后可见条目
    /**
     * Next page to request, starting at 1; it moves on only after a page of exactly 10 rows and
     * resets to 1 on refresh.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Must agree with the literal 10 used to detect a full page in both success handlers.
     */
    private String PAGE_LIMIT = "10";

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_common, null);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_bookrank_common_rv);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_bookrank_common_bg);
        addToContentLayout(view, false);
        // Offline start shows the reload view instead of sending a request.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        }else{
        requestData();
        }
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        mAdapter = new BookRankCommonAdapter(mContext, mList);
        mRv.setAdapter(mAdapter);
        mRv.setNestedScrollingEnabled(false);
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline refresh shows a toast with a fixed message, stops the spinner and keeps
                // the current rows and page.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // These resets come before requestData, which sends CURRENT_PAGE and clears
                    // mList on success.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        loadMore(mRv);
    }


    /**
     * Loads page CURRENT_PAGE and replaces the list with it.
     */
    private void requestData() {
        if (!mRefresh) {
            showLoadingView();
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Differs from the hot-rank list in the fourth and fifth arguments, which carry null and
        // "0" here; the page number is sent as a string such as "1".
        BookStoreManager.getBookRanking(getHttpTaskKey(), "1", userId, null, "0", CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    // Any result code other than "0000" only shows the server message; a null
                    // result throws and falls into the catch below.
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty payload leaves mList, CURRENT_PAGE and mNoMore unchanged.
                        if (!TextUtils.isEmpty(object)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object, BookRankItemBean.class);
                            mList.clear();
                            mList.addAll(bookRankItemBeen);
                            // 10 rows means another page may exist, so CURRENT_PAGE goes e.g. from
                            // 1 to 2; 6 rows sets mNoMore and the adapter is told there is no next
                            // page.
                            if (bookRankItemBeen.size() == 10) {
                                CURRENT_PAGE++;
                                mAdapter.addItem(mList);
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors replace the content shown at the top of this handler with the
                    // reload view.
                    showReloadView();
                }
                // The spinner stops on every success outcome, errors included.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed load shows the reload view and stops the spinner, leaving the page
                // number as it was.
                showReloadView();
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    private void loadMore(RecyclerView mRv) {
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers only when scrolling stops with the last visible position equal to the
                // row count, e.g. position 20 with 20 rows, one past the last index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mList.size()) {
                    // The footer type must be 2, mNoMore must be false and the list non-empty
                    // before the adapter is switched to loading and the next page is requested.
                    if (mAdapter.getFooterType() == 2) {
                        if (!mNoMore) {
                            if (mList.size() > 0) {
                                //------加载完毕后显示上拉加载
                                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                    ToastUtils.showToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                                } else {
                                    mAdapter.loading();
                                    requestMoreData();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstChildTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstChildTop = recyclerView.getChildAt(0).getTop();
                }
                // Refresh is allowed only while the first visible child's top is at or below the
                // list's top; an empty list leaves it enabled.
                mRefreshBg.setEnabled(firstChildTop >= 0);
                // Stored for onScrollStateChanged, which compares it with mList.size().
                lastVisibleItem = manager.findLastVisibleItemPosition();
                //dy>0 向下滑动
                scrollingDown = dy > 0;
            }
        });
    }

    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Same query as requestData with the advanced page number, e.g. "2" after one full page.
        BookStoreManager.getBookRanking(getHttpTaskKey(), "1", userId, null, "0", CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object, BookRankItemBean.class);
                            // Rows go into mList before the adapter is notified; the adapter calls
                            // here pass null, not the list.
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
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors and failed requests make the same adapter call as a full page
                    // without advancing CURRENT_PAGE, so the next attempt repeats the same page.
                    mAdapter.addItem(null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                mAdapter.addItem(null);
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Calls requestData with the present CURRENT_PAGE; the reply replaces mList.
     */
    @Override
    protected void loadData() {
        requestData();
    }
}
