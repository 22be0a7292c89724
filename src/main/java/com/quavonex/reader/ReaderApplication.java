/*
 * Sets up process-wide state when the app starts and exposes it through static fields and getters.
 * onCreate first stores the instance in mContext, which the static helpers and preference reads
 * depend on. It then loads cached flags, resolves the channel name and calls initAppData.
 * initAppData resets the reading counter, reads version info and configures OkHttpFinal. It then
 * starts the channel's vendor push service plus Umeng push for every channel, and finally sets up
 * Fresco, screen sizes and share platforms. Two gates, isToday and isUpdateUserToken, compare
 * TimeUtils.getFormatTime output with a string kept in preferences, so each reacts only once per
 * new value.
 */
package com.quavonex.reader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import okhttp3.OkHttpClient;
import com.alibaba.fastjson.JSON;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.Part;
import okhttp3.Headers;
import okhttp3.Interceptor;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import okhttp3.CookieJar;
import cn.finalteam.okhttpfinal.OkHttpFinal;


import com.facebook.drawee.backends.pipeline.Fresco;
import com.huawei.android.hms.agent.HMSAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.AuthorInfoActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.my.MyMessageActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.bean.login.PushBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.managa.utils.PreferenceManager;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.LogUtils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.SystemUtil;
import com.quavonex.reader.utils.TimeUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReaderApplication extends MultiDexApplication {
    /**
     * Request tag passed to BookStoreManager calls; it is tied to this instance through its hash
     * code.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    private final String TAG = "ReaderApplication";
    public static int mWidthPixels;
    public static int mCoverWidthPixels;
    public static int mHeightPixels;
    public static int mCoverHeightPixels;
    public static int mLargePixels;
    public static String mDeviceId;
    public static int mAppVersionCode;
    public static String mAppChannelName;
    private static String mAppVersionName;
    private static String mAppChannelId;
    private static OkHttpClient mHttpClient;
    /**
     * The notification click handler reads this list. When it is non-empty, a push opens its
     * target page directly; when it is empty, the push goes through MainActivity.
     */
    public static List<Activity> mActivityList = new ArrayList<Activity>();
    private PreferenceManager mPreferenceManager;
    public static ReaderApplication mContext;
    public static UMShareAPI umShareAPI;
    public static boolean mIsVipUser = false;
    public static boolean mIsGuider = true;
    public static boolean mIsWxLoginUser = false;
    public static boolean mIsQQLoginUser = false;
    public static int mNetState = 0;
    private String mRemark;
    public static boolean mNoSendMsgAbilty = false;
    public static boolean isShowCatalog = false;

    public static boolean mIsReadingBook = false;
    public static boolean mIsChangeAccount = false;

    public static int activityCount;
    public static boolean setSystemNewsStatus = false;

    public static boolean mShowFloatView = true;
    public static String mFloatUrl = "";
    private String mFloatPic;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: the SharePreferenceUtil reads below, getChannelName and static helpers
        // such as isToday all use mContext.
        mContext = this;
        umShareAPI = UMShareAPI.get(this);
        mNetState = NetWorkStateUtils.isNetworkAvailable(this);
        // Cached login flags; with the keys absent the user counts as non-VIP and as a visitor.
        mIsVipUser = SharePreferenceUtil.getBoolean(mContext, "is_vip_user", false);
        mIsGuider = SharePreferenceUtil.getBoolean(mContext, "isvistor", true);
        // The channel must be known before initAppData, which chooses the vendor push SDK from it.
        mAppChannelName = getChannelName();
        initAppData();


    }


    private void initAppData() {
        // Runs first, so the reading-time counter is zeroed on the first start after the stored
        // time string changes.
        resetReadingTime();
        initEnvInformations();
        initOkHttpFinal();
        // Only the exact strings xiaomi and huawei select a vendor push SDK. Any other or missing
        // channel gets only the Umeng push that every channel receives.
        if (!TextUtils.isEmpty(mAppChannelName) && mAppChannelName.equals("xiaomi")) {
            initMiPush();
        }
        //这里华为渠道单独处理
        else if (!TextUtils.isEmpty(mAppChannelName) && mAppChannelName.equals("huawei")) {
            //这里华为渠道单独处理
            HMSAgent.init(this);

        }
        //umeng 推送
        initPush();
        Fresco.initialize(this);
        initPixels();
        // Registers the keys Umeng social sharing uses for WeChat, QQ and Weibo; the Weibo call
        // also takes a redirect URL.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        Config.DEBUG = true;
        BookTypeUtils.getInstance();
        MobclickAgent.setDebugMode(true);
        LogUtils.i("deviceOS", SystemUtil.getDeviceBrand());
        // android 9.0以上特殊处理
        closeAndroidPDialog();
    }

    private String getChannelName() {
        // A non-empty value cached in preferences wins over the manifest. The meta-data is read
        // again on each start until a non-empty channel has been saved.
        mAppChannelName = SharePreferenceUtil.getString(mContext, "channelName", null);
        if (TextUtils.isEmpty(mAppChannelName)) {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = null;
                try {
                    appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo.metaData != null) {
                        // 获取渠道
                        mAppChannelName = appInfo.metaData.getString("UMENG_CHANNEL");
                        // Caches the UMENG_CHANNEL meta-data value, so later starts skip the
                        // PackageManager lookup.
                        SharePreferenceUtil.saveString(mContext, "channelName", mAppChannelName);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // On lookup failure the channel stays null, and initAppData then starts only
                    // Umeng push.
                    e.printStackTrace();
                }
            }
        }
        Log.i(TAG, String.valueOf(mAppChannelName));
        return mAppChannelName;
    }

    private void initPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        mWidthPixels = displayMetrics.widthPixels;
        mHeightPixels = displayMetrics.heightPixels;
        // Cover width is a third of the screen width, and cover height keeps the screen's aspect
        // ratio. For 1080x1920, 1080 / 3 = 360 and 1920 * 360 / 1080 = 640. Integer division
        // truncates, so a width of 1081 also gives 360.
        mCoverWidthPixels = ReaderApplication.mWidthPixels / 3;
        mCoverHeightPixels = ReaderApplication.mHeightPixels * mCoverWidthPixels / ReaderApplication.mWidthPixels;
        // Width times 3 times height, e.g. 1080 * 3 * 1920 = 6220800.
        mLargePixels = displayMetrics.widthPixels * 3 * displayMetrics.heightPixels;
    }

    /**
     * Built lazily on the application context and reused on later calls.
     */
    public PreferenceManager getPreferenceManager() {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager(
                    getApplicationContext());
        }
        return mPreferenceManager;
    }

    private void initPush() {
        // Umeng is initialized with the app key before PushAgent registers. The click handler and
        // the notification limit are set right after register returns.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtils.d("demodemo", "onSuccess:" + deviceToken);
                // isUpdateUserToken is evaluated first and stores the new time string as a side
                // effect. That uses up the check even on xiaomi or huawei builds, or with an empty
                // channel, where nothing is bound. The token is saved before
                // bindDeviceTokenAndUserid because that method reads it back from updateToken.
                if (isUpdateUserToken() && !TextUtils.isEmpty(mAppChannelName) && !mAppChannelName.equals("huawei") && !mAppChannelName.equals("xiaomi")) {
                    // 保存 umeng token 到本地
                    SharePreferenceUtil.saveString(mContext, "updateToken", deviceToken);
                    // 绑定 userId 到 服务端
                    bindDeviceTokenAndUserid();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged: nothing is saved or bound, and the daily token check is
                // not consumed here.
                LogUtils.d("demodemo", "onFailure:" + s);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                // The custom payload is a JSON string. It is parsed only when activities are
                // tracked; otherwise it is handed to MainActivity unparsed.
                String json = uMessage.custom;
                //如果activity栈大于0，则直接跳转到相应的页面，如果activity栈为0，则跳转到主页

                if (mActivityList.size() > 0) {
                    // On the open-app path, an empty payload does nothing: no page opens and no
                    // open report is sent.
                    if (!TextUtils.isEmpty(json)) {
                        PushBean pushBean = JSON.parseObject(json, PushBean.class);
                        // A missing str2 becomes an empty string, so the equals checks need no
                        // null guard. Values other than 1 to 5 open no page, and type 4 also
                        // passes obj as the name extra.
                        String type = pushBean.getStr2() == null ? "" : pushBean.getStr2();
                        if (type.equals("3")) {
                            // Each of these starts needs FLAG_ACTIVITY_NEW_TASK because it is
                            // launched from the application context, not from an activity.
                            startActivity(new Intent(mContext, MyMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));//3 消息列表
                        } else if (type.equals("2")) {
                            startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", pushBean.getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));//2 定位到图书详情
                        } else if (type.equals("1")) {
                            startActivity(new Intent(mContext, SubjectActivity.class).putExtra("url", pushBean.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));//1 活动专题
                        } else if (type.equals("4")) {
                            startActivity(new Intent(mContext, AuthorInfoActivity.class).putExtra("id", pushBean.getId()).putExtra("name", pushBean.getObj()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (type.equals("5")) {
                            startActivity(new Intent(mContext, WaiLianActivity.class).putExtra("url", pushBean.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        //上报接口给服务器 start
                        if (!TextUtils.isEmpty(pushBean.getId())) {
                            // Reports the open whenever the payload has a non-empty id, whatever
                            // its type, including types that opened no page. Both callbacks only
                            // defer to the base class.
                            BookStoreManager.getPushOpen(HTTP_TASK_KEY, pushBean.getId(), new BaseHttpRequestCallback<String>() {
                                @Override
                                protected void onSuccess(String s) {
                                    super.onSuccess(s);
                                }

                                @Override
                                public void onFailure(int httpCode, String errorMsg) {
                                    super.onFailure(httpCode, errorMsg);
                                }
                            });
                        }
                        //上报接口给服务器 end
                    }

                } else {
                    // With mActivityList empty, MainActivity receives push=true and the unparsed
                    // JSON under value instead of a routed page.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("push", true);
                    intent.putExtra("value", json);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Sets the Umeng notification display count to 3.
        mPushAgent.setDisplayNotificationNumber(3);//自定义显示的条数
    }


    private void bindDeviceTokenAndUserid() {

        // Sends the stored user_id and the token saved under updateToken, each defaulting to an
        // empty string when absent. The bare base callback leaves the result unhandled.
        LoginManager.bundleUserIdAndDeviceId("", SharePreferenceUtil.getString(this, "user_id", ""), SharePreferenceUtil.getString(this, "updateToken", ""), new BaseHttpRequestCallback<>());
    }


    /**
     * Returns true only when the current formatted time string differs from the one stored under
     * updateTokenOrNot, and stores the new string before returning. A second call with the same
     * string returns false, so calling it merely to check uses up the true result.
     */
    public static boolean isUpdateUserToken() {
        String mDate = TimeUtils.getFormatTime(System.currentTimeMillis());
        String updateTokenOrNotDate = SharePreferenceUtil.getString(mContext, "updateTokenOrNot", "");
        if (!updateTokenOrNotDate.equals(mDate)) {
            SharePreferenceUtil.saveString(mContext, "updateTokenOrNot", mDate);
            return true;
        }
        return false;
    }

    private void initOkHttpFinal() {
        List<Part> interceptors = new ArrayList<Part>();
        Headers loggingInterceptor = new Headers.Builder().build();
        List<Interceptor> networkInterceptors = new ArrayList<>();
        // The params list, header set and interceptor list are all empty, so requests get no
        // shared params, headers or extra interceptors. The timeout is 10000 ms, no cookies are
        // kept, and failed connections are retried.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder()
                .setCommenParams(interceptors)
                .setCommenHeaders(loggingInterceptor)
                .setTimeout(10000L)
                .setInterceptors(networkInterceptors)
                .setCookieJar(CookieJar.NO_COOKIES)
                .setRetryOnConnectionFailure(true)
                .setDebug(true);

        OkHttpFinal
                .getInstance()
                .init(builder.build());
    }

    /**
     * Returns the instance stored in onCreate, or null if called before onCreate has run.
     */
    public static ReaderApplication getInstance() {
        return mContext;
    }


    private void initEnvInformations() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // If either lookup throws, the catch only prints the trace, leaving the version name
            // null and the version code 0.
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mAppVersionName = packInfo.versionName;
            mAppVersionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getmAppChannelId() {
        return mAppChannelId;
    }

    public static String getAppChannelName() {
        return mAppChannelName;
    }

    public static String getVersionName() {
        return mAppVersionName;
    }

    public static UMShareAPI getShareApi() {
        return umShareAPI;
    }

    public static String getTelephonyDeviceId() {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Appending to an empty string turns a null device id into the text null rather than a
        // null result.
        deviceId += tm.getDeviceId();
        return deviceId;
    }

    /**
     * Created with OkHttp defaults on first use and reused after that. It does not take the
     * timeout, cookie or retry settings given to OkHttpFinal in initOkHttpFinal.
     */
    public static OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
        }
        return mHttpClient;
    }

    /**
     * 判断今天是否已记录过，当天首次调用时记录日期并返回 false
     */
    public static boolean isToday() {
        // Same pattern as isUpdateUserToken, with its own key and the opposite result. It returns
        // false on the first call after the string under update_reading_time changes, and true on
        // later calls with the same string.
        String mDate = TimeUtils.getFormatTime(System.currentTimeMillis());
        String updateTokenOrNotDate = SharePreferenceUtil.getString(mContext, "update_reading_time", "");
        if (!updateTokenOrNotDate.equals(mDate)) {
            SharePreferenceUtil.saveString(mContext, "update_reading_time", mDate);
            return false;
        }
        return true;
    }

    /**
     * 重置统计时间阅读时间
     */
    private void resetReadingTime() {
        // Relies on isToday storing the new string, so the counter is zeroed once. Later starts
        // with the same string keep the accumulated time.
        if (!isToday()) {
            SharePreferenceUtil.saveInt(mContext, "user_reading_time", 0);
        }
    }

    /**
     * 初始化小米推送服务
     */
    private void initMiPush() {
        // Registration and the alias run only in the main process, while the logger below is
        // installed in whichever process calls this. The alias is the stored user_id, or unknown
        // when none is saved.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            MiPushClient.setAlias(ReaderApplication.this, SharePreferenceUtil.getString(ReaderApplication.this, "user_id", "unknown"), null);
        }

        // 打开Log
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                // Sends MiPush SDK log output to logcat under this class's tag, with the throwable
                // when one is given.
                Log.d("ReaderApplication", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("ReaderApplication", content);
            }
        };
        Logger.setLogger(this, newLogger);
    }

    /**
     * 主进程初始化
     */
    private boolean shouldInit() { // 进程判断
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Matches this process by pid and requires its name to equal the package name, so
            // processes with any other name fail the check.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        // Also reached when this pid does not appear in the returned list.
        return false;
    }

    /**
     * api 28 以上关闭隐藏 API 的警告弹窗
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // Loads PackageParser$Package and makes its String constructor accessible. A
                // failure here is printed and does not stop the second block.
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                // Setting mHiddenApiWarningShown on the current ActivityThread marks the
                // hidden-API warning dialog as already shown. Any reflection failure is printed
                // and startup continues.
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
