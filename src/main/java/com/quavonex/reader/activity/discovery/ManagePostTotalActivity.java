package com.quavonex.reader.activity.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.ManagePostTotalAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.discoveryBean.ManageRecordBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 管理记录列表（置顶、删帖、禁言、加精）
 */
public class ManagePostTotalActivity extends BaseActivity implements ManagePostTotalAdapter.OnManageRecordItemClickListener {

    // manageType from MenuFragment (0 top, 1 delete, 2 ban, 3 fine) -> operation type sent to the server
    private static final String[] RECORD_TYPES = {Constant.postTopping, Constant.postDelete, "7", Constant.postFineing};
    private static final int[] TITLES = {R.string.text_manage_post_topping, R.string.text_manage_post_delete,
            R.string.text_manage_post_banned, R.string.text_manage_post_fine};

    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayoutManager mManager;
    private ManagePostTotalAdapter mAdapter;
    private List<ManageRecordBean> mRecordList = new ArrayList<>();
    private String mRecordType;
    private int mCurrentPage = 1;
    private boolean mNoMore = false;
    private int lastVisibleItem;

    @Override
    protected void initView(LayoutInflater inflater) {
        int manageType = getIntent().getIntExtra("manageType", 0);
        mRecordType = RECORD_TYPES[manageType];
        View view = inflater.inflate(R.layout.activity_manage_post_total, null);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_manage_post_total);
        RecyclerView rvRecord = (RecyclerView) view.findViewById(R.id.rv_manage_post_total);
        addToContentLayout(view, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText(TITLES[manageType]);

        mManager = new LinearLayoutManager(mContext);
        rvRecord.setLayoutManager(mManager);
        mAdapter = new ManagePostTotalAdapter(mContext, mRecordList);
        mAdapter.setmOnItemClickListener(this);
        rvRecord.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mNoMore = false;
                requestData();
            }
        });
        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mRecordList.size()
                        && mAdapter.getFooterType() == ManagePostTotalAdapter.FOOTER_LOAD_MORE && !mNoMore) {
                    mAdapter.loading();
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mManager.findLastVisibleItemPosition();
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            showLoadingView();
            requestData();
        }
    }

    private void requestData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        DiscoveryManager.getManageRecordList(getHttpTaskKey(), userId, mRecordType, String.valueOf(mCurrentPage), "10",
                new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                mRefreshLayout.setRefreshing(false);
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<ManageRecordBean> records = JSON.parseArray(baseBean.getObject(), ManageRecordBean.class);
                        if (mCurrentPage == 1) {
                            mRecordList.clear();
                        }
                        mRecordList.addAll(records);
                        if (records.size() == 10) {
                            mCurrentPage++;
                            mAdapter.addItem(mRecordList);
                        } else {
                            mNoMore = true;
                            mAdapter.addItemNoNext(mRecordList);
                        }
                        if (mRecordList.isEmpty()) {
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    if (mCurrentPage == 1) {
                        showReloadView();
                    } else {
                        mAdapter.addItem(mRecordList);
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                mRefreshLayout.setRefreshing(false);
                if (mCurrentPage == 1) {
                    showReloadView();
                }
                super.onFailure(code, error);
            }
        });
    }

    @Override
    public void onManageRecordItemClick(int position) {
        // A record carries no post or user id, so there is nothing to open.
    }
}
