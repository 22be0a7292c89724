/*
 * Loads a ranked book list from BookStoreManager.getBookStoreRank, using rank kind "3" plus the
 * rank type and category from the fragment arguments, and shows it in a vertical RecyclerView
 * inside a SwipeRefreshLayout. initView builds the views, starts the first request through
 * initData and requestData, and attaches the scroll listener that calls requestMoreData at the
 * list end. Both request paths share mList, CURRENT_PAGE and mNoMore: requestData replaces the
 * rows in mList, while requestMoreData appends to them. A pull-to-refresh resets paging and bumps
 * mLoadGeneration so late load-more replies are dropped.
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

public class TotalListFragment extends BaseFragment {
    private SwipeRefreshLayout mRefreshBg;
    /**
     * Backing rows, handed to the adapter's constructor; requestData clears and refills this list,
     * requestMoreData appends to it.
     */
    private List<BookRankItemBean> mList = new ArrayList<>();
    private BookRankCommonAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with
     * mList.size() to see whether the row after the last item is on screen.
     */
    private int lastVisibleItem;
    private LinearLayoutManager manager;
    /**
     * Set once a pull-to-refresh starts, so requestData skips the full loading view while the
     * swipe spinner is already showing.
     */
    private boolean mRefresh = false;
    /**
     * Set when a page brings fewer than 10 rows; blocks further load-more until a pull-to-refresh
     * clears it.
     */
    private boolean mNoMore = false;
    private int mLoadGeneration = 0;//下拉刷新时递增，用于丢弃过期的加载更多结果
    /**
     * 1-based number of the next page to ask for, advanced only after a full page of 10 rows
     * arrives.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Sent as the page size; the reply handlers compare against a literal 10, so the two must stay
     * equal.
     */
    private String PAGE_LIMIT = "10";
    private String mRankType = "1";
    private String mCategory = "1";

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_common, null);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_bookrank_common_rv);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_bookrank_common_bg);
        addToContentLayout(view, false);
        manager = new LinearLayoutManager(mContext);
        // 1 = vertical
        manager.setOrientation(1);
        mRv.setLayoutManager(manager);
        mAdapter = new BookRankCommonAdapter(mContext, mList);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new ViewUtils.SpacesItemDecoration(48));
        mRv.setNestedScrollingEnabled(false);
        // 下滑刷新
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero from isNetworkAvailable means no connection; the spinner is stopped here
                // because no request will end it.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // Resets paging before reloading: page 1, a new generation so pending
                    // load-more replies are ignored, refresh mode so no loading view covers the
                    // list, and mNoMore cleared.
                    CURRENT_PAGE = 1;
                    mLoadGeneration++;
                    mRefresh = true;
                    mNoMore = false;
                    initData();
                }
            }
        });
        // Without a network the first request is skipped and the reload view shown; the scroll
        // listener is still attached below.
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
            // A missing category falls back to "1"; rankType is used as read from the arguments.
            mRankType = (String) bundle.get("rankType");
             String category  = (String) bundle.get(BookRankActivity.KEY_CATEGORY);
            mCategory = category == null ? "1" : category;
        }
        requestData(mRankType);
    }

    private static final String TOTAL_RANK = "3";//排行榜类型：总榜

    private void requestData(String mRankType) {
        // During a pull-to-refresh the swipe spinner is the progress indicator, so the loading
        // view appears only for the first load.
        if (!mRefresh) {
            showLoadingView();
        }
        SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.getBookStoreRank(getHttpTaskKey(), mCategory, TOTAL_RANK, mRankType, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                showContentView();
                try {
                    BaseBean object1 = JSON.parseObject(object, BaseBean.class);
                    // "0000" marks success; any other result shows the server's msg and leaves the
                    // list as it was.
                    if (object1.getResult().equals("0000")) {
                        String object2 = object1.getObject();
                        if (!TextUtils.isEmpty(object2)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object2, BookRankItemBean.class);
                            // Clearing first makes this a full replacement, so a refresh does not
                            // duplicate rows already shown.
                            mList.clear();
                            mList.addAll(bookRankItemBeen);
                            // Exactly 10 rows means more may follow: a first page of 10 moves
                            // CURRENT_PAGE to 2, while 7 rows set mNoMore and leave it at 1.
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
                    // A reply that cannot be parsed is treated like a failure and offers the
                    // reload view.
                    showReloadView();
                }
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
                        // With an empty list there is no first page yet, so no load-more is sent.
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
                // Top edge of the first attached child, or 0 when there are none; a negative value
                // means the list is scrolled away from its top.
                int topRowVerticalPosition =
                        recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // Swipe-to-refresh is enabled only while that edge is at or below the top, so a
                // downward drag mid-list scrolls instead of refreshing.
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);
                lastVisibleItem = manager.findLastVisibleItemPosition();
                scrolling = dy > 0;
            }
        });
    }

    private void requestMoreData(String mRankType) {
        // Snapshot of the refresh generation: a load-more sent at 0, followed by a pull-to-refresh
        // raising it to 1, makes this reply return early instead of appending old rows to the
        // reloaded list.
        final int generation = mLoadGeneration;
        SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.getBookStoreRank(getHttpTaskKey(), mCategory, TOTAL_RANK, mRankType, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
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
                            // Appends rather than replaces; the adapter is passed null, the new
                            // rows already being in mList.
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
                    // Parse errors and failures call addItem(null) without advancing CURRENT_PAGE,
                    // so a later load-more asks for the same page.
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
