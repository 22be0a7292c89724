/*
 * Shows the sign-in gift screen as a three-column grid filled from a network request. The
 * inflating initView(LayoutInflater) stores rootView, binds the views through initView(), adds the
 * layout to the content area, then calls initData. initData builds an empty list and an adapter
 * that share that list, then starts getGiftList. A successful reply refills the shared list in
 * place and notifies the adapter. A failed request shows the reload view, and loadData repeats the
 * same request.
 */
package com.quavonex.reader.activity.signin;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.signin.SignInGiftAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.signin.SignDaysGift;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类的功能描述：
 * 签到送礼包界面
 */
public class SignInGiftActivity extends BaseActivity {
    private RecyclerView mRv_giftList;
    private TextView mtv_all_pag;
    /**
     * The same list object is held by the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<SignDaysGift> mDaysGift;
    private SignInGiftAdapter mSignGiftAdapter;
    private View rootView;

    @Override
    protected void initView(LayoutInflater layoutInflater) {
        // rootView must be set before initView() runs, because the view lookups search inside it.
        rootView= layoutInflater.inflate(R.layout.activity_sign_in_gift, null);
        initView();
        addToContentLayout(rootView, true);
        // initData must come after initView(), because it sets the adapter on mRv_giftList.
        initData();
    }

    /**
     * 初始化View
     */
    public void initView() {
        mRv_giftList = (RecyclerView) rootView.findViewById(R.id.rv_gift_list);
        mtv_all_pag = (TextView) rootView.findViewById(R.id.tv_all_pag);
        // With three columns, seven gifts lay out as rows of 3, 3 and 1.
        GridLayoutManager manager=new GridLayoutManager(this,3);
        mRv_giftList.setLayoutManager(manager);
    }

    private void initData() {
        mtv_all_pag.setText("全部礼包");
        mDaysGift = new ArrayList<>();
        mSignGiftAdapter = new SignInGiftAdapter(this, mDaysGift);
        mRv_giftList.setAdapter(mSignGiftAdapter);
        getGiftList();
    }

    /**
     * 请求所有礼包数据
     */
    private void getGiftList() {
        SignInManager.getSignGiftList(getHttpTaskKey(), mContext, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        BaseBean bean = JSONObject.parseObject(t, BaseBean.class);
                        // Only the "0000" result counts as success; any other result shows the
                        // server's message instead. A null result throws and lands in the catch
                        // below.
                        if (bean.getResult().equals("0000")) {
                            String object = bean.getObject();
                            if (!TextUtils.isEmpty(object)) {
                                List<SignDaysGift> list = JSON.parseArray(object, SignDaysGift.class);
                                // Clearing before addAll means a repeated request through loadData
                                // replaces the entries instead of doubling them.
                                mDaysGift.clear();
                                mDaysGift.addAll(list);
                                if (mSignGiftAdapter!=null){
                                    mSignGiftAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showToast(mContext, bean.getMsg());
                        }
                    } catch (Exception e) {
                        // A parse error only prints the stack trace, and the list keeps its
                        // previous contents.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showReloadView();
            }
        });
    }

    @Override
    protected void loadData() {
        // Retries with the same request; the clear in the callback keeps the entries from being
        // duplicated.
        getGiftList();
    }
}
