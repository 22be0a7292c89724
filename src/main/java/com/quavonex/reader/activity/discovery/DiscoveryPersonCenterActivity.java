/*
 * Shows a discovery-community user profile: a collapsing header with avatar, nickname, gender and
 * VIP badges, tabbed post lists, and a right-side sliding menu. onCreate reads the intent extras,
 * then initViews builds the tabs from mDetailFlag and the stored "isManager" value and calls
 * initData to start the network requests. getPostInfo fills the name, gender, VIP badge and ban
 * status, then chains to getUserInfo for the avatar. For a manager opened with mDetailFlag set,
 * the more icon opens a popup that either leads to a reason and duration picker and a ban request,
 * or sends an unban request; mPostuserStatu decides which, and each successful request flips it.
 */
package com.quavonex.reader.activity.discovery;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.adapter.discovery.MyPostListAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.discoveryBean.MyPostInfoBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.fragment.discovery.MenuFragment;
import com.quavonex.reader.fragment.discovery.MyCollectionFragment;
import com.quavonex.reader.fragment.discovery.MyReplyPostFragment;
import com.quavonex.reader.fragment.discovery.MySendPostFragment;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.param.discovery.MyPostInfoParams;
import com.quavonex.reader.param.discovery.MySendCollectionParams;
import com.quavonex.reader.param.discovery.PostBannedParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.MyViewPager;
import com.quavonex.reader.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * Extends SlidingFragmentActivity so a behind view can host MenuFragment on the right, and handles
 * the back and more icon clicks itself through onClick.
 */
