/*
 * Shows the user's balance history as a paged list inside a scroll view. initView wires the scroll
 * listener and a RecyclerView that cannot scroll itself, and initData attaches the adapter and
 * requests page 1. onScroll toggles the toolbar title and requests the next page when the bottom
 * is reached. requestBalanceDetailList parses each reply into BalanceDetailInfo items, appends
 * them to the shared list and updates mCurrentPage, canLoadMore and mIsLoading, which onScroll
 * checks before asking for more. The adapter gets a numeric load-more state after each request.
 */
package com.quavonex.reader.activity.exchange;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.exchange.BalanceDetailAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.exchange.BalanceDetailInfo;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * 余额明细界面
 */

public class BalanceDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {
    private View mRootView;
    private TextView mTv_detailTitle;
    private RecyclerView mRv_balanceDetail;
    private MyScrollView mSv_scrollList;

    /**
     * Backing list owned by this activity and handed to the adapter; a first-page reply clears it
     * and each later page appends to it.
     */
    private ArrayList<BalanceDetailInfo> mBananceDetailList;
    private BalanceDetailAdapter mBalanceDetailAdapter;

    /**
     * Next page to request, starting at 1; the reply advances it, not the request.
     */
    private int mCurrentPage = 1;  //请求页
    private boolean isLoadMore = false; //是否是加载更多
    private int mLimitNum = 20; //每页加载条数
    /**
     * Cleared once a reply shows that no further pages exist, after which onScroll stops
     * requesting.
     */
    private boolean canLoadMore = true;
    /**
     * Set when a request starts and cleared in both callbacks, so onScroll does not start a second
     * request while one is pending.
     */
    private boolean mIsLoading = false; //是否正在请求

    @Override
    protected void initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.activity_balance_detail, null);
        initView();
        addToContentLayout(mRootView, true);
        initData();
    }

    public void initView() {
        //设置标题
        mTitleCenterTv.setText("余额明细");
        mTitleCenterTv.setTextColor(getResources().getColor(R.color.black_normal));
        // The toolbar title starts hidden and is shown by onScroll once the in-page title has
        // scrolled out of view.
        mTitleCenterTv.setVisibility(View.GONE);

        //监听滚动事件
        mSv_scrollList = (MyScrollView) mRootView.findViewById(R.id.sv_balance_detail_list);
        mSv_scrollList.setOnScrollListener(this);

        mTv_detailTitle = (TextView) mRootView.findViewById(R.id.tv_detail_title);
        mRv_balanceDetail = (RecyclerView) mRootView.findViewById(R.id.rv_balance_detail_list);
        // Vertical scrolling is disabled so the outer MyScrollView scrolls the whole list, and
        // that view's child height is what onScroll compares against to detect the bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager
                .VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_balanceDetail.setLayoutManager(layoutManager);
    }

    private void initData() {
        mBananceDetailList = new ArrayList<>();
        mBalanceDetailAdapter = new BalanceDetailAdapter(this, mBananceDetailList);
        mRv_balanceDetail.setAdapter(mBalanceDetailAdapter);
        requestBalanceDetailList(mCurrentPage);
    }

    private void loadLocalData() {
        mTv_detailTitle.setText("余额明细");
    }

    private void requestBalanceDetailList(int currentPage) {
        String pages = currentPage + "";
        String limitNum = mLimitNum + "";
        // Raised before the call, so a scroll event during the request cannot start another one.
        mIsLoading = true;
        if (!isLoadMore){
        }
        SignInManager.selectMoneyOrderList(getHttpTaskKey(), this, pages, limitNum,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        mIsLoading = false;
                            hideDialog();
                        try {
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                String object = baseBean.getObject();
                                if (object != null) {
                                    List<BalanceDetailInfo> balanceDetailInfos = JSONArray.parseArray(object,
                                            BalanceDetailInfo.class);

                                    // Only a first-page request replaces the list and chooses
                                    // between the empty and content views; paged replies just
                                    // append.
                                    if (!isLoadMore) {
                                        mBananceDetailList.clear();
                                        if (balanceDetailInfos.size() == 0) {
                                            showEmptyView();
                                        } else {
                                            showContentView();
                                        }
                                    }

                                    // Once the list falls short of mCurrentPage * mLimitNum,
                                    // canLoadMore is cleared and later pages are not requested.
                                    mBananceDetailList.addAll(balanceDetailInfos);
                                    // Example with 20 per page: on page 1 a reply of 13 items
                                    // leaves 13 < 20, so paging stops; a full page of 20 gives 20
                                    // >= 20 and page 2 comes next, and after another 20, 40 >= 40
                                    // moves on to page 3.
                                    if (mBananceDetailList.size() < mCurrentPage * mLimitNum) {
                                        mLimitNum = mBananceDetailList.size();
                                        mCurrentPage = 2;

                                        //此处表示已经加载全部了
                                        canLoadMore = false;
                                    } else {
                                        //仍有加载更多数据的可能
                                        mCurrentPage++;
                                    }
                                }else {
                                    //为空表示已经加载全部
                                    canLoadMore = false;
                                }
                                if (mBalanceDetailAdapter != null) {
                                    // State 1 when more pages may follow and 2 when all are
                                    // loaded; state 3 is set on each failure path below.
                                    mBalanceDetailAdapter.setLoadMoreState(canLoadMore ? 1 : 2);
                                }
                            } else {
                                mBalanceDetailAdapter.setLoadMoreState(3);
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "数据解析异常");
                            hideDialog();
                            // A failed first page swaps the whole screen to the error view, while
                            // a failed later page only reports through the adapter state and keeps
                            // the loaded items.
                            if (!isLoadMore){
                                showErrorView();
                            }else {
                                mBalanceDetailAdapter.setLoadMoreState(3);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        mIsLoading = false;
                        if (!isLoadMore) {
                            showErrorView();
                        }else {
                            mBalanceDetailAdapter.setLoadMoreState(3);
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
    }

    /**
     * 实现了ScrollView 的滚动监听接口
     * 标题中 title 和 detail 区域的切换
     *
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        //和标题区域重叠（已经完全重叠）
        if (scrollY >= mTv_detailTitle.getMeasuredHeight()) {
            // Shows the toolbar title once the scroll offset reaches the in-page title's height,
            // so a 120-pixel title shows it from scrollY 120 on.
            mTitleCenterTv.setVisibility(View.VISIBLE);
        } else {
            mTitleCenterTv.setVisibility(View.GONE);
        }
        // 滑动到底部了
        View content = mSv_scrollList.getChildAt(0);
        // The bottom counts as reached when scrollY plus the view height meets the content height;
        // with a height of 800 and content of 2000 this fires from scrollY 1200.
        if (canLoadMore && !mIsLoading && scrollY + mSv_scrollList.getHeight() >= content.getMeasuredHeight()) {
            isLoadMore = true;
            // The reply advances mCurrentPage.
            requestBalanceDetailList(mCurrentPage);
            if (mBalanceDetailAdapter != null) {
                // State 0 is set right after the request starts and stays while it is pending.
                mBalanceDetailAdapter.setLoadMoreState(0);
            }
        }
    }
}
