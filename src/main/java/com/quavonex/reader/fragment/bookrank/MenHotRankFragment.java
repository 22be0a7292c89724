/*
 * Shows one book ranking list in a pull-to-refresh RecyclerView and pages through it with
 * BookStoreManager.getBookRanking, ten rows per request. initView builds the list, attaches the
 * refresh and scroll listeners and fires the first load. requestData fetches the current page and
 * replaces mList with it, while the scroll listener from loadMore calls requestMoreData to append
 * the next page once the user stops at the end. CURRENT_PAGE, mNoMore and mRefresh are shared by
 * all three paths: a full page of 10 advances the page number, a shorter page sets mNoMore, and
 * pull-to-refresh resets both.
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

public class MenHotRankFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshBg;
    private RecyclerView mRv;
    private BookRankCommonAdapter mAdapter;
    /**
     * Rows the adapter was built with; requestData clears and refills it, requestMoreData appends
     * to it, and its size decides when the end of the list is reached.
     */
    private List<BookRankItemBean> mList = new ArrayList<>();
    /**
     * Set by the pull-to-refresh path so requestData skips the full-screen loading view while the
     * swipe spinner is already showing; requestData clears it again at once.
     */
    private boolean mRefresh = false;
    private boolean mNoMore = false;//没有更多页了
    private LinearLayoutManager manager;//管理器
    private int lastVisibleItem;//最后可见条目
    /**
     * Page sent with the next request, starting at 1; it advances only after a full page arrives
     * and goes back to 1 on pull-to-refresh.
     */
    private int CURRENT_PAGE = 1;
    /**
     * The handlers test for a full page with the literal 10, so this value and that check must
     * change together.
     */
    private String PAGE_LIMIT = "10";


    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_common, null);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_bookrank_common_bg);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_bookrank_common_rv);
        addToContentLayout(view, false);

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        mAdapter = new BookRankCommonAdapter(mContext, mList);
        mRv.setAdapter(mAdapter);
        mRv.setNestedScrollingEnabled(false);
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network only a toast with a fixed message is shown and the spinner is
                // stopped; the list and paging state stay as they were.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // Paging state is reset before requestData runs, because the request reads
                    // CURRENT_PAGE and its success handler replaces mList with page 1.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        // Without a network the reload view is shown and no request is sent; otherwise the first
        // page is fetched.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        }else{
        requestData();
        }
        loadMore(mRv);
    }


    /**
     * Fetches page CURRENT_PAGE and replaces the whole list with it; on pull-to-refresh the swipe
     * spinner stands in for the loading view.
     */
    private void requestData() {
        if (!mRefresh) {
            showLoadingView();
        }
        mRefresh = false;
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.getBookRanking(getHttpTaskKey(), "1", userId, "0", null, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    // Only the result code "0000" counts as success; any other code shows the
                    // server message and leaves the list alone, and a missing result throws and
                    // ends in the catch below.
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty payload changes nothing: mList, CURRENT_PAGE and mNoMore keep
                        // their values.
                        if (!TextUtils.isEmpty(object)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object, BookRankItemBean.class);
                            mList.clear();
                            mList.addAll(bookRankItemBeen);
                            // With 10 rows CURRENT_PAGE goes from 1 to 2 for the next load; with 7
                            // rows mNoMore is set and the adapter is told there is no next page.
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
                    // A parse or data error swaps in the reload view, even though showContentView
                    // already ran at the top of this handler.
                    showReloadView();
                }
                // The spinner is stopped on every success outcome, including errors caught above.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed load shows the reload view and stops the spinner; paging state is left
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
                // Loading more starts only when scrolling has stopped and the last visible
                // position equals the row count, one past the last list index: with 10 rows,
                // position 10 must be on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mList.size()) {
                    // Further guards: the adapter footer type must be 2, no short page may have
                    // arrived, and there must be at least one row.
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
                // Pull-to-refresh is enabled only while the first visible child's top is not above
                // the list's top; with no children firstChildTop stays 0 and refresh stays
                // enabled.
                mRefreshBg.setEnabled(firstChildTop >= 0);
                // Cached here because onScrollStateChanged compares it with mList.size() and has
                // no position data of its own.
                lastVisibleItem = manager.findLastVisibleItemPosition();
                //dy>0 向下滑动
                scrollingDown = dy > 0;
            }
        });
    }

    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Same request as requestData but with the already advanced CURRENT_PAGE, e.g. page "2"
        // after a full first page.
        BookStoreManager.getBookRanking(getHttpTaskKey(), "1", userId, "0", null, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookRankItemBean> bookRankItemBeen = JSON.parseArray(object, BookRankItemBean.class);
                            // New rows are appended to mList before the adapter is notified; the
                            // adapter calls here pass null instead of the list.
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
                    // On a parse error or failed request the adapter gets the same call as for a
                    // full page, but CURRENT_PAGE is not advanced, so the next stop at the end
                    // asks for the same page again.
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
     * Runs requestData with the present CURRENT_PAGE, which is 1 unless pages were already loaded;
     * the result replaces mList.
     */
    @Override
    protected void loadData() {
        requestData();
    }
}
