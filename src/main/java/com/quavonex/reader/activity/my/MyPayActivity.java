/*
 * Shows a recharge screen with a three-column grid of pay items, filled first from a local cache
 * and then from the server's product list. Choosing an item sets mPayid. A tap on the WeChat or
 * Alipay row sends the stored user id and mPayid to the server. A "0000" reply passes the returned
 * string to the matching payment SDK, whose callbacks toast the outcome and call setResult(1) on
 * success. onResume refreshes fixed labels and the monthly banner, and onScroll shows or hides a
 * pinned header.
 */
package com.quavonex.reader.activity.my;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.my.MyPayAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.PayItemsBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.pay.alipay.Alipay;
import com.quavonex.reader.pay.weixin.WXPay;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * Implements the scroll listener so MyScrollView reports its vertical offset to onScroll.
 */
public class MyPayActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    private RecyclerView mMoneyRv;
    private RelativeLayout mWeixinBg;
    private RelativeLayout mAlipayBg;
    private FrameLayout mFl_payOpenMonthly;
    private TextView mTv_payOpenVIP;
    /**
     * Key under which getList stores the fetched item list and initData reads it back.
     */
    public static String CACHE_PAYITEMS = "pay_items";
    private ImageView mIvPayClose;

    private TextView tv_pay_money;
    private LinearLayout rl_pay_money_tab;
    /**
     * List handed to MyPayAdapter; it is cleared and refilled in place and never reassigned.
     */
    private List<PayItemsBean> mList = new ArrayList<>();
    private MyPayAdapter mAdapter;
    /**
     * Id of the selected pay item that is sent with each payment request. It stays 0 until a
     * non-empty server list arrives or the user taps an item, because cached items alone do not
     * set it.
     */
    private int mPayid = 0;
    private List<PayItemsBean> mItems;
    private TextView mTv_tip;
    private TextView mTvWayPay;
    private TextView mtv_wx_pay;
    private TextView mtv_alipay_way;
    private TextView mtv_agreeRechargeAndNotify;
    private TextView mtv_levelPrivilege;
    private TextView mtv_recharge;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_mypay, null);
        mMoneyRv = (RecyclerView) view.findViewById(R.id.activity_mypay_moneylist);
        mWeixinBg = (RelativeLayout) view.findViewById(R.id.activity_mypay_weixin_bg);
        mAlipayBg = (RelativeLayout) view.findViewById(R.id.activity_mypay_alipay_bg);
        tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
        mIvPayClose = (ImageView) view.findViewById(R.id.iv_pay_close);
        ImageView iv_closes = (ImageView) view.findViewById(R.id.iv_top_close);
        MyScrollView my_scroll_view = (MyScrollView) view.findViewById(R.id.pay_my_scroll_view);
        rl_pay_money_tab = (LinearLayout) view.findViewById(R.id.rl_pay_money_tab);
        mFl_payOpenMonthly = (FrameLayout) view.findViewById(R.id.fl_pay_open_monthly);
        mTv_payOpenVIP = (TextView) view.findViewById(R.id.tv_pay_open_vip);
        mTv_tip = (TextView) view.findViewById(R.id.tv_tip);
        mTvWayPay = (TextView) view.findViewById(R.id.tv_way_pay);
        mtv_wx_pay = (TextView) view.findViewById(R.id.tv_wx_pay);
        mtv_alipay_way = (TextView) view.findViewById(R.id.tv_alipay_way);
        mtv_agreeRechargeAndNotify = (TextView) view.findViewById(R.id.tv_agreeRechargeAndNotify);
        mtv_levelPrivilege = (TextView) view.findViewById(R.id.tv_levelPrivilege);
        mtv_recharge = (TextView) view.findViewById(R.id.tv_recharge);
        addToContentLayout(view,false);
        // All these clicks go to this activity's onClick, which dispatches on the view id.
        mWeixinBg.setOnClickListener(this);
        mAlipayBg.setOnClickListener(this);
        mIvPayClose.setOnClickListener(this);
        iv_closes.setOnClickListener(this);
        my_scroll_view.setOnScrollListener(this);
        mFl_payOpenMonthly.setOnClickListener(this);
        // initData must run before getList because it creates mAdapter, which getList's success
        // callback refreshes.
        initData();
        getList();
    }

    /**
     * Only the "0000" result with a non-empty object replaces mList, picks the first item's id and
     * refreshes the grid. Other result codes show the server message, and an empty object leaves
     * the cached items on screen.
     */
    private void getList() {
        MyManager.getProductList(getHttpTaskKey(), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String resultSrt) {
                try {
                    BaseBean baseBean = JSON.parseObject(resultSrt, BaseBean.class);
                    String result = baseBean.getResult();
                    if (result.equals("0000")) {
                        String object = baseBean.getObject();
                        //获取支付产品的列表接口失败
                        if (TextUtils.isEmpty(object))
                            return;
                        mItems = JSON.parseArray(object, PayItemsBean.class);
                        // An empty list is not cached, so an earlier non-empty cache survives,
                        // though mList is still cleared below and the grid empties.
                        if (mItems.size() > 0) {
                            SharePreferenceUtil.saveObjectList(MyPayActivity.this,CACHE_PAYITEMS,mItems);
                        }
                        mList.clear();
                        mList.addAll(mItems);
                        // Makes a payment made without any tap use the first item's id.
                        if (mList.size() > 0 && mList.get(0) != null) {
                            mPayid = mList.get(0).getId();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * Shows cached items before the network reply. An empty or missing cache leaves mList empty
     * until getList fills it.
     */
    private void initData() {
        //去缓存获取数据
        List<PayItemsBean> cacheList = (List<PayItemsBean>) SharePreferenceUtil.getObjectList(this, CACHE_PAYITEMS,"");
        if (cacheList != null && cacheList.size() > 0){
            mList.clear();
            mList.addAll(cacheList);
        }
        // Three columns, so for example six items fill two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mMoneyRv.setLayoutManager(manager);
        mAdapter = new MyPayAdapter(mContext, mList, true);
        mAdapter.setlastPosition(0);
        mMoneyRv.setAdapter(mAdapter);
        mAdapter.setOnClickLinear(new MyPayAdapter.OnClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes mList, the same list the adapter was built with.
                PayItemsBean payItemsBean = mList.get(pos);
                mPayid = payItemsBean.getId();
            }
        });
    }

    /**
     * Sets fixed label texts in code. Because onResume calls it, they are reapplied each time the
     * screen comes back to the foreground.
     */
    private void loadLocalData() {
        tv_pay_money.setText("充值");
        mTv_tip.setText("注：游客用户充值绑定后才可以使用");
        mTvWayPay.setText("支付方式");
        mtv_wx_pay.setText("微信");
        mtv_alipay_way.setText("支付宝");
        mtv_agreeRechargeAndNotify.setText("我同意 《关于示例书城充值的特别提示与约定》");
        mtv_levelPrivilege.setText("等级特权");
        mtv_recharge.setText("充值");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The network check comes before the id switch, so a result of 0 blocks every listed view,
        // the close buttons included.
        int networkAvailable = NetWorkStateUtils.isNetworkAvailable(mContext);
        if (networkAvailable == 0) {
            ToastUtils.showToast(mContext, "网络异常，请检查网络");
            return;
        }

        switch (v.getId()) {
            case R.id.iv_pay_close:
            case R.id.iv_top_close:
                finish();
                break;
            case R.id.fl_pay_open_monthly:
                startActivity(new Intent(mContext, MonthlyMemberActivity.class));
                break;
            case R.id.activity_mypay_weixin_bg:
                // Only the WeChat path toasts before its request; the Alipay path sends at once.
                ToastUtils.showToast(mContext, "请稍后...");
                requestWXInfo();
                break;
            case R.id.activity_mypay_alipay_bg:
                requestAlipayInfo();
                break;
        }
    }

	/**支付宝支付*/
    private void requestAlipayInfo() {
        // Reads the stored user id, or an empty string if none. mPayid is sent as text, so the
        // default of 0 goes out as "0".
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");

        MyManager.getAlipayInfo(getHttpTaskKey(), userId, mPayid + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String resultSrt) {
                try {
                    BaseBean baseBean = JSON.parseObject(resultSrt, BaseBean.class);
                    String result = baseBean.getResult();
                    // Only the "0000" result starts the SDK; any other code shows the server's
                    // message.
                    if (result.equals("0000")) {
                        String object = baseBean.getObject();

                        // The reply's object field is handed unchanged to Alipay as the order
                        // info.
                        AlipyToPay(object);

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int error_no, String msg) {
                super.onFailure(error_no, msg);
            }
        });
    }

	/**
     * 支付宝支付
     * @param orderInfo 订单信息
     */
    private void AlipyToPay(String orderInfo) {

        // Only onSuccess calls setResult(1), so the calling screen sees that code only for a
        // completed payment; dealing, error and cancel just toast.
        new Alipay(mContext, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                setResult(1);
                ToastUtils.show(mContext, "支付成功");
            }

            @Override
            public void onDealing() {
                ToastUtils.show(mContext, "支付处理中");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.show(mContext, "支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.show(mContext, "取消支付");
            }
        }).doPay();

    }
   //微信支付的请求
    private void requestWXInfo() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");


        // Same request shape as the Alipay path: user id plus mPayid as text, with "0000" as the
        // only result that proceeds.
        MyManager.getWXInfo(getHttpTaskKey(), userId, mPayid + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String resultSrt) {
                try {
                    BaseBean baseBean = JSON.parseObject(resultSrt, BaseBean.class);
                    String result = baseBean.getResult();
                    if (result.equals("0000")) {
                        String object = baseBean.getObject();
                        // The reply's object field is passed to WXPay as the prepay id.
                        WXPayToPay(object);

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int error_no, String msg) {
                super.onFailure(error_no, msg);

            }
        });
    }

    //微信支付的具体实现
    private void WXPayToPay(String prepayid) {
        // WXPay is initialized on each payment, right before getInstance is used.
        WXPay.init(mContext, "YOUR_WX_APP_ID");
        WXPay.getInstance().doPay(prepayid,  new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {

                // As with Alipay, only success sets result code 1; error and cancel only toast.
                setResult(1);
                ToastUtils.show(mContext, "支付成功");
            }

            @Override
            public void onError(int error_code) {

                ToastUtils.show(mContext, "支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.show(mContext, "取消支付");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();

        //加载是否是包月用户
        if (!UserUtil.isMonthlyUser(this)) {
            mTv_payOpenVIP.setText("开通包月，每天低至0.2元");
        } else {
            mTv_payOpenVIP.setText("您已是包月会员，立即续费");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the toast and, when getInstance returns an object, the WXPay pay state.
        ToastUtils.cleanToast();
        if (WXPay.getInstance() != null){
            WXPay.getInstance().clearPay();
        }
    }

    @Override
    public void onScroll(int y) {
        // Shows the pinned header once the scroll offset reaches the bottom edge of the title
        // text. For example, if tv_pay_money's bottom is at 120 px, then y = 119 hides it and y =
        // 120 shows it.
        if (y >= tv_pay_money.getBottom()) {
            rl_pay_money_tab.setVisibility(View.VISIBLE);
        } else {
            rl_pay_money_tab.setVisibility(View.GONE);
        }
    }

}
