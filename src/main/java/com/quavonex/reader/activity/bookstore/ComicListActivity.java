/*
 * Lists comics from the book-store service in a two-column grid, with one request for page 1,
 * limit 100, and the stored user id. Every load goes through requestData: the first call from
 * initView, pull-to-refresh and loadData all use it, and mIsRefresh decides whether the
 * full-screen loading view appears. mLists is handed to the adapter and refilled on each
 * successful response, followed by notifyDataSetChanged. When exactly one comic comes back, a
 * large banner also shows it and opens its detail page on tap.
 */
package com.quavonex.reader.activity.bookstore;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.adapter.bookstore.ComicListAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.bookStoreBean.ComicBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicListActivity extends BaseActivity {
    private RecyclerView mRv;
    private SwipeRefreshLayout refreshBg;
    private LinearLayoutManager mManager;
    private ComicListAdapter mComicAdapter;
    private int lastVisibleItem;

    private RelativeLayout mSingleImageBg;
    private ImageView mSingleImage;
    private TextView mSingleTitle;

    private int CURRENT_PAGE = 1;
    private String PAGE_LIMIT = "100";

    /**
     * True during a pull-to-refresh, so the swipe spinner shows progress instead of the loading
     * view; loadData sets it back to false.
     */
    private boolean mIsRefresh = false;
    private boolean mNoMore = false;
    private List<ComicBean> mLists = new ArrayList<>();

    @Override
    protected void initView(LayoutInflater inflater) {
        View mComicsList = inflater.inflate(R.layout.activity_comin_list,null);
        refreshBg = (SwipeRefreshLayout) mComicsList.findViewById(R.id.fragment_refresh_auhor_info);
        mRv = (RecyclerView) mComicsList.findViewById(R.id.activity_author_info);
        mSingleImageBg = (RelativeLayout) mComicsList.findViewById(R.id.single_bg);
        mSingleImage = (ImageView) mComicsList.findViewById(R.id.single_image);
        mSingleTitle = (TextView) mComicsList.findViewById(R.id.single_title);
        addToContentLayout(mComicsList, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("漫画专区");
        if (mSingleImage != null) {
            mSingleImage.setOnClickListener(this);
        }

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRv.setLayoutManager(manager);
        mComicAdapter = new ComicListAdapter(mContext, mLists);
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(mComicAdapter);

        refreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A return value of 0 from isNetworkAvailable is treated as no connection. A toast
                // appears and the spinner is stopped here, since no request will run to stop it.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if(refreshBg.isRefreshing()){
                        refreshBg.setRefreshing(false);
                    }
                }else {
                    mIsRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });

        // With no connection at start, the reload view is shown instead of sending a request.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        }else {
            requestData();
        }
    }

    private void requestData() {
        if (!mIsRefresh) {
            showLoadingView();
        }

        String UserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Page and limit are sent as strings; CURRENT_PAGE is concatenated with an empty string to
        // convert it.
        BookStoreManager.comicList(getHttpTaskKey(), UserId, "" + CURRENT_PAGE, PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    // Only the result code 0000 replaces the list; any other code shows the server
                    // message and keeps the old items. Clearing happens before the array is
                    // parsed, so a parse failure after it leaves mLists empty with the reload view
                    // shown.
                    if (baseBean.getResult().equals("0000")) {
                        mLists.clear();
                        List<ComicBean> lists = JSON.parseArray(baseBean.getObject(), ComicBean.class);
                        showData(lists);
                    }else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    showReloadView();
                }
                // The refresh spinner is stopped on every path through onSuccess, whether parsing
                // worked or not.
                if (refreshBg.isRefreshing()) {
                    refreshBg.setRefreshing(false);
                }
            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                showReloadView();
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * A single result fills both the grid and the banner from index 0; an empty or larger list
     * hides the banner. The method only appends to mLists, so it relies on the caller having
     * cleared it.
     */
    private void showData(List<ComicBean> lists) {
        if (lists.size() == 1){
            mLists.addAll(lists);
            mComicAdapter.notifyDataSetChanged();
            mSingleImageBg.setVisibility(View.VISIBLE);
            ComicBean comicBean = lists.get(0);
            PicassoUtils.loadImage(this,comicBean.getBookphoto(), mSingleImage);
            mSingleTitle.setText(comicBean.getName());
        }else {
            mSingleImageBg.setVisibility(View.GONE);
            mLists.addAll(lists);
            mComicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // Resetting the flag makes this reload show the loading view again.
        mIsRefresh = false;
        requestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.base_topbar_left_mgView:
                finish();
                break;
            case R.id.single_image:
                 // The banner's comic is mLists.get(0), the same item showData put in the banner.
                 // Its numeric id is passed as a string extra named id.
                 if (mLists != null && mLists.size() > 0) {
                     ComicBean comicBean = mLists.get(0);
                     startActivity(new Intent(mContext, BookDetailActivity.class)
                     .putExtra("id",String.valueOf(comicBean.getId())));
                 }
                break;
        }
    }
}
