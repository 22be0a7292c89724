/*
 * Shows the monthly-ticket book ranking as a paged list with pull-to-refresh and scroll-to-end
 * loading. Each request goes to BookStoreManager.getBookStoreRank with the category and rank type
 * from the fragment arguments plus the fixed MONTH_RANK value. initData reads the arguments and
 * calls requestData, which replaces mList with the fetched page; scrolling to the row after the
 * last book calls requestMoreData, which appends the page in CURRENT_PAGE. A refresh increments
 * mLoadGeneration, and a load-more response whose request started before that refresh is dropped,
 * so its rows are not appended to the refreshed list.
 */
package com.quavonex.reader.fragment.bookrank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城 书籍榜单 月票榜
 */

public class MonthListRankFragment extends BaseFragment {
    /**
     * Fixed value sent in every ranking request from this fragment, alongside mCategory and the
     * rank type.
     */
    private static final String MONTH_RANK = "2";
    /**
     * RecyclerView
     */
    private RecyclerView mRv;

    /**
     * 管理SwipeRefreshLayout的Layout
     */
    private SwipeRefreshLayout mRefreshBg;

    private BookRankCommonAdapter mAdapter;

    private List<BookRankItemBean> mList = new ArrayList<>();

    private boolean mRefresh = false;

    private LinearLayoutManager manager;

    /**
     * Adapter position of the last visible row, refreshed in onScrolled and checked against
     * mList.size() when scrolling stops.
     */
    private int lastVisibleItem;

    // 是否没有更多数据
    private boolean mNoMore = false;
    private int mLoadGeneration = 0;//下拉刷新时递增，用于丢弃过期的加载更多结果

    /**
     * Next page to request; reset to 1 on refresh and increased only after a page with exactly 10
     * rows.
     */
    private int CURRENT_PAGE = 1;
    private String PAGE_LIMIT = "10";
    /**
     * Defaults used when the fragment has no arguments; initData overwrites them on every call
     * when arguments exist.
     */
    private String mRankType = "1";
    private String mCategory = "1";

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_common, null);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_bookrank_common_rv);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_bookrank_common_bg);

        addToContentLayout(view, false);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);

        mAdapter = new BookRankCommonAdapter(mContext, mList);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new ViewUtils.SpacesItemDecoration(48));

        mRv.setNestedScrollingEnabled(false);

        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                    return;
                } else {
                    CURRENT_PAGE = 1;
                    // Increasing the generation here makes any load-more still in flight discard
                    // its result when it arrives.
                    mLoadGeneration++;
                    mRefresh = true;
                    mNoMore = false;
                    initData();
                }
            }
        });

        // Without network the reload view is shown instead of the first request.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            initData();
        }
        loadMore(mRv);
    }

    private void initData() {
        // Arguments are re-read on every call, so a refresh uses the same rank type and category
        // as the first load; a missing category falls back to "1", while a missing rank type is
        // stored as null.
        Bundle args = getArguments();
        if (args != null) {
            mRankType = (String) args.get("rankType");
            mCategory = (String) args.get(BookRankActivity.KEY_CATEGORY);
            if (mCategory == null) mCategory = "1";
        }
        requestData(mRankType);
    }

    /**
     * 获取书城榜单数据
     */
    private void requestData(final String rankType) {
        // Skips the full-screen loading view once a swipe refresh has set mRefresh, which stays
        // set.
        if (!mRefresh) showLoadingView();
        BookStoreManager.getBookStoreRank(getHttpTaskKey(), mCategory, MONTH_RANK,
                rankType, String.valueOf(CURRENT_PAGE), PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        showContentView();
                        try {
                            BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                data = baseBean.getObject();
                                if (!TextUtils.isEmpty(data)) {
                                    List<BookRankItemBean> list = JSON.parseArray(data, BookRankItemBean.class);
                                    // Clearing first makes the response replace the list. An empty
                                    // page falls into the else branch, so mNoMore becomes true,
                                    // addItemNoNext gets an empty list and no empty view is shown.
                                    mList.clear();
                                    mList.addAll(list);
                                    // A full page is detected by comparing with 10, the same count
                                    // sent as PAGE_LIMIT.
                                    if (list.size() == 10) {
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
                            // A parse failure or an unexpected response shape swaps the content
                            // for the reload view.
                            showReloadView();
                        }

                        // The spinner stops for every outcome of onSuccess; onFailure does the
                        // same.
                        if (mRefreshBg.isRefreshing()) {
                            mRefreshBg.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int reason, String responseMsg) {
                        showReloadView();
                        if (mRefreshBg.isRefreshing()) {
                            mRefreshBg.setRefreshing(false);
                        }
                        super.onFailure(reason, responseMsg);
                    }
                });
    }

    private void loadMore(final RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrollDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops while position mList.size(), the row after the
                // last book, is visible; with 10 books that is position 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mList.size()) {
                    // Also requires footer type 2, no short page yet and a non-empty list; the
                    // adapter is switched to loading before the request.
                    if (mAdapter.getFooterType() == 2 && !mNoMore
                            && mList.size() > 0) {
                        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                            ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            return;
                        } else {
                            mAdapter.loading();
                            requestMoreData(mRankType);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                //第一个可见的view的Y轴位置
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ?
                        0 : view.getChildAt(0).getTop();
                //这里我们判断当top位于0的时候才允许下拉刷新,Y轴偏移量大于等于0（数值越小越在屏幕上端）
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);
                //得到当前显示的最后一个item的view，这里总数是从0开始的，list.size()得到的总数是实际比可显示的总数多一个
                lastVisibleItem = manager.findLastVisibleItemPosition();

                if (dy > 0) {
                    isScrollDown = true;
                } else {
                    isScrollDown = false;
                }
            }
        });
    }

    // 加载更多数据
    private void requestMoreData(String rankType) {
        // Captures the generation at request time. Example: the generation is 0 when page 2 is
        // requested; the user pulls to refresh, so mLoadGeneration becomes 1 and CURRENT_PAGE 1;
        // when the page-2 response arrives, 0 != 1, so it returns without appending or changing
        // CURRENT_PAGE.
        final int generation = mLoadGeneration;
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Unlike requestData, this path shows no loading view and never touches the swipe spinner.
        BookStoreManager.getBookStoreRank(getHttpTaskKey(), mCategory, MONTH_RANK,
                rankType, String.valueOf(CURRENT_PAGE), PAGE_LIMIT,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        try {
                            BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                data = baseBean.getObject();
                                if (!TextUtils.isEmpty(data)) {
                                    List<BookRankItemBean> list = JSON.parseArray(data, BookRankItemBean.class);
                                    mList.addAll(list);
                                    // Example: page 1 gave 10 books, so CURRENT_PAGE is 2; a page
                                    // 2 of 7 books makes mList 17 long, sets mNoMore and calls
                                    // addItemNoNext.
                                    if (list.size() == 10) {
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
                            // On a parse failure the unchanged list goes back to addItem, the call
                            // used after a full page, and CURRENT_PAGE stays as is, so the next
                            // load asks for the same page again.
                            mAdapter.addItem(mList);
                        }
                    }

                    @Override
                    public void onFailure(int reason, String responseMsg) {
                        // A failed request is handled the same way: addItem with the unchanged
                        // list and no change to CURRENT_PAGE or mNoMore.
                        mAdapter.addItem(mList);
                        super.onFailure(reason, responseMsg);
                    }
                });
    }

    /**
     * Left empty, so loading starts only from initView and from the swipe listener.
     */
    @Override
    protected void loadData() {
    }
}
