/*
 * Hosts the app's four-tab main screen: a ParentViewPager holding shelf, store, discovery and
 * profile fragments, with the bottom tab icons and labels kept in step by showButtomTap. On
 * creation it first routes launch data from a push payload or from skip extras to the matching
 * activity, then inflates the layout and, 300 ms later, runs initData, which fetches message and
 * backpack data, starts background services and builds the pager. The update check and the
 * open-screen ad form a chain: the ad request runs only after the update response, or after the
 * update dialog is answered. Once-per-period gates stored in SharedPreferences as the formatted
 * current time limit the update check, the ad and the login log. One Handler carries the HMS push
 * connect result and all delayed work, and onDestroy clears it and stops the download services.
 */
package com.quavonex.reader.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.bookshelf.AuthorInfoActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.my.MyMessageActivity;
import com.quavonex.reader.activity.my.SettingActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.adapter.ViewPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.BookShelfBean.OpenScreenBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.login.PushBean;
import com.quavonex.reader.bean.my.BeiBaoBean;
import com.quavonex.reader.bean.my.MyMessageBean;
import com.quavonex.reader.bean.support.RedFlagEvent;
import com.quavonex.reader.fragment.BookShelfFragment;
import com.quavonex.reader.fragment.DiscoveryFragment;
import com.quavonex.reader.fragment.MyFragment;
import com.quavonex.reader.fragment.bookstore.bookstoreroot.BookStoreMainFragment;
import com.quavonex.reader.fragment.dialog.WTAdvertDialog;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.push.hwpush.HWPushNotificationReceiver;
import com.quavonex.reader.service.DownloadBookService;
import com.quavonex.reader.service.DownloadComicService;
import com.quavonex.reader.service.ReadManagerService;
import com.quavonex.reader.service.ReadingService;
import com.quavonex.reader.service.ServerMessageService;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.LoadImageListener;
import com.quavonex.reader.utils.LogUtils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.SystemUtil;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UpdateUtil;
import com.quavonex.reader.widget.ParentViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    /**
     * Found in initView but given its adapter only in initData, so it has no pages until that
     * delayed step runs.
     */
    private ParentViewPager mViewPager;
    /**
     * Refilled in initData in the fixed index order below; toTargetPage bounds the requested tab
     * index by its size.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    //底部Tab
    private RelativeLayout mBookShelf, mBookStore, mRootDiscovery, mMy;
    /**
     * Icons and labels are restyled together by showButtomTap so exactly one tab looks selected.
     */
    private ImageView mShuJiaIv, mShuChengIv,mIvDiscovery, mMyIv;
    private TextView mShuJiaTv, mShuChengTv,mTvDiscovery, mMyTv;

    //考虑到固定好顺序，所以定义常量来记住顺序
    private static final int BOOK_SELF_INDEX = 0;
    private static final int BOOK_STORE_INDEX = 1;
    private static final int DISCOVER_INDEX = 2;
    private static final int MY_SELF_INDEX = 3;

    //四个fragment
    private BookShelfFragment mBookShelfFragment;
    private BookStoreMainFragment mBookStoreFragment;
    private DiscoveryFragment mCommunityFragment;
    private MyFragment mMyFragment;

    private View mRootView;

    //签到
    private RelativeLayout mCalendarBg;

    private OpenScreenBean mOpenScreenBean;

    /**
     * Set from the update response and read again in onRequestPermissionsResult, so the download
     * can start once storage permission is granted.
     */
    private String mDownloadUrl;
    private long downloadId;
    /**
     * Dialog that the two public listeners below dismiss.
     */
    private AlertDialog dialog;

    /**
     * Created only after the ad image has been decoded, never before.
     */
    private WTAdvertDialog mAdvertDialog;

    private int mReadTime;
    /**
     * Profile-tab dot, driven by recent message dates and by RedFlagEvent together with the
     * "isShowMyRedPoint" preference.
     */
    private View myRedFlag;
    /**
     * Discovery-tab dot, shown while the "isShowRedPoint" preference is true and hidden for good
     * on the first discovery tap.
     */
    private View mDisRedFlag;

    /**
     * Static flag that onResume sets to true.
     */
    public static boolean isActived = false;

    /**
     * Static flag set from the update response: true only when a newer, matching version was
     * found.
     */
    public static boolean needUpdate = false;

    /**
     * Static width in pixels; holds 720 until onCreate reads the default display.
     */
    public static int screenWidth = 720;

    /**
     * onActivityResult treats this code as the return from the overlay-permission screen; every
     * other code is forwarded to the fragments.
     */
    public static final int REQUEST_CODE_MESSAGE_SERVICE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is already in place while the base
        // class builds the screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Display display = getWindowManager().getDefaultDisplay();
        // Read before super.onCreate so the width is ready for anything the base class triggers.
        screenWidth = display.getWidth();
        super.onCreate(savedInstanceState);

        // HMS push is set up only when the channel name is exactly "huawei".
        if (!TextUtils.isEmpty(ReaderApplication.mAppChannelName) && ReaderApplication.mAppChannelName.equals("huawei")) {
            // 华为推送
            initHWPush();
        }
    }
    /**
     * Message code the Handler below reacts to; any other code is ignored.
     */
    private final int HWPUSH_CONNECT_SUCCESS = 0;

    /**
     * 初始化华为推送
     */
    private void initHWPush() {
        // 连接华为移动服务，连接结果在ConnectHandler.onConnect中异步返回
        HMSAgent.connect(this, new ConnectHandler() {

            @Override
            public void onConnect(int resultCode) {
                LogUtils.i("华为推送 connect end:" + resultCode);
                if (resultCode == 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = HWPUSH_CONNECT_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    // Retries stop once the activity is finishing; onDestroy also removes any
                    // retry still queued.
                    if (mHandler != null && !isFinishing()) {
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                initHWPush();
                            }
                        }, 2 * 1000);
                    }
                }

            }
        });
    }

    /**
     * Created during activity construction, so it is bound to that thread's looper. It serves both
     * the push connect message and the delayed initData runnable, and onDestroy clears all of its
     * callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HWPUSH_CONNECT_SUCCESS:
                    // 获取token
                    HMSAgent.Push.getToken(new GetTokenHandler() {

                        @Override
                        public void onResult(int rtnCode) {
                            // 是接口调用成功，结果码，而非获取token结果
                            LogUtils.i("华为推送 token: " + rtnCode);
                        }
                    });

                    // 这里开启接受透传消息
                    HMSAgent.Push.enableReceiveNormalMsg(true, null);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(LayoutInflater inflater) {
        // Handles two separate launch routes in turn: a push payload, then skip extras. Both are
        // checked, so one launch can start two activities.
        if (getIntent() != null || HWPushNotificationReceiver.isHuaweiPushMessage) {
            boolean fromPush = getIntent().getBooleanExtra("push", false);
            String pushValue = getIntent().getStringExtra("value");
            String id = getIntent().getStringExtra("bookId");
            String skipType = getIntent().getStringExtra("skipType");
            String skipUrl = getIntent().getStringExtra("skipUrl");
            // A pending HMS push message overrides the intent's push data. The static fields are
            // cleared here so handleHWPushMessage in onResume does not open the same target a
            // second time.
            if(HWPushNotificationReceiver.isHuaweiPushMessage){
                fromPush = true;
                pushValue = HWPushNotificationReceiver.huaweiPushMessage;
                HWPushNotificationReceiver.isHuaweiPushMessage = false;
                HWPushNotificationReceiver.huaweiPushMessage = null;
            }
            if (fromPush && !TextUtils.isEmpty(pushValue)) {// 从推送进入
                LogUtils.i(TAG, "pushValue:" + pushValue);
                try {
                    // str2 picks the target: "3" opens messages, "2" book detail with the id, "1"
                    // SubjectActivity with the url, "4" author info with id and obj as the name,
                    // "5" WaiLianActivity with the url; other values open nothing. Parse errors or
                    // a null str2 throw inside the try and are only printed.
                    PushBean mPushBean = JSON.parseObject(pushValue, PushBean.class);
                    String name = mPushBean.getStr2();
                    if (name.equals("3")) {
                        Intent intent = new Intent(this, MyMessageActivity.class);
                        startActivity(intent);
                    } else if (name.equals("2")) {
                        Intent intent = new Intent(this, BookDetailActivity.class);
                        intent.putExtra("id", mPushBean.getId());
                        startActivity(intent);
                    } else if (name.equals("1")) {
                        Intent intent = new Intent(this, SubjectActivity.class);
                        intent.putExtra("url", mPushBean.getUrl());
                        startActivity(intent);
                    } else if (name.equals("4")) {
                        Intent intent = new Intent(this, AuthorInfoActivity.class);
                        intent.putExtra("id", mPushBean.getId()).putExtra("name",mPushBean.getObj());
                        startActivity(intent);
                    }else if(name.equals("5")){
                        Intent intent = new Intent(mContext,WaiLianActivity.class);
                        intent.putExtra("url",mPushBean.getUrl());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Skip extras: type "1" opens SubjectActivity and types "5" and "3" open
            // WaiLianActivity, each with skipUrl; type "2", or no type at all, opens
            // BookDetailActivity with bookId. Every branch needs a non-empty skipUrl, even the
            // book detail ones that pass only the id. Example: skipType "2", skipUrl "x", bookId
            // "42" opens book detail with id "42".
            if(!TextUtils.isEmpty(skipType)&&skipType.equals("1")&&!TextUtils.isEmpty(skipUrl)){
                Intent intent = new Intent(this, SubjectActivity.class);
                intent.putExtra("url", skipUrl);
                startActivity(intent);
            }else if(!TextUtils.isEmpty(skipType)&&skipType.equals("5")&&!TextUtils.isEmpty(skipUrl)){
                Intent intent = new Intent(this, WaiLianActivity.class);
                intent.putExtra("url", skipUrl);
                startActivity(intent);
            }else if(!TextUtils.isEmpty(skipType)&&skipType.equals("3")&&!TextUtils.isEmpty(skipUrl)){
                Intent intent = new Intent(this, WaiLianActivity.class);
                intent.putExtra("url", skipUrl);
                startActivity(intent);
            }else if(!TextUtils.isEmpty(skipType)&&skipType.equals("2")&&!TextUtils.isEmpty(skipUrl)){
                Intent intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }else if(TextUtils.isEmpty(skipType)&&!TextUtils.isEmpty(skipUrl)){
                Intent intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        }

        // Inflated without a parent; addToContentLayout below places it in the base screen.
        mRootView = inflater.inflate(R.layout.activity_main, null);
        mViewPager = (ParentViewPager) mRootView.findViewById(R.id.activity_main_viewpager);
        mBookShelf = (RelativeLayout) mRootView.findViewById(R.id.activity_main_shujia_bg);
        mBookStore = (RelativeLayout) mRootView.findViewById(R.id.activity_main_shucheng_bg);
        mRootDiscovery = (RelativeLayout) mRootView.findViewById(R.id.ll_root_discovery);
        mMy = (RelativeLayout) mRootView.findViewById(R.id.activity_main_mine_bg);
        myRedFlag = mRootView.findViewById(R.id.my_red_flag);
        mDisRedFlag = mRootView.findViewById(R.id.discovery_red_flag);

        mShuJiaIv = (ImageView) mRootView.findViewById(R.id.shujia_img);
        mShuJiaTv = (TextView) mRootView.findViewById(R.id.shujia_tv);
        mShuChengIv = (ImageView) mRootView.findViewById(R.id.shucheng_img);
        mShuChengTv = (TextView) mRootView.findViewById(R.id.shucheng_tv);
        mIvDiscovery = (ImageView) mRootView.findViewById(R.id.iv_discovery);
        mTvDiscovery = (TextView) mRootView.findViewById(R.id.tv_discovery);
        mMyIv = (ImageView) mRootView.findViewById(R.id.my_img);
        mMyTv = (TextView) mRootView.findViewById(R.id.my_tv);

        mCalendarBg = (RelativeLayout) mRootView.findViewById(R.id.activity_main_calendar);

        //设置是否可以返回退出 否 把顶部View隐藏 设置不可点击
        mTitleBackRl.setVisibility(View.GONE);
        mTitleBackRl.setClickable(false);

        // Defaults to true, so the discovery dot shows until the discovery tab is tapped once.
        if (SharePreferenceUtil.getBoolean(mContext, "isShowRedPoint",true)) {
            mDisRedFlag.setVisibility(View.VISIBLE);
        } else {
            mDisRedFlag.setVisibility(View.GONE);
        }

        // All four tabs route to onClick, which switches pages by view id.
        mBookShelf.setOnClickListener(this);
        mBookStore.setOnClickListener(this);
        mRootDiscovery.setOnClickListener(this);
        mMy.setOnClickListener(this);

        addToContentLayout(mRootView, false);
        // initData waits 300 ms on mHandler; if the activity is destroyed first, onDestroy removes
        // the pending run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 300);
    }

    /**
     * The image address comes from the bean's remark field. The dialog is built only when the
     * drawable arrives; the drawable is turned into bitmap bytes and passed with the bean as
     * arguments. Showing is skipped if the activity is finishing. A null bean does nothing.
     */
    private void initAdvertDialog(OpenScreenBean bean) {
        if (bean != null) {
            PicassoUtils.loadImageLazy(this, bean.getRemark(), new LoadImageListener() {
                @Override
                public void onLoadFinished() {
                    Log.i(TAG, "ADImageLoadFinished");
                }

                @Override
                public void onLoadDrawable(Drawable d) {
                    mAdvertDialog = new WTAdvertDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("screenInfo", bean);
                    bundle.putByteArray("drawable", PicassoUtils.bitmap2Bytes(PicassoUtils.drawableToBitamp(d)));
                    mAdvertDialog.setArguments(bundle);
                    if (!isFinishing()) {
                        mAdvertDialog.show(getSupportFragmentManager(), "ADVDialog");
                    }
                }

                @Override
                public void onLoadError() {
                    Log.i(TAG, "ADImageLoadError");
                }
            });
        }
    }

    /**
     * Order matters: the pager and its fragments exist only after this runs, so toTargetPage must
     * follow setAdapter. The update and ad chain starts here and finishes later, in its callbacks.
     */
    private void initData() {
        //获取消息数据
        getMyMessageData();
        //书豆数据
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Backpack request. On success the object is parsed into a list and stored by
        // showBeiBaoInfo; any exception while parsing is swallowed.
        MyManager.getBeiBao(getHttpTaskKey(), userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    LogUtils.e(TAG);
                    // Only a result of "0000" is processed; any other result leaves the stored
                    // counters unchanged.
                    if (baseBean.getResult().equals("0000")) {
                        String obj = baseBean.getObject();
                        if (!TextUtils.isEmpty(obj)) {
                            List<BeiBaoBean> bbList = JSON.parseArray(obj, BeiBaoBean.class);
                            showBeiBaoInfo(bbList);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {

                }
                super.onFailure(errorNo, strMsg);
            }
        });

        // Starts the update-then-ad chain; the ad is requested from its callbacks or the update
        // dialog, never directly here.
        upgradeOrNot();
        Intent intentDownLoad = new Intent(this, DownloadBookService.class);
        startService(intentDownLoad);
        Intent intentDownComic = new Intent(this, DownloadComicService.class);
        startService(intentDownComic);
        // The overlay message service is started only when Constant.openTestTine is false.
        if (!Constant.openTestTine) {
            initAdToastService();
        }


        // New fragments are created on each call and the list is cleared first, so it always holds
        // exactly four entries in index order.
        mBookShelfFragment = new BookShelfFragment();
        mBookStoreFragment = new BookStoreMainFragment();
        mCommunityFragment = new DiscoveryFragment();
        mMyFragment = new MyFragment();
        mFragments.clear();
        mFragments.add(mBookShelfFragment);
        mFragments.add(mBookStoreFragment);
        mFragments.add(mCommunityFragment);
        mFragments.add(mMyFragment);

        mViewPager.setOffscreenPageLimit(0);//预加载
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));

        // Runs after setAdapter so the requested index points to an existing page.
        toTargetPage();

        startReadManagerService();

        //用户登录日志
        userLoginLog();
    }

    /**
     * On API 23 and up the message service starts only if overlay permission is already granted;
     * below 23 nothing is started.
     */
    private void initAdToastService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Intent messageServiceIntent = new Intent(this, ServerMessageService.class);
                startService(messageServiceIntent);
            } else {
                //未开启悬浮窗权限，无法获取服务器弹幕数据，暂时不做处理。

            }
        }
    }

    /**
     * Resets all three counters to "0" first, so types missing from the list read as zero, then
     * each entry of type 1, 2 or 3 overwrites its counter; for a repeated type the later entry
     * wins. The VIP level comes from the first entry, so an empty list throws after the reset, and
     * the caller's catch swallows it. Example: [{type 1, propnum 30}, {type 3, propnum 5}] stores
     * "30", "0", "5".
     */
    private void showBeiBaoInfo(List<BeiBaoBean> bbList) {
        SharePreferenceUtil.saveString(mContext, "book_dou", "0");
        SharePreferenceUtil.saveString(mContext, "free_dou", "0");
        SharePreferenceUtil.saveString(mContext, "recommend_ticket", "0");
        int vipLevel = bbList.get(0).getViplevel();
        SharePreferenceUtil.saveInt(mContext, "user_vip_level", vipLevel);

        for (int i = 0; i < bbList.size(); i++) {
            BeiBaoBean bbb = bbList.get(i);
            if (bbb.getType() == 1) {//书豆
                SharePreferenceUtil.saveString(mContext, "book_dou", bbb.getPropnum() + "");
            } else if (bbb.getType() == 2) {//免费阅读券
                SharePreferenceUtil.saveString(mContext, "free_dou", bbb.getPropnum() + "");
            } else if (bbb.getType() == 3) {//推荐票
                SharePreferenceUtil.saveString(mContext, "recommend_ticket", bbb.getPropnum() + "");
            }
        }
    }

    /**
     * Starts ReadManagerService only while the stored reading time is at most 1800: 1800 starts
     * it, 1801 does not.
     */
    private void startReadManagerService() {
        mReadTime = SharePreferenceUtil.getInt(this, "user_reading_time", 0);
        if (mReadTime <= 1800) {
            Intent intent = new Intent(MainActivity.this, ReadManagerService.class);
            startService(intent);
        }
    }

    /**
     * Reads the "index" extra, defaulting to the shelf tab; values not below the fragment count (4
     * or more) are ignored.
     */
    private void toTargetPage() {
        int targetIndex = getIntent().getIntExtra("index", BOOK_SELF_INDEX);
        if (targetIndex < mFragments.size()) {
            setCurrentPager(targetIndex);
        }
    }

    /**
     * The gate is spent before the request, so a failed request still uses up the period. Sex
     * defaults to "1" and is parsed to an int. On "0000" with a non-empty object the ad dialog is
     * built; any other result shows the server message as a toast if there is one.
     */
    private void showOpenScreen() {
        String userSex = SharePreferenceUtil.getString(mContext, "sex", "1");
        if (showADOrNot()) {
            LoginManager.floatAd("", Integer.valueOf(userSex), 1, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    try {
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if (baseBean.getResult().equals("0000")) {
                            String obj = baseBean.getObject();
                            if (!TextUtils.isEmpty(obj)) {
                                mOpenScreenBean = JSON.parseObject(obj, OpenScreenBean.class);
                                if (mOpenScreenBean != null) {
                                    initAdvertDialog(mOpenScreenBean);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                ToastUtils.showToast(MainActivity.this, baseBean.getMsg());
                            }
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
    }

    /**
     * When the gate passes, requests version info. If the remote version compares higher than the
     * local one, the URL is present, and the channel list contains the device brand or equals
     * "ALL", it sets needUpdate and shows the dialog. It then returns without the ad, because the
     * dialog's buttons request it. Every other outcome, including parse errors and network
     * failure, falls through to showOpenScreen.
     */
    private void upgradeOrNot() {
        if (showUpdateOrNot()) {
            LoginManager.updataVerson("ceshi", new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    try {
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if (baseBean.getResult().equals("0000")) {
                            JSONObject jo = JSON.parseObject(baseBean.getObject());
                            String content = jo.getString("str1");
                            String version = jo.getString("appversion");
                            mDownloadUrl = jo.getString("appurl");
                            String channel = jo.getString("str2");
                            //APP版本
                            String localVersion = ReaderApplication.getVersionName();
                            String userBrand = SystemUtil.getBrand();
                            if (SettingActivity.compareVersions(version, localVersion) > 0
                                    && !TextUtils.isEmpty(mDownloadUrl)
                                    && !TextUtils.isEmpty(channel)
                                    && (channel.contains(userBrand) || channel.equals("ALL"))) {
                                needUpdate = true;
                                showUpdate(content, mDownloadUrl);
                                return;
                            }else{
                                needUpdate = false;
                            }
                        }
                    } catch (Exception e) {

                    }
                    showOpenScreen();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    showOpenScreen();
                }
            });
        } else {
            showOpenScreen();
        }
    }

    /**
     * Returns true at most once per formatted time value, and only while the setting allows update
     * prompts. The stamp is saved only when true is returned, so switching the setting on later in
     * the same period still allows one check.
     */
    private boolean showUpdateOrNot() {
        String currentTimeStr = TimeUtils.getFormatTime(System.currentTimeMillis());
        String updataTimeStr = SharePreferenceUtil.getString(mContext, "show_updata_ornot", "");
        boolean isUpdataAble = SettingManager.getInstance().isUpdataNeedShow();
        if (!updataTimeStr.equals(currentTimeStr) && isUpdataAble) {
            SharePreferenceUtil.saveString(mContext, "show_updata_ornot", currentTimeStr);
            return true;
        }
        return false;
    }

    /**
     * Same once-per-period gate as showUpdateOrNot under its own key, with no extra setting.
     */
    private boolean showADOrNot() {
        String currentTimeStr = TimeUtils.getFormatTime(System.currentTimeMillis());
        String updataTimeStr = SharePreferenceUtil.getString(mContext, "show_ad_ornot", "");
        if (updataTimeStr.equals(currentTimeStr)) {
            return false;
        }
        SharePreferenceUtil.saveString(mContext, "show_ad_ornot", currentTimeStr);
        return true;
    }

    /**
     * Same once-per-period gate under the login-log key.
     */
    private boolean LoginLogOrNot() {
        String currentTimeStr = TimeUtils.getFormatTime(System.currentTimeMillis());
        String updataTimeStr = SharePreferenceUtil.getString(mContext, "show_login_log_ornot", "");
        if (updataTimeStr.equals(currentTimeStr)) {
            return false;
        } else {
            SharePreferenceUtil.saveString(mContext, "show_login_log_ornot", currentTimeStr);
            return true;
        }
    }

    /**
     * Also logs when the account-changed flag is set, regardless of the period. onDestroy resets
     * that flag, so it only applies until this activity is destroyed. The response is ignored
     * through an empty callback.
     */
    private void userLoginLog() {
        if (LoginLogOrNot() || ReaderApplication.mIsChangeAccount) {
            String userId = SharePreferenceUtil.getString(this, "user_id", "");
            LoginManager.userLoginLog(getHttpTaskKey(), userId, new BaseHttpRequestCallback<>());
        }
    }

    /**
     * Tab taps switch pages without animation, then restyle the bar. The discovery tap also hides
     * its dot and saves false so it stays hidden on later launches.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_main_shujia_bg:
                mViewPager.setCurrentItem(BOOK_SELF_INDEX, false);
                showButtomTap(BOOK_SELF_INDEX);
                break;
            case R.id.activity_main_shucheng_bg:
                mViewPager.setCurrentItem(BOOK_STORE_INDEX, false);
                showButtomTap(BOOK_STORE_INDEX);
                break;
            case R.id.ll_root_discovery:
                mViewPager.setCurrentItem(DISCOVER_INDEX, false);
                showButtomTap(DISCOVER_INDEX);
                mDisRedFlag.setVisibility(View.GONE);
                SharePreferenceUtil.saveBoolean(mContext, "isShowRedPoint", false);
                break;
            case R.id.activity_main_mine_bg:
                mViewPager.setCurrentItem(MY_SELF_INDEX, false);
                showButtomTap(MY_SELF_INDEX);
                break;
            case R.id.qiandao_cancle_img:
                mCalendarBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Exactly one tab gets its pressed icon and title color, and the other three go grey; an
     * unknown position changes nothing. Choosing the profile tab also saves "isShowMyRedPoint" as
     * false, which onEventMain reads.
     */
    public void showButtomTap(int position) {
        switch (position) {
            case BOOK_SELF_INDEX:
                mShuJiaIv.setBackgroundResource(R.drawable.shujia_pre);
                mShuChengIv.setBackgroundResource(R.drawable.shucheng);
                mIvDiscovery.setBackgroundResource(R.drawable.icon_default_unpress);
                mMyIv.setBackgroundResource(R.drawable.mine);
                mShuJiaTv.setTextColor(getResources().getColor(R.color.fragment_my_title));
                mShuChengTv.setTextColor(getResources().getColor(R.color.text_grey));
                mTvDiscovery.setTextColor(getResources().getColor(R.color.text_grey));
                mMyTv.setTextColor(getResources().getColor(R.color.text_grey));
                break;

            case BOOK_STORE_INDEX:
                mShuJiaIv.setBackgroundResource(R.drawable.shujia);
                mShuChengIv.setBackgroundResource(R.drawable.shucheng_pre);
                mIvDiscovery.setBackgroundResource(R.drawable.icon_default_unpress);
                mMyIv.setBackgroundResource(R.drawable.mine);
                mShuJiaTv.setTextColor(getResources().getColor(R.color.text_grey));
                mShuChengTv.setTextColor(getResources().getColor(R.color.fragment_my_title));
                mTvDiscovery.setTextColor(getResources().getColor(R.color.text_grey));
                mMyTv.setTextColor(getResources().getColor(R.color.text_grey));
                break;

            case DISCOVER_INDEX:
                mShuJiaIv.setBackgroundResource(R.drawable.shujia);
                mShuChengIv.setBackgroundResource(R.drawable.shucheng);
                mIvDiscovery.setBackgroundResource(R.drawable.icon_discover_press);
                mMyIv.setBackgroundResource(R.drawable.mine);
                mShuJiaTv.setTextColor(getResources().getColor(R.color.text_grey));
                mShuChengTv.setTextColor(getResources().getColor(R.color.text_grey));
                mTvDiscovery.setTextColor(getResources().getColor(R.color.fragment_my_title));
                mMyTv.setTextColor(getResources().getColor(R.color.text_grey));

                break;

            case MY_SELF_INDEX:
                SharePreferenceUtil.saveBoolean(mContext,"isShowMyRedPoint",false);
                mShuJiaIv.setBackgroundResource(R.drawable.shujia);
                mShuChengIv.setBackgroundResource(R.drawable.shucheng);
                mIvDiscovery.setBackgroundResource(R.drawable.icon_default_unpress);
                mMyIv.setBackgroundResource(R.drawable.mine_pre);
                mShuJiaTv.setTextColor(getResources().getColor(R.color.text_grey));
                mShuChengTv.setTextColor(getResources().getColor(R.color.text_grey));
                mTvDiscovery.setTextColor(getResources().getColor(R.color.text_grey));
                mMyTv.setTextColor(getResources().getColor(R.color.fragment_my_title));
                break;

            default:

                break;
        }
    }

    /**
     * Unlike the tab clicks, this switches with animation before restyling the bar.
     */
    public void setCurrentPager(int position) {
        mViewPager.setCurrentItem(position, true);
        showButtomTap(position);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Back on any tab but the shelf jumps to the shelf instead of closing; in that case the key is
     * not passed to the base class and false is returned. On the shelf tab, or for other keys, the
     * base class decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing() && mViewPager.getCurrentItem() != 0) {//如果发现没有关闭界面，则先跳转到第一个页面
            mViewPager.setCurrentItem(0, false);
            showButtomTap(0);
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    /**
     * Returns from the overlay-permission screen start the message service if permission is now
     * granted; otherwise they store "floatPermissionAble" as false and show a toast. On API levels
     * below 23 that code does nothing. All other results are forwarded to every non-null fragment
     * and, through handleResult, to their children.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MESSAGE_SERVICE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    Intent messageServiceIntent = new Intent(this, ServerMessageService.class);
                    startService(messageServiceIntent);
                } else {
                    SharePreferenceUtil.saveBoolean(this, "floatPermissionAble", false);
                    //未开启悬浮窗权限，无法获取弹幕消息
                    ToastUtils.showToast(this, "悬浮窗权限未开启，无法接收弹幕消息");
                }
            }
        } else {
            FragmentManager fm = getSupportFragmentManager();
            for (int index = 0; index < fm.getFragments().size(); index++) {
                Fragment fragment = fm.getFragments().get(index);
                if (fragment != null) {
                    handleResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Depth-first: the parent receives the result before its child fragments, and null entries are
     * skipped at every level.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment f : childFragment) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Clearing mHandler first stops a pending initData or push-connect retry from running after
     * destruction. Download services are cancelled and stopped. ReadingService survives one
     * destroy caused by an account change, and the flag is reset so the next destroy stops it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        DownloadBookService.cancel();
        DownloadComicService.cancel();
        Intent intentDownLoad = new Intent(this, DownloadBookService.class);
        stopService(intentDownLoad);
        Intent intentDownComic = new Intent(this, DownloadComicService.class);
        stopService(intentDownComic);
        //如果切换账号则不销毁ReadingService
        if (ReaderApplication.mIsChangeAccount) {
            ReaderApplication.mIsChangeAccount = false;
        } else {
            Intent intentAd = new Intent(this, ReadingService.class);
            stopService(intentAd);
        }

    }

    /**
     * Storage request code that onRequestPermissionsResult matches to resume the APK download.
     */
    private int REQUEST_CODE_STORAGE = 0x101;

    /**
     * Dismisses the dialog field, not the DialogInterface passed in.
     */
    public DialogInterface.OnClickListener cancellistener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface v, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Finishes every activity in the application's list, then ends the process with
     * System.exit(0).
     */
    public DialogInterface.OnClickListener surelistener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface v, int which) {
            dialog.dismiss();
            for (Activity activity : ReaderApplication.mActivityList) {
                activity.finish();
            }
            System.exit(0);
        }
    };

    // 显示更新内容
    private void showUpdate(String content, final String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("升级提示");
        builder.setMessage(content);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showOpenScreen();
                if (ContextCompat.checkSelfPermission(MainActivity.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this,new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_STORAGE);
                } else {
                    UpdateUtil.downloadApk(MainActivity.this, downloadUrl);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showOpenScreen();
            }
        });
        builder.show();

    }

    /**
     * Returns true below API 23 or when write permission is held. Otherwise it requests write and
     * read with request code 1, which onRequestPermissionsResult here does not handle, and returns
     * false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    /**
     * Runs on every resume. It clears the static message before routing, so each push message is
     * acted on once. It uses the same str2 routing as initView, and exceptions are only printed.
     */
    private void handleHWPushMessage() {

        String pushValue = HWPushNotificationReceiver.huaweiPushMessage;
        if (!TextUtils.isEmpty(pushValue)) {// 从推送进入
            LogUtils.i(TAG, "pushValue:" + pushValue);
            HWPushNotificationReceiver.isHuaweiPushMessage = false;
            HWPushNotificationReceiver.huaweiPushMessage = null;
            try {
                PushBean mPushBean = JSON.parseObject(pushValue, PushBean.class);
                String name = mPushBean.getStr2();
                if (name.equals("3")) {
                    Intent intent = new Intent(this, MyMessageActivity.class);
                    startActivity(intent);
                } else if (name.equals("2")) {
                    Intent intent = new Intent(this, BookDetailActivity.class);
                    intent.putExtra("id", mPushBean.getId());
                    startActivity(intent);
                } else if (name.equals("1")) {
                    Intent intent = new Intent(this, SubjectActivity.class);
                    intent.putExtra("url", mPushBean.getUrl());
                    startActivity(intent);
                } else if (name.equals("4")) {
                    Intent intent = new Intent(this, AuthorInfoActivity.class);
                    intent.putExtra("id", mPushBean.getId()).putExtra("name", mPushBean.getObj());
                    startActivity(intent);
                } else if (name.equals("5")) {
                    Intent intent = new Intent(mContext, WaiLianActivity.class);
                    intent.putExtra("url", mPushBean.getUrl());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the storage request is handled. An empty result array, as when the request is
     * interrupted, counts as a denial and shows the toast. A grant starts the download only if an
     * update URL was stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_STORAGE) {
            if ((grantResults.length > 0)&&(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (!TextUtils.isEmpty(mDownloadUrl)){
                    UpdateUtil.downloadApk(MainActivity.this, mDownloadUrl);
                }
            } else {
                ToastUtils.showToast(mContext, "访问权限被拒绝");
            }
        }
    }

    /**
     * Returns false when the downloads provider is in any of the three disabled states, or when
     * the lookup throws, as it does for an unknown package; default and enabled states return
     * true.
     */
    private boolean canDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Has no thread mode, so it runs on the posting thread and touches views there; posts should
     * come from the main thread. The dot shows if the event asks for it or the preference is still
     * true (default true), so it stays until the profile tab is chosen.
     */
    @Subscribe
    public void onEventMain(RedFlagEvent event) {
        boolean redFlag = SharePreferenceUtil.getBoolean(mContext,"isShowMyRedPoint",true);
        if (event.show || redFlag) {
            myRedFlag.setVisibility(View.VISIBLE);
        } else {
            myRedFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the tab labels on every resume, then handles any HMS push message that arrived while
     * the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
        isActived = true;
        handleHWPushMessage();
    }

    /**
     * The first message younger than seven days (604,800,000 ms) shows the profile dot and stops
     * the scan, unless "isBeyoneSevenDays" is true. Each older message hides the dot, and an empty
     * list leaves it as it was. Example: a message from 3 days ago is 259,200,000 ms old, under
     * the limit, so the dot shows. A network failure shows the base reload view.
     */
    private void getMyMessageData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyMessage(getHttpTaskKey(), userId, null, "2", "1", "100", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String obj = baseBean.getObject();
                        List<MyMessageBean> messageList = JSON.parseArray(obj, MyMessageBean.class);
                        long curet = System.currentTimeMillis();
                        boolean isSevenDayFlag = SharePreferenceUtil.getBoolean(mContext,"isBeyoneSevenDays",false);
                        for (int i = 0; i < messageList.size(); i++) {
                            if ((curet - messageList.get(i).getCreatedt()) < 7 * 24 * 60 * 60 * 1000&&!isSevenDayFlag) {
                                myRedFlag.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                myRedFlag.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showReloadView();
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * The tab labels are set in code rather than taken from the layout.
     */
    private void loadLocalData() {
        mShuJiaTv.setText("书架");
        mShuChengTv.setText("书城");
        mTvDiscovery.setText("发现");
        mMyTv.setText("我的");
    }
}
