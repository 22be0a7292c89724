/*
 * Shows the user's pay records as a paged list with pull-to-refresh and load-more on scroll.
 * initView fetches the first page with requestData. Swiping down resets the page counter and
 * refetches. A scroll listener calls requestMoreData to append the next page when the list comes
 * to rest past its last record. Both requests share mRcordList, which the adapter also holds,
 * along with CURRENT_PAGE and mNoMore. The page counter grows only when a page returns exactly 10
 * records.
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
import com.quavonex.reader.adapter.my.PayRecordAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.PayRecordBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class PayRecordFragment extends BaseFragment {

    private RecyclerView mRv;
    private SwipeRefreshLayout mRefreshBg;
    private LinearLayoutManager manager;
    private PayRecordAdapter mAdapter;

    // 当前页数，及每页获取条数
    private int CURRENT_PAGE = 1;
    /**
     * Passed as the request's page size. The handlers test for the literal 10, so the two values
     * must stay equal.
     */
    private String PAGE_LIMIT = "10";

    /**
     * Handed to PayRecordAdapter in initView and changed in place by both requests, so it must
     * keep the same instance.
     */
    private List<PayRecordBean> mRcordList = new ArrayList<>();
    /**
     * Raised only by onRefresh so that requestData does not put up the loading view while the
     * swipe spinner shows.
     */
    private boolean mRefresh = false;
    /**
     * True once a page returns fewer than 10 records. It blocks load-more until onRefresh resets
     * it.
     */
    private boolean mNoMore = false;
    /**
     * Updated on every scroll from the layout manager and compared with the record count when
     * scrolling stops.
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
        mAdapter = new PayRecordAdapter(mContext, mRcordList);
        mRv.setAdapter(mAdapter);

        // 网络是否可用
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            // 网络异常,加载失败
            showReloadView();
        }else {
            // 网络畅通，请求数据
            requestData();
        }

        // Without network it shows a toast and ends the spinner. Otherwise it starts again at page
        // 1 and lets requestData replace the list.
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
     * Tracks the last visible position while scrolling and decides, when scrolling stops, whether
     * to fetch the next page.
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
                    if (lastVisibleItem == mRcordList.size()) {
                        // 获取 Adapter 的 分类为footer的item
                        int allType = mAdapter.getFooterType();
                        // Proceeds only when the footer type equals 2, mNoMore is false and the
                        // list is non-empty. For example, with 20 records lastVisibleItem must be
                        // 20, the position after the last record.
                        int footType = 2;
                        // 当最后一个最全可见时，footer的View类型为 all（无文字加载更多）， 则加载下一页
                        if (allType == footType && mNoMore == false && mRcordList.size() > 0) {
                            // 网络是否可用
                            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
                                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            }else {
                                // The footer shows its loading state before the request goes out.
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
                // Swipe refresh is allowed only while the first row's top is at or below the
                // list's top edge. With no children the value is 0, so refresh stays enabled.
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);

                // Stored for onScrollStateChanged, which only sees the new state and not
                // positions.
                lastVisibleItem = manager.findLastVisibleItemPosition();
                scrollingDown = dy > 0;
            }

        });
    }

    // 加载更多
    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Same endpoint and paging arguments as requestData, with the three filter arguments left
        // null. CURRENT_PAGE already holds the next page to fetch.
        MyManager.getPayRecord(getHttpTaskKey(),userId,null,null,null,""+CURRENT_PAGE,PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // This handler neither calls showContentView nor touches the refresh spinner. On a
                // non-success result it only shows the server message.
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (bean.getResult().equals("0000")){
                        String object = bean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<PayRecordBean> list = JSON.parseArray(object,PayRecordBean.class);
                            // Appends after the records already shown.
                            mRcordList.addAll(list);

                            // Exactly 10 rows means another page may exist. For example, 13
                            // records give pages of 10 and 3; the second sets mNoMore and leaves
                            // CURRENT_PAGE at 2.
                            if (list.size() == 10) {
                                // 为获取 当前已加载多少页数据
                                CURRENT_PAGE++;
                                mAdapter.addItem(mRcordList);
                            } else {
                                mNoMore = true;
                                mAdapter.addItemNoNext(mRcordList);
                            }

                        }
                    }else {
                        ToastUtils.showToast(mContext,bean.getMsg());
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only the base class handles a failure here; CURRENT_PAGE is unchanged, so the
                // next load-more requests the same page.
                super.onFailure(statusCode, error_msg);
            }
        });


    }

    // 正常加载数据
    private void requestData() {
        // 当非下拉刷新时，加载圈
        if (!mRefresh){
            // The full-screen loading view appears only for loads not started by a swipe.
            showLoadingView();
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getPayRecord(getHttpTaskKey(),userId,null,null,null,""+CURRENT_PAGE,PAGE_LIMIT, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (bean.getResult().equals("0000")){
                        String object = bean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<PayRecordBean> list = JSON.parseArray(object,PayRecordBean.class);
                            // 添加到数据
                            mRcordList.clear();
                            // Clearing first makes this a replace, so a refresh discards pages
                            // added by requestMoreData.
                            mRcordList.addAll(list);

                            // A full first page advances the counter to 2 and leaves the footer
                            // ready for load-more.
                            if (list.size() == 10) {
                                // 为获取 当前已加载多少页数据
                                CURRENT_PAGE++;
                                mAdapter.addItem(mRcordList);
                            }else if (list.size() == 0){
                                // After an empty response the list is already cleared, so the
                                // adapter redraws with no rows behind the empty view.
                                mAdapter.notifyDataSetChanged();
                                showEmptyView();
                            }else {
                                mNoMore = true;
                                // A short first page is also the last one, so the footer is built
                                // without a next-page option.
                                mAdapter.addItemNoNext(mRcordList);
                            }
                        }
                    }else {
                        ToastUtils.showToast(mContext,bean.getMsg());
                    }
                }catch (Exception e){
                }
                // Ends the swipe spinner after a success or a swallowed parse error.
                if (mRefreshBg.isRefreshing()){
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed first load or refresh switches to the reload view.
                showReloadView();
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    @Override
    protected void loadData() {
        // Uses the current CURRENT_PAGE and mRefresh values, exactly as the call from initView
        // does.
        requestData();
    }
}
