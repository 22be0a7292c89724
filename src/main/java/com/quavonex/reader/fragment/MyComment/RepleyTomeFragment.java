/*
 * Shows a paged list of comment records fetched with MyManager.getMyComment for the user id saved
 * under "user_id", and opens BookCommDetailActivity when a row is tapped. initView builds the
 * RecyclerView and adapter over mLists, then either loads the first page or shows the reload view
 * when offline. requestData fetches the page in CURRENT_PAGE and replaces mLists. requestMoreData
 * is started from the scroll listener and appends the next page. A page of exactly 10 rows
 * advances CURRENT_PAGE, while a shorter non-empty page sets mNoMore, which blocks load-more until
 * a pull-to-refresh clears it.
 */
package com.quavonex.reader.fragment.MyComment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookCommDetailActivity;
import com.quavonex.reader.adapter.my.RepleyToMeAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.MyCommentBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click callback, so onItemClick receives positions into mLists.
 */
public class RepleyTomeFragment extends BaseFragment implements RepleyToMeAdapter.OnClickListener {
    /**
     * 1-based page for the next request; it only advances after a full page arrives, so a failed
     * load-more asks for the same page again.
     */
    private int CURRENT_PAGE = 1;//当前请求页
    /**
     * Sent to the server as the limit; the success handlers test for a full page with the literal
     * 10, so the two values must be kept equal.
     */
    private int PAGE_LIMIT = 10; //当前页条目数

    /**
     * Rows shown by the adapter, which receives this list at construction; requestData clears and
     * refills it, requestMoreData appends to it.
     */
    private List<MyCommentBean> mLists = new ArrayList<>();
    private RepleyToMeAdapter mAdapter; //适配器
    private LinearLayoutManager mManager; //排列
    private RecyclerView mRv; //显示视图
    private SwipeRefreshLayout mRefreshBg; //下拉刷新
    /**
     * Set by pull-to-refresh so that requestData skips the full-screen loading view while the
     * swipe spinner is already visible.
     */
    private boolean mRefresh = false; //是否刷新
    /**
     * Set once a page shorter than 10 rows arrives; it blocks load-more until the next
     * pull-to-refresh clears it.
     */
    private boolean mNoMore = false; //是否到最后一页
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;

    @Override
    protected void loadData() {
        requestData();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_repleyto_me, null);
        mRv = (RecyclerView) view.findViewById(R.id.fragment_comment);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_repletome_bg);
        addToContentLayout(view, false);
        mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL); //设置列表从上方往下滚
        mRv.setLayoutManager(mManager);
        //创建Adapter
        mAdapter = new RepleyToMeAdapter(mContext, mLists);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnClickLinear(this);
        //检查网络是否可用
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }
        //下拉刷新
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // Refresh restarts from page 1 and clears mNoMore, so load-more works again
                    // after the list had been exhausted.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        //加载更多
        loadMore(mRv);
    }

    private void loadMore(RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollingDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling has settled and the last visible position
                // equals the row count, which is the row just past the last loaded item; with 10
                // rows that is position 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mLists.size()) {
                    // Also requires the adapter's footer type to be 2 and more pages to remain; an
                    // empty list never triggers paging.
                    if (mAdapter.getFooterType() == 2 && !mNoMore) {
                        if (mLists.size() > 0) {
                            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            } else {
                                // The footer is switched to its loading state before the request
                                // is sent.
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
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);
                //找到最后显示的一项
                lastVisibleItem = mManager.findLastVisibleItemPosition();
                if (dy > 0) { // 向下滚,说明上面拉刷新隐藏
                    scrollingDown = true;
                } else { // 向上滚,说明上面拉刷新显示
                    scrollingDown = false;
                }
            }
        });
    }

    private void requestData() {
        // During a pull-to-refresh the swipe spinner already shows progress, so the full-screen
        // loading view is skipped.
        if (!mRefresh) {
            showLoadingView();
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyComment(getHttpTaskKey(), "3", userId, "" + CURRENT_PAGE, "" + PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean responseBean = JSON.parseObject(response, BaseBean.class);
                    if (responseBean.getResult().equals("0000")) {
                        List<MyCommentBean> results = JSON.parseArray(responseBean.getObject(), MyCommentBean.class);
                        // Clearing first makes the returned page replace the rows shown, rather
                        // than being appended to them.
                        mLists.clear();
                        mLists.addAll(results);
                        // Exactly 10 rows means more may follow. For example, page 1 with 10 rows
                        // moves CURRENT_PAGE to 2, while page 1 with 7 rows sets mNoMore and no
                        // further page is requested.
                        if (results.size() == 10) {
                            CURRENT_PAGE++;
                            mAdapter.addItem(mLists);
                        } else if (results.size() == 0) {
                            mAdapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            mNoMore = true;
                            mAdapter.addItemNoNext(mLists);
                        }
                    } else {
                        ToastUtils.showToast(mContext, responseBean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error, including a response with no result field, shows the reload
                    // view.
                    showReloadView();
                }
                //取消刷新
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showReloadView();
                super.onFailure(code, message);
            }
        });
    }

    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyComment(getHttpTaskKey(), "3", userId, "" + CURRENT_PAGE, "" + PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean responseBean = JSON.parseObject(response, BaseBean.class);
                    if (responseBean.getResult().equals("0000")) {
                        List<MyCommentBean> results = JSON.parseArray(responseBean.getObject(), MyCommentBean.class);
                        // New rows are appended to those already shown; the adapter is then
                        // notified with null rather than a list.
                        mLists.addAll(results);
                        if (results.size() == 10) {
                            CURRENT_PAGE++;
                            mAdapter.addItem(null);
                        } else {
                            mNoMore = true;
                            mAdapter.addItemNoNext(null);
                        }
                    } else {
                        ToastUtils.showToast(mContext, responseBean.getMsg());
                    }
                } catch (Exception e) {
                    // On a parse error, and on a failed request below, the footer is reset with
                    // addItem(null) and CURRENT_PAGE stays put, so the next load-more asks for the
                    // same page.
                    mAdapter.addItem(null);
                }
            }
            @Override
            public void onFailure(int code, String message) {
                mAdapter.addItem(null);
                super.onFailure(code, message);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mLists directly, so it must match the adapter's row order; the row's
        // resvertid is sent to the detail screen as a string extra named id.
        int resvertid = mLists.get(position).getResvertid();
        //点击评论跳转到该书评的详情页，传递书评id
        getActivity().startActivity(new Intent(getActivity(), BookCommDetailActivity.class)
                .putExtra("id",  "" + resvertid));
    }
}
