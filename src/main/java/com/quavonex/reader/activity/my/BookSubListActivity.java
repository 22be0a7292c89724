/*
 * Lists the books the user has set to auto-subscribe and lets each row switch that subscription on
 * or off. initView builds the RecyclerView over the shared mList and registers the row callback.
 * When the network check returns 0 it calls showReloadView; otherwise it fetches. initData asks
 * for a single page of up to 100 items and refills mList in place, so the adapter, which holds the
 * same list, sees the change after notifyDataSetChanged. subOrCancle only reports its outcome in a
 * toast and does not reload the list.
 */
package com.quavonex.reader.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.my.BookSubListAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.SubBookBean;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * 订阅的书籍的列表
 */
public class BookSubListActivity extends BaseActivity {

    private SwipeRefreshLayout mRefreshBg;//刷新用布局
    private RecyclerView mSubList;//具体内容
    /**
     * The adapter is built with this same list object, so it is refilled with clear/addAll and
     * never reassigned.
     */
    private List<SubBookBean> mList = new ArrayList<>();//资源
    private BookSubListAdapter mAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_book_sublist, null);
        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_refresh_book_sublist_bg);
        mSubList = (RecyclerView) view.findViewById(R.id.fragment_book_sublist);
        addToContentLayout(view, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("自动订阅列表");
        // The swipe gesture is switched off, so the list is reloaded only through loadData.
        mRefreshBg.setEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        mSubList.setLayoutManager(manager);
        mSubList.setNestedScrollingEnabled(false);
        mAdapter = new BookSubListAdapter(mContext, mList);
        mSubList.setAdapter(mAdapter);
        //订阅与取消订阅回调
        mAdapter.setOnClickLinear(new BookSubListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, boolean isSub) {
                // The position indexes mList directly, so adapter rows must map one to one onto
                // mList. The id is turned into a string by prefixing "".
                String  bookId = "" + mList.get(position).getId();
                // isSub true sends category "1" (subscribe) and false sends "0" (cancel).
                if (isSub) {
                    subOrCancle(bookId, "1");
                } else {
                    subOrCancle(bookId, "0");
                }
            }
        });
        if (0 == NetWorkStateUtils.isNetworkAvailable(mContext)) {
            //网络异常显示异常页面
            showReloadView();
        } else {
            initData();
        }
    }
    //请求列表数据
    private void initData() {
        showLoadingView();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Page "1" with limit "100": only the first 100 entries are fetched, and this screen does
        // no paging.
        BookShelfManager.bookSubList(getHttpTaskKey(), userId, "1", "100", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // The content view is shown before parsing. A reply that fails to parse then
                // switches to the reload view in the catch.
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    // "0000" is the success result. Any other result shows the server's message
                    // and leaves mList unchanged.
                    if (bean.getResult().equals("0000")) {
                        List<SubBookBean> subs = JSON.parseArray(bean.getObject(), SubBookBean.class);

                        // A null or empty array shows the empty view and keeps whatever mList held
                        // before.
                        if (null != subs && subs.size() > 0) {
                            mList.clear();
                            mList.addAll(subs);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    showReloadView();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                showReloadView();
            }
        });
    }
    //订阅模块
    private void subOrCancle(String bookId, String category) {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookShelfManager.subOrCancle(getHttpTaskKey(), userId, bookId, null, category, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    // Only a toast reports the result. mList is not refetched, whether the call
                    // succeeded or not.
                    if (bean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, "操作成功");
                    } else {
                        ToastUtils.showToast(mContext, "操作失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "操作失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                ToastUtils.showToast(mContext, "操作失败");
            }
        });

    }
    @Override
    protected void loadData() {
        // Refetches the whole list, which replaces mList on success.
        initData();
    }
}
