/*
 * Shows the current user's fan-score list in pages of 20 and loads the next page when the outer
 * scroll view reaches its bottom. initView inflates the layout, binds the views and sets up the
 * adapter over mFansRewardList, then requests page 1 through RewardManager. The callback parses
 * the JSON reply, replaces or appends rows, and updates mCurrentPage, canLoadMore and the
 * adapter's load-more state. The flags isLoadMore and canLoadMore are shared by onScroll, the
 * callback and loadData, which resets them to fetch again from page 1.
 */
package com.quavonex.reader.activity.fansrank;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.reward.MyFansScoreAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.reward.FansRewardInfo;
import com.quavonex.reader.http.manager.RewardManager;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class MyFansScoreActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    private View mRootView;
    private MyScrollView mSv_scrollView;
    private TextView mtv_top_title;
    private RecyclerView mRv_fansScore;
    private MyFansScoreAdapter mFansScoreAdapter;
    private ArrayList<FansRewardInfo> mFansRewardList;

    /**
     * Page size sent with each request, also used to decide whether another page may exist.
     */
    private int mLimitNum = 20;
    private int mCurrentPage = 1;
    /**
     * True while an appended page is in flight; it makes the callback append instead of replace
     * and stops onScroll from firing a second request.
     */
    private boolean isLoadMore = false;
    /**
     * Cleared once a page comes back short or without data, which stops scroll-triggered loads
     * until loadData sets it again.
     */
    private boolean canLoadMore = true;

    @Override
    protected void initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.activity_my_fans_score, null);
        // Views must be bound before initData, which attaches the adapter to mRv_fansScore and
        // starts the first request.
        initView();
        addToContentLayout(mRootView, true);
        initData();

    }

    private void initView() {
        mRv_fansScore = (RecyclerView) mRootView.findViewById(R.id.rv_fans_score_list);
        mSv_scrollView = (MyScrollView) mRootView.findViewById(R.id.sv_fans_list);
        mtv_top_title = (TextView) mRootView.findViewById(R.id.tv_top_title);

        mSv_scrollView.setOnScrollListener(this);

        // One span with vertical scrolling disabled lays every row out inside the outer scroll
        // view, so the MyScrollView scroll position is what detects the end of the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_fansScore.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        mFansRewardList = new ArrayList<>();
        mFansScoreAdapter = new MyFansScoreAdapter(this, mFansRewardList);
        mRv_fansScore.setAdapter(mFansScoreAdapter);

        requestMyFansList(mCurrentPage);
    }

    private void loadLocalData() {
        mtv_top_title.setText("我的粉丝值");

    }

    private void requestMyFansList(int page) {
        if (!isLoadMore) {
        }
        RewardManager.getMyFansList(getHttpTaskKey(), this, page + "", mLimitNum + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    // Only result code 0000 is handled as data; any other code sets load-more
                    // state 3 and shows the server message.
                    if (baseBean.getResult().equals("0000")) {
                        String result = baseBean.getObject();
                        if (result != null) {
                            List<FansRewardInfo> list = JSONArray.parseArray(result, FansRewardInfo.class);
                            // A first or reloaded page replaces the list and picks the empty or
                            // content view from its size; appended pages skip this.
                            if (!isLoadMore) {
                                mFansRewardList.clear();
                                if (list.size() == 0) {
                                    showEmptyView();
                                } else {
                                    showContentView();
                                }
                            }

                            mFansRewardList.addAll(list);
                            // A full page means more may follow. With 20 per page: page 1 returns
                            // 20, total 20 is not below 1*20, so the page becomes 2; page 2
                            // returns 7, total 27 is below 40, so loading stops.
                            if (mFansRewardList.size() < mCurrentPage * mLimitNum) {
                                canLoadMore = false;
                            } else {
                                mCurrentPage++;
                            }
                        } else {
                            canLoadMore = false;
                        }
                        if (mFansScoreAdapter != null) {
                            mFansScoreAdapter.setLoadMoreState(canLoadMore ? 1 : 2);
                        }
                    } else {
                        mFansScoreAdapter.setLoadMoreState(3);
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                    hideDialog();
                    if (!isLoadMore) {
                        showErrorView();
                    } else {
                        mFansScoreAdapter.setLoadMoreState(3);
                    }
                }
                // Reset after every outcome so the next bottom scroll can request again.
                isLoadMore = false;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed first page replaces the screen with the error view; a failed append
                // only sets the adapter's load-more state to 3 and keeps the rows already shown.
                if (!isLoadMore) {
                    showErrorView();
                } else {
                    mFansScoreAdapter.setLoadMoreState(3);
                }
                isLoadMore = false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts over from page 1 with both flags reset, so the callback takes the replace path.
        mCurrentPage = 1;
        canLoadMore = true;
        isLoadMore = false;
        requestMyFansList(mCurrentPage);
    }

    @Override
    public void onScroll(int scrollY) {
        View content = mSv_scrollView.getChildAt(0);
        // The bottom is reached when the scroll offset plus the visible height covers the content
        // height, e.g. scrollY 1200 in an 800 high view over 2000 of content.
        if (canLoadMore && !isLoadMore && scrollY + mSv_scrollView.getHeight() >= content.getMeasuredHeight()) {// 滑动到底部
            // Set before the request so repeated scroll events during the load are ignored.
            isLoadMore = true;
            requestMyFansList(mCurrentPage);
            if (mFansScoreAdapter != null) {
                mFansScoreAdapter.setLoadMoreState(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title text is set again on every resume.
        loadLocalData();
    }
}
