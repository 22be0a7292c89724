/*
 * Runs a screen that spends the user's balance in one of two ways: on free beans at fixed yuan
 * amounts, or as a withdrawal to a WeChat wallet at amounts the server lists. The balance is kept
 * in hundredths of a yuan in mBookCoin, and the chosen amount is kept as yuan text in
 * mTv_consumeCash. setExchangeBg and the confirm dialog both read that text back and compare it
 * with the balance. Four requests started in initData fill mBookCoin, hasMoneyTask and the amount
 * list, and their callbacks may run in any order. A confirmed choice sends either the bean
 * exchange or the withdrawal request, and each success refreshes the user info.
 */
package com.quavonex.reader.activity.exchange;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.exchange.CashAmountAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.exchange.CashAmountInfo;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.fragment.dialog.BindWechatWalletDialog;
import com.quavonex.reader.fragment.dialog.CommonUseDialog;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.param.exchange.WithdrawCashParams;
import com.quavonex.reader.utils.DensityUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.MyScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * 提现兑换主界面
 */
public class CashExchangeActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    /**
     * Root of the inflated layout; initView looks up every view through it, so it must be set
     * before initView runs.
     */
    private View mRootView;
    /**
     * Rows of the withdrawal grid. requestMoneyList replaces the contents in place, and the item
     * click handler reads rows back by position.
     */
    private ArrayList<CashAmountInfo> mCashAmountList;
    private CashAmountAdapter mCashAmountAdapter;

    private TextView mTv_balance;
    private TextView mTv_changeBeans;

    /**
     * Balance in hundredths of a yuan, taken from the user info bean; it is 0 until updateUserInfo
     * succeeds. For example, 1250 is shown as 12.50.
     */
    private float mBookCoin;
    private TextView mTv_remainMonty;
    private TextView mTv_freeBeansItem0, mTv_freeBeansCountItem0, mTv_freeBeansItem1, mTv_freeBeansCountItem1;
    private TextView mTv_freeBeansItem2, mTv_freeBeansCountItem2, mTv_freeBeansCountItem3;
    private TextView mTv_cashAccount;
    private RecyclerView mRv_cashAmount;
    private TextView mTv_consumeCash;
    private TextView mTv_confirmExchange;
    private View mView_cashExchangeGreyCover;

    private CommonUseDialog mWithdrawExchangeDialog;

    private LinearLayout mLl_freeBeansItem0, mLl_freeBeansItem1, mLl_freeBeansItem2;
    private LinearLayout mLl_freeBeansItem3;
    private LinearLayout mLl_rootTopView;
    private LinearLayout mLl_activeRule;
    private RelativeLayout mRl_topViewMenu;
    private LinearLayout mLl_cashExchangeBack, mLl_cashExchangeTitle;

    private BindWechatWalletDialog mBindWechatWalletDialog;

    /**
     * Set only by a tap on a withdrawal grid item and sent by getWithdrawCash; it stays 0 until
     * the first tap.
     */
    private int mMoneyId; //提现金额Id
    /**
     * Taps on the four free-bean buttons set it to 1, a tap on a grid item sets it to 2, and a
     * successful withdrawal sets it back to 1.
     */
    private int mConsumeType = 1; //选中的消费类型   1 免费豆  2 提现

    private TextView mTv_isWithdrawTask; //显示是否有提现任务
    /**
     * Filled by inquireUserWithdrawState; showExchangeDialog checks it, but only for withdrawals
     * (mode 2).
     */
    private boolean hasMoneyTask = false; //是否有一笔正在处理的提现
    /**
     * Result codes that getWithdrawCash matches after the success code 0000.
     */
    private final String IS_HAVE_TASK = "9992";
    private final String UNBIND_WECHAT_ACCOUNT = "9991";

    /**
     * Static labels that loadLocalData writes again on every resume.
     */
    private TextView mTvChargeCase, mTvCashLimit, mTvNotify, mTvConsumeMoney;

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated with no parent; the view is attached afterwards by addToContentLayout.
        mRootView = inflater.inflate(R.layout.activity_cash_exchange, null);
        // The layout has its own back controls (ll_exchange_back and ll_cash_exchange_back), and
        // onClick sends both to finish.
        mTitleBackRl.setVisibility(View.GONE);
        // Views must be bound before initData, because initData writes to them right away and its
        // callbacks write to them later.
        initView();
        addToContentLayout(mRootView, false);
        initData();
    }

    private void initView() {
        MyScrollView mMyScrollView = (MyScrollView) mRootView.findViewById(R.id.sv_cash_exchange);
        mLl_rootTopView = (LinearLayout) mRootView.findViewById(R.id.ll_root_top_view);
        LinearLayout lineBack = (LinearLayout) mRootView.findViewById(R.id.ll_exchange_back);
        mTv_remainMonty = (TextView) mRootView.findViewById(R.id.tv_remain_money);
        TextView tv_balanceDetail = (TextView) mRootView.findViewById(R.id.tv_balance_detail);
        mLl_freeBeansItem0 = (LinearLayout) mRootView.findViewById(R.id.ll_free_beans_item0);
        mLl_freeBeansItem1 = (LinearLayout) mRootView.findViewById(R.id.ll_free_beans_item1);
        mLl_freeBeansItem2 = (LinearLayout) mRootView.findViewById(R.id.ll_free_beans_item2);
        mLl_freeBeansItem3 = (LinearLayout) mRootView.findViewById(R.id.ll_all_beans_exchange);
        mTv_cashAccount = (TextView) mRootView.findViewById(R.id.tv_cash_account);
        mRv_cashAmount = (RecyclerView) mRootView.findViewById(R.id.rv_cash_amount);
        TextView tv_withdrawLimit = (TextView) mRootView.findViewById(R.id.tv_withdraw_cash_limit);
        mTv_consumeCash = (TextView) mRootView.findViewById(R.id.tv_consume_cash);
        mTv_confirmExchange = (TextView) mRootView.findViewById(R.id.tv_confirm_exchange);
        mView_cashExchangeGreyCover = mRootView.findViewById(R.id.view_cash_exchange);
        mTv_freeBeansCountItem0 = (TextView) mRootView.findViewById(R.id.tv_free_beans_count_item0);
        mTv_freeBeansCountItem1 = (TextView) mRootView.findViewById(R.id.tv_free_beans_count_item1);
        mTv_freeBeansCountItem2 = (TextView) mRootView.findViewById(R.id.tv_free_beans_count_item2);
        mTv_freeBeansCountItem3 = (TextView) mRootView.findViewById(R.id.tv_free_beans_count_item3);
        mTv_freeBeansItem0 = (TextView) mRootView.findViewById(R.id.tv_free_beans_item0);
        mTv_freeBeansItem1 = (TextView) mRootView.findViewById(R.id.tv_free_beans_item1);
        mTv_freeBeansItem2 = (TextView) mRootView.findViewById(R.id.tv_free_beans_item2);
        mLl_activeRule = (LinearLayout) mRootView.findViewById(R.id.ll_activity_rule);
        mRl_topViewMenu = (RelativeLayout) mRootView.findViewById(R.id.rl_top_view_menu);
        mLl_cashExchangeBack = (LinearLayout) mRootView.findViewById(R.id.ll_cash_exchange_back);
        mLl_cashExchangeTitle = (LinearLayout) mRootView.findViewById(R.id.ll_cash_exchange_title);
        mTv_isWithdrawTask = (TextView) mRootView.findViewById(R.id.tv_is_withdraw_task);
        mTv_balance = (TextView) mRootView.findViewById(R.id.tv_balance);
        mTv_changeBeans = (TextView) mRootView.findViewById(R.id.tv_chnage_beans);
        mTvChargeCase = (TextView) mRootView.findViewById(R.id.tv_charge_cash);
        mTvCashLimit = (TextView) mRootView.findViewById(R.id.tv_cash_limit);
        mTvNotify = (TextView) mRootView.findViewById(R.id.tv_notify);
        mTvConsumeMoney = (TextView) mRootView.findViewById(R.id.tv_consume_money);
        // A four-column grid whose own vertical scrolling is turned off, so vertical scrolling is
        // left to the enclosing MyScrollView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the RecyclerView from taking vertical scroll gestures.
                return false;
            }
        };
        mRv_cashAmount.setLayoutManager(layoutManager);
        // Hidden at start; onScroll shows it once the user scrolls far enough.
        mRl_topViewMenu.setVisibility(View.GONE);

        // The activity itself is the click listener, and onClick chooses what to do by view id.
        lineBack.setOnClickListener(this);
        tv_balanceDetail.setOnClickListener(this);
        mLl_freeBeansItem0.setOnClickListener(this);
        mLl_freeBeansItem1.setOnClickListener(this);
        mLl_freeBeansItem2.setOnClickListener(this);
        mLl_freeBeansItem3.setOnClickListener(this);
        mTv_cashAccount.setOnClickListener(this);
        mTv_confirmExchange.setOnClickListener(this);
        mView_cashExchangeGreyCover.setOnClickListener(this);
        mMyScrollView.setOnScrollListener(this);
        mLl_cashExchangeBack.setOnClickListener(this);
    }

    /**
     * Yuan amounts as decimal strings. They are written into mTv_consumeCash and later parsed with
     * Float.valueOf, so "3.00" becomes 300 once multiplied by 100 and rounded.
     */
    private String mConsumeItem0 = "1.00", mConsumeItem1 = "3.00", mConsumeItem2 = "5.00"; //兑换免费豆的消费金额（元）

    private void initData() {

        // The four requests are started together and nothing orders them, so a handler that reads
        // mBookCoin may run before the balance has arrived.
        inquireTodayCashLimit(); //查询微信每日提现限额
        addRuleTextView();
        updateUserInfo();
        inquireUserWithdrawState(); //是否有提现任务

        // Shows the 1-yuan choice before any response comes in, so setExchangeBg always has a
        // number to parse.
        mTv_consumeCash.setText(mConsumeItem0);
        mCashAmountList = new ArrayList<>();
        mCashAmountAdapter = new CashAmountAdapter(this, mCashAmountList);
        mRv_cashAmount.setAdapter(mCashAmountAdapter);
        mCashAmountAdapter.setmOnItemClickListener(new CashAmountAdapter.OnExchangeItemClickListener() {
            @Override
            public void onExchangeItemClickListener(int position) {
                // Passing -1 leaves the grid's own selection alone and removes the highlight from
                // all four free-bean buttons.
                setFreeBeanBtnState(-1);
                //根据选择的金额，去弹框
                mConsumeType = 2;
                CashAmountInfo cashAmountInfo = mCashAmountList.get(position);
                mMoneyId = cashAmountInfo.getId();
                // moneynum is in hundredths, so an item with 500 becomes 5.0 here and is shown as
                // "5.00".
                float exchangeMoney = cashAmountInfo.getMoneynum() / 100f;
                String format = new DecimalFormat("0.00").format(exchangeMoney);
                // Uses the same balance test as setExchangeBg. With mBookCoin at 320, a 5.00 item
                // is more than 3.20, so the button is disabled.
                if (exchangeMoney <= mBookCoin / 100f) {

                    //可以兑换
                    mTv_confirmExchange.setClickable(true);//设置可以提现

                    mTv_confirmExchange.setText("确认兑换");
                    mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_red_corners_8));
                } else {

                    //不可以兑换
                    mTv_confirmExchange.setText("余额不足");
                    mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_ffc2b5_corners_8));
                    mTv_confirmExchange.setClickable(false);
                }
                if (!TextUtils.isEmpty(format)) {
                    mTv_consumeCash.setText(format);
                }
            }
        });
        // Must follow creating the list and the adapter, because the response handler fills the
        // list and notifies the adapter.
        requestMoneyList();
    }

    /**
     * 设置界面文字
     */
    private void loadLocalData() {
        mTv_balance.setText("余额:¥ ");
        mTv_changeBeans.setText("兑换书豆");
        mTv_freeBeansItem0.setText("免费豆");
        mTv_freeBeansItem1.setText("免费豆");
        mTv_freeBeansItem2.setText("免费豆");
        mTv_freeBeansCountItem3.setText("全部兑换");
        mTvChargeCase.setText("提现");
        mTv_cashAccount.setText("提现账户");
        mTvCashLimit.setText("今日可提现额度:");
        mTvNotify.setText("注意事项");
        mTvConsumeMoney.setText("消费金额：");
        // The button text is worked out from its clickable state so the label matches it; the
        // background is left as it was.
        mTv_confirmExchange.setText(mTv_confirmExchange.isClickable() ? "确认兑换" : "余额不足");
    }

    //绑定微信钱包
    private void showBindWechatDialog() {
        // Created on first use and reused after that, always shown with the same tag.
        if (mBindWechatWalletDialog == null) {
            mBindWechatWalletDialog = new BindWechatWalletDialog(this);
        }
        mBindWechatWalletDialog.show(getSupportFragmentManager(), "bindWechatWalletDialog");
    }

    /**
     * 查询当前微信提现限额
     */
    private void inquireTodayCashLimit() {
        // This response and the one from updateUserInfo both set the confirm button, and whichever
        // arrives last decides its state. Here a returned value of exactly 0 disables the
        // button, and any other value leaves it to the balance check in setExchangeBg. A value
        // Integer.valueOf cannot parse throws, and the catch leaves the button
        // unchanged.
        SignInManager.inquireTodayLimit(getHttpTaskKey(), mContext, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);

                    if (baseBean.getResult().equals("0000")) {
                        String amout = baseBean.getObject();
                        // An empty object returns here and leaves the button as it was.
                        if (TextUtils.isEmpty(amout)) return;

                        Integer amoutInt = Integer.valueOf(amout);
                        // The literal 0 is boxed to an Integer, so this compares the parsed
                        // values, not references.
                        if (amoutInt.equals( 0)) {

                            //余额不足
                            mTv_confirmExchange.setText("余额不足");
                            mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_ffc2b5_corners_8));
                            mTv_confirmExchange.setClickable(false);
                        } else {
                            //可以兑换
                            setExchangeBg();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 查询用户当前是否有提现任务
     */
    private void inquireUserWithdrawState() {
        // A non-empty object is the amount of a pending withdrawal in hundredths of a yuan, and an
        // empty object means there is none.
        SignInManager.userWithdrawCashState(getHttpTaskKey(), mContext, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {

                        //有提现任务
                        String moneyyCent = baseBean.getObject();
                        if (!TextUtils.isEmpty(moneyyCent)) {
                            hasMoneyTask = true;
                            // For example, "1500" becomes 15.0 and is shown as a 15.00-yuan
                            // withdrawal in progress.
                            float money = Float.valueOf(moneyyCent) / 100.0f; //任务金额，单位元
                            String format = new DecimalFormat("0.00").format(money);
                            mTv_isWithdrawTask.setText(String.format("＊您有一笔%s元提现正在处理中", format));
                            mTv_isWithdrawTask.setVisibility(View.VISIBLE);
                        } else {
                            //没有提现任务
                            mTv_isWithdrawTask.setVisibility(View.GONE);
                            hasMoneyTask = false;
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                        // Any result other than 0000 clears the flag; a parse exception, caught
                        // below, leaves it as it was.
                        hasMoneyTask = false;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Splits the rule text at each newline and adds one TextView per rule to mLl_activeRule. The
     * eight rules give eight views, and running this again would add them a second time.
     */
    private void addRuleTextView() {
        String ruleText = "1\uFF0E兑换的免费豆会在24小时内发放到您账号里。\n" +
                "2\uFF0E兑换的免费豆有效期为３０天，从兑换之日起计算，请在有效期内及时使用。\n" +
                "3\uFF0E提现金额会在２４小时内到账，请耐心等待。\n" +
                "4\uFF0E提现到账查询：微信＞我＞支付＞钱包＞零钱＞零钱明细，如果有名称为“企业付款－示例书城提现”的记录，即提现到账成功。\n" +
                "5\uFF0E当一个微信提现账号被示例书城账号绑定后，其他示例书城账号无法再次绑定。\n" +
                "6\uFF0E当绑定微信提现账号后，无法再次对微信提现账号进行解绑或更改操作。\n" +
                "7\uFF0E当一台设备上有示例书城账号进行提现操作后，您所拥有的其他示例书城账号无法在此设备上提现。\n" +
                "8\uFF0E系统会自动对用户行为进行分析，对存在违规操作的用户，平台将取消其参与活动的资格，并且扣除相应奖励，不予结算。";
        String[] ruleList = ruleText.split("\n");
        for (int i = 0; i < ruleList.length; i++) {
            TextView tv = new TextView(this);
            tv.setLineSpacing(6f, 1f);
            tv.setTextColor(getResources().getColor(R.color.normal_text_color));
            tv.setTextSize(12.6f);
            tv.setText(ruleList[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = DensityUtil.sp2px(this, 0);
            int right = DensityUtil.sp2px(this, 0);
            int top = DensityUtil.sp2px(this, 9);
            // The first rule gets a larger top margin than the rest (12.6 against 9); left and
            // right margins are 0.
            if (i == 0) top = DensityUtil.sp2px(this, 12.6f);
            int bottom = 0;
            params.setMargins(left, top, right, bottom);
            tv.setLayoutParams(params);
            mLl_activeRule.addView(tv);
        }
    }

    /**
     * Selects the whole balance. For example, mBookCoin 1234 shows "12.34" with the button
     * enabled. Zero or a negative value shows "0.00" with the button disabled. It sets the button
     * itself and does not call setExchangeBg.
     */
    private void setAllBalanceExchange() {
        float allMoneyExchange = mBookCoin / 100.0f;
        String format = new DecimalFormat("0.00").format(allMoneyExchange);
        if (mBookCoin <= 0) {
            mTv_consumeCash.setText("0.00");
            mTv_confirmExchange.setText("余额不足");
            mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_ffc2b5_corners_8));
            mTv_confirmExchange.setClickable(false);
        } else {
            mTv_confirmExchange.setClickable(true);
            if (!TextUtils.isEmpty(format)) {
                mTv_consumeCash.setText(format);
            }
            mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_red_corners_8));
            mTv_confirmExchange.setText("确认兑换");
        }
    }

    private Handler mRequestHandler = new Handler();

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {

        // The stored user id, or an empty string if none is stored.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.getUserInfo(getHttpTaskKey(), userId, null, null, null, null, null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String userInfoObj = baseBean.getObject();
                        if (!TextUtils.isEmpty(userInfoObj)) {
                            UserInfoBean userInfo = JSON.parseObject(userInfoObj, UserInfoBean.class);
                            // Sets the balance first, because setExchangeBg below compares the
                            // 1-yuan default against it.
                            mBookCoin = userInfo.getBookcoin();
                            float realBookCoin = mBookCoin / 100.0f;
                            UserUtil.setUserInfo(userInfo);
                            String bookCoinStr = new DecimalFormat("0.00").format(realBookCoin);
                            mTv_remainMonty.setText(bookCoinStr);
                            //默认兑换一元免费豆
                            mTv_consumeCash.setText(mConsumeItem0);
                            // Every successful refresh moves the selection back to the 1-yuan
                            // button, including the refresh after an exchange or a withdrawal.
                            setFreeBeanBtnState(0); //设置一元免费豆按钮为默认状态
                            setExchangeBg();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Any nonzero result from the network check sends the same request again. Failures
                // while the check stays nonzero keep repeating it until one succeeds.
                int intConnected = NetWorkStateUtils.isNetworkAvailable(mContext);
                if (intConnected != 0) {
                    updateUserInfo();
                }
                super.onFailure(code, msg);
            }
        });
    }


    private void requestMoneyList() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        SignInManager.selectMoneyList(getHttpTaskKey(), mContext, userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                // Runs before parsing, so the inherited progress dialog is hidden even when the
                // server returns an error.
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String list = baseBean.getObject();
                        if (!TextUtils.isEmpty(list)) {
                            // The new rows replace all the old ones; an empty object keeps the
                            // list as it was.
                            List<CashAmountInfo> cashAmountInfos = JSON.parseArray(list, CashAmountInfo.class);
                            mCashAmountList.clear();
                            mCashAmountList.addAll(cashAmountInfos);
                            mCashAmountAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // BaseActivity's onClick runs first, then this switch handles the ids that belong to this
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_exchange_back:
                finish();
                break;
            case R.id.tv_balance_detail:
                startActivity(new Intent(mContext, BalanceDetailActivity.class));
                break;
            // Each fixed-amount button sets bean mode, writes its amount, highlights itself and
            // checks the amount against the balance again.
            case R.id.ll_free_beans_item0: { //点击1元按钮
                mConsumeType = 1;
                mTv_consumeCash.setText(mConsumeItem0);
                setFreeBeanBtnState(0);
                setExchangeBg();
                break;
            }

            case R.id.ll_free_beans_item1: { //点击3元按钮
                mConsumeType = 1;
                mTv_consumeCash.setText(mConsumeItem1);
                setFreeBeanBtnState(1);
                setExchangeBg();
                break;
            }

            case R.id.ll_free_beans_item2: { //点击5元按钮
                mConsumeType = 1;
                mTv_consumeCash.setText(mConsumeItem2);
                setFreeBeanBtnState(2);
                setExchangeBg();
                break;
            }

            // The whole-balance choice sets the button itself in setAllBalanceExchange, so
            // setExchangeBg is not called here.
            case R.id.ll_all_beans_exchange: { //点击全部兑换按钮
                mConsumeType = 1;
                setAllBalanceExchange();
                setFreeBeanBtnState(3);
                break;
            }

            case R.id.tv_cash_account: { //点击绑定微信
                showBindWechatDialog();
                break;
            }
            case R.id.ll_cash_exchange_back:
                finish();
                break;
            case R.id.tv_confirm_exchange: //弹出提现确认弹框

                showExchangeDialog();

                break;
            // A tap on the grey cover hides it.
            case R.id.view_cash_exchange: {
                mView_cashExchangeGreyCover.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 提现确认框
     */
    private void showExchangeDialog() {

        // Only withdrawals are blocked while one is pending; bean exchanges can still go ahead.
        if (mConsumeType == 2 && hasMoneyTask) {
            ToastUtils.show(mContext, "您有一笔提现正在处理中");
            return;
        }

        // A new dialog is made on every confirm, so the listener below always sees the current
        // mode.
        mWithdrawExchangeDialog = new CommonUseDialog();
        mWithdrawExchangeDialog.show(getSupportFragmentManager(), "dialog");
        Bundle bundle = new Bundle();
        // Free-bean mode shows the amount as beans at 100 per yuan: "3.00" gives 300, rounded the
        // same way as the amount sent. Withdraw mode shows the displayed yuan text unchanged.
        bundle.putString("content",mConsumeType == 1 ? String.format(Locale.getDefault(), "兑换 %d 免费豆",
                Math.round(Float.valueOf(mTv_consumeCash.getText().toString().trim()) * 100)) : String.format("提现 %s 元", mTv_consumeCash.getText().toString().trim()));
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        bundle.putInt("typeface", 1);
        mWithdrawExchangeDialog.setArguments(bundle);
        mWithdrawExchangeDialog.setOnCommonUseDialogListener(new CommonUseDialog.CommonUseBtnListener() {
            @Override
            public void rightBtnClick() {
                // Reads the text when the right button is clicked, so it uses whatever amount is
                // selected then. For example, "5.00" becomes 500.
                Float consumeMoney = Float.valueOf(mTv_consumeCash.getText().toString().trim());
                int exchangeMoney = Math.round(consumeMoney * 100);

                //兑换书豆
                if (mConsumeType == 1) {
                    // A value of 0.00 or less gets a message and no request is sent.
                    if (consumeMoney <= 0) {
                        ToastUtils.showToast(mContext, "余额不足，赶快去完成任务吧");
                    } else {
                        mTv_confirmExchange.setClickable(true);
                        getMoneyToFreeBean(exchangeMoney);
                    }
                } else if (mConsumeType == 2) {
                    // A withdrawal sends only mMoneyId; the amount text is used for the dialog
                    // wording only.
                    getWithdrawCash(); //提现
                }
            }

            @Override
            public void leftBtnClick() {
                mWithdrawExchangeDialog.dismiss();
            }
        });
    }

    /**
     * 设置兑换按钮的状态背景
     */
    private void setExchangeBg() {
        // The text must parse with Float.valueOf. Callers outside a try block would let a
        // NumberFormatException escape.
        String moneyStr = mTv_consumeCash.getText().toString().trim();
        float bookCoin = mBookCoin / 100.0f;
        Float moneyFloat = Float.valueOf(moneyStr);
        // For example, text "3.00" with mBookCoin 250 compares 3.0 with 2.5, so the button shows
        // insufficient balance and is disabled.
        if (moneyFloat <= bookCoin) {
            mTv_confirmExchange.setClickable(true);
            mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_red_corners_8));
            mTv_confirmExchange.setText("确认兑换");
        } else {
            mTv_confirmExchange.setText("余额不足");
            mTv_confirmExchange.setBackground(getResources().getDrawable(R.drawable.bg_solid_ffc2b5_corners_8));
            mTv_confirmExchange.setClickable(false);
        }
    }

    //提现
    private void getWithdrawCash() {
        // Type "2" and the id of the last tapped grid item make up the whole withdrawal request.
        WithdrawCashParams params = new WithdrawCashParams();
        params.setGettype("2"); //提现类型
        params.setMoneyid(String.valueOf(mMoneyId));
        SignInManager.getWithdrawCashInfo(getHttpTaskKey(), mContext, params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    String result = baseBean.getResult();
                    // A response with no result code is ignored silently.
                    if (result == null) return;
                    if (result.equals("0000")) {
                        // On success, refreshes the balance and the pending state and goes back to
                        // bean mode.
                        updateUserInfo();
                        mConsumeType = 1;
                        inquireUserWithdrawState(); //是否有提现任务
                        ToastUtils.show(mContext, baseBean.getMsg());
                    } else if (result.equals(IS_HAVE_TASK)) {
                        // Code 9992: the server reports a withdrawal already in progress.
                        ToastUtils.show(mContext, "您有一笔提现正在处理中");
                    } else if (result.equals(UNBIND_WECHAT_ACCOUNT)) {

                        //调起绑定微信
                        showBindWechatDialog();
                        ToastUtils.show(mContext, baseBean.getMsg());
                    } else {
                        ToastUtils.show(mContext, "网络异常，请稍后重试");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });

    }

    /**
     * 兑换书豆
     */
    private void getMoneyToFreeBean(int exchangeMoney) {
        // The amount goes out as hundredths of a yuan in a string, for example "300" for 3.00.
        SignInManager.getMoneyToFreeCoinInfo(getHttpTaskKey(), mContext, String.valueOf(exchangeMoney), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        updateUserInfo();
                        ToastUtils.show(mContext, baseBean.getMsg());
                    } else {
                        ToastUtils.show(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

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
    }

    private void setFreeBeanBtnState(int selectedItem) {
        // Indexes 0 to 3 clear the grid's selection so only one choice is highlighted across both
        // groups; -1 leaves the grid's selection alone.
        if (mCashAmountAdapter != null && selectedItem != -1) {
            mCashAmountAdapter.clearSelectState();
        }
        int textColor_unSelect = getResources().getColor(R.color.black);
        int textColor_select = getResources().getColor(R.color.white);
        Drawable drawable_unSelect = getResources().getDrawable(R.color.color_fbe9e5);
        Drawable drawable_select = getResources().getDrawable(R.color.color_d92500);
        // The selected button gets white text on the d92500 colour, and the others get black text
        // on fbe9e5. Index 3 has only a count label and a background.
        mTv_freeBeansCountItem0.setTextColor(selectedItem == 0 ? textColor_select : textColor_unSelect);
        mTv_freeBeansCountItem1.setTextColor(selectedItem == 1 ? textColor_select : textColor_unSelect);
        mTv_freeBeansCountItem2.setTextColor(selectedItem == 2 ? textColor_select : textColor_unSelect);
        mTv_freeBeansCountItem3.setTextColor(selectedItem == 3 ? textColor_select : textColor_unSelect);
        mTv_freeBeansItem0.setTextColor(selectedItem == 0 ? textColor_select : textColor_unSelect);
        mTv_freeBeansItem1.setTextColor(selectedItem == 1 ? textColor_select : textColor_unSelect);
        mTv_freeBeansItem2.setTextColor(selectedItem == 2 ? textColor_select : textColor_unSelect);
        mLl_freeBeansItem0.setBackground(selectedItem == 0 ? drawable_select : drawable_unSelect);
        mLl_freeBeansItem1.setBackground(selectedItem == 1 ? drawable_select : drawable_unSelect);
        mLl_freeBeansItem2.setBackground(selectedItem == 2 ? drawable_select : drawable_unSelect);
        mLl_freeBeansItem3.setBackground(selectedItem == 3 ? drawable_select : drawable_unSelect);
    }

    @Override
    public void onScroll(int movedDistanceY) {
        // Shows the top menu once the scroll reaches 360 units before the bottom of the top view.
        // For example, with a height of 800 it appears from 440 on.
        if (movedDistanceY >= mLl_rootTopView.getMeasuredHeight() - 360) {
            mRl_topViewMenu.setVisibility(View.VISIBLE);
        } else {
            mRl_topViewMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }
}
