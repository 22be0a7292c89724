/*
 * Runs a daily sign-in screen: it loads the user's sign-in record, earning tasks and coin balance
 * from the server, marks signed days on a Sunday-first calendar, and signs in for today by itself
 * when the first loaded record lacks today. initView(LayoutInflater) wires the views and calendar,
 * then initData creates the task adapter and starts the first requests; onResume reloads static
 * text, sign info, tasks and balance each time the screen returns. getSignInfo fills mGiftDay,
 * mSignDay, mSignGift and mSignDayList, then drives updateSignInfo, initMarkData and checkSignIn.
 * A sign-in or a gift claim calls getSignInfo again, so the streak text, the prize button and the
 * calendar marks always come from the latest server reply.
 */
package com.quavonex.reader.activity.signin;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.Utils;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.view.MonthPager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.exchange.CashExchangeActivity;
import com.quavonex.reader.adapter.signin.MoneyActivitiesAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.bean.signin.MoneyActivityInfo;
import com.quavonex.reader.bean.signin.SignDayInfo;
import com.quavonex.reader.bean.signin.SignGiftInfo;
import com.quavonex.reader.fragment.dialog.SignDescribeDialog;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.CustomDayView;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen controller that also listens to the outer scroll view, so onScroll can show the title
 * once the top block scrolls away.
 */