public class DiscoveryPersonCenterActivity extends SlidingFragmentActivity implements
        View.OnClickListener {

    private AppBarLayout mAppBarLayout;
    private Toolbar mTb_toolBar;
    private RoundedImageView mIv_titleIcon;
    private RoundedImageView mIvManager;
    private ImageView mIvVIP;
    private TextView mTvManagerName;
    private ImageView mIvGender;
    private TabLayout mTlPersonCenter;
    private MyViewPager mViewPager;

    private ImageView mIvVipLittle;
    private ImageView mIvPersonPersion;
    /**
     * Tab titles kept parallel to mMyCenterFragLists: the title at index i belongs to the fragment
     * at index i, and both lists go to MyCommetPagerAdapter together.
     */
    private List<String> mMyReplyPostTitleLists = new ArrayList<String>();
    private List<BaseFragment> mMyCenterFragLists = new ArrayList<>();
    private List<Fragment> mTotalFragmentList;
    private String mUserId;
    private View mViewPersonBg;
    private MyPostListAdapter mMyPostListAdapter;
    private int mReadSex;
    private int mSeeIsVIP;
    /**
     * Id of the profile being shown; 0 means the viewer's own profile, in which case getPostInfo
     * and getUserInfo use mUserId from preferences instead.
     */
    private int mSeeUserId;
    private String photoUrl;
    /**
     * Ban status from the post info response. A value of 1 makes the popup offer a ban; any other
     * value offers an unban. Set to 0 after a successful ban and to 1 after a successful unban, so
     * the next popup offers the opposite action.
     */
    private int mPostuserStatu;
    private CollapsingToolbarLayout mCollapsingToolBar;
    private LinearLayout homePageContent;
    private SlidingMenu slidingMenu;
    /**
     * Intent flag. When true only the posts tab is built, and a manager's more icon opens the ban
     * popup instead of the sliding menu.
     */
    private boolean mDetailFlag;
    private boolean mIsReplyName;
    private TextView mTvReport;
    /**
     * Collapsible range of the app bar (app bar height minus toolbar height). Measured in a posted
     * Runnable after the first layout and 0 until then.
     */
    private int mOffsetHeight;
    private PopupWindow mPersonCenterPopWin, mShowBannedReasonWin;
    private TextView mTvPersonAttack, mTvMeaninglesaSpeech, mTvImproperSpeech, mTvThreeDays, mTvForeverDays, mTvSevenDays, mTvThirtyDays, mtv_reason, mtv_banned_time;
    /**
     * Choices from the ban picker. Both are null until tapped, bannedOperate sends nothing until
     * both are set, and resetOperateData clears them after each ban request.
     */
    private String mBannedReason, mBannedDuration;
    private String mNickName;
    private UserInfoBean mUserInfoBean;
    /**
     * Set on the first failed getUserInfo request so the failure handler re-sends at most once per
     * activity instance.
     */
    private boolean mUserInfoRetried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The behind view must be set before the menu is configured, and the extras must be read
        // before initViews, which depends on mDetailFlag and mSeeUserId.
        super.onCreate(savedInstanceState);
        setBehindContentView(R.layout.menu_frame);
        setContentView(R.layout.activity_discovery_person_center);
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // With TOUCHMODE_NONE, swiping does not open the menu; it opens only through
        // slidingMenu.toggle() in onClick.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindWidthRes(R.dimen.content_setBehindWidthRes);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(null);
        slidingMenu.setmOffsetFadeDegree(0.4f);
        homePageContent = (LinearLayout) findViewById(R.id.homePageContent);
        // MenuFragment receives the SlidingMenu and is placed in the menu_fragment container of
        // the behind layout.
        MenuFragment menuFragment = new MenuFragment(slidingMenu);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_fragment, menuFragment).commit();
        // Extras that are missing fall back to 0 or false, so an intent without "userId" shows the
        // viewer's own profile.
        if (getIntent() != null) {
            mNickName = getIntent().getStringExtra("nickName");
            mReadSex = getIntent().getIntExtra("readSex", 0);
            mSeeIsVIP = getIntent().getIntExtra("isVIP", 0);
            mSeeUserId = getIntent().getIntExtra("userId", 0);
            photoUrl = getIntent().getStringExtra("photoUrl");
            mDetailFlag = getIntent().getBooleanExtra("mDetailFlag", false);
            mIsReplyName = getIntent().getBooleanExtra("isReplyName", false);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }

    private void loadLocalData() {

    }

    /**
     * Sets all seven picker labels back to the default colour before bannedClickListener
     * highlights the tapped one. Since both groups are reset, only the most recently tapped label
     * stays highlighted, while both stored choices are kept. The labels are only bound in
     * showBannedTimeDialog, and this method is only reached from there.
     */
    private void resetTextColor() {
        mTvPersonAttack.setTextColor(getResources().getColor(R.color.theme_black));
        mTvMeaninglesaSpeech.setTextColor(getResources().getColor(R.color.theme_black));
        mTvImproperSpeech.setTextColor(getResources().getColor(R.color.theme_black));

        mTvThreeDays.setTextColor(getResources().getColor(R.color.theme_black));
        mTvSevenDays.setTextColor(getResources().getColor(R.color.theme_black));
        mTvThirtyDays.setTextColor(getResources().getColor(R.color.theme_black));
        mTvForeverDays.setTextColor(getResources().getColor(R.color.theme_black));
    }

    /**
     * Cancel button of the reason and duration picker. It hides the overlay and the picker but
     * leaves mBannedReason and mBannedDuration as they were.
     */
    private View.OnClickListener bannedCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_banned_cancel:
                    mViewPersonBg.setVisibility(View.GONE);
                    mShowBannedReasonWin.dismiss();
                    break;
            }
        }
    };
    /**
     * Per-instance request tag built from hashCode, passed to the DiscoveryManager calls in
     * initData and getPostInfo. The ban and unban requests pass "" instead.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    private boolean isBannedSuccess = false;
    /**
     * 单击事件处理
     */
    private View.OnClickListener bannedClickListener = new View.OnClickListener() {
        // Every tap in the picker records a reason or a duration and then calls bannedOperate.
        // Example: tapping a reason first leaves the duration null, so nothing is sent; tapping
        // the seven-day option next sends the reason with "7".
        @Override
        public void onClick(View v) {
            // Clears every highlight first so that only the tapped label turns the accent colour.
            resetTextColor();
            ((TextView) v).setTextColor(getResources().getColor(R.color.quavonex_bi));
            switch (v.getId()) {
                //举报用户理由
                case R.id.tv_person_attack:
                    //人身攻击污染版面
                    mBannedReason = "人身攻击污染版面";
                    break;
                case R.id.tv_meaningless_speech:
                    //无意义的发言
                    mBannedReason = "无意义的发言";
                    break;
                case R.id.tv_improper_speech:
                    //不正当的言论
                    mBannedReason = "不正当的言论";
                    break;
                //举报用户的时间
                case R.id.tv_three_days:
                    //3天
                    mBannedDuration = "3";
                    break;
                case R.id.tv_seven_days:
                    //7天
                    mBannedDuration = "7";
                    break;
                case R.id.tv_thirty_days:
                    //30天
                    mBannedDuration = "30";
                    break;
                case R.id.tv_forever:
                    //永久禁言的
                    mBannedDuration = "999";
                    break;
                default:
                    break;
            }
            // Called on every tap, including reason taps; bannedOperate itself waits until both
            // values are set.
            bannedOperate(mBannedReason, mBannedDuration);
        }
    };

    /**
     * Binds the header views, builds the tab and fragment lists, wires the pager, and measures the
     * collapse range. It ends by calling initData, so data loading starts only after all views are
     * bound.
     */
    private void initViews() {
        mCollapsingToolBar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.abl_title_bar_layout);
        mIv_titleIcon = (RoundedImageView) findViewById(R.id.iv_permission);
        mTb_toolBar = (Toolbar) findViewById(R.id.toolbar);
        ImageView mIvManagerBack = (ImageView) findViewById(R.id.iv_manager_back);
        mIvManager = (RoundedImageView) findViewById(R.id.iv_manager);
        mIvVIP = (ImageView) findViewById(R.id.iv_vip);
        mTvManagerName = (TextView) findViewById(R.id.tv_manager_name);
        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        mTlPersonCenter = (TabLayout) findViewById(R.id.tl_person_center);
        mViewPager = (MyViewPager) findViewById(R.id.vp_person_center);
        mIvVipLittle = (ImageView) findViewById(R.id.iv_vip_little);
        mIvPersonPersion = (ImageView) findViewById(R.id.iv_person_permission);
        // This dim overlay sits behind the popups. Tapping it hides itself and closes whichever
        // popups were created.
        mViewPersonBg = findViewById(R.id.view_person_center);
        mViewPersonBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPersonBg.setVisibility(View.GONE);
                if (mPersonCenterPopWin != null) {
                    mPersonCenterPopWin.dismiss();
                }
                if (mShowBannedReasonWin != null) {
                    mShowBannedReasonWin.dismiss();
                }
            }
        });
        // Stored manager flag; 0 means the viewer is not a board manager.
        int manageFlag = SharePreferenceUtil.getInt(this, "isManager", 0);

        // With mDetailFlag set, both branches build only the posts tab in scrollable mode and pass
        // false to setScanScroll; being a manager only shows the more icon with its community
        // image. Otherwise three tabs (posts, replies, collections) are built in fixed mode, and
        // only the non-manager branch calls setScanScroll(true).
        if (mDetailFlag) {
            //不是板主
            if (manageFlag == 0) {
                mIvPersonPersion.setVisibility(View.GONE);
                mMyCenterFragLists.add(new MySendPostFragment(mSeeUserId));
                mMyReplyPostTitleLists.add("发帖");
                mTlPersonCenter.setTabMode(TabLayout.MODE_SCROLLABLE);
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(0)));
                mViewPager.setScanScroll(false);
            } else {
                //是板主
                mIvPersonPersion.setVisibility(View.VISIBLE);
                mIvPersonPersion.setImageResource(R.drawable.icon_community_more);
                mMyCenterFragLists.add(new MySendPostFragment(mSeeUserId));
                mMyReplyPostTitleLists.add("发帖");
                mTlPersonCenter.setTabMode(TabLayout.MODE_SCROLLABLE);
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(0)));
                mViewPager.setScanScroll(false);
            }
        } else {
            //不是板主
            if (manageFlag == 0) {
                mIvPersonPersion.setVisibility(View.GONE);
                mMyCenterFragLists.add(new MySendPostFragment(mSeeUserId));
                mMyCenterFragLists.add(new MyReplyPostFragment());
                mMyCenterFragLists.add(new MyCollectionFragment());
                mMyReplyPostTitleLists.add("发帖");
                mMyReplyPostTitleLists.add("回复");
                mMyReplyPostTitleLists.add("收藏");
                mTlPersonCenter.setTabMode(TabLayout.MODE_FIXED);
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(0)));
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(1)));
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(2)));
                mViewPager.setScanScroll(true);
            } else {
                //是板主
                mIvPersonPersion.setVisibility(View.VISIBLE);
                mMyCenterFragLists.add(new MySendPostFragment(mSeeUserId));
                mMyCenterFragLists.add(new MyReplyPostFragment());
                mMyCenterFragLists.add(new MyCollectionFragment());
                mMyReplyPostTitleLists.add("发帖");
                mMyReplyPostTitleLists.add("回复");
                mMyReplyPostTitleLists.add("收藏");
                mTlPersonCenter.setTabMode(TabLayout.MODE_FIXED);
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(0)));
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(1)));
                mTlPersonCenter.addTab(mTlPersonCenter.newTab()
                        .setText(mMyReplyPostTitleLists.get(2)));
            }
        }
        // The adapter gets the same fragment and title lists filled above, so the branch taken
        // decides how many pages exist (one or three).
        MyCommetPagerAdapter myCommetPagerAdapter = new MyCommetPagerAdapter(
                getSupportFragmentManager(), mMyCenterFragLists,
                mMyReplyPostTitleLists);
        mViewPager.setAdapter(myCommetPagerAdapter);
        // A limit of 3 keeps every page of the three-tab layout alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTlPersonCenter.setupWithViewPager(mViewPager);


        // Runs after the views are laid out, when both heights are real. Before that,
        // mOffsetHeight stays 0 and the offset listener uses alpha 0.
        mAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                mOffsetHeight = mAppBarLayout.getHeight() - mTb_toolBar.getHeight();
                Log.i("BarActivity", "mOffsetHeight:" + mOffsetHeight);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Scales the small title avatar and VIP badge with the collapse progress. Example:
                // app bar 600 px, toolbar 150 px gives mOffsetHeight 450; an offset of -225 gives
                // alpha and scale 0.5, and -450 (fully collapsed) gives 1. The first layout comes
                // before mOffsetHeight is measured; 0/0 there would be NaN, which setScaleX refuses.
                float alpha = mOffsetHeight == 0 ? 0 : Math.abs((float) verticalOffset / mOffsetHeight);
                mIv_titleIcon.setAlpha(alpha);
                mIv_titleIcon.setScaleX(alpha);
                mIv_titleIcon.setScaleY(alpha);

                mIvVipLittle.setAlpha(alpha);
                mIvVipLittle.setScaleX(alpha);
                mIvVipLittle.setScaleY(alpha);

            }
        });
        // Back and more icon clicks both go to this activity's onClick.
        mIvManagerBack.setOnClickListener(this);
        mIvPersonPersion.setOnClickListener(this);
        initData();
    }


    private void initData() {
        // Creates a new, empty list on each call to initData.
        mTotalFragmentList = new ArrayList<Fragment>();
        mTotalFragmentList.clear();
        // mUserId must be read before getPostInfo, which uses it when mSeeUserId is 0.
        mUserId = SharePreferenceUtil.getString(this, "user_id", "");
        getPostInfo();
        // Requests the first page of ten of the viewer's own sent posts using mUserId, whatever
        // mSeeUserId is.
        MySendCollectionParams mySendCollectionParams = new MySendCollectionParams();
        mySendCollectionParams.setUserid(mUserId);
        mySendCollectionParams.setPosttype(Constant.mySendPostType);
        mySendCollectionParams.setPage(String.valueOf(1));
        mySendCollectionParams.setLimitnum(String.valueOf("10"));
        DiscoveryManager.mySendCollectionList(HTTP_TASK_KEY, mySendCollectionParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailure(int errCode, String message) {
                super.onFailure(errCode, message);
            }
        });

    }


    /**
     * 获取我的张贴信息
     */
    private void getPostInfo() {
        MyPostInfoParams myPostInfoParams = new MyPostInfoParams();
        //判断是不是查看别人
        if (mSeeUserId != 0) {
            myPostInfoParams.setUserid(String.valueOf(mSeeUserId));
            myPostInfoParams.setYouid(String.valueOf(mSeeUserId));
        } else {
            myPostInfoParams.setUserid(mUserId);
            myPostInfoParams.setYouid(mUserId);
        }
        DiscoveryManager.myPostInfoData(HTTP_TASK_KEY, myPostInfoParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    // A result of "0000" marks success. Any other result shows the server message
                    // and skips getUserInfo. A parse error is caught and logged, which also skips
                    // getUserInfo.
                    BaseBean mBaseBean = JSON.parseObject(s, BaseBean.class);
                    if (mBaseBean.getResult().equals("0000")) {
                        //获取校验成功
                        String object = mBaseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            MyPostInfoBean myPostInfoBean = JSON.parseObject(object, MyPostInfoBean.class);
                            myPostInfoBean.getMycollectionnum();
                            myPostInfoBean.getMyreplynum();
                            myPostInfoBean.getMysendnum();
                            String nickname = myPostInfoBean.getNickname();
                            myPostInfoBean.getHeadphoto();
                            //判断当前用户是否被禁言
                            mPostuserStatu = myPostInfoBean.getPostuserstatu();
                            //获取用户的VIP等级
                            int viplevel = myPostInfoBean.getViplevel();
                            String sex = myPostInfoBean.getSex();
                            if (!TextUtils.isEmpty(sex)) {
                                // Only a sex string ending in "1" gives the male icon. For example
                                // "1" gives the male icon, while "0", "2" or an empty value give
                                // the female icon.
                                if (sex.endsWith("1")) {
                                    //男
                                    mIvGender.setImageResource(R.drawable.icon_men);
                                } else {
                                    //女
                                    mIvGender.setImageResource(R.drawable.icon_women);
                                }
                            } else {
                                //女
                                mIvGender.setImageResource(R.drawable.icon_women);
                            }
                            mTvManagerName.setText(nickname);
                            // A VIP level of 0 hides both the large badge and the small badge in
                            // the collapsed title; any other level shows both.
                            if (viplevel == 0) {
                                mIvVIP.setVisibility(View.GONE);
                                mIvVipLittle.setVisibility(View.GONE);
                            } else {
                                mIvVIP.setVisibility(View.VISIBLE);
                                mIvVipLittle.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs after any successful result, even when the object is empty, so the
                        // avatar is still requested.
                        getUserInfo();
                    } else {
                        ToastUtils.showToast(DiscoveryPersonCenterActivity.this, mBaseBean.getMsg());
                    }
                } catch (Exception e) {
                    Log.i("Exception", "Exception");
                }
            }

            @Override
            public void onFailure(int errCode, String message) {

                super.onFailure(errCode, message);
            }
        });
    }

    /**
     * 获取个人信息接口
     */
    private void getUserInfo() {
        // Picks the viewed user's id when one was passed in, otherwise the viewer's own id from
        // preferences.
        final String userId = SharePreferenceUtil.getString(this, "user_id", "");
        String userid = "";
        if (mSeeUserId != 0) {
            userid = String.valueOf(mSeeUserId);
        } else {
            userid = userId;
        }

        //获取信息
        LoginManager.getUserInfo("", userid, null, null, null, null, null, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean mBaseBean = JSON.parseObject(s, BaseBean.class);
                    if (mBaseBean.getResult().equals("0000")) {
                        //获取校验成功
                        String object = mBaseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            // Kept in a field so the failure retry and later code can use the last
                            // response.
                            mUserInfoBean = JSON.parseObject(object, UserInfoBean.class);
                            // Only the viewer's own profile updates UserUtil, so opening someone
                            // else's page does not replace the stored user info.
                            if (mSeeUserId == 0) {
                                UserUtil.setUserInfo(mUserInfoBean);
                            }
                            // Avatar fallback order: the server head photo, then the photoUrl
                            // extra, then the default drawable. The same image goes to both the
                            // small title icon and the large avatar.
                            String headphoto = mUserInfoBean.getHeadphoto();
                            if (!TextUtils.isEmpty(headphoto)) {
                                PicassoUtils.loadMyHeader(DiscoveryPersonCenterActivity.this, headphoto, mIv_titleIcon);
                                PicassoUtils.loadMyHeader(DiscoveryPersonCenterActivity.this, headphoto, mIvManager);
                            } else if (!TextUtils.isEmpty(photoUrl)) {
                                PicassoUtils.loadMyHeader(DiscoveryPersonCenterActivity.this, photoUrl, mIv_titleIcon);
                                PicassoUtils.loadMyHeader(DiscoveryPersonCenterActivity.this, photoUrl, mIvManager);
                            } else {
                                mIv_titleIcon.setImageResource(R.drawable.head_defaul);
                                mIvManager.setImageResource(R.drawable.head_defaul);
                            }
                        }
                    } else {
                        ToastUtils.showToast(DiscoveryPersonCenterActivity.this, mBaseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // Retries once at once when the network is reported available; further failures
                // are not re-sent.
                if (!mUserInfoRetried && NetWorkStateUtils.isNetworkAvailable(DiscoveryPersonCenterActivity.this) != 0) {
                    mUserInfoRetried = true;
                    getUserInfo();
                }
                super.onFailure(errCode, message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The more icon opens the ban popup only for a manager opened with mDetailFlag set. In
        // every other case where the icon is visible (a manager without the flag), it toggles the
        // right-side menu.
        switch (v.getId()) {
            case R.id.iv_manager_back:
                DiscoveryPersonCenterActivity.this.finish();
                break;
            case R.id.iv_person_permission:
                // Read again at click time rather than reusing the value from initViews.
                int manageFlag = SharePreferenceUtil.getInt(DiscoveryPersonCenterActivity.this, "isManager", 0);
                if (mDetailFlag) {
                    //是板主
                    if (manageFlag != 0) {
                        showBannedDialog();
                        return;
                    }
                }
                slidingMenu.toggle();
                break;
        }
    }

    private void showBannedDialog() {
        // Shows the dim overlay first; its own click listener closes this popup. Each call
        // inflates a new popup and replaces mPersonCenterPopWin.
        mViewPersonBg.setVisibility(View.VISIBLE);
        View bannedView = View.inflate(this, R.layout.dialog_report_and_cancel, null);
        mPersonCenterPopWin = PopupWinUtil.createPopupWindow2(this, bannedView);
        mPersonCenterPopWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mPersonCenterPopWin);
        mTvReport = (TextView) bannedView.findViewById(R.id.tv_report);
        TextView tvCancel = (TextView) bannedView.findViewById(R.id.tv_cancel);
        mTvReport.setText("举报");
        // The action label depends on mPostuserStatu: 1 shows the ban text, and any other value
        // shows the unban text.
        if (mPostuserStatu == 1) {
            mTvReport.setText("禁言");
        } else {
            mTvReport.setText("取消禁言");
        }
        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the action from mPostuserStatu as it is at tap time. Either way this
                // popup is dismissed, and the overlay stays visible for the picker or until the
                // unban succeeds.
                if (mPostuserStatu == 1) {
                    showBannedTimeDialog();
                } else {
                    cancelBanned();
                }
                mPersonCenterPopWin.dismiss();
            }
        });
        // Cancel hides the overlay and closes only this popup.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPersonBg.setVisibility(View.GONE);
                mPersonCenterPopWin.dismiss();
            }
        });
    }

    /**
     * 设置举报禁言的时间
     */
    private void showBannedTimeDialog() {
        // Each call inflates a new picker, rebinds the seven option fields to it and attaches
        // bannedClickListener. Choices stored before an earlier cancel are not cleared here, so a
        // single tap can complete a request.
        mViewPersonBg.setVisibility(View.VISIBLE);
        View bannedTimeView = View.inflate(this, R.layout.dialog_banned_reason_and_time, null);
        mShowBannedReasonWin = PopupWinUtil.createPopupWindow2(this, bannedTimeView);
        mShowBannedReasonWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowBannedReasonWin);
        mTvPersonAttack = (TextView) bannedTimeView.findViewById(R.id.tv_person_attack);
        mTvPersonAttack.setOnClickListener(bannedClickListener);
        mTvMeaninglesaSpeech = (TextView) bannedTimeView.findViewById(R.id.tv_meaningless_speech);
        mTvMeaninglesaSpeech.setOnClickListener(bannedClickListener);
        mTvImproperSpeech = (TextView) bannedTimeView.findViewById(R.id.tv_improper_speech);
        mTvImproperSpeech.setOnClickListener(bannedClickListener);

        mTvThreeDays = (TextView) bannedTimeView.findViewById(R.id.tv_three_days);
        mTvThreeDays.setOnClickListener(bannedClickListener);
        mTvSevenDays = (TextView) bannedTimeView.findViewById(R.id.tv_seven_days);
        mTvSevenDays.setOnClickListener(bannedClickListener);
        mTvThirtyDays = (TextView) bannedTimeView.findViewById(R.id.tv_thirty_days);
        mTvThirtyDays.setOnClickListener(bannedClickListener);
        mTvForeverDays = (TextView) bannedTimeView.findViewById(R.id.tv_forever);
        mtv_reason = (TextView) bannedTimeView.findViewById(R.id.tv_reason);
        mTvForeverDays.setOnClickListener(bannedClickListener);
        TextView mtv_banned_cancel = (TextView) bannedTimeView.findViewById(R.id.tv_banned_cancel);
        mtv_banned_time = (TextView) bannedTimeView.findViewById(R.id.tv_banned_time);
        mtv_banned_cancel.setOnClickListener(bannedCancelClickListener);
        // The section headings and reason labels are set here; the duration labels come from the
        // layout.
        mtv_reason.setText("举报理由");
        mTvPersonAttack.setText("人身攻击污染版面");
        mTvMeaninglesaSpeech.setText("无意义的发言");
        mTvImproperSpeech.setText("不正当的言论");
        mtv_banned_time.setText("禁言时间");
    }

    /**
     * Sends the ban request only when both a reason and a duration have been chosen. The operator
     * id is read from preferences and the target is mSeeUserId.
     */
    private void bannedOperate(String reason, String duration) {
        String userId = SharePreferenceUtil.getString(DiscoveryPersonCenterActivity.this, "user_id", "");
        if (duration != null && reason != null) {
            PostBannedParams postBannedParams = new PostBannedParams();
            postBannedParams.setUserid(userId);
            postBannedParams.setPostuserid(String.valueOf(mSeeUserId));
            postBannedParams.setType("7");//禁言接口传7  取消禁言传8
            postBannedParams.setReason(reason);
            postBannedParams.setStopday(duration);
            DiscoveryManager.postBannedOrNot("", postBannedParams, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    try {
                        BaseBean mBaseBean = JSON.parseObject(s, BaseBean.class);
                        // On success, sets mPostuserStatu to 0 so the next popup offers an unban,
                        // closes the picker and overlay, and clears the choices. Any other result
                        // shows the server message and keeps the picker open.
                        if (mBaseBean.getResult().equals("0000")) {
                            //获取校验成功
                            ToastUtils.showToast(DiscoveryPersonCenterActivity.this, "禁言成功");
                            mPostuserStatu = 0;
                            mShowBannedReasonWin.dismiss();
                            mViewPersonBg.setVisibility(View.GONE);
                            resetOperateData();
                        } else {
                            ToastUtils.showToast(DiscoveryPersonCenterActivity.this, mBaseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    // On failure, shows the message and clears the choices, so the user must pick
                    // both again; the picker stays open.
                    ToastUtils.showToast(DiscoveryPersonCenterActivity.this, message);
                    resetOperateData();
                }
            });
            // Runs right after the request is queued, not in the callback; the action tap has
            // normally dismissed this popup already.
            mPersonCenterPopWin.dismiss();
        }
    }

    /**
     * Returning both choices to null makes the next bannedOperate wait until a reason and a
     * duration are tapped again.
     */
    private void resetOperateData() {
        mBannedReason = null;
        mBannedDuration = null;
    }

    /**
     * Sends the unban request using mUserId from initData as the operator. The reason and duration
     * fields are passed as they are, which may be null after resetOperateData.
     */
    private void cancelBanned() {
        PostBannedParams postBannedParams = new PostBannedParams();
        postBannedParams.setUserid(mUserId);
        postBannedParams.setPostuserid(String.valueOf(mSeeUserId));
        postBannedParams.setType("8");//禁言接口传7  取消禁言传8
        postBannedParams.setReason(mBannedReason);
        postBannedParams.setStopday(mBannedDuration);
        DiscoveryManager.postBannedOrNot("", postBannedParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean mBaseBean = JSON.parseObject(s, BaseBean.class);
                    if (mBaseBean.getResult().equals("0000")) {
                        //获取校验成功
                        ToastUtils.showToast(DiscoveryPersonCenterActivity.this, "取消禁言成功");
                        // Setting 1 makes the next popup offer a ban again. The popup is dismissed
                        // a second time here and the overlay is hidden.
                        mPostuserStatu = 1;
                        mPersonCenterPopWin.dismiss();
                        mViewPersonBg.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(DiscoveryPersonCenterActivity.this, mBaseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure, only the superclass handler runs, so the overlay stays visible until
            // tapped.
            @Override
            public void onFailure(int errCode, String message) {
                super.onFailure(errCode, message);
            }
        });
    }
}
