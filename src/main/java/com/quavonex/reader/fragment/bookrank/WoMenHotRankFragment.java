/*
 * Shows a third book ranking list in a pull-to-refresh RecyclerView, loaded ten rows at a time
 * from BookStoreManager.getBookRanking with list type "2". initView sends the first request, then
 * sets up the adapter and the refresh and scroll listeners. requestData replaces mList with page
 * CURRENT_PAGE, and requestMoreData, started by the scroll listener in loadMore, appends the next
 * page. A full page of 10 advances CURRENT_PAGE and a shorter one sets mNoMore; pull-to-refresh
 * resets both and raises mLoadGeneration so a load-more reply that arrives afterwards is ignored.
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

public class WoMenHotRankFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshBg;
    private RecyclerView mRv;
    private BookRankCommonAdapter mAdapter;
    /**
     * The adapter's rows; requestData clears and refills it, requestMoreData appends, and its size
     * marks the end of the list for the scroll check.
     */
    private List<BookRankItemBean> mList = new ArrayList<>();
    /**
     * Set by pull-to-refresh so requestData skips the loading view while the swipe spinner is
     * showing.
     */
    private boolean mRefresh = false;
    private boolean mNoMore = false;//没有更多页了
    /**
     * Example: a load-more sent at generation 3 whose reply lands after a refresh raised it to 4
     * is dropped, so its rows are not appended to the new page 1.
     */
    private int mLoadGeneration = 0;//下拉刷新时递增，用于丢弃过期的加载更多结果
    private LinearLayoutManager manager;//管理器
    private int lastVisibleItem;//最后可见条目
    /**
     * Next page to request, starting at 1; advanced only after a page of exactly 10 rows, reset to
     * 1 on refresh.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Must match the literal 10 that both success handlers use to detect a full page.
     */
    private String PAGE_LIMIT = "10";

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_common, null);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_bookrank_common_rv);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_bookrank_common_bg);
        addToContentLayout(view, false);
        // Offline start shows the reload view and sends nothing.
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
                // Offline refresh shows a toast with a fixed message and stops the spinner,
                // keeping the rows and paging state.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    CURRENT_PAGE = 1;
                    // Raised before requestData so a load-more still in flight sees a different
                    // generation when its reply comes back.
                    mLoadGeneration++;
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
        // List type "2" here; the page number goes out as a string, e.g. "1" on the first load.
        BookStoreManager.getBookRanking(getHttpTaskKey(), "2", userId, "0", null, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    // Codes other than "0000" only show the server message; a null result throws
                    // and ends in the catch below.
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty payload changes neither the list nor the paging state.
                        if (!TextUtils.isEmpty(object)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object, BookRankItemBean.class);
                            mList.clear();
                            mList.addAll(bookRankItemBeen);
                            // 10 rows move CURRENT_PAGE e.g. from 1 to 2; fewer rows set mNoMore
                            // and tell the adapter there is no next page.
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
                    // Parse errors replace the content shown above with the reload view.
                    showReloadView();
                }
                // The spinner stops on every success outcome.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed load shows the reload view and stops the spinner, leaving paging state
                // unchanged.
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
                // row count, e.g. position 10 with 10 rows, one past the last index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mList.size()) {
                    // The footer type must be 2, mNoMore false and the list non-empty before the
                    // adapter switches to loading and the next page is requested.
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
                // Refresh stays enabled only while the first visible child's top is not above the
                // list's top, and while the list has no children.
                mRefreshBg.setEnabled(firstChildTop >= 0);
                // Kept for onScrollStateChanged, which compares it with mList.size().
                lastVisibleItem = manager.findLastVisibleItemPosition();
                //dy>0 向下滑动
                scrollingDown = dy > 0;
            }
        });
    }

    private void requestMoreData() {
        // Captured when the request is sent, so the reply can be checked against the value the
        // field has when it arrives.
        final int generation = mLoadGeneration;
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.getBookRanking(getHttpTaskKey(), "2", userId, "0", null, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                // A refresh since sending means this page belongs to the old list, so the reply is
                // dropped before it can touch mList or CURRENT_PAGE.
                if (generation != mLoadGeneration) {
                    return;
                }
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object, BookRankItemBean.class);
                            // Rows are appended before the adapter is told; these calls pass mList
                            // itself.
                            mList.addAll(bookRankItemBeen);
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
                    // Parse errors and failed requests make the same adapter call as a full page
                    // without advancing CURRENT_PAGE, so the next stop at the end retries that
                    // page.
                    mAdapter.addItem(mList);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                mAdapter.addItem(mList);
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
