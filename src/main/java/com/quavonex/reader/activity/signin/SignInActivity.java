/*
 * Shows a daily sign-in screen: a calendar that marks signed days, a streak counter with gift
 * progress, and a list of reward tasks. Setup runs from initView, and the data is loaded from the
 * server by getSignInfo and getActList on creation, on every resume and through the base reload
 * hook. On its first successful load the screen collapses to the week row and, if today's day is
 * not yet in the signed list, signs in, shows a success dialog and reloads. The gift button's
 * label decides whether it opens the gift page or claims the reward. The success dialog can launch
 * a share panel that also reports the share to the server.
 */
package com.quavonex.reader.activity.signin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.Utils;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.signin.ActListAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.signin.AwardInfo;
import com.quavonex.reader.bean.signin.SignDayInfo;
import com.quavonex.reader.bean.signin.SignGiftInfo;
import com.quavonex.reader.fragment.dialog.InviteFriendsDialog;
import com.quavonex.reader.fragment.dialog.SignDescribeDialog;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.CustomDayView;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SignInActivity extends BaseActivity implements MyScrollView.OnScrollListener {


    /**
     * Calendar views, initialised empty; nothing in this class reads it.
     */
    private ArrayList<com.ldf.calendar.view.Calendar> currentCalendars = new ArrayList<>();

    /**
     * Set on the first window focus so refreshMonthPager runs only once.
     */
    private boolean initiated = false;

    //当前月份日历
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;

    private OnSelectDateListener onSelectDateListener;

    /**
     * Day of the month only (1–31), taken in initData and matched against each SignDayInfo's day
     * string.
     */
    private int today;

    /**
     * Signed days from the sign-info response's "list"; cleared and refilled on each successful
     * load, never replaced, so adapters holding it stay valid.
     */
    private List<SignDayInfo> mSignDayList = new ArrayList<>();

    private List<AwardInfo> mAwardList;

    private ActListAdapter mActListAdapter;

    private SignGiftInfo mSignGift;

    /**
     * Consecutive sign-in count from the "signday" field, shown in mTv_serialSignIn.
     */
    private int mSignDay;

    /**
     * User id from shared preferences; when empty every request method returns without calling the
     * server.
     */
    private String mUserId;

    private CoordinatorLayout mCoordinatorView;

    private MonthPager mCalenderView;

    private RecyclerView mRv_toToListView;

    private TextView mTv_serialSignIn//连续签到次数
            , mTv_moreDaySignIn,//礼包进度提示
            mTv_reSignIn,//立即补签
            mTv_freeBeanTake;//签到领取豆豆

    private Dialog mSignInSuccessDialog;//签到成功弹出窗

    private ImageView mIv_closeDialog;

    private ImageView mIv_signSuccess;

    private CalendarViewAdapter mCalendarAdapter;

    private Button mBtn_takePrize;
    private SignDescribeDialog signDescribeDialog;
    private MyScrollView mRootScrollView;
    private View rootView;
    private LinearLayout mLl_topMsg;

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated with no parent, so bindings happen before addToContentLayout attaches it;
        // initData must follow because it needs the RecyclerView bound here.
        rootView = inflater.inflate(R.layout.activity_sign_in, null);
        initView();
        addToContentLayout(rootView, true);
        initData();
    }

    private void initView() {
        // The title text starts hidden and is revealed by onScroll once the header scrolls away.
        mRlTopbarBg.setBackgroundColor(getResources().getColor(R.color.color_yellow));
        llMore.setImageResource(R.drawable.icon_help3x);
        llMore.setVisibility(View.VISIBLE);
        llMore.setOnClickListener(this);
        mTitleCenterTv.setText("签到");
        mTitleCenterTv.setVisibility(View.GONE);
        mRootScrollView = (MyScrollView) rootView.findViewById(R.id.root_scroll);
        mRootScrollView.setOnScrollListener(this);
        mCoordinatorView = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_view);
        mCalenderView = (MonthPager) rootView.findViewById(R.id.calendar_view);
        mCalenderView.setViewHeight(Utils.dpi2px(this, 270.0F));
        mRv_toToListView = (RecyclerView) rootView.findViewById(R.id.rv_todo);

        // Vertical scrolling is switched off so the task list grows to full height and scrolls
        // with the outer MyScrollView instead of inside it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRv_toToListView.setLayoutManager(layoutManager);

        mRv_toToListView.setHasFixedSize(true);

        mRv_toToListView.setNestedScrollingEnabled(false);

        mTv_serialSignIn = (TextView) rootView.findViewById(R.id.tv_serial_sign_in);
        mTv_reSignIn = (TextView) rootView.findViewById(R.id.tv_resign_in);
        mTv_reSignIn.setOnClickListener(this);
        mTv_moreDaySignIn = (TextView) rootView.findViewById(R.id.tv_more_day_sign_in);
        mTv_freeBeanTake = (TextView) rootView.findViewById(R.id.tv_free_bean);
        mtv_con_sign_in = (TextView) rootView.findViewById(R.id.tv_con_sign_in);
        mtv_tian = (TextView) rootView.findViewById(R.id.tv_tian);
        mtv_get_more = (TextView) rootView.findViewById(R.id.tv_get_more);
        mtv_ri = (TextView) rootView.findViewById(R.id.tv_ri);
        mtv_yi = (TextView) rootView.findViewById(R.id.tv_yi);
        mtv_er = (TextView) rootView.findViewById(R.id.tv_er);
        mtv_san = (TextView) rootView.findViewById(R.id.tv_san);
        mtv_si = (TextView) rootView.findViewById(R.id.tv_si);
        mtv_wu = (TextView) rootView.findViewById(R.id.tv_wu);
        mtv_liu = (TextView) rootView.findViewById(R.id.tv_liu);
        mtv_get_lift = (TextView) rootView.findViewById(R.id.tv_get_lift);
        mTv_freeBeanTake.setVisibility(View.INVISIBLE);
        mBtn_takePrize = (Button) rootView.findViewById(R.id.btn_show_gift);
        mBtn_takePrize.setOnClickListener(this);
        mRl_calendarSwitch = (RelativeLayout) rootView.findViewById(R.id.iv_calendar_switch);
        mRl_calendarSwitch.setOnClickListener(this);
        mLl_topMsg = (LinearLayout) rootView.findViewById(R.id.ll_top);
        // The success dialog is built once and reused; each successful sign-in only calls show on
        // it.
        mSignInSuccessDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
        mSignInSuccessDialog.setContentView(R.layout.dialog_sign_success);
        mIv_closeDialog = (ImageView) mSignInSuccessDialog.findViewById(R.id.btn_close);
        mIv_closeDialog.setOnClickListener(this);
        mIv_signSuccess = (ImageView) mSignInSuccessDialog.findViewById(R.id.iv_sign_success_screen);
        mIv_signSuccess.setOnClickListener(this);
        // Bottom spacer starts at 50dp to match the week view; onClick switches it between 50dp
        // and 275dp when the calendar mode toggles.
        mBottomAddView = rootView.findViewById(R.id.view_bottom);
        LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dpi2px(this, 50.0F));
        mBottomAddView.setLayoutParams(ps);
        // Must run last, since showWeekView and the calendar setup read mCoordinatorView and
        // mCalenderView bound above.
        initCalendarView();
    }

    private void initData() {
        // Only the day of month is kept, so sign-in checks compare by day number, not full date.
        today = Calendar.getInstance().get(Calendar.DATE);
        if (mAwardList == null) {
            mAwardList = new ArrayList<>();
        }
        if (mActListAdapter == null) {
            mActListAdapter = new ActListAdapter(this, mAwardList);
            mRv_toToListView.setAdapter(mActListAdapter);
            // The adapter calls back here: to reload tasks, to open the invite dialog with a share
            // URL, or to report a task by page id without reading the reply.
            mActListAdapter.setOnUpdatePageListener(new ActListAdapter.UpdateSignPageListener() {
                @Override
                public void updateSignPage() {
                    getActList();
                }

                @Override
                public void showInviteFriendsDialog(String shareUrl) {
                    mInviteFriendsDialog = new InviteFriendsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", shareUrl);
                    mInviteFriendsDialog.setArguments(bundle);
                    mInviteFriendsDialog.show(getSupportFragmentManager(), "dialog");
                }

                @Override
                public void doTask(int pageId) {
                    SignInManager.doTask(getHttpTaskKey(), SignInActivity.this, String.valueOf(pageId), new BaseHttpRequestCallback<>());
                }
            });
        }
        mUserId = SharePreferenceUtil.getString(this, "user_id", "");
        getActList();
        getSignInfo();

    }

    /**
     * Fills the static labels; called from onResume so they are set on each return to the screen.
     */
    private void loadLocalData() {
        mtv_con_sign_in.setText("连续签到");
        mtv_tian.setText("天");
        mtv_get_more.setText("补签获得更多礼包");
        mTv_reSignIn.setText("立即补签");
        mtv_ri.setText("日");
        mtv_yi.setText("一");
        mtv_er.setText("二");
        mtv_san.setText("三");
        mtv_si.setText("四");
        mtv_wu.setText("五");
        mtv_liu.setText("六");
        mtv_get_lift.setText("做任务，领福利");
    }

    /**
     * Guards checkSignIn so the automatic sign-in is attempted only on the first load; signIn
     * reloads via getSignInfo, which calls checkSignIn again, and this flag stops that from
     * signing in twice.
     */
    private boolean isFirstIn = true;

    /**
     * Collapses to the week view, then returns if any signed entry's day equals today's day;
     * otherwise signs in. Example: today is 12 and the list holds days 10 and 12, so no request is
     * sent.
     */
    private void checkSignIn() {
        if (mSignDayList != null && isFirstIn) {
            isFirstIn = false;
            showWeekView();
            for (SignDayInfo info : mSignDayList) {
                String day = info.getDay();
                if (day.equals(String.valueOf(today))) {
                    return;
                }
            }
            signIn();
        }

    }

    /**
     * 获取任务列表
     */
    private void getActList() {
        if (!TextUtils.isEmpty(mUserId)) {
            // On a "0000" result with a non-empty object, replaces the task list contents in
            // place, sorted by AwardInfo's natural order, and redraws; parse errors and failures
            // leave the list as it was.
            SignInManager.getActList(getHttpTaskKey(), mUserId, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                String memberJSON = baseBean.getObject();
                                if (!TextUtils.isEmpty(memberJSON)) {
                                    List<AwardInfo> awardList = JSON.parseArray(memberJSON, AwardInfo.class);
                                    mAwardList.clear();
                                    Collections.sort(awardList);
                                    mAwardList.addAll(awardList);
                                    mActListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {

                }
            });
        }
    }

    private void getSignInfo() {
        // The loading view is hidden in both callbacks; the failure path shows the reload view
        // instead.
        showLoadingView();
        if (!TextUtils.isEmpty(mUserId)) {
            SignInManager.getSignInfo(getHttpTaskKey(), mUserId, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    hideDialog();
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                String memberJSON = baseBean.getObject();
                                if (!TextUtils.isEmpty(memberJSON)) {
                                    JSONObject object = JSONObject.parseObject(memberJSON);
                                    // "day" is the number of days left until the next gift, with 0
                                    // meaning the gift can be claimed now; updateSignInfo relies
                                    // on that.
                                    mGiftDay = object.getIntValue("day");
                                    mSignDay = object.getIntValue("signday");
                                    mSignGift = object.getObject("signgift", SignGiftInfo.class);
                                    List<SignDayInfo> signDayInfoList = JSON.parseArray(object.getJSONArray("list").toString(), SignDayInfo.class);
                                    mSignDayList.clear();
                                    mSignDayList.addAll(signDayInfoList);
                                    updateSignInfo();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when parsing fails, so the calendar marks and the sign-in check
                    // use whatever mSignDayList already holds.
                    initMarkData();
                    checkSignIn();


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    hideDialog();
                    showReloadView();
                }
            });
        }
    }

    /**
     * Chooses one of three states. A gift with days left (for example, day 3 gives "再签3天领好礼")
     * shows the view label. A gift with 0 days left shows the claim label and "+N免费豆". No gift
     * shows that all gifts are taken. The button label set here is what checkOrGetGift reads.
     */
    private void updateSignInfo() {
        mTv_serialSignIn.setText(mSignDay + "");
        if (mSignGift != null) {
            int days = mSignGift.getDaynum();
            if (mGiftDay != 0) {
                mTv_moreDaySignIn.setText(String.format("再签%d天领好礼", mGiftDay));
                mBtn_takePrize.setText("查看礼包");
                mTv_freeBeanTake.setVisibility(View.INVISIBLE);
            } else {
                mTv_moreDaySignIn.setText(String.format("连签%d天", days));
                mBtn_takePrize.setText("领取奖励");
                mTv_freeBeanTake.setVisibility(View.VISIBLE);
                mTv_freeBeanTake.setText(String.format("+%d免费豆", mSignGift.getGiftnum()));
            }
        } else {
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
            // Sends "1" plus today's day number; both the success and failure paths call
            // getSignInfo so the calendar and counter reflect the server afterwards.
            SignInManager.signIn(getHttpTaskKey(), mUserId, "1", String.valueOf(today), new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    BaseBean bean = JSONObject.parseObject(response, BaseBean.class);
                    if (bean != null) {
                        if (bean.getResult().equals("0000")) {
                            mSignInSuccessDialog.show();

                        } else {
                            ToastUtils.showToast(mContext, bean.getMsg());
                        }
                    }
                    getSignInfo();
                }


                @Override
                public void onFailure(int errorNo, String strMsg) {
                    ToastUtils.showToast(SignInActivity.this, strMsg);
                    getSignInfo();
                }
            });
        }
    }

    /**
     * Compared with the button text in checkOrGetGift; the label written in updateSignInfo must
     * match it exactly.
     */
    private final String CHECK_GIFT = "查看礼包";

    private final String GET_GIFT = "领取奖励";

    /**
     * Starts at -1, so until a load succeeds updateSignInfo is not called and the button keeps its
     * layout text.
     */
    private int mGiftDay = -1;

    /**
     * Any label other than CHECK_GIFT counts as a claim; the claim sends the gift's day count, and
     * on success reloads sign info so the button falls back to the view state.
     */
    private void checkOrGetGift() {
        if (mBtn_takePrize.getText().equals(CHECK_GIFT)) {
            startActivity(new Intent(this, SignInGiftActivity.class));
        } else if (mSignGift != null) {
            SignInManager.getSignGift(getHttpTaskKey(), mUserId, String.valueOf(mSignGift.getDaynum()), new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            BaseBean bean = JSONObject.parseObject(response, BaseBean.class);
                            if (bean != null) {
                                if (bean.getResult().equals("0000")) {
                                    getSignInfo();
                                    ToastUtils.showToast(SignInActivity.this, "领取成功");

                                } else {
                                    ToastUtils.showToast(SignInActivity.this, bean.getMsg());
                                }
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {

                }
            });
        }
    }

    /**
     * Last map passed to the calendar adapter, keyed by "year-month-day" with month and day as
     * plain integers.
     */
    private HashMap<String, Integer> mMarkData;

    private TextView mtv_con_sign_in;

    private TextView mtv_tian;

    private TextView mtv_get_more;

    private TextView mtv_ri, mtv_yi, mtv_er, mtv_san, mtv_si, mtv_wu, mtv_liu;

    private TextView mtv_get_lift;


    private RelativeLayout mRl_calendarSwitch;

    private View mBottomAddView;

    private InviteFriendsDialog mInviteFriendsDialog;

    /**
     * initListener must run first, because the adapter takes onSelectDateListener in its
     * constructor and would get null otherwise.
     */
    private void initCalendarView() {

        initListener();
        CustomDayView customDayView = new CustomDayView(this, R.layout.custom_day);
        mCalendarAdapter = new CalendarViewAdapter(mContext, onSelectDateListener, CalendarAttr.WeekArrayType.Sunday, customDayView);
        mCalendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType calendarMode) {
                // When the calendar switches between week and month mode, the task list is
                // scrolled back to its first item.
                mRv_toToListView.scrollToPosition(0);
            }
        });

        initMonthPager();
    }

    /**
     * Gives each signed date a code for the day view. A date that does not follow the previous one
     * gets 3. A following date gets 1, and the previous date changes from 3 to 2 or from 1 to 0.
     * Example: days 5, 6, 7 end as 5→2, 6→0, 7→1, and a lone day stays 3. Only the previous entry
     * is compared, so the list is expected in ascending date order.
     */
    private void initMarkData() {

        if (mSignDayList != null) {
            HashMap<String, Integer> markData = new HashMap<String, Integer>();
            // -10 cannot be followed by a real day number, so the first entry always starts a new
            // run.
            int temDay = -10;
            String temDate = "";
            for (SignDayInfo info : mSignDayList) {
                int day = Integer.valueOf(info.getDay());
                int month = Integer.valueOf(info.getMonth());
                String year = info.getYear();
                String date = year + "-" + month + "-" + day;
                // a run of consecutive days is not carried over a Saturday
                String lastDayOfWeek = Utils.getWeekDay(temDate);
                // A day after a Saturday starts a new run even if it is consecutive, matching the
                // Sunday-first weeks the adapter is built with.
                if (day == temDay + 1 && !lastDayOfWeek.equals("SATURDAY")) {
                    markData.put(date, 1);
                    if (markData.get(temDate) == 3) {
                        markData.put(temDate, 2);
                    } else if (markData.get(temDate) == 1) {
                        markData.put(temDate, 0);
                    }
                } else {
                    markData.put(date, 3);
                }
                temDate = date;
                temDay = day;
            }

            mMarkData = markData;
            mCalendarAdapter.setMarkData(markData);
        }
    }

    /**
     * The pager stays on the current month and swiping is disabled, so other months are never
     * shown.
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
            public void onSelectOtherMonth(int position) {
            }
        };
    }

    /**
     * The chosen date is ignored; any tap opens the pre-sign-in screen.
     */
    private void refreshClickDate(CalendarDate date) {
        startActivity(new Intent(this, AddPreSignInActivity.class));
    }

    @Override
    protected void loadData() {
        getSignInfo();
        getActList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
        getSignInfo();
        getActList();

    }

    private void showWeekView() {
        if (mCalendarAdapter != null) {
            // Scrolls the second child of the coordinator by one cell height, then collapses the
            // adapter to the row returned by the pager's getRowIndex.
            Utils.scrollTo(mCoordinatorView, mCoordinatorView.getChildAt(1), mCalenderView.getCellHeight(), 200);
            mCalendarAdapter.switchToWeek(mCalenderView.getRowIndex());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus, after the views have been laid out.
        if (hasFocus && !initiated) {
            refreshMonthPager();
            initiated = true;
        }
    }


    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        mCalendarAdapter.notifyDataChanged(today);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resign_in:
                startActivity(new Intent(this, AddPreSignInActivity.class));
                break;

            case R.id.iv_calendar_switch:
                // Toggles between month and week mode, scrolling by the full view height or one
                // cell height, and resizes the bottom spacer to match.
                if (mCalendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                    Utils.scrollTo(mCoordinatorView, mCoordinatorView.getChildAt(1), mCalenderView.getViewHeight(), 400);
                    mCalendarAdapter.switchToMonth();
                    LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dpi2px(this, 275.0F));
                    mBottomAddView.setLayoutParams(ps);
                } else {
                    Utils.scrollTo(mCoordinatorView, mCoordinatorView.getChildAt(1), mCalenderView.getCellHeight(), 400);
                    mCalendarAdapter.switchToWeek(mCalenderView.getRowIndex());
                    LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dpi2px(this, 50.0F));
                    mBottomAddView.setLayoutParams(ps);
                }
                break;
            case R.id.btn_show_gift:
                checkOrGetGift();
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
        }
        // Called after the switch so the base class still handles clicks on its own views.
        super.onClick(v);
    }

    /**
     * 显示签到规则说明
     */
    private void showDescribe() {
        signDescribeDialog = new SignDescribeDialog();
        signDescribeDialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onScroll(int scrollY) {
        // Threshold is the header height minus the week row height. Example: 600 and 100 give 500,
        // so the title shows from scrollY 490 and hides below it.
        int top = mLl_topMsg.getMeasuredHeight() - rootView.findViewById(R.id.ll_week_view).getMeasuredHeight();
        if (scrollY >= top - 10) {
            mTitleCenterTv.setVisibility(View.VISIBLE);
        }else {
            mTitleCenterTv.setVisibility(View.GONE);
        }
    }

    private String shareUrl = "https://at.umeng.com/e4L9Xn";

    /**
     * Closes the success dialog and opens a share panel limited to four targets. The share is
     * reported to the server when the panel opens, before any result arrives.
     */
    private void shareSignIn() {
        if (mSignInSuccessDialog != null)
            mSignInSuccessDialog.dismiss();
        ShareUtils.share(this, "您的好友邀请您使用未天阅读", "小说漫画有声作品全部都有", shareUrl, "", R.mipmap.ic_launcher);
        ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
        SignInManager.signShare(getHttpTaskKey(), mContext, new BaseHttpRequestCallback<>());
    }


    /**
     * Only a successful result and a cancel show a toast; start and error are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(SignInActivity.this, "分享成功，获得2免费豆");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(SignInActivity.this, "分享取消");

        }
    };
}
