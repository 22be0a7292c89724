/*
 * Shows the user's reward records as a paged list with pull-to-refresh and scroll-to-end loading.
 * initView builds the list, wires the swipe and scroll listeners and starts the first request.
 * requestData fetches a page and replaces mConsumeList with it, while requestMoreData fetches the
 * page in CURRENT_PAGE and appends it. Both callbacks change the shared mConsumeList and advance
 * CURRENT_PAGE only when a page comes back full. mNoMore is set once a short page arrives and
 * blocks further scroll loads until a refresh clears it.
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

/**
 * 我的 打赏记录
 */
public class RewardRecordFragment extends BaseFragment {
    private SwipeRefreshLayout mRefreshBg;
    private RecyclerView mRv;
    /**
     * Next page number to request, starting at 1; a refresh resets it to 1 and it grows only after
     * a full page of 10 rows.
     */
    private int CURRENT_PAGE = 1;
    private String PAGE_LIMIT = "10";
    private ConsumeRecordAdapter mAdapter;
    private List<ConsumeRecordBean> mConsumeList = new ArrayList<>();
    /**
     * Set by a swipe refresh and never cleared here, so after the first pull requestData no longer
     * shows the full-screen loading view.
     */
    private boolean mRefresh = false;
    private LinearLayoutManager manager;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with
     * mConsumeList.size() when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True once a page returned fewer than 10 rows; it blocks requestMoreData until a refresh
     * resets it.
     */
    private boolean mNoMore = false;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mycomment, null);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_my_comment_bg);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_comment);

        mRlBaseTopbar.setVisibility(View.GONE);
        addToContentLayout(view, false);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        mRv.setNestedScrollingEnabled(false);

        // This same list object is passed again to addItem and addItemNoNext after each change
        // made by the request callbacks.
        mAdapter = new ConsumeRecordAdapter(mContext, mConsumeList);
        mRv.setAdapter(mAdapter);
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped at once; otherwise paging state goes back
                // to page 1 before the list is fetched again.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                    return;
                } else {
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        // Without network the reload view is shown instead of making the first request.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }

        loadMore(mRv);
    }

    private void loadMore(final RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrollDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position mConsumeList.size() is one past the last record, so this fires only
                // when the row after the data is visible; with 10 records that is position 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mConsumeList.size()) {
                    // A further page is requested only when the adapter reports footer type 2, no
                    // short page has arrived and at least one record is loaded; mAdapter.loading()
                    // runs before the request.
                    if (mAdapter.getFooterType() == 2 && !mNoMore
                            && mConsumeList.size() > 0) {
                        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                            ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            return;
                        } else {
                            mAdapter.loading();
                            requestMoreData();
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
    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Requests the page in CURRENT_PAGE with the same fixed arguments as requestData; the user
        // id comes from shared preferences and defaults to an empty string.
        MyManager.getConsumeRecord(getHttpTaskKey(), userId, "1", "6",
                null, String.valueOf(CURRENT_PAGE), PAGE_LIMIT,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        showContentView();
                        try {
                            BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                data = baseBean.getObject();
                                if (!TextUtils.isEmpty(data)) {
                                    List<ConsumeRecordBean> list = JSON.parseArray(data, ConsumeRecordBean.class);
                                    mConsumeList.addAll(list);
                                    // A full page is detected by comparing with 10, the same count
                                    // sent as PAGE_LIMIT. Example: page 1 returned 10 rows, so
                                    // CURRENT_PAGE is 2; if page 2 returns 4 rows, the list grows
                                    // to 14, mNoMore becomes true and addItemNoNext is called.
                                    if (list.size() == 10) {
                                        CURRENT_PAGE++;
                                        mAdapter.addItem(mConsumeList);
                                    } else {
                                        mNoMore = true;
                                        mAdapter.addItemNoNext(mConsumeList);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The response replaces the whole list, which gives page one when CURRENT_PAGE is 1, as
        // initView and onRefresh leave it.
        if (!mRefresh) showLoadingView();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getConsumeRecord(getHttpTaskKey(), userId, "1", "6",
                null, String.valueOf(CURRENT_PAGE), PAGE_LIMIT,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        showContentView();
                        try {
                            BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                data = baseBean.getObject();
                                if (!TextUtils.isEmpty(data)) {
                                    List<ConsumeRecordBean> list = JSON.parseArray(data, ConsumeRecordBean.class);
                                    // Clearing first makes the response replace earlier rows
                                    // instead of extending them.
                                    mConsumeList.clear();
                                    mConsumeList.addAll(list);
                                    if (list.size() == 10) {
                                        CURRENT_PAGE++;
                                        mAdapter.addItem(mConsumeList);
                                    } else if (list.size() == 0) {
                                        mAdapter.notifyDataSetChanged();
                                        showEmptyView();
                                    } else {
                                        mNoMore = true;
                                        mAdapter.addItemNoNext(mConsumeList);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                        }

                        // Runs after a good result, an error result or a parse failure alike, so
                        // the spinner stops whenever the HTTP call succeeds.
                        if (mRefreshBg.isRefreshing()) {
                            mRefreshBg.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int reason, String responseMsg) {
                        // A failed request replaces the content with the reload view.
                        showReloadView();
                        super.onFailure(reason, responseMsg);
                    }
                });
    }

    @Override
    protected void loadData() {
        // Fetches with whatever CURRENT_PAGE holds and replaces the list with that page.
        requestData();
    }
}
