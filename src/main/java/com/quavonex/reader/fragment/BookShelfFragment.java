/*
 * Shows the signed-in user's bookshelf as a three-column grid and also runs the daily-guide
 * marquee, the sign-in badge, batch deletion, local file import and a visitor-to-pass-account
 * upgrade popup. Startup shows the cached collection list from CollectionsManager at once, then
 * asks the server for the shelf and merges the answer into that cache in updataList. mShelfLists
 * is the list the adapter draws, so every reload clears and refills it in place. Imports and
 * deletes post a RefreshCollectionListEvent, which reloads mShelfLists from the cache. Batch mode
 * depends on showPop having run before setSelectNum, and on showDeleteBookShelf having run before
 * the delete count is written.
 */
package com.quavonex.reader.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import org.greenrobot.eventbus.Subscribe;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.bookshelf.ReaderActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.activity.signin.SignInActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.adapter.BookShelfAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.bean.BookShelfBean.DayReaderBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.bean.read.Recommend;
import com.quavonex.reader.bean.signin.SignDayInfo;
import com.quavonex.reader.bean.support.RefreshCollectionListEvent;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.managa.StreamReaderActivity;
import com.quavonex.reader.manager.CollectionsManager;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.readview.NovelParser;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.MarqueeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class BookShelfFragment extends BaseFragment {
    /**
     * Request code handed to LFilePicker in onScanLocal and matched in onActivityResult to
     * recognise the file picker's result. It is static and not final, so any code can change it
     * for every instance.
     */
    public static int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Static chapter list that read() fills from NovelParser just before it starts ReaderActivity.
     * Being static, it outlives this fragment and is shared by every instance.
     */
    public static ArrayList<TopicBean> mChapterList = new ArrayList<>();
    private SwipeRefreshLayout mRefreshBg;
    private RecyclerView mContentRv;
    private String mIsFirstLunch = "isFirstLunch";
    private MarqueeTextView mReaderContent;
    private View mGreyBg;
    private LinearLayout mEveryDayReaderBg;
    private RelativeLayout mBookShelfSettingBg;
    private RelativeLayout mLocalInBg;
    private RelativeLayout mPiLiangBg;
    private RelativeLayout mPopWinBg;
    private TextView mtv_sign_state;
    private ImageView mPopWinDeleteImg;
    private TextView mPiLiangSelectAll;
    private TextView mPiLiangCancle;
    private ImageView mBookShelfSetting;
    private ImageView mBookShelfSearch;
    private BookShelfAdapter mAdapter;
    private TextView mDeleteNum;
    private TextView mtv_everyday_read;
    private LinearLayout mLl_signIn;
    private TextView mtv_book_self_;
    private TextView mPiLiangTitle;
    private RelativeLayout mSearchTitleBg;
    private RelativeLayout mPiliangTitleBg;
    private TextView mtv_manage_together;
    private TextView mtv_input_local;
    /**
     * Collection list read from CollectionsManager for the current user id. updataList removes and
     * adds entries on this same list when it merges in the server's answer.
     */
    private List<BookShelfBean> mCacheLists;
    /**
     * Backing list of the adapter built in initView. Every refresh calls clear and addAll on this
     * one instance; assigning a new list would leave the adapter drawing the old one.
     */
    private List<BookShelfBean> mShelfLists = new ArrayList<>();
    private PopupWindow deleteBookShelfWindow;
    private CircleImageView mBookShelfIv;
    private MediaPlayer mediaPlayer;
    /**
     * True while batch management is open. Item taps then toggle isChecked instead of opening a
     * book.
     */
    private boolean mIsPiLiang = false;
    private boolean mHasCloseDayReader = false;
    /**
     * Select-all toggle state: true means the next tap on "全选" checks every book, false means it
     * unchecks them all.
     */
    private boolean mSelectAll = true;
    /**
     * Comma-terminated book ids built by getIdsAndTimes and sent with the shelf request, for
     * example "42,57,". Each pull-to-refresh clears it before it is rebuilt.
     */
    private String mCheckedIds = "";
    /**
     * Comma-terminated stored read times, kept in the same order as mCheckedIds so that the two
     * strings pair up position by position.
     */
    private String mCheckedTimes = "";
    /**
     * Set to true by the first pull-to-refresh and never set back to false in this class.
     */
    private boolean mIsRefresh = false;
    /**
     * Link from the daily-guide answer (its str3). onClick opens it only when mSkipType is "1".
     */
    private String mSkipUrl;
    /**
     * Jump type from the daily-guide answer (its str2). "1" opens mSkipUrl in SubjectActivity and
     * "2" opens the guide's book in BookDetailActivity.
     */
    private String mSkipType;
    private DayReaderBean dayReaderBean;
    private PopupWindow mShowUpgradePassWin;
    private TextView mTvGetCode;
    /**
     * Verification code returned by the server in getPhoneCode. The upgrade button compares the
     * typed code against it; it stays null until a code has been fetched.
     */
    private String mRecieveCode;
    /**
     * Checked network books gathered by getBookIds. They are removed from the local collection
     * only after the server confirms the delete.
     */
    private List<BookShelfBean> mRemoveList = new ArrayList<>();
    /**
     * Checked books that were imported from local storage, also gathered by getBookIds. deleteBook
     * removes them from the collection straight away, without a request.
     */
    private List<BookShelfBean> mLocalRemoveList = new ArrayList<>();
    /**
     * 是否为游客
     */
    private boolean isVisitor;
    /**
     * 天通行证Id
     */
    private int wtPassId;
    /**
     * QQ,微信第三方 openId
     */
    private String mWxQQOpenID;
    /**
     * Batch-management delete bar created by showPop. It is null whenever the bar is not shown,
     * which is how showPiLiangManager knows it must create one.
     */
    private PopupWindow window;
    private String mUserId;
    /**
     * Limits getUserInfo to one automatic retry after a failure. It is never reset, so each
     * fragment instance retries at most once.
     */
    private boolean mUserInfoRetried = false;
    /**
     * Back-press counter for the double-press exit. The first portrait back press sets it to 1,
     * and any later back press finishes the activity.
     */
    private int downBacknum = 0;
    private RelativeLayout rl_root_upgrade_pass;
    private RelativeLayout rl_enter_pass;
    /**
     * Days already signed this period, parsed from the "list" array of the sign info. checkSignIn
     * searches it for today's day of the month.
     */
    private List<SignDayInfo> mSignDayList;
    /**
     * Consecutive signed-day count ("signday") shown in the "连签%d天" badge.
     */
    private int mSignDay;
    /**
     * The "day" value of the sign info answer, stored here; nothing in this class reads it
     * afterwards.
     */
    private int mGiftDay;
    private TextView mTv_getGift;

    /**
     * Binds every view, wires the click listeners, attaches the adapter to mShelfLists and then
     * starts loading through initData. The pull-to-refresh listener repeats the cache-then-server
     * path, with the id and time strings cleared first.
     */
    @Override
    public void initView(LayoutInflater inflater) {
        // EventBus rejects a second registration of the same subscriber. onDestroy unregisters, so
        // initView must run only once per instance.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_bookshelf, null);

        mRefreshBg = (SwipeRefreshLayout) view.findViewById(R.id.fragment_everyday_recomon_refresh);
        mContentRv = (RecyclerView) view.findViewById(R.id.fragment_everyday_recomon_list);
        mBookShelfSetting = (ImageView) view.findViewById(R.id.fragment_bookshelf_setting);
        mBookShelfSearch = (ImageView) view.findViewById(R.id.fragment_bookshelf_search);
        mLl_signIn = (LinearLayout) view.findViewById(R.id.ll_sign_in);//签到
        mLl_signIn.setOnClickListener(this);//签到设置点击事件
        mTv_getGift = (TextView) view.findViewById(R.id.btn_show_gift);
        mSearchTitleBg = (RelativeLayout) view.findViewById(R.id.fragment_everyday_reader_title);
        mPiliangTitleBg = (RelativeLayout) view.findViewById(R.id.fragment_bookshelf_piliang_title_bg);

        mPiLiangSelectAll = (TextView) view.findViewById(R.id.fragment_bookshelf_select_all);
        mPiLiangTitle = (TextView) view.findViewById(R.id.fragment_bookshelf_title);
        mPiLiangCancle = (TextView) view.findViewById(R.id.fragment_bookshelf_select_cancle);
        mtv_book_self_ = (TextView) view.findViewById(R.id.tv_book_self_);
        mtv_everyday_read = (TextView) view.findViewById(R.id.tv_everyday_read);
        mtv_sign_state = (TextView) view.findViewById(R.id.tv_sign_state);
        mtv_manage_together = (TextView) view.findViewById(R.id.tv_manage_together);
        mtv_input_local = (TextView) view.findViewById(R.id.tv_input_local);

        mReaderContent = (MarqueeTextView) view.findViewById(R.id.fragment_everyday_reader_content);
        mEveryDayReaderBg = (LinearLayout) view.findViewById(R.id.fragment_everyday_reader_rl);

        mBookShelfSettingBg = (RelativeLayout) view.findViewById(R.id.fragment_bookshelf_setting_bg);
        mPiLiangBg = (RelativeLayout) view.findViewById(R.id.fragment_bookshelf_piliang_bg);
        mLocalInBg = (RelativeLayout) view.findViewById(R.id.fragment_bookshelf_localin_bg);
        mGreyBg = view.findViewById(R.id.fragment_bookshelf_grey_bg);

        mBookShelfIv = (CircleImageView) view.findViewById(R.id.iv_book_self);

        // The round cover icon only shows while the shared media player is playing. onResume
        // checks the player again because its state can change while another screen is open.
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if (mediaPlayer.isPlaying()) {
            mBookShelfIv.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mBookShelfIv.setVisibility(View.GONE);
        }
        // The animation is started even when the icon is hidden, so the spin is already running if
        // onResume later makes the icon visible.
        Animation imgAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        imgAnim.setInterpolator(new LinearInterpolator());
        mBookShelfIv.startAnimation(imgAnim);
        mBookShelfIv.setOnClickListener(this);

        // The inflated view is added to the base fragment's content area, and the base title's
        // back area is hidden and made unclickable because this is a top-level page.
        addToContentLayout(view, false);
        mTitleBackRl.setVisibility(View.GONE);
        mTitleBackRl.setClickable(false);

        //跑马灯效果
        mReaderContent.setTextColor(getResources().getColor(R.color.fragment_my_title));
        mReaderContent.setTextSpeed(2);
        mBookShelfSetting.setOnClickListener(this);
        mBookShelfSearch.setOnClickListener(this);
        mPiLiangSelectAll.setOnClickListener(this);
        mPiLiangCancle.setOnClickListener(this);
        mReaderContent.setOnClickListener(this);
        mBookShelfSettingBg.setOnClickListener(this);
        mPiLiangBg.setOnClickListener(this);
        mLocalInBg.setOnClickListener(this);

        // The adapter keeps the mShelfLists reference itself, which is why later code only mutates
        // that list and then calls notifyDataSetChanged.
        mAdapter = new BookShelfAdapter(mContext, mShelfLists);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mContentRv.setLayoutManager(layoutManager);
        mContentRv.setAdapter(mAdapter);
        // On API 23 and above this asks for storage permission up front when it is missing; the
        // boolean result is ignored here.
        isGrantExternalRW(getActivity());
        initData();
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The strings are emptied first because getIdsAndTimes only appends. Without this,
                // each refresh would send the ids again, for example "42,42,".
                mIsRefresh = true;
                mCheckedIds = "";
                mCheckedTimes = "";
                // isNetworkAvailable returns 0 when there is no network. With no network the
                // spinner is simply stopped and the list already on screen stays.
                if (NetWorkStateUtils.isNetworkAvailable(getActivity()) == 0) {
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    String string = SharePreferenceUtil.getString(mContext, "user_id", "");
                    // The cache is read again on each refresh, so imports and deletes made since
                    // the last load take part in the merge.
                    mCacheLists = CollectionsManager.getInstance().getCollectionList(string);
                    if (mCacheLists != null && mCacheLists.size() > 0) {
                        //如果缓存存在,且有联网,检查更新
                        CheckHasNewChapter(mCacheLists);
                    } else {
                        requestList(null, null);
                    }
                }

            }
        });
    }


    /**
     * Fetches the user info, shows the shelf from the cache or requests it from the server,
     * requests the daily guide, and installs the grid's click and long-click handling. userId is
     * read once here and captured by the click listener, so a later change of user id is not seen
     * by that listener.
     */
    private void initData() {
        getUserInfo();
        final String  userId = SharePreferenceUtil.getString(mContext, "user_id", "");

        //如果缓存存在,加载缓存
        mCacheLists = CollectionsManager.getInstance().getCollectionList(userId);
        if (mCacheLists != null && mCacheLists.size() > 0) {
            CheckHasNewChapter(mCacheLists);
        } else {
            requestList(null, null);
        }
        requestDayRead();
        mAdapter.setOnItemClick(new BookShelfAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In batch mode a tap only flips the book's checked flag and refreshes the "已选择N本"
                // title. The empty-list guard keeps get(position) from running on an empty list.
                if (mIsPiLiang) {
                    mAdapter.setIsCollect(true);
                    if (mShelfLists.size() == 0) {
                        return;
                    }
                    if (mShelfLists.get(position).isChecked) {
                        mShelfLists.get(position).isChecked = false;
                    } else {
                        mShelfLists.get(position).isChecked = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    setSelectNum();
                } else {
                    //跳转阅读页面
                    if (mShelfLists.size() == 0) {
                        return;
                    }
                    BookShelfBean bookShelfBean = mShelfLists.get(position);
                    int id = bookShelfBean.getBookid();
                    boolean isFromSD = bookShelfBean.isFromSd();
                    String mbookPath = bookShelfBean.getMbookPath();
                    String name = bookShelfBean.getName();
                    String bookphoto = bookShelfBean.getBookphoto();
                    String authorname = bookShelfBean.getAuthorname();
                    String subid = bookShelfBean.getSubid();
                    String intro = bookShelfBean.getIntroduction();
                    // Books with no cartoon author open in ReaderActivity. Others open
                    // BookDetailActivity when the book id's decimal text starts with "28" (2801
                    // gives "2801", which matches) and StreamReaderActivity otherwise (3101 does
                    // not match).
                    if (TextUtils.isEmpty(bookShelfBean.getCartoonauthor())) {
                        Intent readIntent = isFromSD ? new Intent().putExtra("", true) : new Intent().putExtra("", id + "");
                        startActivity(readIntent.setClass(mContext, ReaderActivity.class)
                                .putExtra("id", id + "")
                                .putExtra("isFromSD", isFromSD)
                                .putExtra("writetype", bookShelfBean.getWritetype())
                                .putExtra("path", mbookPath)
                                .putExtra("bookname", name)
                                .putExtra("photo", bookphoto)
                                .putExtra("authorname", authorname)
                                .putExtra("subid", subid)
                                .putExtra("readtype", bookShelfBean.getReadtype())
                                .putExtra("intro", intro));
                        // Cleared after the reader starts so the reader opens on the text rather
                        // than the catalog.
                        ReaderApplication.isShowCatalog = false;//点目录的标记
                    } else {
                        if (!TextUtils.isEmpty(String.valueOf(bookShelfBean.getBookid())) && String.valueOf(bookShelfBean.getBookid()).startsWith("28")) {
                            startActivity(new Intent(mContext, BookDetailActivity.class)
                                    .putExtra("id", id + "")
                                    .putExtra("isFromSD", isFromSD)
                                    .putExtra("writetype", bookShelfBean.getWritetype())
                                    .putExtra("path", mbookPath)
                                    .putExtra("bookname", name)
                                    .putExtra("photo", bookphoto)
                                    .putExtra("authorname", authorname)
                                    .putExtra("subid", subid)
                                    .putExtra("intro", intro));
                        } else {
                            startActivity(new Intent(mContext, StreamReaderActivity.class)
                                    .putExtra("id", id + "")
                                    .putExtra("subid", subid)
                                    .putExtra("bookname", name)
                                    .putExtra("photo", bookphoto)
                                    .putExtra("intro", intro));
                        }
                    }
                    //点击，数据上报
                    BookShelfManager.clickBookNums(getHttpTaskKey(), userId, String.valueOf(id), "0", "1", new BaseHttpRequestCallback<String>() {
                    });
                    //清空新章节数量
                    if (!TextUtils.isEmpty(bookShelfBean.getNewnum())) {
                        // Clearing the new-chapter count and saving the whole list to the cache
                        // keeps the badge cleared on the next load from the cache.
                        bookShelfBean.setNewnum(null);
                        CollectionsManager.getInstance().putCollectionList(mShelfLists, userId);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press enters batch mode the same way the settings-menu entry does:
                // pull-to-refresh is disabled, the delete bar appears and the settings menu
                // closes.
                mRefreshBg.setEnabled(false);
                showPiLiangManager();
                mBookShelfSettingBg.setVisibility(View.GONE);
                mBookShelfSetting.setBackgroundResource(R.drawable.nav_icon_more);
            }
        });
    }

    /**
     * Resets every fixed label, including the gift button's "领取好礼". onResume calls this before
     * getSignState, so a "连签N天" badge comes back only once getSignInfo answers again.
     */
    private void loadLocalData() {
        mtv_book_self_.setText("书架");
        mPiLiangSelectAll.setText("全选");
        mPiLiangTitle.setText("批量管理");
        mtv_everyday_read.setText("每日导读");
        mtv_sign_state.setText("签到");
        mTv_getGift.setText("领取好礼");
        mtv_manage_together.setText("批量管理");
        mtv_input_local.setText("导入本地书");
    }

    /**
     * Loads the user's profile. On result "0000", the branch taken depends on the "errorState"
     * preference. When it is empty, a non-empty str6 clears the user id and sends the user to
     * login; nothing is stored and getSignState is not called. When errorState is set, the profile
     * values are cached and the sign state is refreshed. A server error, or any exception such as
     * a parse failure, still refreshes the sign state.
     */
    private void getUserInfo() {
        mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.getUserInfo(this.getHttpTaskKey(), this.mUserId, null, null, null, null, null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            UserInfoBean userInfoBean=JSON.parseObject(object,UserInfoBean.class);
                            if (TextUtils.isEmpty(SharePreferenceUtil.getString(mContext,"errorState",""))){
                                if (!TextUtils.isEmpty(userInfoBean.getStr6())){
                                    ToastUtils.show(mContext,"账号信息过期，请重新登录");
                                    SharePreferenceUtil.saveString(mContext,"user_id",null);
                                    gotoReLogin();
                                }
                            }else {
                                if (userInfoBean!=null){
                                    UserUtil.setUserInfo(userInfoBean);
                                    SharePreferenceUtil.saveInt(mContext,"wtPassId",userInfoBean.getWtid());
                                    SharePreferenceUtil.saveInt(mContext,"user_vip_level",userInfoBean.getViplevel());
                                    SharePreferenceUtil.saveLong(mContext,"month_vip_due_time",userInfoBean.getMonthvipduetime());
                                    getSignState();
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                        getSignState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getSignState();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Retries once, and only when a network is present; mUserInfoRetried stops a
                // failure loop.
                if (!mUserInfoRetried && NetWorkStateUtils.isNetworkAvailable(mContext) != 0) {
                    mUserInfoRetried = true;
                    getUserInfo();
                }
                super.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * Finishes the host activity as well, so pressing back from login does not return to a shelf
     * with no user id.
     */
    private void gotoReLogin() {
        startActivity(new Intent(mContext,LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Replaces mSignDayList with a new empty list before the request, so checkSignIn never sees
     * the previous answer. With an empty user id no request is made and the badge is left
     * unchanged. fastjson's getIntValue yields 0 when "day" or "signday" is missing.
     */
    private void getSignInfo() {
        mUserId = SharePreferenceUtil.getString(getContext(), "user_id", "");
        mSignDayList = new ArrayList<>();
        if (!TextUtils.isEmpty(mUserId)) {
            SignInManager.getSignInfo(getHttpTaskKey(), mUserId, new BaseHttpRequestCallback<String>() {

                @Override
                protected void onSuccess(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);

                            if (baseBean.getResult().equals("0000")) {
                                String object = baseBean.getObject();
                                if (!TextUtils.isEmpty(object)) {
                                    JSONObject mainData = JSONObject.parseObject(object);
                                    mGiftDay = mainData.getIntValue("day");
                                    mSignDay = mainData.getIntValue("signday");
                                    List<SignDayInfo> signDayInfos = JSON.parseArray(mainData.getJSONArray("list").toString(), SignDayInfo.class);
                                    mSignDayList.clear();
                                    mSignDayList.addAll(signDayInfos);
                                    checkSignIn();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                }
            });
        }

    }

    /**
     * Marks today as signed when any entry's day text equals today's day of the month. On the 7th,
     * "7" matches but "07" does not. A signed day with mSignDay 5 shows "连签5天"; otherwise, or with
     * no list, the button shows "领取好礼".
     */
    private void checkSignIn() {
        Calendar instance = Calendar.getInstance();
        final int day = instance.get(Calendar.DATE);
        boolean isSignIn = false;
        if (mSignDayList != null) {
            for (SignDayInfo bean : mSignDayList) {
                if (bean.getDay().equals(String.valueOf(day))) {
                    isSignIn = true;
                    break;
                }
            }
            if (isSignIn) {
                mTv_getGift.setText(String.format("连签%d天", mSignDay));
            } else {
                mTv_getGift.setText("领取好礼");
            }
        } else {
            mTv_getGift.setText("领取好礼");
        }
    }


    /**
     * 网络请求数据
     */
    private void requestList(String ids, String times) {
        String string = SharePreferenceUtil.getString(mContext, "user_id", "");
        if (!mIsRefresh && mCacheLists == null) {
        }
        BookShelfManager.myBookShelf(this.getHttpTaskKey(), string, ids, times, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookShelfBean> bookShelfBeen = JSON.parseArray(object, BookShelfBean.class);
                            updataList(bookShelfBeen);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "json_result_error");
                }
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                showContentView();
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }
        });
    }


    /**
     * With no cache, the server list replaces the shelf. Otherwise the cache is the base.
     * Local-file books stay. Network books that are missing from the server list are dropped, and
     * kept ones get the server's newnum. Server books that are not yet cached are added at the
     * end. For example, cache [A, B, L(local)] and server [A, C] give [A, L, C], which is saved
     * back under the user id.
     */
    private void updataList(List<BookShelfBean> bookShelfBeen) {
        if (mCacheLists == null || mCacheLists.size() == 0) {
            mShelfLists.clear();
            mShelfLists.addAll(bookShelfBeen);
        } else {
            //合并本地与服务器缓存冲突
            if (mCacheLists != null && mCacheLists.size() > 0) {
                for (int i = 0; i < mCacheLists.size(); i++) {
                    BookShelfBean cacheBean = mCacheLists.get(i);
                    if (cacheBean.isFromSd()) {
                        //本地书籍不做操作
                    } else {
                        //如果网络书籍在json集合中不存在，则删除
                        if (!cotainBook(cacheBean, bookShelfBeen)) {
                            // The cached book is removed from the list being iterated, so i is
                            // stepped back; otherwise the element that moves into slot i would be
                            // skipped.
                            mCacheLists.remove(cacheBean);
                            i--;
                        }
                    }
                }
                // The first loop has already dropped network books that are not on the server, so
                // this only appends server books the cache lacks.
                for (BookShelfBean serverBean : bookShelfBeen) {
                    if (!cotainBook(serverBean, mCacheLists)) {
                        mCacheLists.add(serverBean);
                    }
                }
                mShelfLists.clear();
                mShelfLists.addAll(mCacheLists);
            }
        }
        mAdapter.notifyDataSetChanged();
        String string = SharePreferenceUtil.getString(mContext, "user_id", "");
        CollectionsManager.getInstance().putCollectionList(mShelfLists, string);
    }

    /**
     * Matches on getBookid and returns on the first hit. As a side effect it copies that match's
     * newnum onto cacheBean; that copy is how updataList refreshes new-chapter counts on cached
     * books.
     */
    private boolean cotainBook(BookShelfBean cacheBean, List<BookShelfBean> json) {
        int id;
        boolean isCotain = false;
        for (int i = 0; i < json.size(); i++) {
            BookShelfBean bookShelfBean = json.get(i);
            id = bookShelfBean.getBookid();
            if (cacheBean.getBookid() == id) {
                cacheBean.setNewnum(bookShelfBean.getNewnum());
                isCotain = true;
                break;
            }
        }
        return isCotain;
    }

    /**
     * Shows the cached list at once so the shelf is not blank while waiting. Then, when a network
     * is present, it asks the server with the cached ids and read times so the answer can report
     * new chapters.
     */
    private void CheckHasNewChapter(List<BookShelfBean> cacheLists) {
        mShelfLists.clear();
        mShelfLists.addAll(cacheLists);
        mAdapter.notifyDataSetChanged();
        getIdsAndTimes(cacheLists);
        if (NetWorkStateUtils.isNetworkAvailable(mContext) != 0) {
            requestList(mCheckedIds, mCheckedTimes);
        }
    }

    /**
     * Only network books with writetype 1 that have a stored time under "<userId>_<bookId>" are
     * included. For user "u9", book 42 and stored time "t1", this appends "42," and "t1,". The
     * method appends and never clears; the pull-to-refresh path clears the strings first.
     */
    private void getIdsAndTimes(List<BookShelfBean> cacheLists) {
        String string = SharePreferenceUtil.getString(mContext, "user_id", "");
        for (BookShelfBean shelfBean : cacheLists) {
            if (!shelfBean.isFromSd() && shelfBean.getWritetype() == 1) {
                String keyString = string + "_" + shelfBean.getBookid();
                String string1 = SharePreferenceUtil.getString(mContext, keyString, "");
                if (!TextUtils.isEmpty(string1)) {
                    mCheckedIds += shelfBean.getBookid() + ",";
                    mCheckedTimes += string1 + ",";
                }
            }
        }
    }

    public void setSignSucess() {
    }

    /**
     * 导读数据
     */
    private void requestDayRead() {
        final String sex = SharePreferenceUtil.getString(mContext, "sex", "1");
        BookShelfManager.getEveryDayReader(this.getHttpTaskKey(), sex, "5", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        dayReaderBean = JSON.parseObject(object, DayReaderBean.class);
                        if (!TextUtils.isEmpty(dayReaderBean.getStr1())) {
                            mReaderContent.setScroll(false);
                        } else {
                            mReaderContent.setScroll(true);
                        }
                        mSkipType = dayReaderBean.getStr2();
                        mSkipUrl = dayReaderBean.getStr3();
                        mReaderContent.setText(dayReaderBean.getRemark());
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mReaderContent.setText("");
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mReaderContent.setText("");
                super.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * 批量删除网络请求
     */
    private void deleteBook(String ids) {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        final boolean deleteLocalFile = SettingManager.getInstance().isDeleteLocalBookFile();
        CollectionsManager.getInstance().removeSome(mLocalRemoveList, deleteLocalFile, userId);

        if (TextUtils.isEmpty(ids.trim())) {
            EventBus.getDefault().post(new RefreshCollectionListEvent());
            return;
        }
        BookShelfManager.deleteBookShelf(getHttpTaskKey(), userId, ids, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        CollectionsManager.getInstance().removeSome(mRemoveList, deleteLocalFile, userId);
                        EventBus.getDefault().post(new RefreshCollectionListEvent());
                        ToastUtils.showToast(mContext, "删除成功");
                        // The per-book saved chapter data of the deleted network books is cleared
                        // after the collection and the list are refreshed.
                        removeChapterList(mRemoveList);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.toString());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }
        });

    }

    /**
     * Saves null under "<userId><bookId>", with no separator: user "u9" and book 42 give "u942".
     * This is a different key from the "u9_42" read time used by getIdsAndTimes.
     */
    private void removeChapterList(List<BookShelfBean> mRemoveList) {

        String string = SharePreferenceUtil.getString(mContext, "user_id", "");
        for (int i = 0; i < mRemoveList.size(); i++) {
            BookShelfBean bookShelfBean = mRemoveList.get(i);
            int bookid = bookShelfBean.getBookid();
            SharePreferenceUtil.saveObjectList(mContext, string + bookid, null);
        }
    }

    /**
     * Counts checked books and updates the title and the delete bar. Three checked books give
     * "已选择3本" and the active delete icon. It dereferences mPopWinDeleteImg and mPopWinBg, which
     * only showPop assigns, so it must not run before the bar exists.
     */
    public void setSelectNum() {
        int num = 0;
        for (BookShelfBean bookShelfBean : mShelfLists) {
            if (bookShelfBean.isChecked) {
                num++;
            }
        }
        if (num == 0) {
            mPiLiangTitle.setText("批量管理");
            mPopWinDeleteImg.setImageResource(R.drawable.delete_default);
            mPopWinBg.setBackgroundColor(getResources().getColor(R.color.diver_color));
        } else {
            mPiLiangTitle.setText("已选择" + num + "本");
            mPopWinDeleteImg.setImageResource(R.drawable.delete_select);
            mPopWinBg.setBackgroundColor(getResources().getColor(R.color.reader_theme));
        }
    }

    /**
     * Opens a single-file picker limited to txt and docx, with REQUESTCODE_FROM_ACTIVITY as its
     * request code. When permission is not yet granted it asks for it, shows a toast and does not
     * open the picker.
     */
    private void onScanLocal() {
        if (isGrantExternalRW(getActivity())) {
            new LFilePicker()
                    .withActivity(getActivity())
                    .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                    .withTitle("文件选择")
                    .withIconStyle(1)
                    .withBackIcon(2)
                    .withFileFilter(new String[]{"txt", "docx"})
                    .withMutilyMode(false)
                    .start();
        } else {
            ToastUtils.showToast(mContext, "未获取访问权限");
        }
    }

    /**
     * Below API 23 storage permission is granted at install, so this returns true. From API 23,
     * when write access is missing, it asks the activity for write and read access with request
     * code 1 and returns false at once; the user's answer arrives later through a callback.
     */
    public static boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    /**
     * Only the first result is checked. When it is granted the picker opens straight away, so the
     * user does not have to tap import again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onScanLocal();
        } else {
            ToastUtils.showToast(mContext, "访问权限被拒绝");
        }
    }

    /**
     * Builds the batch delete bar and keeps its icon and background in fields for setSelectNum.
     * The bar does not close on an outside touch; only closePiLiangManager dismisses it. A tap
     * needs a network, opens the confirm popup, then writes the checked count into mDeleteNum.
     * That order matters because showDeleteBookShelf is what assigns mDeleteNum.
     */
    public void showPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_bookshelf_select, null);
        mPopWinDeleteImg = (ImageView) contentView.findViewById(R.id.popup_delete_img);
        mPopWinBg = (RelativeLayout) contentView.findViewById(R.id.popup_delete_bg);
        window = PopupWinUtil.createPopupWindow(getActivity(), contentView);
        window.setOutsideTouchable(false);
        PopupWinUtil.show(getActivity(), window);
        mPopWinBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                showDeleteBookShelf();
                int num = 0;
                for (BookShelfBean shelfBean : mShelfLists) {
                    if (shelfBean.isChecked) {
                        num++;
                    }
                }
                mDeleteNum.setText(String.format("共%d章", num));
            }
        });
    }


    @Override
    protected void loadData() {

    }

    /**
     * Handles the picker's result only when it is RESULT_OK with the picker's request code. In
     * single-select mode the first path is the chosen file. The file name without its last
     * extension becomes the title, so "novel.txt" gives "novel", and a name with no dot is kept
     * whole. The id is the title's hashCode, so two files with the same base name get the same id.
     * The posted refresh event reloads the shelf from the cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            //本地书籍
            List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
            String path = list.get(0);

            final File file = new File(path);
            String name = file.getName();
            if (!TextUtils.isEmpty(name) && name.contains(".")) {
                name = name.substring(0, name.lastIndexOf("."));
            }
            BookShelfBean bookShelfBean = new BookShelfBean();
            bookShelfBean.setBookid(name.hashCode());
            bookShelfBean.setBookphoto("");
            bookShelfBean.setName(name);
            bookShelfBean.setFromSd(true);
            bookShelfBean.setMbookPath(path);
            String string = SharePreferenceUtil.getString(mContext, "user_id", "");
            CollectionsManager.getInstance().add(bookShelfBean, string);
            EventBus.getDefault().post(new RefreshCollectionListEvent());
            ToastUtils.showToast(mContext, "已加入书架");
        }
    }

    /**
     * Parses the file as GBK text, then on success stores the chapter list in the static
     * mChapterList and opens ReaderActivity with isFromSD set. The listener is attached before
     * parseTitleInfo runs, so the success callback is in place before parsing starts.
     */
    public void read(String path) {
        final NovelParser parser = new NovelParser(path, "GBK");
        parser.setLinster(new NovelParser.Linster() {
            @Override
            public void onSucess() {
                Recommend.RecommendBooks recommendBooksBean = new Recommend.RecommendBooks();
                recommendBooksBean._id = "id";
                mChapterList = parser.getList();
                Intent intent = new Intent(mContext, ReaderActivity.class);
                intent.putExtra("recommendBooksBean", recommendBooksBean);
                intent.putExtra("isFromSD", true);
                startActivity(intent);
            }
        });
        parser.parseTitleInfo();
    }

    /**
     * Routes every click registered with this fragment, after the base class handles it. Sign-in
     * needs a network. A visitor with no pass id and no third-party openid gets the upgrade dialog
     * instead, which is the exact negation of the check in getSignState.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_sign_in:
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                //签到
                if (isVisitor && wtPassId == 0 && TextUtils.isEmpty(mWxQQOpenID)) {
                    showUpgradeDialog();
                    return;
                }
                startActivity(new Intent(mContext, SignInActivity.class));
                break;

            case R.id.fragment_bookshelf_setting:
                mBookShelfSettingBg.setVisibility(View.VISIBLE);
                mBookShelfSetting.setBackgroundResource(R.drawable.nav_icon_more_pre);
                break;
            case R.id.fragment_bookshelf_search:
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
                break;
            // mSelectAll alternates on each tap: the first tap checks every book and the next one
            // unchecks them all.
            case R.id.fragment_bookshelf_select_all:
                if (mSelectAll) {
                    mSelectAll = false;
                    for (BookShelfBean bookShelfBean : mShelfLists) {
                        bookShelfBean.isChecked = true;
                    }
                } else {
                    mSelectAll = true;
                    for (BookShelfBean bookShelfBean : mShelfLists) {
                        bookShelfBean.isChecked = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                setSelectNum();
                break;
            // Cancel unchecks everything, so entering batch mode again starts empty. It then
            // closes the bar and turns pull-to-refresh back on, which batch mode had disabled.
            case R.id.fragment_bookshelf_select_cancle:
                for (BookShelfBean bookShelfBean : mShelfLists) {
                    bookShelfBean.isChecked = false;
                }
                mAdapter.setIsCollect(false);
                mAdapter.notifyDataSetChanged();
                closePiLiangManager();
                mRefreshBg.setEnabled(true);
                break;
            // Type "1" needs a non-empty link. Type "2" needs a loaded guide with a non-zero book
            // id. Any other combination does nothing.
            case R.id.fragment_everyday_reader_content://每日导读点击
                if (!TextUtils.isEmpty(mSkipType) && mSkipType.equals("1") && !TextUtils.isEmpty(mSkipUrl)) {
                    startActivity(new Intent(getActivity(), SubjectActivity.class).putExtra("url", mSkipUrl));
                } else if (!TextUtils.isEmpty(mSkipType) && mSkipType.equals("2") && dayReaderBean != null && dayReaderBean.getBookid() != 0) {
                    startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtra("id", dayReaderBean.getBookid() + ""));
                }
                break;

            case R.id.iv_book_self:
                ReaderMediaPlay.jumpToReadingPage(getContext());
                break;
            // The menu's background layer closes the settings menu and restores the normal icon.
            case R.id.fragment_bookshelf_setting_bg:
                mBookShelfSettingBg.setVisibility(View.GONE);
                mBookShelfSetting.setBackgroundResource(R.drawable.nav_icon_more);
                break;
            case R.id.fragment_bookshelf_piliang_bg:
                mRefreshBg.setEnabled(false);
                showPiLiangManager();
                mBookShelfSettingBg.setVisibility(View.GONE);
                mBookShelfSetting.setBackgroundResource(R.drawable.nav_icon_more);
                break;
            // Imports a local file and closes the settings menu; onScanLocal handles the
            // permission check.
            case R.id.fragment_bookshelf_localin_bg:
                onScanLocal();
                mBookShelfSettingBg.setVisibility(View.GONE);
                mBookShelfSetting.setBackgroundResource(R.drawable.nav_icon_more);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled with back, so the user must choose either upgrade, which
     * opens the upgrade popup, or cancel.
     */
    private void showUpgradeDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("绑定通知").setMessage("您当前状态是游客状态，请先升级为未天通行证账号。").setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        showUpgradePassDialog();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the upgrade popup. Getting a code requires a network and a phone number matching
     * ^1\d{10}$: 11 digits starting with 1, so "12345678901" passes and "2234567890" fails.
     * Upgrading needs all three fields and a code equal to mRecieveCode; while no code has been
     * fetched, equals(null) is false and "验证码错误" is shown. The screen is dimmed before the popup
     * shows, and the dismiss listener undims it whichever way the popup closes.
     */
    private void showUpgradePassDialog() {
        View contentView = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tv_upgrade = (TextView) contentView.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) contentView.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) contentView.findViewById(R.id.rl_enter_pass);
        final EditText et_input_number = (EditText) contentView.findViewById(R.id.et_input_number);
        final EditText et_input_pass = (EditText) contentView.findViewById(R.id.et_input_pass);
        final EditText et_input_pass_word = (EditText) contentView.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) contentView.findViewById(R.id.tv_get_pass);
        ImageView iv_upgrade_close = (ImageView) contentView.findViewById(R.id.iv_upgrade_close);

        mTvGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                String trim = et_input_number.getText().toString();
                if (TextUtils.isEmpty(et_input_number.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                Pattern compile = Pattern.compile("^1\\d{10}$");
                Matcher matcher = compile.matcher(trim);
                if (!matcher.find()) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                getPhoneCode(trim);

            }
        });

        tv_upgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String trim = et_input_number.getText().toString();
                String trim2 = et_input_pass.getText().toString();
                String trim3 = et_input_pass_word.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(trim2)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                } else if (TextUtils.isEmpty(trim3)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                if (!trim2.equals(mRecieveCode)) {
                    ToastUtils.showToast(mContext, "验证码错误");
                    return;
                }
                // The popup is closed right after the request is sent; the result is reported only
                // by toasts from upgradePass.
                upgradePass(trim, trim3);
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();
                darkenBackground(1f);
            }
        });
        //使背景变黑
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(getActivity(), contentView);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        // 关闭按钮
        iv_upgrade_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();

            }
        });
        PopupWinUtil.showCenter(getActivity(), mShowUpgradePassWin);
        // The transparent background is set after the popup is shown, and the dismiss listener is
        // attached after that.
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackground(1f);

            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param bgAplha 变暗为0.8f，恢复为1f
     */
    private void darkenBackground(float bgAplha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAplha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * 获取短信验证码
     */
    private void getPhoneCode(String tel) {
        LoginManager.getMessageCode(getHttpTaskKey(), tel, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String stringUiRs) {
                try {
                    BaseBean baseBean = JSON.parseObject(stringUiRs, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        mRecieveCode = baseBean.getObject();
                        new CountDownUtil(mTvGetCode, "获取验证码").RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "json_result_error");
                }
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showToast(mContext, error);
            }
        });
    }

    /**
     * Two chained requests. First register passes the phone number twice together with the
     * password. On "0000" the returned object is parsed as the new pass id and saved, then
     * upgradeWtPass links that id to the current user id, which defaults to "-1". A non-numeric
     * object or user id makes parsing throw, and the catch shows the network-error toast.
     */
    private void upgradePass(String trim, String trim2) {
        LoginManager.register(getHttpTaskKey(), trim, trim, trim2, "1", "1", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(final String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(baseBean.getObject()));
                        String userid = SharePreferenceUtil.getString(mContext, "user_id", "-1");
                        LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(baseBean.getObject()), Integer.parseInt(userid), new BaseHttpRequestCallback<String>() {

                            @Override
                            protected void onSuccess(String stringUiRs) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(stringUiRs, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        // After the link succeeds, the visitor flag is cleared in
                                        // preferences and the fields are read back, so the next
                                        // sign-in tap goes straight to SignInActivity.
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                        isVisitor = SharePreferenceUtil.getBoolean(mContext, "isvistor", true);
                                        wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
                                        ToastUtils.showToast(mContext, "升级成功。");
                                    } else {
                                        ToastUtils.showToast(mContext, baseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                                }

                            }

                            @Override
                            public void onFailure(int code, String error) {
                                super.onFailure(code, error);

                            }
                        });
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                }


            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);

            }
        });
    }

    /**
     * Creates the delete bar only when none exists, so a second long press does not stack popups.
     * It then switches the adapter to checkbox mode and refreshes the count title, which needs the
     * bar built first.
     */
    private void showPiLiangManager() {
        mPiliangTitleBg.setVisibility(View.VISIBLE);
        mIsPiLiang = true;
        if (window == null) {
            showPop();
        }

        mAdapter.setIsCollect(true);
        mAdapter.notifyDataSetChanged();
        setSelectNum();
    }

    /**
     * Dismisses the bar and sets window back to null, so the next showPiLiangManager builds a
     * fresh one.
     */
    private void closePiLiangManager() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
        mPiliangTitleBg.setVisibility(View.GONE);
        mIsPiLiang = false;
        mAdapter.setIsCollect(false);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Shows a grey overlay with a confirm popup. Confirm gathers the checked ids and deletes them.
     * Cancel and a tap on the overlay only close the popup. The overlay's listener is replaced on
     * each call.
     */
    public void showDeleteBookShelf() {
        mGreyBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.popupwindow_delete_bookshelf, null);
        deleteBookShelfWindow = PopupWinUtil.createPopupWindow(getActivity(), view);
        deleteBookShelfWindow.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(getActivity(), deleteBookShelfWindow);

        mDeleteNum = (TextView) view.findViewById(R.id.pupwindow_delete_num);
        TextView deteleSure = (TextView) view.findViewById(R.id.pupwindow_delete_sure);
        TextView deteleCancle = (TextView) view.findViewById(R.id.pupwindow_delete_cancle);
        deteleSure.setText("确认");
        deteleSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGreyBg.setVisibility(View.GONE);
                deleteBookShelfWindow.dismiss();
                String ids = getBookIds();
                deleteBook(ids);
            }
        });
        deteleCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGreyBg.setVisibility(View.GONE);
                deleteBookShelfWindow.dismiss();
            }
        });
        mGreyBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGreyBg.setVisibility(View.GONE);
                deleteBookShelfWindow.dismiss();
            }
        });
    }

    /**
     * Splits the checked books into network and local lists, clearing both first so a previous
     * run's selection does not carry over. Only network books add to the returned string, using
     * getId rather than getBookid. Checked network books with ids 5 and 9 give "5,9,". When only
     * local books are checked, the result is "".
     */
    private String getBookIds() {
        mRemoveList.clear();
        mLocalRemoveList.clear();
        StringBuffer removeIds = new StringBuffer();
        for (BookShelfBean bookShelfBean : mShelfLists) {
            if (bookShelfBean.isChecked && !bookShelfBean.isFromSd()) {
                mRemoveList.add(bookShelfBean);
                removeIds.append(bookShelfBean.getId()).append(",");
            } else if (bookShelfBean.isChecked && bookShelfBean.isFromSd()) {
                mLocalRemoveList.add(bookShelfBean);
            }
        }
        return removeIds.toString();
    }

    /**
     * Pairs with the register call in initView; without it EventBus would keep a reference to the
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses EventBus's default posting mode, so it runs on the thread that posted the event. It
     * replaces the whole shelf with the current cache, which picks up imports and deletes.
     */
    @Subscribe
    public void onEventMain(RefreshCollectionListEvent event) {
        mShelfLists.clear();
        final String  userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        List<BookShelfBean> cacheLists = CollectionsManager.getInstance().getCollectionList(userId);
        mShelfLists.addAll(cacheLists);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every return to the shelf. Labels are reset before getSignState so that the
     * sign-info answer restores the badge. The music icon and its animation follow the player's
     * current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLocalData();
        getSignState();
        if (mediaPlayer.isPlaying()) {
            mBookShelfIv.setVisibility(View.VISIBLE);
            Animation imgAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
            imgAnim.setInterpolator(new LinearInterpolator());
            mBookShelfIv.startAnimation(imgAnim);
        } else if (!mediaPlayer.isPlaying() && mBookShelfIv != null) {
            mBookShelfIv.setVisibility(View.GONE);
        }

        // The root view must be focusable and focused to receive key events. In landscape, back
        // switches the activity to portrait. In portrait, the first back shows a toast, and a
        // later back finishes the activity and returns false.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键
                        // 时的操作
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            if (downBacknum == 0) {
                                Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
                                downBacknum = 1;
                            } else {
                                getActivity().finish();
                                return false;
                            }
                        }
                        return true; // 已处理
                    }
                }
                return false;
            }
        });

    }

    /**
     * Reloads the visitor flag, pass id and openid from preferences; the defaults true, 0 and ""
     * mean a visitor. Sign info is fetched for anyone who is not a visitor, has a pass id or has
     * an openid.
     */
    private void getSignState() {
        isVisitor = SharePreferenceUtil.getBoolean(mContext, "isvistor", true);
        wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        mWxQQOpenID = SharePreferenceUtil.getString(mContext, "openid", "");
        if (!isVisitor || wtPassId != 0 || !TextUtils.isEmpty(mWxQQOpenID)) {
            getSignInfo();
        }
    }

}
