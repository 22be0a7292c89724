/*
 * Lets the user pick past days on a calendar to sign in late, shows the price and bean reward for
 * those days, and pays for them through Alipay or WeChat Pay. On creation the layout is inflated
 * and the views are bound, then the user's sign-in history is fetched. initMarkData turns that
 * history into per-date markers for the AddSignCalendar. The calendar reports the comma-joined
 * dates that can be filled through getAllSignData and the picked dates through onDayClick, and the
 * switch can pick all of them at once. mAddSignData holds the selection that the pay paths check
 * and send to the server; after a successful payment it is cleared and the history is fetched
 * again.
 */
package com.quavonex.reader.activity.signin;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.ldf.calendar.Utils;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.signin.SignDayInfo;
import com.quavonex.reader.fragment.dialog.PayTypeDialog;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.pay.alipay.Alipay;
import com.quavonex.reader.pay.weixin.WXPay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.AddSignCalendar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Receives day picks from the calendar. The view click on tv_add_sign_now also lands in onClick
 * here, because that view registers this activity as its listener.
 */
public class AddPreSignInActivity extends BaseActivity implements AddSignCalendar.OnDayClickListener {

    /**
     * 之前签到的数据
     */
    private List<SignDayInfo> mSignDayList;
    /**
     * 标记重复签到，连续签到以及签到一次
     */
    private HashMap<String, Integer> mMarkData;
    /**
     * Read from shared preferences under "user_id". When it is empty, getSignInfo sends no request
     * and the calendar gets no markers.
     */
    private String mUserId;
    private View rootView;
    /**
     * 是否全部补签
     */
    private boolean isSignAll = false;
    /**
     * 全部可补签的数据
     */
    private String mAllSignData = "";
    /**
     * 要补签的数据
     */
    private String mAddSignData = "";
    private AddSignCalendar mCalendarView;
    private Switch mSw_addAll;
    private TextView mTv_addNow;
    private PayTypeDialog mPayTypeDialog;
    private TextView mTv_consume;
    private TextView mTv_getBean;
    private TextView mTvAllSignIn;
    private TextView mSignInGet;
    private TextView mLastSignIn;
    //补签的时候，展示填入的文字
    private TextView mTvSignConsume;
    private TextView mRmb;
    private TextView mBeans;
    private LinearLayout mLl_wechtPay;
    private LinearLayout mLl_aliPay;

    /**
     * Views must be bound before initData runs, because initData ends in getSignInfo, whose
     * callback draws on mCalendarView.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.activity_add_pre_sign_in, null);
        initView();
        initData();
        addToContentLayout(rootView, true);
    }

    private void initData() {
        mUserId = SharePreferenceUtil.getString(this, "user_id", "");
        mSignDayList = new ArrayList<>();
        mPayTypeDialog = new PayTypeDialog();
        // Each pay choice refuses to start a charge while no date is selected, the same guard the
        // tv_add_sign_now click applies.
        mPayTypeDialog.setOnPayTypeClickListener(new PayTypeDialog.OnPayTypeClickListener() {
            @Override
            public void onAlipayClick() {
                if (!TextUtils.isEmpty(mAddSignData)) {
                    alipayCharge();
                } else {
                    ToastUtils.showToast(AddPreSignInActivity.this, "请选择要补签的日期");
                }
            }

            @Override
            public void onWxpayClick() {
                if (!TextUtils.isEmpty(mAddSignData)) {
                    wechatPayCharge();
                } else {
                    ToastUtils.showToast(AddPreSignInActivity.this, "请选择要补签的日期");
                }
            }
        });
        getSignInfo();

    }

    /**
     * Sets the fixed labels; it runs from onResume, so they are applied again each time the page
     * returns to the foreground.
     */
    private void loadLocalData() {
        mTvAllSignIn.setText("全部补签");
        mLastSignIn.setText("补签");
        mTvSignConsume.setText("补签消耗");
        mRmb.setText("元");
        mBeans.setText("豆");
        mTv_addNow.setText("立即补签");
        mSignInGet.setText("补签获得");
    }

