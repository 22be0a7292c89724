/*
 * Lists system messages for the logged-in user in pages of ten, with pull-to-refresh and load-more
 * when scrolled to the end. initView hides the title bar and calls initData. initData registers
 * the refresh listener, makes the first request if the network is up, and then attaches the scroll
 * listener. requestData replaces mReplyAndSystemNewList with page CURRENT_PAGE, and
 * requestMoreData appends the next page. Each response decides through its size whether the page
 * counter advances or mNoMore stops further loading. The adapter gets false as its third argument,
 * where the replies list passes true.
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
 * 系统消息
 */
public class SystemNewsFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRvSystemNews;          // 系统消息
    private ReplyAndSystemNewsAdapter mReplyAndSystemNewsAdapter;
    /**
     * The adapter shows this list instance. It is cleared by requestData and extended by
     * requestMoreData, never reassigned.
     */
    private List<ReplyAndSystemNewsBean> mReplyAndSystemNewList = new ArrayList<>();
    private LinearLayoutManager mSystemNewsManager;
    /**
     * Last visible adapter position, refreshed on every scroll and compared with the list size
     * once scrolling stops.
     */
    private int lastVisibleItem;                                // 最后一个可见的item
    /**
     * Page number sent with the next request. It starts at 1 and grows by one after each response
     * of exactly 10 items.
     */
    private int CURRENT_PAGE = 1;
    private boolean mRefresh = false;                           // 是否刷新数据
    /**
     * True after a response shorter than 10 items. It blocks load-more until onRefresh resets it.
     */
    private boolean mNoMore = false;                            // 是否已没有更多数据

    @Override
    public void initView(LayoutInflater inflater) {
        View systemNewsView = inflater.inflate(R.layout.fragment_system_news, null);
        mRefreshLayout = (SwipeRefreshLayout) systemNewsView.findViewById(R.id.refresh_system_news);
        mRvSystemNews = (RecyclerView) systemNewsView.findViewById(R.id.rv_system_news);
        // The title bar of the base fragment is hidden for this screen.
        mTitleBackRl.setVisibility(View.GONE);
        addToContentLayout(systemNewsView, false);
        initData();
    }

    private void initData() {
        mSystemNewsManager = new LinearLayoutManager(mContext);
        mSystemNewsManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSystemNews.setLayoutManager(mSystemNewsManager);
        mReplyAndSystemNewsAdapter = new ReplyAndSystemNewsAdapter(mContext, mReplyAndSystemNewList, false);
        mRvSystemNews.setAdapter(mReplyAndSystemNewsAdapter);
        mRvSystemNews.addItemDecoration(new SpaceItemDecoration(0, 64));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline the spinner is stopped at once, since no request is made that could
                // stop it later.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // Page 1 and a cleared mNoMore must be set before requestData, which reads
                    // CURRENT_PAGE and replaces the whole list.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        // When there is no network at start the reload view is shown instead of requesting data.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }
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
                    // Data occupies positions 0 to size-1, so this is true when position size, the
                    // row after the data, is the last visible. For example, 20 rows means position
                    // 20.
                    if (lastVisibleItem == mReplyAndSystemNewList.size()) {
                        int footerType = mReplyAndSystemNewsAdapter.getFooterType();
                        // Needs footer type 2 from the adapter and mNoMore still false; the size
                        // check keeps an empty list from requesting more.
                        if (footerType == 2 && !mNoMore) {
                            //数据集合的数量
                            if (mReplyAndSystemNewList.size() > 0) {
                                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                                } else {
                                    // Switches the adapter to its loading state before
                                    // requestMoreData is sent.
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
                // Refresh is enabled only while the first row's top is not above the list's top
                // edge. An empty list yields 0, which keeps refresh enabled.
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
        // Messages are selected by receiver id, taken from the stored user_id.
        params.setReceiveid(userId);
        // CURRENT_PAGE was already advanced by the last full page, so after a full first page this
        // sends page 2.
        params.setPage(String.valueOf(CURRENT_PAGE));
        params.setLimitnum("10");
        DiscoveryManager.getSystemMsgList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<ReplyAndSystemNewsBean> systemNewsBeans =
                                JSON.parseArray(object, ReplyAndSystemNewsBean.class);

                        // New items are added after the existing ones. For example, 20 rows plus 7
                        // gives 27 rows, marks mNoMore and calls addItemNoNext.
                        mReplyAndSystemNewList.addAll(systemNewsBeans);
                        // Tied to the limit of 10 sent above: only a full page suggests another
                        // page may exist.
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
                    // On a parse error the page counter stays put, so the next load-more requests
                    // the same page.
                    mReplyAndSystemNewsAdapter.addItem(null);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure CURRENT_PAGE is not advanced, and the adapter receives addItem(null)
                // as it does after a full page.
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
        params.setReceiveid(userId);
        params.setPage(String.valueOf(CURRENT_PAGE));
        params.setLimitnum("10");
        DiscoveryManager.getSystemMsgList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<ReplyAndSystemNewsBean> systemNewsBeans =
                                JSON.parseArray(object, ReplyAndSystemNewsBean.class);
                        // Replacing instead of appending is what lets a refresh drop rows from
                        // earlier pages.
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
                // The spinner started by a refresh is stopped after the response is handled, on
                // success, error result or parse failure.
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
     * Requests page CURRENT_PAGE through requestData, which replaces the list with that page.
     */
    @Override
    protected void loadData() {
        requestData();
    }
}
