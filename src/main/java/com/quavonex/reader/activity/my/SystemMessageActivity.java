/*
 * Shows the user's messages in a list: initView sets up a vertical RecyclerView whose adapter
 * shares mLists, then calls requestData straight away. requestData shows the loading view and
 * sends the stored user id with fixed arguments. On a "0000" result it replaces the list contents
 * and notifies the adapter; any other result, parse error or failure shows a toast and keeps the
 * current list.
 */
package com.quavonex.reader.activity.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.my.SystemMessageAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.MyMessageBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {
    private RecyclerView mRv;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never reassigned.
     */
    private List<MyMessageBean> mLists = new ArrayList<>();
    private SystemMessageAdapter mAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_mymessage, null);
        mRv = view.findViewById(R.id.activity_mymessage_rv);
        addToContentLayout(view, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("我的消息");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        mAdapter = new SystemMessageAdapter(mContext, mLists);
        mRv.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        showLoadingView();
        // Falls back to an empty id when none is stored; the request is sent either way.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // The arguments after the user id are fixed strings passed as they stand; both callbacks
        // swap the loading view back to content.
        MyManager.getMyMessage(getHttpTaskKey(), userId, "888888888", "1", "1", "100", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String responseBody) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(responseBody, BaseBean.class);
                    // A null bean throws here and the catch shows a message, leaving the current
                    // list.
                    if (baseBean.getResult().equals("0000")) {
                        List<MyMessageBean> list = JSON.parseArray(baseBean.getObject(), MyMessageBean.class);
                        mLists.clear();
                        mLists.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception ex) {
                    // Any exception while parsing or updating the list ends here with a generic
                    // toast.
                    ToastUtils.showToast(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                // Runs on failure too, so a failed request does not leave the loading view up.
                showContentView();
                ToastUtils.showToast(mContext, "加载失败，请稍后重试");
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