public class SignInActivityNew extends BaseActivity implements
        MyScrollView.OnScrollListener {
    private View rootView;
    private CoordinatorLayout mCoordinatorView;
    private MonthPager mCalenderView;
    private CalendarViewAdapter mCalendarAdapter;
    private RecyclerView mRv_toToListView;
    private TextView mTv_serialSignIn, mTv_reSignIn, mTv_myYuE, mtv_ri2, mtv_yi2,
            mtv_er2, mtv_sa2, mtv_si2, mtv_wu2, mtv_lu2, mtv_the_balance, mTv_exchange,
            mTv_freeBeanTake;
    private Button mBtn_takePrize;
    private TextView mTv_moreDaySignIn,mtv_conti_sign, mtv_day_,mget_tv_more,mtv_get_li;
    private View mBottomAddView;
    private RelativeLayout mRl_calendarSwitch;
    private ArrayList<com.ldf.calendar.view.Calendar> currentCalendars = new ArrayList<>();
    /**
     * Calendar mark codes keyed by "year-month-day" strings built in initMarkData; replaced as a
     * whole on each sign-info reply.
     */
    private HashMap<String, Integer> mMarkData;
    private OnSelectDateListener onSelectDateListener;
    /**
     * Set on the first window focus so that refreshMonthPager runs only once, after the views have
     * been laid out.
     */
    private boolean initiated = false;
    private CalendarDate currentDate;

    private LinearLayout mLl_topMsg;
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private List<SignDayInfo> mSignDayList = new ArrayList<>();
    private Dialog mSignInSuccessDialog;
    private ImageView mIv_closeDialog, mIv_signSuccess;
    private SignGiftInfo mSignGift;
    private MyScrollView mRootScrollView;
    /**
     * checkOrGetGift compares the prize button's text with CHECK_GIFT, so the literal texts set in
     * updateSignInfo must stay equal to these constants or the button would take the wrong branch.
     */
    private final String CHECK_GIFT = "查看礼包";
    private final String GET_GIFT = "领取奖励";
    /**
     * Days still needed for the next streak gift, as read from the server's "day" field; -1 until
     * the first reply arrives, and 0 means a gift can be claimed now.
     */
    private int mGiftDay = -1;
    private int mSignDay;
    private String mUserId;
    private SignDescribeDialog signDescribeDialog;

    /**
     * Day of month only (1 to 31), read once in initData; checkSignIn and signIn use it with no
     * month or year.
     */
    private int today;
    /**
     * Guards checkSignIn so the automatic sign-in check runs only after the first sign-info reply;
     * without it, signIn's own refresh would call checkSignIn again.
     */
    private boolean isFirstIn = true;

    /**
     * Shared by reference with the adapter, so getMoneyActives clears and refills this same list
     * instead of replacing it.
     */
    private List<MoneyActivityInfo> mMoneyActivitiesList;
    private MoneyActivitiesAdapter mMoneyActivitiesAdapter;

    //分享url
    private String shareUrl = "https://at.umeng.com/e4L9Xn";

    /**
     * Order matters: the private initView must look up every view before initData, because
     * initData attaches the adapter to mRv_toToListView and starts requests whose callbacks write
     * to these views.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated with a null parent; addToContentLayout then places it, so layout params from
        // the root tag are not applied at inflate time.
        rootView = inflater.inflate(R.layout.activity_sign_in_new, null);
        initView();
        addToContentLayout(rootView, true);
        initData();
    }

    /**
     * Finds and wires every view, builds the reusable success dialog, and ends by setting up the
     * calendar; click ids are routed through onClick.
     */
    private void initView() {
        mRlTopbarBg.setBackgroundColor(getResources().getColor(R.color.color_yellow));
        llMore.setImageResource(R.drawable.icon_help3x);
        llMore.setVisibility(View.VISIBLE);
        llMore.setOnClickListener(this);

        mTitleCenterTv.setText("签到");
        // The title stays hidden until onScroll finds that the top block has scrolled far enough.
        mTitleCenterTv.setVisibility(View.GONE);
        mRootScrollView = rootView.findViewById(R.id.root_scroll);
        mRootScrollView.setOnScrollListener(this);
        mCoordinatorView = rootView.findViewById(R.id.coordinator_view);
        mCalenderView = rootView.findViewById(R.id.calendar_view);
        mCalenderView.setViewHeight(Utils.dpi2px(this, 270));

        mRv_toToListView = rootView.findViewById(R.id.rv_todo);
        mtv_conti_sign=rootView.findViewById(R.id.tv_conti_sign);
        mtv_day_=rootView.findViewById(R.id.tv_day_);
        mget_tv_more=rootView.findViewById(R.id.get_tv_more);
        // The task list never scrolls on its own: vertical scrolling is turned off here and nested
        // scrolling below, so the outer MyScrollView moves the whole page and the list lays out at
        // full height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_toToListView.setLayoutManager(layoutManager);
        mRv_toToListView.setHasFixedSize(true);
        mRv_toToListView.setNestedScrollingEnabled(false);
        mTv_serialSignIn = rootView.findViewById(R.id.tv_serial_sign_in);
        mTv_reSignIn = rootView.findViewById(R.id.tv_resign_in);
        mtv_ri2=rootView.findViewById(R.id.tv_ri2);
        mtv_yi2=rootView.findViewById(R.id.tv_yi2);
        mtv_er2=rootView.findViewById(R.id.tv_er2);
        mtv_sa2=rootView.findViewById(R.id.tv_sa2);
        mtv_si2=rootView.findViewById(R.id.tv_si2);
        mtv_wu2=rootView.findViewById(R.id.tv_wu2);
        mtv_lu2=rootView.findViewById(R.id.tv_lu2);
        mtv_get_li=rootView.findViewById(R.id.tv_get_li);
        mtv_the_balance=rootView.findViewById(R.id.tv_the_balance);
        mTv_reSignIn.setOnClickListener(this);
        mTv_moreDaySignIn = rootView.findViewById(R.id.tv_more_day_sign_in);
        mTv_freeBeanTake = rootView.findViewById(R.id.tv_free_bean);
        mTv_freeBeanTake.setVisibility(View.INVISIBLE);
        mBtn_takePrize = rootView.findViewById(R.id.btn_show_gift);
        mBtn_takePrize.setOnClickListener(this);

        mRl_calendarSwitch = rootView.findViewById(R.id.iv_calendar_switch);
        mRl_calendarSwitch.setOnClickListener(this);

        mLl_topMsg = rootView.findViewById(R.id.ll_top);

        // Created once and reused; signIn shows it, and the close button or the share image
        // dismisses it.
        mSignInSuccessDialog = new Dialog(mContext,
                R.style.edit_AlertDialog_style);
        mSignInSuccessDialog.setContentView(R.layout.dialog_sign_success);
        mIv_closeDialog = mSignInSuccessDialog.findViewById(R.id.btn_close);
        mIv_closeDialog.setOnClickListener(this);
        mIv_signSuccess = mSignInSuccessDialog
                .findViewById(R.id.iv_sign_success_screen);
        mIv_signSuccess.setOnClickListener(this);

        mBottomAddView = rootView.findViewById(R.id.view_bottom);
        // 60 dp spacer matches the week view the calendar starts in; onClick switches it to 285 dp
        // for month view and back.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dpi2px(this, 60));
        mBottomAddView.setLayoutParams(params);

        mTv_myYuE=rootView.findViewById(R.id.tv_yue);
        mTv_exchange=rootView.findViewById(R.id.tv_exchange);
        mTv_exchange.setOnClickListener(this);

        initCalendarView();
    }

    /**
     * Runs once from initView; the null checks keep a second call from building a second adapter
     * or listener.
     */
    private void initData() {
        today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (mMoneyActivitiesList == null) {
            mMoneyActivitiesList = new ArrayList<>();
        }

        if (mMoneyActivitiesAdapter == null) {
            mMoneyActivitiesAdapter = new MoneyActivitiesAdapter(this,
                    mMoneyActivitiesList);
            mRv_toToListView.setAdapter(mMoneyActivitiesAdapter);
            // Callbacks from task rows: after a task changes, both the task list and the balance
            // are fetched again; doTask sends the task type and ignores the reply.
            mMoneyActivitiesAdapter
                    .setOnUpdatePageListener(new MoneyActivitiesAdapter.UpdateSignPageListener() {
                        @Override
                        public void updateSignPage() {
                            getMoneyActives();
                            setCoinBalance();

                        }

                        @Override
                        public void showInviteFriendsDialog(String url) {
                            Intent intent = new Intent(SignInActivityNew.this,
                                    InviteFriendsActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }

                        @Override
                        public void doTask(int type) {

                            SignInManager.doTask(getHttpTaskKey(),
                                    SignInActivityNew.this, String.valueOf(type),
                                    new BaseHttpRequestCallback<>());


                        }
                    });

        }

        // Defaults to an empty string, and every request method below does nothing while the id is
        // empty.
        mUserId = SharePreferenceUtil.getString(this, "user_id",
                "");
        getMoneyActives();
        getSignInfo();
    }

    /**
     *加载静态文本数据
     */
    private void loadLocalData() {
        mtv_conti_sign.setText("连续签到");
        mtv_day_.setText("天");
        mget_tv_more.setText("补签获得更多礼包");
        mTv_reSignIn.setText("立即补签");
        mtv_ri2.setText("日");
        mtv_yi2.setText("一");
        mtv_er2.setText("二");
        mtv_sa2.setText("三");
        mtv_si2.setText("四");
        mtv_wu2.setText("五");
        mtv_lu2.setText("六");
        mtv_get_li.setText("做任务，领福利");
        mtv_the_balance.setText("余额:¥ ");
        mTv_exchange.setText("提现兑换");
    }

    /**
     * 检查是否签到，未签到则签到
     */
    private void checkSignIn() {
        if(mSignDayList!=null &&isFirstIn){//如果每次进这个页面都要检查是否签到，去掉isFirstIn
            isFirstIn=false;
            showWeekView();
            for(SignDayInfo signDayInfo:mSignDayList){
                if(signDayInfo.getDay().equals(String.valueOf(today))){
                    return;
                }
            }
            signIn();
        }

    }

    /**
     * 获取赚钱活动
     */
    private void getMoneyActives() {
        if (!TextUtils.isEmpty(mUserId)) {
            SignInManager.getMoneyActives(getHttpTaskKey(), mUserId,
                    new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    BaseBean baseBean = JSONObject.parseObject(
                                            response, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        String object = baseBean.getObject();
                                        if (!TextUtils.isEmpty(object)) {
                                            List<MoneyActivityInfo> moneyActivityInfos = JSON.parseArray(object, MoneyActivityInfo.class);
                                            // Cleared only after the array parses, so a bad array
                                            // keeps the old rows on screen.
                                            mMoneyActivitiesList.clear();
                                            //对数据进行排序
                                            Collections.sort(moneyActivityInfos);
                                            mMoneyActivitiesList.addAll(moneyActivityInfos);
                                            mMoneyActivitiesAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {


                        }
                    });
        }
    }


    /**
     * 获取用户余额
     */
    public void setCoinBalance() {
        mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.getUserInfo(getHttpTaskKey(), mUserId, null, null, null, null, null, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String response) {

                try {
                    BaseBean basebean = JSON.parseObject(response, BaseBean.class);
                    if (basebean.getResult().equals("0000")) {
                        String object = basebean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            UserInfoBean userInfo = JSON.parseObject(object, UserInfoBean.class);

                            UserUtil.setUserInfo(userInfo);
                            if (userInfo != null) {
                                // bookcoin is stored in hundredths: for example 1234 becomes 12.34
                                // after dividing by 100 and formatting to two decimals.
                                float balance = (float) userInfo.getBookcoin() / 100;
                                String string = String.format(Locale.getDefault(),"%.2f", balance);
                                mTv_myYuE.setText(string);
                            } else {
                                mTv_myYuE.setText("0.00");
                            }
                        }
                    } else {
                        // A result code other than "0000" shows the server's message; a parse
                        // failure shows a fixed error toast instead.
                        ToastUtils.showToast(mContext, basebean.getMsg());

                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the failure message whenever the network check returns nonzero; the
                // balance is requested again on the next resume.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) != 0) {//判断是否有网络
                    ToastUtils.showToast(mContext, msg);
                }
                super.onFailure(code, msg);
            }
        });

    }

    /**
     * The loading view is shown first and hidden in both callbacks; a failure swaps in the reload
     * view, and loadData runs the fetches again.
     */
    private void getSignInfo() {
        showLoadingView();

        if (!TextUtils.isEmpty(mUserId)) {
            SignInManager.getSignInfo(getHttpTaskKey(), mUserId,
                    new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            hideDialog();
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    BaseBean baseBean = JSONObject.parseObject(
                                            response, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        String object = baseBean.getObject();
                                        if (!TextUtils.isEmpty(object)) {
                                            JSONObject object1 = JSONObject.parseObject(object);
                                            // day is the number of days left to the next gift and
                                            // signday the current streak length; both are read
                                            // with getIntValue.
                                            mGiftDay = object1.getIntValue("day");
                                            mSignDay = object1.getIntValue("signday");
                                            SignGiftInfo signgift = object1.getObject("signgift", SignGiftInfo.class);
                                            mSignGift = signgift;
                                            String mlist = object1.getJSONArray("list").toString();
                                            List<SignDayInfo> list = JSON.parseArray(mlist, SignDayInfo.class);
                                            // Cleared and refilled in place, so the list object
                                            // that checkSignIn and initMarkData read stays the
                                            // same.
                                            mSignDayList.clear();
                                            mSignDayList.addAll(list);
                                            updateSignInfo();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // These run after every reply that reaches onSuccess, even when the
                            // result code is not "0000", so the calendar marks and the sign-in
                            // check always use whatever list is held at that moment.
                            initMarkData();
                            checkSignIn();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            hideDialog();
                            showReloadView();
                        }
                    });
        }

    }

    /**
     * Chooses between the two prize states: while mGiftDay is nonzero it shows the days left and a
     * view-gift button; at zero it shows the streak length, the free-bean amount and a claim
     * button. With no gift object it reports that every gift has been taken.
     */
    private void updateSignInfo() {
        mTv_serialSignIn.setText(mSignDay + "");
        if (mSignGift != null) {
            int daynum = mSignGift.getDaynum();
            if (mGiftDay != 0) {//所有连续签到奖励未领取完
                // For example, mGiftDay 3 gives the text asking for three more sign-ins.
                mTv_moreDaySignIn.setText(String.format("再签%d天领好礼",
                        mGiftDay));
                mBtn_takePrize
                        .setText("查看礼包");
                mTv_freeBeanTake.setVisibility(View.INVISIBLE);
            } else {//当前连续签到满足领取要求
                mTv_moreDaySignIn
                        .setText(String.format("连签%d天", daynum));
                mBtn_takePrize
                        .setText("领取奖励");
                mTv_freeBeanTake.setVisibility(View.VISIBLE);
                mTv_freeBeanTake.setText(String.format("+%d免费豆",
                        Integer.valueOf(mSignGift.getGiftnum())));
            }
        } else {//领取完所有连续签到奖励
            mTv_moreDaySignIn.setText("所有礼包已领完");
            mBtn_takePrize.setText("查看礼包");
            mTv_freeBeanTake.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 签到
     */
    private void signIn() {
        if (!TextUtils.isEmpty(mUserId)) {
            SignInManager.signIn(getHttpTaskKey(), mUserId, "1",
                    String.valueOf(today), new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            // Unlike the other callbacks this parse has no try block, so an
                            // exception here stops the getSignInfo refresh below.
                            BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                            if (baseBean != null) {
                                if (baseBean.getResult().equals("0000")) {
                                    mSignInSuccessDialog.show();
                                } else {
                                    ToastUtils.showToast(mContext, baseBean.getMsg());
                                }
                            }
                            getSignInfo();

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.showToast(SignInActivityNew.this, msg);
                            getSignInfo();
                        }
                    });
        }
    }

    /**
     * 查看奖品,或者领取
     */
    private void checkOrGetGift() {
        if (mBtn_takePrize.getText().equals(CHECK_GIFT)) {
            Intent intent = new Intent(this, SignInGiftActivity.class);
            startActivity(intent);
        } else if (mSignGift != null) {
            SignInManager.getSignGift(getHttpTaskKey(), mUserId,
                    String.valueOf(mSignGift.getDaynum()),
                    new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    BaseBean baseBean = JSONObject.parseObject(
                                            response, BaseBean.class);
                                    if (baseBean != null) {
                                        if (baseBean.getResult().equals("0000")) {
                                            getSignInfo();
                                            ToastUtils.showToast(SignInActivityNew.this, "领取成功");
                                        } else {
                                            ToastUtils.showToast(SignInActivityNew.this, baseBean.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {


                        }
                    });
        }
    }


    /**
     * initListener must run first, because the adapter takes onSelectDateListener by value when it
     * is built; reversing the two calls would hand it null.
     */
    private void initCalendarView() {
        initListener();
        CustomDayView customDayView = new CustomDayView(this,
                R.layout.custom_day);
        mCalendarAdapter = new CalendarViewAdapter(mContext,
                onSelectDateListener, CalendarAttr.WeekArrayType.Sunday, customDayView);
        mCalendarAdapter
                .setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
                    @Override
                    public void onCalendarTypeChanged(CalendarAttr.CalendarType mode) {
                        // Each switch between week and month view resets the task list to its
                        // first row.
                        mRv_toToListView.scrollToPosition(0);
                    }
                });
        initMonthPager();
    }

    /**
     * 把签到的日子给标记上
     */
    private void initMarkData() {
        if(mSignDayList!=null){

            HashMap<String, Integer> markData = new HashMap<>();
            // -10 keeps the first entry from ever matching key + 1, so the first day is always
            // coded 3.
            int key = -10;
            String lastKey = "";
            for(SignDayInfo info : mSignDayList){
                int day = Integer.valueOf(info.getDay());
                int month = Integer.valueOf(info.getMonth());
                String key2 = info.getYear() + "-" + (month) + "-" + day;
                String week=Utils.getWeekDay(lastKey);
                // A run also breaks when the previous date is reported as SATURDAY, so no run
                // crosses from one Sunday-first row to the next.
                if (day == key + 1&&!week.equals("SATURDAY")) {
                    markData.put(key2, 1);
                    // lastKey was always stored by the previous pass, and this branch is never
                    // reached on the first pass, so the lookup always finds a value to unbox.
                    if(markData.get(lastKey)==3){
                        markData.put(lastKey, 2);
                    }else if(markData.get(lastKey)==1){
                        markData.put(lastKey, 0);
                    }
                } else {
                    markData.put(key2, 3);
                }
                lastKey = key2;
                key = day;
            }
            mMarkData = markData;
            mCalendarAdapter.setMarkData(mMarkData);

        }


    }

    /**
     * Opens on today's month and turns off swiping, so other months are never shown.
     */
    private void initMonthPager() {
        mCalenderView.setAdapter(mCalendarAdapter);
        mCalenderView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        mCalenderView.setScrollable(false);
    }

    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int year) {
            }
        };
    }

    /**
     * The picked date is not used; any tap on a calendar day opens the make-up sign-in page.
     */
    private void refreshClickDate(CalendarDate date) {
        Intent intent = new Intent(this, AddPreSignInActivity.class);
        startActivity(intent);
    }

    /**
     * Runs again after a failed load, refetching sign info and tasks but not the balance.
     */
    @Override
    protected void loadData() {
        getSignInfo();
        getMoneyActives();
    }
    @Override
    protected void onResume(){
        super.onResume();
        loadLocalData();
        getSignInfo();
        getMoneyActives();
        setCoinBalance();
    }

    /**
     * Collapses the calendar to the row holding today: the second child of the coordinator scrolls
     * by one cell height over 200 ms, then the adapter switches to week mode.
     */
    private void showWeekView() {
        if (mCalendarAdapter != null) {
            Utils.scrollTo(
                    mCoordinatorView,
                    mCoordinatorView.getChildAt(1),
                    mCalenderView.getCellHeight(), 200);
            mCalendarAdapter.switchToWeek(mCalenderView.getRowIndex());
        }
    }

    /**
     * The first focus comes after layout, so the calendar is refreshed to today once its sizes are
     * known.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !initiated) {
            refreshMonthPager();
            initiated = true;
        }
    }

    private void refreshMonthPager() {
        CalendarDate date = new CalendarDate();
        mCalendarAdapter.notifyDataChanged(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resign_in:
                Intent intent = new Intent(this, AddPreSignInActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_calendar_switch:
                // Toggles calendar mode: month view scrolls by the full view height and grows the
                // spacer to 285 dp, while week view scrolls by one cell and shrinks it back to 60
                // dp.
                if (mCalendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                    Utils
                            .scrollTo(mCoordinatorView,
                                    mCoordinatorView.getChildAt(1),
                                    mCalenderView.getViewHeight(), 400);
                    mCalendarAdapter.switchToMonth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dpi2px(
                            this, 285));
                    mBottomAddView.setLayoutParams(params);
                } else {
                    Utils.scrollTo(
                            mCoordinatorView,
                            mCoordinatorView.getChildAt(1),
                            mCalenderView.getCellHeight(), 400);
                    mCalendarAdapter.switchToWeek(mCalenderView.getRowIndex());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dpi2px(
                            this, 60));
                    mBottomAddView.setLayoutParams(params);
                }
                break;
            case R.id.btn_show_gift:
                checkOrGetGift();
                break;
            case R.id.tv_exchange:
                jumpToExchange();
                break;
            case R.id.btn_close:
                mSignInSuccessDialog.dismiss();
                break;
            case R.id.iv_sign_success_screen:
                shareSignIn();
                break;
            case R.id.iv_more:
                showDescribe();
                break;

            default:
                break;
        }
        // The base class gets every click after the local handling.
        super.onClick(v);
    }


    /**
     * 跳转到兑现界面
     */
    private void jumpToExchange() {
        Intent intent = new Intent(this, CashExchangeActivity.class);
        startActivity(intent);
    }


    /**
     * 显示签到玩法说明
     */
    private void showDescribe() {
        signDescribeDialog = new SignDescribeDialog();
        signDescribeDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shows the title once the page has scrolled past the top block minus the weekday header and
     * 10 px; for example, a 600 px block and a 100 px header switch at scrollY 490.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY >= mLl_topMsg.getMeasuredHeight()
                - rootView.findViewById(R.id.ll_week_view)
                .getMeasuredHeight() - 10) {
            mTitleCenterTv.setVisibility(View.VISIBLE);
        } else {
            mTitleCenterTv.setVisibility(View.GONE);
        }
    }


    /**
     * Closes the success dialog, opens a share panel limited to four platforms, and reports the
     * share to the server right away; this report does not wait for umShareListener.
     */
    private void shareSignIn() {
        if (mSignInSuccessDialog != null) {
            mSignInSuccessDialog.dismiss();
        }
        String title;
        String descrip;
        title = "您的好友邀请您使用未天阅读";
        descrip = "小说漫画有声作品全部都有";
        ShareUtils.share(SignInActivityNew.this, title,
                descrip, shareUrl, "", R.mipmap.ic_launcher);
        ShareUtils
                .getShareAction()
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();

        SignInManager.signShare(getHttpTaskKey(), mContext,
                new BaseHttpRequestCallback<>());

    }

    /**
     * Created with the activity, so it already exists when shareSignIn passes it to the share
     * panel; errors are ignored, while a result or a cancel shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(SignInActivityNew.this, "分享成功，获得2免费豆");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(SignInActivityNew.this, "分享取消");

        }
    };

}