    private void initView() {
        mTvAllSignIn = rootView.findViewById(R.id.tv_all_sign_in);
        mSignInGet = rootView.findViewById(R.id.signInGet);
        mLastSignIn = rootView.findViewById(R.id.tv_last_sign_in);
        mTvSignConsume = rootView.findViewById(R.id.tv_signInConsume);
        mRmb = rootView.findViewById(R.id.rmb);
        mBeans = rootView.findViewById(R.id.beans);
        mCalendarView = rootView.findViewById(R.id.sign_calendar_view);
        mCalendarView.setOnDayClickListener(this);
        mTv_consume = rootView.findViewById(R.id.tv_consume);
        mTv_getBean = rootView.findViewById(R.id.tv_get_bean);
        mTv_addNow = rootView.findViewById(R.id.tv_add_sign_now);
        mTv_addNow.setOnClickListener(this);
        mSw_addAll = rootView.findViewById(R.id.sw_add_all);
        mSw_addAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isSignAll = b;
                if (b) {
                    // Turning the switch on copies the full list of fillable dates as the
                    // selection. Turning it off clears the selection and zeroes both totals.
                    mAddSignData = mAllSignData;
                    if (mAllSignData != null) {
                        int count = mAllSignData.split(",").length;
                        // The price is 0.1 per date, and BigDecimal keeps 1/10 exact. For example,
                        // "a,b,c" splits into 3 dates, so 0.3 is shown as the cost and 3 × 13 = 39
                        // as the beans.
                        BigDecimal bigDecimal = BigDecimal.valueOf(count).multiply(BigDecimal.valueOf(1).divide(BigDecimal.valueOf(10)));
                        mTv_consume.setText(String.valueOf(bigDecimal.floatValue()));
                        mTv_getBean.setText(count * 13 + "");
                    }
                    mCalendarView.setSignInAll();
                } else {
                    mAddSignData = "";
                    mTv_consume.setText("0");
                    mTv_getBean.setText("0");
                    mCalendarView.clearSignInAll();
                }
            }
        });
    }

    private void getSignInfo() {
        if (!TextUtils.isEmpty(mUserId)) {
            // Fetches the user's past sign-ins for this activity's HTTP task key.
            SignInManager.getSignInfo(getHttpTaskKey(), mUserId, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            BaseBean baseBean = JSONObject.parseObject(result, BaseBean.class);
                            // Only result code "0000" with a non-empty object replaces the stored
                            // history. Any other code or a parse error keeps the earlier list, and
                            // the markers are rebuilt from it either way.
                            if (baseBean.getResult().equals("0000")) {
                                String object = baseBean.getObject();
                                if (!TextUtils.isEmpty(object)) {
                                    // The object is itself JSON, and its "list" array holds the
                                    // SignDayInfo entries.
                                    List<SignDayInfo> signDayInfos = JSON.parseArray(JSONObject.parseObject(object).getJSONArray("list").toString(), SignDayInfo.class);
                                    mSignDayList.clear();
                                    mSignDayList.addAll(signDayInfos);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    initMarkData();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // loadData, below, runs getSignInfo again.
                    showReloadView();
                }
            });
        }
    }

    /**
     * Gives each signed date a marker: 3 for a lone day, 2 for the start of a run, 0 for the
     * middle and 1 for the end. For days 5, 6, 7, day 5 first gets 3. At day 6, 6 gets 1 and 5
     * becomes 2. At day 7, 7 gets 1 and 6 becomes 0.
     */
    private void initMarkData() {
        if (mSignDayList != null) {
            HashMap<String, Integer> markMap = new HashMap<>();
            // -10 means the first entry can never count as the day after a previous one.
            int lastSignDay = -10;//保存上一条数据的日期
            String lastSignDate = "";//上一条数据的日期（包括年月日）
            for (SignDayInfo signDayInfo : mSignDayList) {
                int currentDay = Integer.valueOf(signDayInfo.getDay());//当前条目的日期
                String currentDate = signDayInfo.getYear() + "-" + signDayInfo.getMonth() + "-" + signDayInfo.getDay();//当前条目的完整日期
                String lastWeekDay = Utils.getWeekDay(lastSignDate);//当前条目的上一条数据的星期数
                // Days chain only when their day-of-month numbers differ by exactly one and the
                // previous date is not a Saturday according to Utils.getWeekDay. So a run ends
                // after each Saturday and across a month change.
                if (currentDay == lastSignDay + 1 && !lastWeekDay.equals("SATURDAY")) {
                    markMap.put(currentDate, 1);
                    if (markMap.get(lastSignDate) == 3) {
                        markMap.put(lastSignDate, 2);
                    } else {
                        if (Integer.valueOf(markMap.get(lastSignDate)) == 1) {
                            markMap.put(lastSignDate, 0);
                        }
                    }
                } else {
                    markMap.put(currentDate, 3);
                }
                lastSignDate = currentDate;
                lastSignDay = currentDay;
            }
            mMarkData = markMap;
            // Clearing first drops markers left over from an earlier load before the new map is
            // applied.
            mCalendarView.clearAllSignedData();
            mCalendarView.setSignedData(mMarkData);
        }
    }

    @Override
    protected void loadData() {
        getSignInfo();
    }

    /**
     * 重置数据并重置UI显示
     */
    private void resetDataAndView() {
        // Only the selection, the all-flag and the two totals are reset; the switch and the
        // calendar highlighting are left as they are.
        mAddSignData = "";
        isSignAll = false;
        mTv_consume.setText("0");
        mTv_getBean.setText("0");
    }

    /**
     * 传回要补签的数据
     *
     * @param signData 补签的数据
     */
    @Override
    public void onDayClick(String signData) {
        // An empty string from the calendar means nothing is picked, so everything is reset.
        if (!TextUtils.isEmpty(signData)) {
            mAddSignData = signData;
            // Whether every fillable date is picked is decided only by comparing the string
            // lengths of the picked list and the full list.
            if (mAddSignData.length() == mAllSignData.length()) {
                isSignAll = true;
            } else {
                isSignAll = false;
            }
            // Same pricing as the switch: count × 0.1 for the cost, count × 13 for the beans.
            int count = mAddSignData.split(",").length;
            BigDecimal bigDecimal = BigDecimal.valueOf(count).multiply(BigDecimal.valueOf(1).divide(BigDecimal.valueOf(10)));
            mTv_consume.setText(String.valueOf(bigDecimal.floatValue()));
            mTv_getBean.setText(count * 13 + "");
        } else {
            resetDataAndView();
        }
    }

    @Override
    public void getAllSignData(String allSignData) {
        // Kept for the select-all switch and for the length check in onDayClick.
        mAllSignData = allSignData;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_sign_now:
                // The pay dialog opens only when at least one date is selected.
                if (!TextUtils.isEmpty(mAddSignData)) {
                    mPayTypeDialog.show(getSupportFragmentManager(), "payDialog");
                } else {
                    ToastUtils.showToast(this, "请选择要补签的日期");
                }
                break;
        }
    }

    /**
     * 支付宝充值
     */
    private void alipayCharge() {
        // Asks the server for an Alipay order string for the selected dates, passing the fixed
        // value "9". Code "0000" goes on to payment, other codes show the server's message, and
        // parse errors are swallowed without feedback.
        SignInManager.getAlipaySignInfo(getHttpTaskKey(), mContext, "9", mAddSignData, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String request = baseBean.getObject();
                        AlipyToPay(request);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Network failure is left to the base callback's handling.
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    private void AlipyToPay(String request) {
        // Hands the server's order string to the Alipay wrapper, which reports one of success,
        // still processing, error or cancel.
        Alipay alipay = new Alipay(mContext, request, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // On success, "1" is saved under key "0". The selection and totals are then reset
                // and the history is fetched again, so the paid days show as signed.
                SharePreferenceUtil.saveString(mContext, "0", "1");
                resetDataAndView();
                getSignInfo();
                ToastUtils.showToast(mContext, "补签成功");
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
        // The payment starts only here, after the callbacks are attached.
        alipay.doPay();
    }

    /**
     * 微信充值
     */
    private void wechatPayCharge() {
        // The WeChat path mirrors the Alipay one: same "9" value, same selection, same "0000"
        // check and the same swallowed parse errors.
        SignInManager.getWXSignInfo(getHttpTaskKey(), mContext, "9", mAddSignData, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String request = baseBean.getObject();
                        WXPayToPay(request);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    private void WXPayToPay(String request) {
        // The WeChat wrapper is initialised with the app id on every payment, before its singleton
        // instance is taken.
        WXPay.init(mContext, "WX_APP_ID_PLACEHOLDER");
        WXPay wxPay = WXPay.getInstance();
        wxPay.doPay(request, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // Success follows the Alipay path; this callback has no processing state, only
                // success, error and cancel.
                SharePreferenceUtil.saveString(mContext, "0", "1");
                resetDataAndView();
                getSignInfo();
                ToastUtils.showToast(mContext, "补签成功");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the fixed labels each time the activity resumes.
        loadLocalData();
    }
}
