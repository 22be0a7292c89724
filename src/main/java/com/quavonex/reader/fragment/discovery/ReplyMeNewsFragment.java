/*
 * Lists replies addressed to the logged-in user, ten at a time, with pull-to-refresh and load-more
 * on scroll. requestData fetches page CURRENT_PAGE and replaces mReplyAndSystemNewList, then tells
 * the adapter whether another page may follow. requestMoreData appends the next page to the same
 * list. The scroll listener calls requestMoreData when the row just past the data comes into view,
 * unless mNoMore is set. The refresh listener resets CURRENT_PAGE and mNoMore and then calls
 * requestData. These callbacks share CURRENT_PAGE, mNoMore and lastVisibleItem: a full page
 * advances the page counter, and a short page stops further loading.
 */
package com.quavonex.reader.fragment.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.ReplyAndSystemNewsAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.discoveryBean.ReplyAndSystemNewsBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.ReplyAndSystemNewsParams;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 系统消息-----回复我的
 */
public class ReplyMeNewsFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRvSystemNews;          // 系统消息
    private ReplyAndSystemNewsAdapter mReplyAndSystemNewsAdapter;
    /**
     * Passed to the adapter in initData. requestData clears and refills it and requestMoreData
     * appends to it, so its size is the number of data rows.
     */
    private List<ReplyAndSystemNewsBean> mReplyAndSystemNewList = new ArrayList<>();
    private LinearLayoutManager mSystemNewsManager;
    /**
     * Written by onScrolled from the layout manager and read when scrolling stops, to tell whether
     * the end of the data is in view.
     */
    private int lastVisibleItem;                                // 最后一个可见的item
    /**
     * Next page to request, starting at 1. It advances only after a response returns exactly 10
     * items, for example from 1 to 2 after a full first load.
     */
    private int CURRENT_PAGE = 1;
    private boolean mRefresh = false;                           // 是否刷新数据
    /**
     * Set when a page returns fewer than 10 items. Once set, load-more stops until a refresh
     * clears it.
     */
    private boolean mNoMore = false;                            // 是否已没有更多数据

    @Override
    public void initView(LayoutInflater inflater) {
        View systemNewsView = inflater.inflate(R.layout.fragment_system_news, null);
        mRefreshLayout = (SwipeRefreshLayout) systemNewsView.findViewById(R.id.refresh_system_news);
        mRvSystemNews = (RecyclerView) systemNewsView.findViewById(R.id.rv_system_news);
        addToContentLayout(systemNewsView, false);
        initData();
    }

    private void initData() {
        mSystemNewsManager = new LinearLayoutManager(mContext);
        mSystemNewsManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSystemNews.setLayoutManager(mSystemNewsManager);
        mReplyAndSystemNewsAdapter = new ReplyAndSystemNewsAdapter(mContext, mReplyAndSystemNewList, true);
        mRvSystemNews.setAdapter(mReplyAndSystemNewsAdapter);
        mRvSystemNews.addItemDecoration(new SpaceItemDecoration(0, 64));
        // When offline at start, the reload view is shown and nothing is requested until a refresh
        // or loadData runs.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped here, because no response will arrive to
                // stop it.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // Resetting the page and mNoMore first makes the refresh fetch page 1 and
                    // allows load-more again; requestData then clears the old rows.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        loadMore(mRvSystemNews);
    }

    /**
     * 加载更多
     */
    private void loadMore(RecyclerView mRvSystemNews) {
        mRvSystemNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Data rows sit at positions 0 to size-1, so equality means the row just after
                    // the data is the last visible one. With 10 items, that is position 10.
                    if (lastVisibleItem == mReplyAndSystemNewList.size()) {
                        int footerType = mReplyAndSystemNewsAdapter.getFooterType();
                        // Loads only when the adapter reports footer type 2 and no short page has
                        // set mNoMore. The size check stops an empty list from paging.
                        if (footerType == 2 && !mNoMore) {
                            //数据集合的数量
                            if (mReplyAndSystemNewList.size() > 0) {
                                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                                } else {
                                    // The adapter is put into its loading state before the request
                                    // goes out.
                                    mReplyAndSystemNewsAdapter.loading();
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
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only while the first child's top is at or below the
                // list's top edge, meaning the list is scrolled to its start. With no children the
                // value is 0, so refresh stays enabled.
                mRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                //最后一个可见的item的位置
                lastVisibleItem = mSystemNewsManager.findLastVisibleItemPosition();
                boolean b = dy > 0;
                if (b)
                    this.scrolledDown = true;
                else
                    this.scrolledDown = false;
            }
        });
    }

    /**
     * 获取更多数据
     */
    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");

        ReplyAndSystemNewsParams params = new ReplyAndSystemNewsParams();
        params.setResvertuserid(userId);
        // Uses CURRENT_PAGE as the last full page left it, so after a 10-item first load this asks
        // for page 2.
        params.setPage(String.valueOf(CURRENT_PAGE));
        params.setLimitnum("10");
        DiscoveryManager.getReplyMyNewsList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<ReplyAndSystemNewsBean> systemNewsBeans =
                                JSON.parseArray(object, ReplyAndSystemNewsBean.class);

                        // Appends instead of replacing. For example, 10 rows plus a page of 4
                        // gives 14 rows. That short page sets mNoMore and calls addItemNoNext, so
                        // no further page is requested.
                        mReplyAndSystemNewList.addAll(systemNewsBeans);
                        // This 10 must match the limit sent with the request, because a full page
                        // is the only sign that another page may exist.
                        if (systemNewsBeans.size() == 10) {
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                            mReplyAndSystemNewsAdapter.addItem(null);
                        } else {
                            mNoMore = true;
                            mReplyAndSystemNewsAdapter.addItemNoNext(null);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // After a parse error CURRENT_PAGE is left unchanged, so the next load-more
                    // asks for the same page again.
                    mReplyAndSystemNewsAdapter.addItem(null);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // A failed request also leaves CURRENT_PAGE as it was and gives the adapter
                // addItem(null), the same call made after a full page.
                mReplyAndSystemNewsAdapter.addItem(null);
                super.onFailure(code, error);
            }
        });
    }

    private void requestData() {
        if (!mRefresh) {

        }
        // 用户id
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");

        ReplyAndSystemNewsParams params = new ReplyAndSystemNewsParams();
        params.setResvertuserid(userId);
        params.setPage(String.valueOf(CURRENT_PAGE));
        params.setLimitnum("10");
        DiscoveryManager.getReplyMyNewsList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<ReplyAndSystemNewsBean> systemNewsBeans =
                                JSON.parseArray(object, ReplyAndSystemNewsBean.class);
                        // Clearing first turns this into a replace, which refresh depends on; on
                        // the first load the list is already empty.
                        mReplyAndSystemNewList.clear();
                        mReplyAndSystemNewList.addAll(systemNewsBeans);
                        if (systemNewsBeans.size() == 10) {
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                            mReplyAndSystemNewsAdapter.addItem(mReplyAndSystemNewList);
                        } else if (systemNewsBeans.size() == 0) {
                            mReplyAndSystemNewsAdapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            mNoMore = true;
                            mReplyAndSystemNewsAdapter.addItemNoNext(mReplyAndSystemNewList);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    showReloadView();
                }
                // Stops the refresh spinner once the response has been handled, whatever its
                // result code or parse outcome.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                showReloadView();
                super.onFailure(code, error);
            }
        });
    }

    /**
     * Runs requestData with the current CURRENT_PAGE, so the list is replaced by that page's
     * items.
     */
    @Override
    protected void loadData() {
        requestData();
    }
}
