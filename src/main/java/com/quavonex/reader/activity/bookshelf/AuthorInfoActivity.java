/*
 * Shows a paged list of AuthorInfoBean items for the author whose id and name arrive as intent
 * extras, fetched ten at a time from BookStoreManager.authorDetail. requestData fills a cleared
 * list and serves the first load and pull-to-refresh. requestMoreData appends the next page when
 * the scroll listener sees the footer come into view. Both advance CURRENT_PAGE only after a full
 * page of ten, and set mNoMore on a shorter one, which stops loading until a refresh resets it.
 */
package com.quavonex.reader.activity.bookshelf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.AuthorInfoAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.AuthorInfoBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

public class AuthorInfoActivity extends BaseActivity {

    private SwipeRefreshLayout refreshBg;
    private RecyclerView mRv;
    /**
     * Written by onScrolled and read in onScrollStateChanged to tell whether the footer row is on
     * screen.
     */
    private int lastVisibleItem;
    private List<AuthorInfoBean> mList = new ArrayList<>();
    private AuthorInfoAdapter mAdapter;
    private LinearLayoutManager mManager;

    /**
     * Next page to request; starts at 1 and is bumped only after a full page of ten arrives.
     */
    private int CURRENT_PAGE = 1;
    /**
     * The success handlers test for exactly 10 items rather than reading this string, so the two
     * must stay equal for paging to continue.
     */
    private String PAGE_LIMIT = "10";
    /**
     * Set by pull-to-refresh so that requestData skips the full-screen loading view while the
     * swipe spinner is already showing; requestData clears it right away.
     */
    private boolean mIsRefresh = false;
    private boolean mNoMore = false;

    private String authorId,authorName;
    @Override
    protected void initView(LayoutInflater mInflater) {
        if(getIntent()!=null){
            authorId = getIntent().getStringExtra("id");
            authorName = getIntent().getStringExtra("name");
        }

        View mView = mInflater.inflate(R.layout.activity_author_info, null);
        refreshBg = (SwipeRefreshLayout) mView.findViewById(R.id.fragment_refresh_auhor_info);
        mRv = (RecyclerView) mView.findViewById(R.id.activity_author_info);
        addToContentLayout(mView,true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText(authorName);

        refreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the swipe spinner is stopped at once, since no request will
                // arrive to stop it.
                if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
                    ToastUtils.showToast(AuthorInfoActivity.this.mContext, "网络异常，请检查网络");
                    if (refreshBg.isRefreshing()) {
                        refreshBg.setRefreshing(false);
                    }
                }else{
                    mIsRefresh = true;
                    CURRENT_PAGE = 1;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        // init must come before requestData and loadMore, because the request callbacks and the
        // scroll listener use the mAdapter and mManager it creates.
        init();
        if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            showReloadView();
        }else{
            requestData();
        }
        loadMore(mRv);
    }

    private void loadMore(RecyclerView v) {
        v.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollingDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //newState==0, 整个滑动过程结束, 且最后可见项位于 mList.size 的位置(footer)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mList.size() ) {
                    int r = mAdapter.getFooterType();
                    // mNoMore and the empty-list test stop load-more after the last page or before
                    // any data exists; the footer type check is the adapter's own gate.
                    if (r == 2 && mNoMore == false && mList.size() > 0) { //正在进行到最后一条数据
                        if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
                            ToastUtils.showToast(AuthorInfoActivity.this.mContext, "网络异常，请检查网络");
                        }else{
                            mAdapter.loading();
                            requestMoreData();
                        }

                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean enable;
                // Refresh is enabled only while no child is attached or the first attached child's
                // top is at or below 0, so a drag is not taken as a refresh while that child is
                // cut off.
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    enable = true;
                } else {
                    int top = recyclerView.getChildAt(0).getTop();
                    enable = top >= 0;
                }
                refreshBg.setEnabled(enable);
                lastVisibleItem = mManager.findLastVisibleItemPosition();
                if (dy > 0)
                    scrollingDown = true;
                else
                    scrollingDown = false;

            }
        });
    }

    private void init() {
        mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mManager);
        mAdapter = new AuthorInfoAdapter(mContext, mList);
        mRv.setAdapter(mAdapter);
    }

    private void requestData() {
        if(!mIsRefresh){
            showLoadingView();
        }
        mIsRefresh = false;
        BookStoreManager.authorDetail(getHttpTaskKey(), authorId, (CURRENT_PAGE)+"", PAGE_LIMIT , new BaseHttpRequestCallback<String>(){
            @Override
            protected void onSuccess(String result) {
                showContentView();
                try {
                    BaseBean tempBean = JSON.parseObject(result,BaseBean.class);
                    if(tempBean.getResult().equals("0000")){
                        List<AuthorInfoBean> rankingListBeen = JSON.parseArray(tempBean.getObject(),AuthorInfoBean.class);
                        // The list is replaced, not appended, so a refresh drops earlier pages;
                        // the refresh listener has already reset CURRENT_PAGE to 1.
                        mList.clear();
                        mList.addAll(rankingListBeen);
                        // For example, a first page of 10 moves CURRENT_PAGE to 2 and calls
                        // addItem; a page of 7 sets mNoMore and calls addItemNoNext instead.
                        if(rankingListBeen.size() == 10){
                            CURRENT_PAGE = CURRENT_PAGE+1;
                            mAdapter.addItem(mList);
                        }else{
                            mNoMore = true;
                            mAdapter.addItemNoNext(mList);
                        }
                    }else{
                        ToastUtils.showToast(mContext,tempBean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure switches to the reload view; the refresh spinner is still
                    // stopped below.
                    showReloadView();
                }

                if (refreshBg.isRefreshing()) {
                    refreshBg.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                showReloadView();
                super.onFailure(code, msg);
            }
        });
    }

    private void requestMoreData() {
        BookStoreManager.authorDetail(getHttpTaskKey(), authorId, (CURRENT_PAGE)+"", PAGE_LIMIT , new BaseHttpRequestCallback<String>(){
            @Override
            protected void onSuccess(String result) {
                showContentView();
                try {
                    BaseBean tempBean = JSON.parseObject(result,BaseBean.class);
                    if(tempBean.getResult().equals("0000")){
                        List<AuthorInfoBean> rankingListBeen = JSON.parseArray(tempBean.getObject(),AuthorInfoBean.class);
                        // Appends to the existing rows: after a full first page, a second page of
                        // 4 items leaves mList at 14 and sets mNoMore, so reaching the footer
                        // triggers nothing more.
                        mList.addAll(rankingListBeen);
                        if(rankingListBeen.size() == 10){
                            CURRENT_PAGE = CURRENT_PAGE+1;
                            mAdapter.addItem(mList);
                        }else{
                            mNoMore = true;
                            mAdapter.addItemNoNext(mList);
                        }
                    }else{
                        ToastUtils.showToast(mContext,tempBean.getMsg());
                    }
                } catch (Exception e) {
                    // On a parse error this calls addItem as a full page does, leaving
                    // CURRENT_PAGE and mNoMore unchanged, so a later load-more asks for the same
                    // page.
                    mAdapter.addItem(mList);
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                }

            }
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }
    @Override
    protected void loadData() {
        requestData();
    }
}
