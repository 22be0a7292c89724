/*
 * Shows the user's consume records of type "2" as a paged list with pull-to-refresh and load-more
 * on scroll. initView builds the list and loads page 1 through requestData. Pull-to-refresh resets
 * the paging state and calls requestData again. A scroll listener calls requestMoreData when
 * scrolling stops at the row after the last record. The two request paths share mConsumeList,
 * CURRENT_PAGE and mNoMore. CURRENT_PAGE advances only after a full page of 10, and mNoMore stops
 * further paging until the next refresh.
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

public class FreeCoinFragment extends BaseFragment {

    private RecyclerView mRv;
    private SwipeRefreshLayout mRefreshBg;
    private LinearLayoutManager manager;
    private ConsumeRecordAdapter mAdapter;

    // 当前页数，及每页获取条数
    private int CURRENT_PAGE = 1;
    /**
     * Sent to the server as the page size, but the success handlers compare returned counts
     * against the literal 10, so both must change together.
     */
    private String PAGE_LIMIT = "10";

    /**
     * The adapter is built on this same list instance, and requests change it in place before
     * handing it to the adapter, so it must not be reassigned.
     */
    private List<ConsumeRecordBean> mConsumeList = new ArrayList<>();
    /**
     * Set only by onRefresh so that requestData skips the full-screen loading view while the swipe
     * spinner is already showing.
     */
    private boolean mRefresh = false;
    /**
     * Becomes true when a page returns fewer than 10 records or an empty object. While true, the
     * scroll listener requests no more pages; onRefresh clears it.
     */
    private boolean mNoMore = false;
    /**
     * Adapter position of the last visible row, written in onScrolled and read when scrolling
     * stops.
     */
    private int lastVisibleItem;

    @Override
    public void initView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.fragment_mycomment, null);

        mRefreshBg = layout.findViewById(R.id.fragment_refresh_my_comment_bg);
        mRv = layout.findViewById(R.id.fragment_comment);
        mRlBaseTopbar.setVisibility(View.GONE);

        // 添加到父容器
        addToContentLayout(layout,false);

        // 初始化适配器
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        mRv.setNestedScrollingEnabled(false);
        mAdapter = new ConsumeRecordAdapter(mContext, mConsumeList);
        mRv.setAdapter(mAdapter);

        // 网络是否可用
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            // 网络异常,加载失败
            showReloadView();
        }else {
            // 网络畅通，请求数据
            requestData();
        }

        // Restarts from page 1. Without network it only shows a toast and stops the spinner, which
        // would otherwise keep spinning with no request to end it.
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 网络是否可用
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
                    // 网络不可用
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()){
                        mRefreshBg.setRefreshing(false);
                    }
                }else {
                    // 网络可用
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
     * Attaches one listener per call; initView calls this once, after manager exists, because
     * onScrolled reads it.
     */
    private void loadMore(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 是否向下滑动
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // 计算最后一个条目是否完全可见
                    if (lastVisibleItem == mConsumeList.size()) {
                        // 获取 Adapter 的 分类为footer的item
                        int allType = mAdapter.getFooterType();
                        // Loads only if the adapter's footer type equals 2, paging is not finished
                        // and at least one record exists. For example, with 10 records this needs
                        // lastVisibleItem to be 10, the row just past index 9.
                        int footType = 2;
                        // 当最后一个最全可见时，footer的View类型为 all（无文字加载更多）， 则加载下一页
                        if (allType == footType && mNoMore == false && mConsumeList.size() > 0) {
                            // 网络是否可用
                            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
                                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            }else {
                                // Puts the footer into its loading state first. The success and
                                // failure handlers then call addItem or addItemNoNext with the
                                // list.
                                mAdapter.loading();
                                requestMoreData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当recyclerview 可滑动时，下拉刷新禁用
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // The first child's top goes negative once the list scrolls down, so swipe refresh
                // is enabled only at the very top. An empty list yields 0 and stays enabled.
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);

                lastVisibleItem = manager.findLastVisibleItemPosition();
                scrollingDown = dy > 0;
            }

        });
    }

    // 加载更多
    private void requestMoreData() {
        // Read again on every call. CURRENT_PAGE already points one past the last full page
        // loaded, so no increment is needed before sending.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getConsumeRecord(getHttpTaskKey(),userId,"2",null,null,""+CURRENT_PAGE,PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (bean.getResult().equals("0000")){
                        String object = bean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<ConsumeRecordBean> list = JSON.parseArray(object,ConsumeRecordBean.class);
                            // Appends to the shown records, whereas requestData replaces them.
                            mConsumeList.addAll(list);

                            // A full page means more may follow. For example, 25 records arrive as
                            // pages 1, 2 and 3 with 10, 10 and 5 rows; the third sets mNoMore and
                            // CURRENT_PAGE stays at 3.
                            if (list.size() == 10) {
                                // 为获取 当前已加载多少页数据
                                CURRENT_PAGE++;
                                mAdapter.addItem(mConsumeList);
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mConsumeList);
                            }

                        } else {
                            // An empty object on a later page also ends paging.
                            mNoMore = true;
                            mAdapter.addItemNoNext(mConsumeList);
                        }
                    }else {
                        ToastUtils.showToast(mContext,bean.getMsg());
                        // A non-success code leaves the list and CURRENT_PAGE unchanged and calls
                        // addItem, as after a full page, so scrolling to the end again can retry.
                        mAdapter.addItem(mConsumeList);
                    }
                }catch (Exception e){
                }
                if (mRefreshBg.isRefreshing()){
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // CURRENT_PAGE is untouched on failure, so the next load-more asks for the same
                // page again.
                mAdapter.addItem(mConsumeList);
                super.onFailure(statusCode, error_msg);
            }
        });

    }

    // 正常加载数据
    private void requestData() {
        // 当非下拉刷新时，加载圈
        if (!mRefresh){
            showLoadingView();
        }
        // Cleared before sending so that later calls from loadData or initView show the loading
        // view again.
        mRefresh = false;
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getConsumeRecord(getHttpTaskKey(),userId,"2",null,null,""+CURRENT_PAGE,PAGE_LIMIT, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (bean.getResult().equals("0000")){
                        String object = bean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<ConsumeRecordBean> list = JSON.parseArray(object,ConsumeRecordBean.class);
                            // 添加到数据
                            mConsumeList.clear();
                            // With the clear above, the shown records are replaced, so a refresh
                            // from page 1 drops any pages appended earlier.
                            mConsumeList.addAll(list);

                            // A first page of exactly 10 keeps paging open and moves to page 2.
                            // Fewer than 10 but more than 0 means everything fits on one page.
                            if (list.size() == 10) {
                                // 为获取 当前已加载多少页数据
                                CURRENT_PAGE++;
                                mAdapter.addItem(mConsumeList);
                            }else if (list.size() == 0){
                                // The list was just cleared, so the adapter is told to redraw the
                                // now-empty rows before the empty view is shown.
                                mAdapter.notifyDataSetChanged();
                                showEmptyView();
                            }else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mConsumeList);
                            }
                        }
                    }else {
                        ToastUtils.showToast(mContext,bean.getMsg());
                    }
                }catch (Exception e){
                }
                if (mRefreshBg.isRefreshing()){
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (mRefreshBg.isRefreshing()){
                    mRefreshBg.setRefreshing(false);
                }
                // Any failed request here, whether first load or refresh, switches to the reload
                // view.
                showReloadView();
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    @Override
    protected void loadData() {
        // Runs the same request as initView, using whatever CURRENT_PAGE and mRefresh hold at that
        // moment.
        requestData();
    }
}
