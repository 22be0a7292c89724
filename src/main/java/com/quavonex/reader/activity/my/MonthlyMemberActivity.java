/*
 * Shows the user's monthly membership status, lists monthly products from the server and takes
 * payment through WeChat Pay or Alipay. initView(LayoutInflater) binds the views and then calls
 * initData, which sets up the product grid and requests the list. The response fills
 * mMonthlyGoodList, preselects the first product into mProductId and shows its price. Tapping an
 * item changes mProductId and the price, and the pay rows set mPayMethod. The pay button fetches
 * an order string for that product from the server and hands it to the matching payment wrapper. A
 * successful payment calls updateUserInfo, which reloads the user, stores the new due time and
 * redraws the VIP header.
 */
package com.quavonex.reader.activity.my;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.Monthly.MonthlyGoodAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.monthly.MonthlyGoodInfo;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.param.monthly.MonthlyGoodsParams;
import com.quavonex.reader.pay.alipay.Alipay;
import com.quavonex.reader.pay.weixin.WXPay;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * 包月会员
 */
public class MonthlyMemberActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    /**
     * Codes kept in mPayMethod. requestPaymentData tests only for WX_PAY_METHOD, so any other
     * value takes the Alipay path.
     */
    private static final int ALIPAY_PAY_METHOD = 2;
    private static final int WX_PAY_METHOD = 1;
    private MonthlyGoodAdapter mMonthlyGoodAdapter;
    private List<MonthlyGoodInfo> mMonthlyGoodList;
    private RecyclerView mRv_monthGood;
    private ImageView mIv_alipaySelected;//支付宝选中标识
    private ImageView mIv_weixinSelected;//微信选中标识
    private TextView mTv_payCash;//需要支付的金额
    private TextView mTvMemberPrice;
    private TextView mTvPayWay;
    private TextView mTvMothTitle;
    private TextView mTv_wechat;
    private TextView mTv_alipay;
    private TextView mTv_commonProblem;
    private TextView mTv_monthlyPayCash;//立即支付
    /**
     * Id of the product to pay for. It is set to the first product when the list loads and
     * replaced on each item tap. It stays 0 until then, so tapping pay before the list arrives
     * sends "0".
     */
    private int mProductId;
    private TextView mTv_validDate;//包月VIP过期时间
    private TextView mTv_memberFlag;//包月VIP是否开通
    private RelativeLayout mRl_monthlyMember;
    private UserInfoBean mUserInfoBean;
    private View mView_avatarFrameBg;//用来控制头像背景框有无
    /**
     * WeChat is used until the user taps the Alipay row.
     */
    private int mPayMethod = WX_PAY_METHOD;
    private TextView mtv_whyMonthNotToRead;
    private TextView mtv_monthlyExplian;
    private TextView mtv_whichBookMemberLib;
    private TextView mtv_memberLibExplian;
    private TextView mtv_isNotGetBack;
    private TextView mtv_getBackExplian;
    private TextView mtv_expiredNeedPay;
    private TextView mtv_needPayExplian;
    private TextView mtv_yzIsFree;
    private TextView mtv_yzExplian;
    private TextView mtv_monthly_pay_money;
    private View mRootView;
    private LinearLayout mLl_memberUserInfo;
    /**
     * Sent as the isshow and type filters of the monthly goods request.
     */
    private static final int MONTHLY_GOODS_IS_SHOW = 1;
    private static final String MONTHLY_GOODS_TYPE = "GM";

    /**
     * Views are bound before initData runs, because initData attaches the adapter to mRv_monthGood
     * and would fail on a null field otherwise.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.activity_monthly_member, null);
        initView();
        addToContentLayout(mRootView, true);
        initData();
    }

    private void initView() {
        MyScrollView sv_monthly_member = (MyScrollView) mRootView.findViewById(R.id.sv_monthly_member_list);
        mRl_monthlyMember = (RelativeLayout) mRootView.findViewById(R.id.rl_monthly_member);
        mLl_memberUserInfo = (LinearLayout) mRootView.findViewById(R.id.ll_memner_user_info);
        ImageView iv_momthly_member_avatar = (ImageView) mRootView.findViewById(R.id.iv_momthly_member_avatar);
        //用来控制头像背景框有无
        mView_avatarFrameBg = mRootView.findViewById(R.id.view_avatar_frame_bg);
        TextView tv_monthly_name = (TextView) mRootView.findViewById(R.id.tv_monthly_name);
        //包月有效日期
        mTv_validDate = (TextView) mRootView.findViewById(R.id.tv_valid_date);
        //包月VIP的标志
        mTv_memberFlag = (TextView) mRootView.findViewById(R.id.tv_member_flag);
        mRv_monthGood = (RecyclerView) mRootView.findViewById(R.id.rv_month_goods_list);
        mTv_payCash = (TextView) mRootView.findViewById(R.id.tv_pay_cash);
        mTv_monthlyPayCash = (TextView) mRootView.findViewById(R.id.tv_monthly_pay_cash);
        RelativeLayout rl_weixin_pay = (RelativeLayout) mRootView.findViewById(R.id.rl_weixin_pay);
        RelativeLayout rl_alipay_way = (RelativeLayout) mRootView.findViewById(R.id.rl_alipay_way);
        mIv_alipaySelected = (ImageView) mRootView.findViewById(R.id.iv_alipay_selected);
        mIv_weixinSelected = (ImageView) mRootView.findViewById(R.id.iv_weixin_selected);
        mTvMothTitle = (TextView) mRootView.findViewById(R.id.tv_monthly_member_title);
        mTvMemberPrice = (TextView) mRootView.findViewById(R.id.tv_monthly_member_price);
        mTvPayWay = (TextView) mRootView.findViewById(R.id.tv_payment_method);
        mTv_wechat = (TextView) mRootView.findViewById(R.id.tv_wechat);
        mTv_alipay = (TextView) mRootView.findViewById(R.id.tv_pay_alipay);
        mTv_commonProblem = (TextView) mRootView.findViewById(R.id.tv_common_problem);
        mtv_whyMonthNotToRead = (TextView) mRootView.findViewById(R.id.tv_whyMonthNotToRead);
        mtv_monthlyExplian = (TextView) mRootView.findViewById(R.id.tv_monthlyExplian);
        mtv_whichBookMemberLib = (TextView) mRootView.findViewById(R.id.tv_whichBookMemberLib);
        mtv_memberLibExplian = (TextView) mRootView.findViewById(R.id.tv_memberLibExplian);
        mtv_isNotGetBack = (TextView) mRootView.findViewById(R.id.tv_isNotGetBack);
        mtv_getBackExplian = (TextView) mRootView.findViewById(R.id.tv_getBackExplian);
        mtv_expiredNeedPay = (TextView) mRootView.findViewById(R.id.tv_expiredNeedPay);
        mtv_needPayExplian = (TextView) mRootView.findViewById(R.id.tv_needPayExplian);
        mtv_yzIsFree = (TextView) mRootView.findViewById(R.id.tv_yzIsFree);
        mtv_yzExplian = (TextView) mRootView.findViewById(R.id.tv_yzExplian);
        mtv_monthly_pay_money = (TextView) mRootView.findViewById(R.id.tv_monthly_pay_money);
        mTv_monthlyPayCash.setOnClickListener(this);
        rl_weixin_pay.setOnClickListener(this);
        rl_alipay_way.setOnClickListener(this);
        // The name, avatar and VIP header are only filled when a cached user exists. Without one,
        // the header keeps its layout defaults until a payment succeeds and calls updateUserInfo.
        if (UserUtil.getUserInfo() != null) {
            tv_monthly_name.setText(UserUtil.getUserInfo().getNickname());
            PicassoUtils.loadMyHeader(mContext, UserUtil.getUserInfo().getHeadphoto(), iv_momthly_member_avatar);
            updateUserInfo();
        }
        sv_monthly_member.setOnScrollListener(this);
        // Two columns with vertical scrolling turned off, so the grid lays out all items and the
        // enclosing MyScrollView does the scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_monthGood.setLayoutManager(gridLayoutManager);
    }

    /**
     * Compares the due time in milliseconds with the clock. A due time at or before now, including
     * 0, gives the non-member background and flag. A later one shows the formatted expiry date and
     * the avatar frame. It also centres the user info block vertically with fresh wrap-content
     * params, which replace whatever params the layout gave it.
     */
    private void initVIPView(long monthvipduetime) {
        if (monthvipduetime - System.currentTimeMillis() <= 0) {
            mRl_monthlyMember.setBackgroundResource(R.drawable.icon_is_or_not_monthly_member);
            mTv_validDate.setVisibility(View.GONE);
            mView_avatarFrameBg.setVisibility(View.GONE);
            mTv_memberFlag.setVisibility(View.VISIBLE);
        } else {
            mRl_monthlyMember.setBackgroundResource(R.drawable.icon_open_monthly_vip);
            mView_avatarFrameBg.setVisibility(View.VISIBLE);
            mTv_validDate.setVisibility(View.VISIBLE);
            mTv_validDate.setText(String.format("包月会员到期时间：%s", TimeUtils.getFormatTime(monthvipduetime)));
            // INVISIBLE rather than GONE, so the flag keeps its space in the layout.
            mTv_memberFlag.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            mLl_memberUserInfo.setLayoutParams(rlp);
        }
    }

    private void initData() {
        mMonthlyGoodList = new ArrayList<>();
        mMonthlyGoodAdapter = new MonthlyGoodAdapter(this, mMonthlyGoodList);
        // Position 0 matches the product that the list load preselects into mProductId.
        mMonthlyGoodAdapter.setlastPosition(0);
        mRv_monthGood.setAdapter(mMonthlyGoodAdapter);
        mMonthlyGoodAdapter.setmOnItemClickListener(new MonthlyGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                MonthlyGoodInfo monthlyGoodInfo = mMonthlyGoodList.get(position);
                mProductId = monthlyGoodInfo.getId();
                // Only the first product gets a discount. If the discount's string form starts
                // with '0' (for example 0 or 0.9), the full price divided by 100 is shown.
                // Otherwise the discount is rounded and price*discount/10000 is shown. For
                // example, price 2000 with discount 80 shows 2000*80/10000 = 16, and price 2000
                // with discount 0 shows 2000/100 = 20.
                if (position == 0) {//第一个商品按折扣显示价格
                    String s = String.valueOf(mMonthlyGoodList.get(0).getDiscount());
                    if (!TextUtils.isEmpty(s) && s.substring(0, 1).contains("0")) {
                        mTv_payCash.setText(String.valueOf(mMonthlyGoodList.get(0).getPrice() / 100));
                    } else {
                        int discount = Math.round(mMonthlyGoodList.get(0).getDiscount());
                        mTv_payCash.setText(String.valueOf((mMonthlyGoodList.get(0).getPrice() * discount) / 10000));
                    }
                } else {
                    // All other products show the undiscounted price divided by 100.
                    mTv_payCash.setText(String.valueOf(mMonthlyGoodList.get(position).getPrice() / 100));
                }
            }
        });
        requestMonthlyMemberList();
    }

    private void loadLocalData() {
        mTvMothTitle.setText("包月会员");
        mTv_memberFlag.setText("开通包月会员，海量小说免费读");
        mTvMemberPrice.setText("会员价格");
        mTvPayWay.setText("支付方式");
        mTv_wechat.setText("微信");
        mTv_alipay.setText("支付宝");
        mTv_commonProblem.setText("常见问题");
        mtv_whyMonthNotToRead.setText("1.为什么购买了包月会员，部分书籍还要付费阅读？");
        mtv_monthlyExplian.setText("包月会员只能免费阅读会员书库中的书籍，并不能免费阅读App内的全部书籍。");
        mtv_whichBookMemberLib.setText("2.哪些书籍是会员书库中的书籍？");
        mtv_memberLibExplian.setText("书籍介绍页的书封上有“包月免费”标识，即为会员书库中的书籍。");
        mtv_isNotGetBack.setText("3.包月会员开通后支持退款吗？");
        mtv_getBackExplian.setText("包月会员属于虚拟服务业务，自行开通后不支持退款。");
        mtv_expiredNeedPay.setText("4.包月会员有效期内阅读的书籍，过期后需要继续付费吗？");
        mtv_needPayExplian.setText("包月会员过期后，继续阅读需要根据当前价格进行付费。");
        mtv_yzIsFree.setText("5.开通包月会员可以免费阅读元尊吗？");
        mtv_yzExplian.setText("不能免费阅读，元尊目前不在包月会员书库中。");
        mtv_monthly_pay_money.setText("充值金额：");
        mTv_monthlyPayCash.setText("立即支付");
    }

    private void requestMonthlyMemberList() {
        // An empty string is sent when no user id has been saved.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MonthlyGoodsParams monthlyGoodsParams = new MonthlyGoodsParams();
        monthlyGoodsParams.setUserid(userId);
        monthlyGoodsParams.setIsshow(String.valueOf(MONTHLY_GOODS_IS_SHOW));
        monthlyGoodsParams.setType(MONTHLY_GOODS_TYPE);
        MyManager.getMonthlyGoods(getHttpTaskKey(), monthlyGoodsParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // The dialog is hidden only on success. onFailure just delegates to the base
                // callback.
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    // "0000" is the success code. Any other code shows the server message, and any
                    // exception while parsing leaves the list and price unchanged.
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<MonthlyGoodInfo> monthlyGoodInfos = JSON.parseArray(object, MonthlyGoodInfo.class);
                            // The list given to the adapter in initData is refilled in place
                            // rather than reassigned, and notifyDataSetChanged then redraws the
                            // grid.
                            mMonthlyGoodList.clear();
                            mMonthlyGoodList.addAll(monthlyGoodInfos);
                            // This preselects the first product with the same price rule as
                            // tapping item 0, so the initial price matches what that tap would
                            // show.
                            if (mMonthlyGoodList.size() > 0 && mMonthlyGoodList.get(0) != null) {
                                mProductId = mMonthlyGoodList.get(0).getId();
                                String s1 = String.valueOf(mMonthlyGoodList.get(0).getDiscount());
                                if (!TextUtils.isEmpty(s1) && s1.substring(0, 1).contains("0")) {
                                    mTv_payCash.setText(String.valueOf(mMonthlyGoodList.get(0).getPrice() / 100));
                                } else {
                                    int discount = Math.round(mMonthlyGoodList.get(0).getDiscount());
                                    mTv_payCash.setText(String.valueOf((mMonthlyGoodList.get(0).getPrice() * discount) / 10000));
                                }
                            }
                            mMonthlyGoodAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The switch then handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_weixin_pay:
                // Only one pay row shows the selected icon at a time. The icon and mPayMethod
                // change together, so what is shown matches what will be used.
                mIv_weixinSelected.setImageResource(R.drawable.icon_pay_selected);
                mIv_alipaySelected.setImageResource(R.drawable.icon_pay_unselect);
                mPayMethod = WX_PAY_METHOD;
                break;
            case R.id.rl_alipay_way:
                mIv_alipaySelected.setImageResource(R.drawable.icon_pay_selected);
                mIv_weixinSelected.setImageResource(R.drawable.icon_pay_unselect);
                mPayMethod = ALIPAY_PAY_METHOD;
                break;
            case R.id.tv_monthly_pay_cash:
                // The toast appears before the order request is sent. Nothing stops repeated taps
                // from sending more requests.
                ToastUtils.showToast(mContext,"请稍后...");
                requestPaymentData(mPayMethod);
                break;
        }
    }

    /**
     * Dispatches on the pay method chosen in onClick, with WeChat as the default.
     */
    private void requestPaymentData(int payMethod) {
        if (payMethod == WX_PAY_METHOD) {
            requestWXPayment();
        } else {
            requestAlipayPayment();
        }
    }

    private void requestAlipayPayment() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // The server builds the Alipay order for the current mProductId. On "0000", the returned
        // object string goes straight to AlipyToPay. Other codes show the server message.
        MyManager.getAlipayInfo(getHttpTaskKey(), userId, String.valueOf(mProductId), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String alipayInfo = baseBean.getObject();
                        AlipyToPay(alipayInfo);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }
        });
    }

    private void requestWXPayment() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Same flow as the Alipay request, but with the WeChat order endpoint and WXPayToPay.
        MyManager.getWXInfo(getHttpTaskKey(), userId, String.valueOf(mProductId), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String WxInfo = baseBean.getObject();
                        WXPayToPay(WxInfo);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }
        });
    }

    private void AlipyToPay(String alipayInfo) {
        // Only onSuccess reloads the user, so the header shows the new due time. A pending result
        // just reports that it is in progress and leaves the header unchanged.
        Alipay alipay = new Alipay(mContext, alipayInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(mContext, "支付成功");
                updateUserInfo();
            }

            @Override
            public void onDealing() {
                ToastUtils.showToast(mContext, "支付处理中");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast(mContext, "支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(mContext, "取消支付");
            }
        });
        alipay.doPay();
    }

    private void WXPayToPay(String wXPayinfo) {
        // init runs before getInstance on every payment, so the singleton is set up with this
        // context before doPay is called.
        WXPay.init(mContext, "YOUR_WX_APP_ID");
        WXPay.getInstance().doPay(wXPayinfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // As with Alipay, only success reloads the user info and redraws the VIP header.
                updateUserInfo();
                ToastUtils.showToast(mContext, "支付成功");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast(mContext, "支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(mContext, "取消支付");
            }
        });
    }

    /**
     * Left empty: loading starts from initView through initData instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Required by MyScrollView.OnScrollListener. The scroll position is not used.
     */
    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * Reloads the user by the saved id and caches the result in UserUtil. It also writes the due
     * time to preferences under "month_vip_due_time" and then redraws the header through
     * initVIPView. It is called at start-up when a cached user exists and after each successful
     * payment.
     */
    public void updateUserInfo() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.getUserInfo(getHttpTaskKey(), userId, null, null, null, null, null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            mUserInfoBean = JSON.parseObject(object, UserInfoBean.class);
                            UserUtil.setUserInfo(mUserInfoBean);
                            long monthvipduetime = mUserInfoBean.getMonthvipduetime();
                            SharePreferenceUtil.saveLong(mContext, "month_vip_due_time", mUserInfoBean.getMonthvipduetime());
                            initVIPView(monthvipduetime);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure, the request is sent again whenever the network check returns
                // non-zero, and this repeats each time it fails again.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) != 0) {
                    updateUserInfo();
                }
                super.onFailure(i, s);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the fixed labels and FAQ text on every resume, which includes the first one
        // after initView. This overwrites mTv_memberFlag's text each time, but its visibility
        // stays as initVIPView set it.
        loadLocalData();
    }
}
