/*
 * Shows the cartoon entries that BookStoreManager.cartoonUpdateEveryday returns when 4 is passed
 * as the second argument, with no filtering. initView binds the adapter through initData, starts
 * the request, then shows any list cached under CACHE_DATA_Forth. Pull-to-refresh repeats the
 * request. A reply with result "0000" replaces the displayed rows and, when non-empty, overwrites
 * the cache. Other results show the server's message as a toast.
 */
package com.quavonex.reader.fragment.bookstore.updateeveryday;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.updateeveryday.UpdateCartoonCommonAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

public class BookStoreCartoonForthDayFragment extends BaseFragment{

    private RecyclerView mRvForthUpdate;
    private boolean mIsRefresh = false;
    /**
     * Cache key for this fragment, separate from the first-day and fifth-day keys so the stored
     * lists don't collide.
     */
    private String CACHE_DATA_Forth = "cache_data_forth";
    private List<BookStoreBean> mCacheLists;
    /**
     * Sent as the first request argument, the same value the first-day and fifth-day fragments
     * use.
     */
    private static final int CARTOON_TYPE_PARAM = 3;
    private UpdateCartoonCommonAdapter mUpdateCartoonCommonAdapter;
    /**
     * Backing list given to the adapter in initData and refilled in place by mShowLoadData.
     */
    private List<BookStoreBean> mForthDayList = new ArrayList<>();
    private SwipeRefreshLayout mPullDownRefresh;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview,null);
        mRvForthUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        mPullDownRefresh = (SwipeRefreshLayout) view.findViewById(R.id.cartoon_update_first_refresh);
        addToContentLayout(view,false);
        mTitleBackRl.setVisibility(View.GONE);
        // initData must precede processData and mShowLoadData, because both end in
        // notifyDataSetChanged on the adapter it creates.
        initData();
        processData();
        // 缓存
        mCacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext,CACHE_DATA_Forth,"");
        if (mCacheLists != null && mCacheLists.size() > 0) {
            mShowLoadData(mCacheLists);
        }
        mPullDownRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                processData();
            }
        });
    }

    private void processData() {
        if (!mIsRefresh && mCacheLists == null) {
        }
        // Arguments, all as strings: the type value, 4 for this day, then 1 and 10.
        BookStoreManager.cartoonUpdateEveryday(getHttpTaskKey(),CARTOON_TYPE_PARAM+"",4+"",1+"",10+"",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        showContentView();
                        try {
                            BaseBean bean = JSON.parseObject(o,BaseBean.class);
                            // A null bean or a null result throws here and goes to the catch; any
                            // result other than "0000" shows the server's message.
                            if (bean.getResult().equals("0000")) {
                                String OBJECT = bean.getObject();
                                if (!TextUtils.isEmpty(OBJECT)) {
                                    List<BookStoreBean> lists = JSON.parseArray(OBJECT,BookStoreBean.class);
                                    mShowLoadData(lists);
                                    // Only non-empty replies overwrite the cache, so a later empty
                                    // reply keeps the last stored list.
                                    if (lists != null && lists.size() > 0) {
                                        SharePreferenceUtil.saveObjectList(mContext,CACHE_DATA_Forth,lists);
                                    }
                                }
                            }else {
                                ToastUtils.showToast(mContext,bean.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse failures are logged at warning level; the spinner is still
                            // stopped below.
                            Log.w("Exception", "Exception", e);
                        }
                        // Placed after the try block so the spinner stops on both the success path
                        // and the failure path.
                        if (mPullDownRefresh.isRefreshing()) {
                            mPullDownRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        showContentView();
                        if (mPullDownRefresh.isRefreshing()) {
                            mPullDownRefresh.setRefreshing(false);
                        }
                        super.onFailure(code, message);
                    }
                });
    }

    /**
     * Copies every entry as received; for example, 6 cached rows followed by a reply of 3 leave
     * exactly 3.
     */
    private void mShowLoadData(List<BookStoreBean> lists) {
        mForthDayList.clear();
        for (int i = 0; i < lists.size(); i++) {
            BookStoreBean bookStoreBean = lists.get(i);
            mForthDayList.add(bookStoreBean);
        }
        mUpdateCartoonCommonAdapter.notifyDataSetChanged();
    }


    private void initData() {
        // 创建并设置Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvForthUpdate.setLayoutManager(linearLayoutManager);
        mUpdateCartoonCommonAdapter = new UpdateCartoonCommonAdapter(mContext, mForthDayList);
        mRvForthUpdate.setAdapter(mUpdateCartoonCommonAdapter);
        mRvForthUpdate.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {

    }
}
