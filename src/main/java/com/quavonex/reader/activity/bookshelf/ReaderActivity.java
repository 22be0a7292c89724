/*
 * Runs the in-app reader for one book: it fills a chapter list from the phone's cache, the server
 * or a parsed local file, shows chapters in a swappable page widget, and gates paid chapters
 * behind purchase and recharge panels. onCreate reads the intent extras and binds views, then
 * initData builds the catalog, settings and widget before choosing cached or remote chapter data.
 * readCurrentChapter then either opens a cached chapter file, shows the widget's pay page, or
 * hands off to getChapterInfo to check access and download. ReadStateListener carries the widget's
 * events (chapter change, load failure, buy, centre tap) back into these methods, and EventBus
 * events from DownloadBookService report batch-download progress. The main shared state is
 * currentChapter, the display-order mChapterList, the fixed-order mNoChangeList indexed by chapter
 * minus one, bookType, and the startRead guard that stops a chapter being opened twice.
 */
package com.quavonex.reader.activity.bookshelf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.FileDownloadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.my.MonthlyMemberActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.activity.signin.SignInActivity;
import com.quavonex.reader.adapter.my.MyPayAdapter;
import com.quavonex.reader.adapter.read.TocListAdapter;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.download.DownloadMessage;
import com.quavonex.reader.bean.download.DownloadProgress;
import com.quavonex.reader.bean.download.DownloadQueue;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.BeiBaoBean;
import com.quavonex.reader.bean.my.PayItemsBean;
import com.quavonex.reader.bean.support.RefreshCollectionListEvent;
import com.quavonex.reader.fragment.dialog.CommonUseDialog;
import com.quavonex.reader.http.ReaderHttpClient;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.manager.CacheManager;
import com.quavonex.reader.manager.CollectionsManager;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.manager.ThemeManager;
import com.quavonex.reader.param.updatepush.UpdatePushParams;
import com.quavonex.reader.pay.alipay.Alipay;
import com.quavonex.reader.pay.weixin.WXPay;
import com.quavonex.reader.readview.BaseReadView;
import com.quavonex.reader.readview.NoAnimaWidget;
import com.quavonex.reader.readview.NovelParser;
import com.quavonex.reader.readview.OnReadStateChangeListener;
import com.quavonex.reader.readview.OverlappedWidget;
import com.quavonex.reader.readview.PageWidget;
import com.quavonex.reader.readview.TopButtomWidget;
import com.quavonex.reader.service.DownloadBookService;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.CustomDialog;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.NotificationUtil;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.RewardViewUtil;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.ServiceUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.StatusBarCompat;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.WTDefineToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpCycleContext by returning HTTP_TASK_KEY, so every request this screen starts
 * through the managers carries the same per-instance tag.
 */
public class ReaderActivity extends AppCompatActivity implements View.OnClickListener, HttpCycleContext {

    public static final String INTENT_BEAN = "recommendBooksBean";
    public static final String INTENT_SD = "";
    /**
     * These two codes match the chapterInfo values that upgradePass checks: 1 starts a share again
     * and 2 finishes the screen after the account upgrade. Any other number there is treated as a
     * chapter to buy.
     */
    private static final String SHARE_APP = "1";
    private static final String PAY_MONEY = "2";
    FrameLayout flReadWidget;
    RelativeLayout mLlBookReadTop;
    RelativeLayout mLlBookReadBottom;
    RelativeLayout mRlBookReadRoot;
    RelativeLayout mIvBack;
    LinearLayout rlReadAaSet, rlReadMark;
    private LinearLayout mReaderProcessBg;
    private RelativeLayout mReaderCancle;
    ImageView mTvBookReadCommunity;
    ImageView mTvBookReadDownload;
    ImageView mTvBookReadMode;
    ImageView mTvBookReadSettings;
    private ImageView mBookCateLog, mBookReadShare;
    private RelativeLayout mBookCateLogBg;
    ImageView ivBrightnessMinus;
    ImageView ivBrightnessPlus;
    private ImageView mIv_updateReminder;
    private ImageView mNeedPayBackImg;
    TextView mTvDownloadProgress;
    TextView mTvBookReadReading;
    TextView tvFontsizeMinus;
    TextView tvFontsizePlus;
    SeekBar seekbarFontSize;
    SeekBar seekbarLightness;
    private CustomDialog dialog;
    /**
     * Built from hashCode(), so two reader instances open at once get different request tags.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    /**
     * True when the book is a local file. It hides the community, download and share buttons,
     * skips the read-time save and server catalog calls, and makes currentChapter act as a 0-based
     * index.
     */
    private boolean isFromSD = false;
    private TocListAdapter mTocListAdapter;
    private String bookId = "";
    private String bookName = "";
    private String authorname;
    private String bookphoto;
    private String bookSubid;
    private String bookShelfid;
    private String bookIntroduction;
    private String sontype;
    /**
     * bookReadtype 5 marks a monthly book, both in chapterReadable and in openMonthly.
     */
    private int bookWritetype;
    private int bookReadtype;
    private ListView mLv_catalog;
    private PopupWindow mPupWindow;
    /**
     * Replaced by a new widget instance each time setReadType runs, so no reference to it should
     * be held across a mode change.
     */
    private BaseReadView mPageWidget;
    //是否是正序
    private boolean mIsZhengXu = true;
    /**
     * Read type used for access and download rules. Per the READ_TYPE_* constants, "1" is all
     * free, "3" is free for a limited time and "2" needs payment, and initDownloadBg also handles
     * "4". It is loaded from prefs in initData and replaced by getBookStatu or by the countdown
     * handler.
     */
    private String bookType = "0";
    private LinearLayout mDownloadListBg;
    private LinearLayout mNeedPriseBg;
    private LinearLayout mPayBg;
    private TextView mBuyNowBg;
    private RelativeLayout mNeedPriseBack;
    private TextView mNeedPayTitle;
    private TextView mNeedpayValue;
    //余额
    private TextView mMyCoin;
    private RecyclerView mSelectPayMoneyRv;
    /**
     * Shared by reference with MyPayAdapter, so it is changed in place with clear and addAll
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<PayItemsBean> mItemsList = new ArrayList<>();
    private MyPayAdapter mPayAdapter;
    private LinearLayout mPayMoneySelectBg;
    private LinearLayout mSelectPayWaysBg;
    /**
     * Id of the recharge product the user picked. It defaults to the first product's id and is
     * sent when requesting an Alipay or WX order.
     */
    private int mPayId = 0;
    private RelativeLayout mPayMoneyBackBg;
    private RelativeLayout mWXPayBg;
    private RelativeLayout mAlipayBg;
    //购买类型
    private int buytype = 0;
    //是否是自动订阅
    private boolean mIsAutoSub = false;
    //是否正在购买
    private boolean mIsChapterSubing = false;
    //限免结束时间
    private long bookEndTime = 0;
    //是否可以发起支付
    private boolean mIsPaying = true;
    //当前系统时间
    private long currentTime = 0;
    /**
     * Monthly VIP expiry in milliseconds, read again from prefs on each chapterReadable call and
     * compared with the current time.
     */
    private long mMonthVipDueTime;
    /**
     * startChapter and endChapter hold the 1-based range of the pending purchase, so the pay-back
     * and buy-now handlers can rebuild the price and the request later.
     */
    private int startChapter = 0;
    private int endChapter = 0;
    /**
     * Formats the clock text that BatteryTimeReceiver pushes into the widget on each time tick.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("");
    /**
     * Registered in initPagerWidget only while isInitCreate is true, and unregistered in
     * onDestroy.
     */
    private ReaderActivity.BatteryTimeReceiver receiver = new ReaderActivity.BatteryTimeReceiver();
    private IntentFilter intentFilter = new IntentFilter();
    private CommonUseDialog mOpenPushDialog;
    /**
     * Stays true until the first onResume. Later resumes rebuild the page widget, and the receiver
     * is registered only on the first build.
     */
    private boolean isInitCreate = true;
    private final String READ_TYPE_ALL_FREE = "1";
    private final String READ_TYPE_TIME_FREE = "3";
    private final String READ_TYPE_NEED_PAY = "2";
    private final String READ_TYPE_MONTHLY = "5";
    private RelativeLayout mTvBookReadModeBg;
    private RelativeLayout mTvBookReadSettingsBg;
    private RelativeLayout mBookCommentBg;
    private ImageView mBookComment;
    private TextView mDayOrNight;
    private TextView mtv_setting2;
    //评论
    private TextView mtv_book_comm;
    //下方按钮
    private LinearLayout mLl_reward;
    private LinearLayout mLl_recommend;
    private LinearLayout mLl_rewardRecommend;
    //上一页
    private TextView mPreChapter;
    //下一页
    private TextView mNextChapter;
    //微信支付宝
    private TextView mtv_zfb;
    //协议
    private TextView mtv_protol;
    private TextView mtv_text_size;
    private TextView mtv_text_style;
    private TextView msongti_type;
    private TextView mkaiti_type;
    private TextView mxingkai_type;
    private TextView mtv_fy;
    private TextView mtv_reward_;
    private TextView mtv_recomm_tick;
    protected int statusBarColor = 0;
    /**
     * Copied from the widget's auto-subscribe checkbox when the balance is too low. Buy-now then
     * sends a type-3 purchase instead of type 1.
     */
    protected boolean mAutoSubChecked = false;
    protected View statusBarView = null;
    //所有的字体样式
    private TextView mDefaultType;//默认字体
    private TextView mSongTiType;//宋体字体
    private TextView mKaiTiType;//楷体字体
    private TextView mXingKaiType;//行楷字体
    //所有的主题样式
    private TextView mReadBgWhite;
    private TextView mReadBgGreen;
    private TextView mReadBgGrey;
    private TextView mReadBgYellow;
    private TextView mtv_catalog2;//目录
    private View mReadBgWhiteUp;
    private View mReadBgGreenUp;
    private View mReadBgGreyUp;
    private View mReadBgYellowUp;
    //所有的显示模式
    private TextView mReadNoType;//无动画模式
    private TextView mReadReality;//仿真模式
    private TextView mReadLeftRight;//左右模式
    private TextView mReadTopButtom;//上下模式
    //下载按钮背景
    private RelativeLayout mDownloadBg;
    //下载item
    private RelativeLayout mDownloadFreeItem;
    private RelativeLayout mDownloadItem1;
    private RelativeLayout mDownloadItem2;
    private RelativeLayout mDownloadItem3;
    //一些下载的文字
    private TextView mDownloadFreeTitle;
    private TextView mDownloadFreePro;
    private TextView mDownloadPro1;
    private TextView mDownloadPro2;
    private TextView mDownloadPro3;
    private TextView mDownload1Title;
    private TextView mDownload2Title;
    //背景阴影
    private View mGreyBg;
    private PopupWindow mMakeSureWindow;
    /**
     * Catalog list in display order, bound to TocListAdapter. The sort button reverses it in
     * place, so its positions map to chapters only through mIsZhengXu.
     */
    private List<TopicBean> mChapterList = new ArrayList<>();
    /**
     * Same chapters in server order and never reversed. The page widget is built on it, and a
     * network chapter number n lives at index n-1.
     */
    private List<TopicBean> mNoChangeList = new ArrayList<>();
    /**
     * For network books, the 1-based number of the chapter being read (0 means nothing chosen
     * yet). For local books it is used as a 0-based index into mNoChangeList.
     */
    private int currentChapter = 0;
    private boolean isUpdatePush = true;
    private boolean isShowCatalog;
    /**
     * Guard in showChapterRead: once true, further calls only cache files. Every navigation path
     * sets it false before asking for a new chapter.
     */
    private boolean startRead = false;
    /**
     * Theme index handed to the widget. Index 5 is the night theme used by changedMode.
     */
    private int curTheme = -1;
    private boolean isVistor;
    /**
     * From the readLastChapter extra. When set, the first readCurrentChapter is skipped and
     * requestLast opens the last chapter once the full list has arrived.
     */
    private boolean bookReadNew;
    private String bookPath;
    private String mUserId;
    private String mWxQQOpenID;
    private int mWTPassId;
    private String mUMToken;
    private PopupWindow mShowUpgradePassWin;
    private RelativeLayout rl_enter_pass;
    /**
     * Verification code returned by the server in getPhoneCode. The upgrade dialog compares the
     * typed code with it locally before registering.
     */
    private String mRecieveCode;
    private TextView mTvGetCode;
    private RelativeLayout rl_root_upgrade_pass;
    private CommonUseDialog mAddToShelfDialog;
    /**
     * Parses a local book file. The listener fills both chapter lists, sizes the progress bar and
     * total label, then opens currentChapter. An empty parse result shows a toast and closes the
     * screen.
     */
    public void read(String path) {
        final NovelParser parser = new NovelParser(path,"");
        parser.setLinster(new NovelParser.Linster() {
            @Override
            public void onSucess() {
                ArrayList<TopicBean> list = parser.getList();
                if (list.isEmpty()) {
                    ToastUtils.showToast(ReaderActivity.this, "书籍文件读取失败");
                    finish();
                    return;
                }
                // Both lists get the same items, so catalog positions and widget chapter indexes
                // stay in step for local books.
                mChapterList.clear();
                mChapterList.addAll(list);
                mNoChangeList.clear();
                mNoChangeList.addAll(list);
                seekbarReaderProgress.setMax(mChapterList.size());
                if(mTotalSize != null){
                    mTotalSize.setText(String.format("",mChapterList.size()));
                    mTotalSize.setTextColor(getResources().getColor(R.color.view_line_color));
                }
                readCurrentChapter();
            }

        });
        // The listener has to be set before this call, because parsing reports its result through
        // onSucess.
        parser.parseTitleInfo();
    }
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. onKeyDown and onKeyUp use it to decide whether the volume keys turn
        // pages.
        mFlipEnable = SettingManager.getInstance().isVolumeFlipEnable();
        if (SettingManager.getInstance().isLightAlwaysEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Subscribes downloadMessage and showDownProgress. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("");
            isFromSD = getIntent().getBooleanExtra("", false);
            bookPath = getIntent().getStringExtra("path");
            bookWritetype = getIntent().getIntExtra("writetype", 0);
            bookReadtype = getIntent().getIntExtra("readtype", 0);
            bookName = getIntent().getStringExtra("bookname");
            bookphoto = getIntent().getStringExtra("photo");
            authorname = getIntent().getStringExtra("authorname");
            bookSubid = getIntent().getStringExtra("subid");
            bookIntroduction = getIntent().getStringExtra("intro");
            bookShelfid = getIntent().getStringExtra("shelf");
            sontype = getIntent().getStringExtra("sontype");
            bookReadNew = getIntent().getBooleanExtra("readLastChapter", false);
            isShowCatalog = getIntent().getBooleanExtra("fromBookDetail", false);
            // Start chapter from the caller. initData replaces it with saved progress when that
            // progress is above zero.
            currentChapter = getIntent().getIntExtra("currentChapter", 0);
        }

        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        // Only books already in the user's collection are passed to CollectionsManager.top when
        // the reader opens.
        if (CollectionsManager.getInstance().isCollected(bookId, userid)) {
            CollectionsManager.getInstance().top(bookId, true, userid);
        }
        // Network books record the time they were opened under the key userId_bookId.
        if (!isFromSD) {
            long currentTimeMillis = System.currentTimeMillis();
            SharePreferenceUtil.saveString(this, userid + "_" + bookId, currentTimeMillis + "");
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A resolved color of 0 falls back to the same resource color, -1 skips the status bar
        // view, and any other value is used directly. statusBarView is then tinted by
        // showStatusBar and hideStatusBar.
        statusBarColor = ContextCompat.getColor(this, R.color.reader_theme);
        if (statusBarColor == 0) {
            statusBarView = StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.reader_theme));
        } else if (statusBarColor != -1) {
            statusBarView = StatusBarCompat.compat(this, statusBarColor);
        }
        // The translucent status flag is added only on API 19 and 20, where StatusBarCompat needs
        // it to draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_read);
        mIvBack = (RelativeLayout) findViewById(R.id.ivBack);
        flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        mLlBookReadTop = (RelativeLayout) findViewById(R.id.llBookReadTop);
        mTvBookReadCommunity = (ImageView) findViewById(R.id.tvBookReadCommunity);
        mTvBookReadDownload = (ImageView) findViewById(R.id.tvBookReadDownload);
        mBookReadShare = (ImageView) findViewById(R.id.tvBookReadShare);
        mBookCateLogBg = (RelativeLayout) findViewById(R.id.tvBookcatalog_bg);
        mBookCateLog = (ImageView) findViewById(R.id.tvBookcatalog);
        mTvBookReadModeBg = (RelativeLayout) findViewById(R.id.tvBookReadMode_bg);
        mTvBookReadMode = (ImageView) findViewById(R.id.tvBookReadMode);
        mTvBookReadSettingsBg = (RelativeLayout) findViewById(R.id.tvBookReadSettings_bg);
        mTvBookReadSettings = (ImageView) findViewById(R.id.tvBookReadSettings);
        mDayOrNight = (TextView) findViewById(R.id.day_or_night_tv);
        mtv_setting2 = (TextView) findViewById(R.id.tv_setting2);
        mtv_book_comm = (TextView) findViewById(R.id.tv_book_comm);
        mBookCommentBg = (RelativeLayout) findViewById(R.id.tvcomment_bg);
        mBookComment = (ImageView) findViewById(R.id.tvcomment);
        seekbarReaderProgress = (SeekBar) findViewById(R.id.reader_progress_seekbar);
        mPreChapter = (TextView) findViewById(R.id.reader_pre_chapter_tv);
        mNextChapter = (TextView) findViewById(R.id.reader_next_chapter_tv);
        mLlBookReadBottom = (RelativeLayout) findViewById(R.id.llBookReadBottom);
        mRlBookReadRoot = (RelativeLayout) findViewById(R.id.rlBookReadRoot);
        mTvDownloadProgress = (TextView) findViewById(R.id.tvDownloadProgress);
        rlReadAaSet = (LinearLayout) findViewById(R.id.rlReadAaSet);
        ivBrightnessMinus = (ImageView) findViewById(R.id.ivBrightnessMinus);
        seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);
        ivBrightnessPlus = (ImageView) findViewById(R.id.ivBrightnessPlus);
        tvFontsizeMinus = (TextView) findViewById(R.id.tvFontsizeMinus);
        seekbarFontSize = (SeekBar) findViewById(R.id.seekbarFontSize);
        tvFontsizePlus = (TextView) findViewById(R.id.tvFontsizePlus);
        //阅读器顶部进度条
        mReaderProcessBg = (LinearLayout) findViewById(R.id.reader_process_dialog_bg);
        mReadPrecent = (TextView) findViewById(R.id.reader_process_precent);
        mReadName = (TextView) findViewById(R.id.reader_process_name);
        mReaderCancle = (RelativeLayout) findViewById(R.id.reader_process_cancle);
        //阅读背景切换
        mReadBgWhite = (TextView) findViewById(R.id.reader_readbg_white);
        mReadBgGreen = (TextView) findViewById(R.id.reader_readbg_green);
        mReadBgGrey = (TextView) findViewById(R.id.reader_readbg_grey);
        mReadBgYellow = (TextView) findViewById(R.id.reader_readbg_yellow);
        mtv_catalog2 = (TextView) findViewById(R.id.tv_catalog2);
        mReadBgWhiteUp = findViewById(R.id.reader_readbg_white_up);
        mReadBgGreenUp = findViewById(R.id.reader_readbg_green_up);
        mReadBgGreyUp = findViewById(R.id.reader_readbg_grey_up);
        mReadBgYellowUp = findViewById(R.id.reader_readbg_yellow_up);
        //阅读显示模式
        mReadNoType = (TextView) findViewById(R.id.reader_readtype_notype);
        mReadReality = (TextView) findViewById(R.id.reader_readtype_reality);
        mReadLeftRight = (TextView) findViewById(R.id.reader_readtype_leftright);
        mReadTopButtom = (TextView) findViewById(R.id.reader_readtype_topbuttom);
        //阅读的字体样式
        mDefaultType = (TextView) findViewById(R.id.system_default_type);
        mSongTiType = (TextView) findViewById(R.id.songti_type);
        mKaiTiType = (TextView) findViewById(R.id.kaiti_type);
        mXingKaiType = (TextView) findViewById(R.id.xingkai_type);
        //下载背景
        mDownloadBg = (RelativeLayout) findViewById(R.id.download_bg_root);
        //下载item
        mDownloadFreeItem = (RelativeLayout) findViewById(R.id.chapter_download_free_bg);
        mDownloadFreeTitle = (TextView) findViewById(R.id.chapter_download_title);
        mDownloadFreePro = (TextView) findViewById(R.id.chapter_free_statu);
        mDownloadItem1 = (RelativeLayout) findViewById(R.id.chapter_download1_bg);
        mDownloadItem2 = (RelativeLayout) findViewById(R.id.chapter_download2_bg);
        mDownloadItem3 = (RelativeLayout) findViewById(R.id.chapter_download3_bg);
        //文字
        mDownloadPro1 = (TextView) findViewById(R.id.chapter_download1_statu);
        mDownloadPro2 = (TextView) findViewById(R.id.chapter_download2_statu);
        mDownloadPro3 = (TextView) findViewById(R.id.chapter_download3_statu);
        mDownload1Title = (TextView) findViewById(R.id.chapter_download1_title);
        mDownload2Title = (TextView) findViewById(R.id.chapter_download2_title);
        mGreyBg = findViewById(R.id.activity_reader_greybg);
        //下载列表
        mDownloadListBg = (LinearLayout) findViewById(R.id.download_list_bg);
        //价格
        mNeedPriseBg = (LinearLayout) findViewById(R.id.include_show_prise_bg);
        mBuyNowBg = (TextView) findViewById(R.id.include_show_prise_buynow);
        mNeedPriseBack = (RelativeLayout) findViewById(R.id.include_show_prise_back);
        mNeedPayTitle = (TextView) findViewById(R.id.include_show_prise_title);
        mNeedpayValue = (TextView) findViewById(R.id.include_show_prise_value);
        mMyCoin = (TextView) findViewById(R.id.include_show_my_coin);
        mNeedPayBackImg = (ImageView) findViewById(R.id.include_show_prise_back_img);
        //选择支付
        mPayBg = (LinearLayout) findViewById(R.id.include_chapter_pay_bg);
        mPayMoneySelectBg = (LinearLayout) findViewById(R.id.include_chapter_pay_money_selectbg);
        mSelectPayMoneyRv = (RecyclerView) findViewById(R.id.include_chapter_pay_selectlist);
        mSelectPayWaysBg = (LinearLayout) findViewById(R.id.include_chapter_pay_selectways_bg);
        mPayMoneyBackBg = (RelativeLayout) findViewById(R.id.include_chapter_pay_money_backbg);
        mWXPayBg = (RelativeLayout) findViewById(R.id.include_chapter_pay_weixin_bg);
        mAlipayBg = (RelativeLayout) findViewById(R.id.include_chapter_pay_alipay_bg);
        mIv_updateReminder = (ImageView) findViewById(R.id.iv_update_reminder);
        mLl_rewardRecommend = (LinearLayout) findViewById(R.id.ll_reward_vote);
        // The reward and recommend bar stays hidden until the widget calls showReward(true).
        mLl_rewardRecommend.setVisibility(View.GONE);
        mLl_reward = (LinearLayout) findViewById(R.id.ll_reward);
        mLl_reward.setOnClickListener(this);
        mLl_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
        mLl_recommend.setOnClickListener(this);
        mtv_zfb = (TextView) findViewById(R.id.tv_zfb);
        mtv_protol = (TextView) findViewById(R.id.tv_protol);
        mtv_text_size = (TextView) findViewById(R.id.tv_text_size);
        mtv_text_style = (TextView) findViewById(R.id.tv_text_style);
        msongti_type = (TextView) findViewById(R.id.songti_type);
        mkaiti_type = (TextView) findViewById(R.id.kaiti_type);
        mxingkai_type = (TextView) findViewById(R.id.xingkai_type);
        mtv_fy = (TextView) findViewById(R.id.tv_fy);
        mtv_reward_ = (TextView) findViewById(R.id.tv_reward_);
        mtv_recomm_tick = (TextView) findViewById(R.id.tv_recomm_tick);
        // The bottom bar starts hidden and appears through toggleReadBar on a centre tap.
        mLlBookReadBottom.setVisibility(View.GONE);
        mIvBack.setOnClickListener(this);
        // Local books cannot use the server-backed community, download or share buttons, so those
        // are hidden and get no listeners.
        if (isFromSD) {
            mTvBookReadCommunity.setVisibility(View.GONE);
            mTvBookReadDownload.setVisibility(View.GONE);
            mBookReadShare.setVisibility(View.GONE);
        } else {
            mTvBookReadCommunity.setOnClickListener(this);
            mTvBookReadDownload.setOnClickListener(this);
            mBookReadShare.setOnClickListener(this);
        }
        // mReaderCancle, mDownloadBg and mGreyBg may be absent from the layout, so their listeners
        // are set only when they are found.
        if (mReaderCancle != null) {
            mReaderCancle.setOnClickListener(this);
        }
        //目录
        mBookCateLogBg.setOnClickListener(this);
        //切换
        mTvBookReadModeBg.setOnClickListener(this);
        //设置
        mTvBookReadSettingsBg.setOnClickListener(this);
        //评论
        mBookCommentBg.setOnClickListener(this);
        //上一页
        mPreChapter.setOnClickListener(this);
        //下一页
        mNextChapter.setOnClickListener(this);
        //亮度减少
        ivBrightnessMinus.setOnClickListener(this);
        //亮度增加
        ivBrightnessPlus.setOnClickListener(this);
        //字体减少
        tvFontsizeMinus.setOnClickListener(this);
        //字体增加
        tvFontsizePlus.setOnClickListener(this);
        //阅读背景切换
        mReadBgWhite.setOnClickListener(this);
        mReadBgGreen.setOnClickListener(this);
        mReadBgGrey.setOnClickListener(this);
        mReadBgYellow.setOnClickListener(this);
        //切换阅读模式
        mReadNoType.setOnClickListener(this);
        mReadReality.setOnClickListener(this);
        mReadLeftRight.setOnClickListener(this);
        mReadTopButtom.setOnClickListener(this);
        //设置字体样式
        mDefaultType.setOnClickListener(this);
        mSongTiType.setOnClickListener(this);
        mKaiTiType.setOnClickListener(this);
        mXingKaiType.setOnClickListener(this);
        //下载操作
        if (mDownloadBg != null) {
            mDownloadBg.setOnClickListener(this);
        }
        if (mGreyBg != null) {
            mGreyBg.setOnClickListener(this);
        }
        //立即购买
        mBuyNowBg.setOnClickListener(this);
        //返回下载章节列表
        mNeedPriseBack.setOnClickListener(this);
        //支付界面选择支付返回
        mPayMoneyBackBg.setOnClickListener(this);
        //微信支付
        mWXPayBg.setOnClickListener(this);
        //支付宝支付
        mAlipayBg.setOnClickListener(this);
        //更新提醒
        mIv_updateReminder.setOnClickListener(this);

        // The loading dialog shows until a chapter is displayed or found to need payment, which is
        // when hideDialog runs.
        ReaderActivity.this.showDialog();
        // The filter actions must be added before initData, because initPagerWidget registers the
        // receiver with this filter.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        initData();
        // Local parsing runs after initData so that mPageWidget and the progress bar already exist
        // when the parser's callback reads them.
        if(isFromSD && !TextUtils.isEmpty(bookPath)){
            read(bookPath);
        }
    }

    /**
     * Loads the account and book state, then builds the catalog, settings, widget and pay list in
     * that order. It then picks the chapter source: offline uses cached data only, while online
     * refreshes the book status and either extends the cached catalog or downloads it.
     */
    private void initData() {
        isVistor = SharePreferenceUtil.getBoolean(this, "isvistor", true);
        mWxQQOpenID = SharePreferenceUtil.getString(this, "openid", "");
        mWTPassId = SharePreferenceUtil.getInt(this, "", 0);
        mUserId = SharePreferenceUtil.getString(this, "user_id", "");
        mUMToken = SharePreferenceUtil.getString(this, "updateToken", "");
        // Cached read type for this book, replaced when getBookStatu returns.
        bookType = SharePreferenceUtil.getString(this, getReadStatCache(bookId), "");
        hideStatusBar();
        // decodeView is kept so hideReadBar and showReadBar can change the system UI flags later.
        decodeView = getWindow().getDecorView();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
        // Pushes the top bar down by the status bar height minus 2 px, so it sits just under the
        // status bar when that bar is shown.
        topParams.topMargin = ScreenUtils.getStatusBarHeight(this) - 2;
        mLlBookReadTop.setLayoutParams(topParams);
        // initToc must run before initPagerWidget and the data loading below, because it creates
        // mTocListAdapter and mTotalSize, which those paths update.
        initToc(); // 初始化目录界面
        initAASet(); // 初始化字体大小、亮度和进度设置
        initPagerWidget();
        this.initPaySelectList();
        getPushState();
        if (!isFromSD) {
            // A result of 0 is handled as offline. The time-limited free end time then comes from
            // the cache so the countdown can still switch the book to paid.
            if (NetWorkStateUtils.isNetworkAvailable(this) == 0) {
                String endTime = SharePreferenceUtil.getString(this, getEndTime(bookId), "");
                if (!TextUtils.isEmpty(endTime)) {
                    bookEndTime = Long.parseLong(endTime);
                    startCountDown();
                }
            } else {
                getBookStatu();
            }
            String userid = SharePreferenceUtil.getString(this, "user_id", "");
            // Catalog cached under userId+bookId, written by requestLast, buyPayChapter and
            // checkChapterHasPay.
            List<TopicBean> objectList = (List<TopicBean>) SharePreferenceUtil.getObjectList(this, userid + bookId, "");
            if (objectList != null && objectList.size() > 0) {
                mChapterList.clear();
                mNoChangeList.clear();
                mChapterList.addAll(objectList);
                mNoChangeList.addAll(objectList);
                mTocListAdapter.notifyDataSetChanged();
                if(mTotalSize != null){
                    mTotalSize.setText(String.format("",mChapterList.size()));
                    mTotalSize.setTextColor(getResources().getColor(R.color.view_line_color));
                }
                seekbarReaderProgress.setMax(mChapterList.size());
                // Element 0 of the saved progress is the chapter. It replaces the intent's chapter
                // only when it is above zero.
                int[] readProgress = SettingManager.getInstance().getReadProgress(userid + bookId);
                if (readProgress[0] > 0) {
                    currentChapter = readProgress[0];
                }
                if (!bookReadNew) {
                    readCurrentChapter();
                }
                // Asks for chapters after the last cached id, so chapters added on the server
                // since the cache was written get appended.
                requestLast(mChapterList.get(mChapterList.size() - 1).getId() + "");
            } else {
                // Without a cached catalog the reader needs the network: offline shows a toast and
                // closes, online downloads the full list.
                if (NetWorkStateUtils.isNetworkAvailable(ReaderActivity.this) == 0) {
                    ToastUtils.showToast(this, "");
                    finish();
                } else {
                    requestTocList();
                }
            }
        }
    }

    /**
     * Resets the static labels of the bars, font panel and pay panel. onResume calls it each time
     * the screen comes back.
     */
    private void loadLocalData() {
        mPreChapter.setText("");
        mNextChapter.setText("");
        mtv_catalog2.setText("");
        mDayOrNight.setText("");
        mtv_setting2.setText("");
        mtv_book_comm.setText("");
        mtv_zfb.setText("");
        mtv_protol.setText("我同意 《关于云帆阅读充值的特别提示与约定》");
        mtv_text_size.setText("");
        mtv_text_style.setText("");
        mDefaultType.setText("");
        mReadNoType.setText("");
        msongti_type.setText("");
        mkaiti_type.setText("");
        mxingkai_type.setText("");
        mtv_fy.setText("");
        mtv_reward_.setText("");
        mtv_recomm_tick.setText("");
    }

    //初始化支付item
    private void initPaySelectList() {
        slide_next_left_to_right = AnimationUtils.loadAnimation(this, R.anim.next_in_lefttoright);
        slide_next_right_to_left = AnimationUtils.loadAnimation(this, R.anim.next_in_righttoleft);
        mAnim_fromBottomToTop = AnimationUtils.loadAnimation(this, R.anim.anim_from_bottom_to_top);
        slide_left_to_right = AnimationUtils.loadAnimation(this, R.anim.in_lefttoright);
        slide_right_to_left = AnimationUtils.loadAnimation(this, R.anim.out_righttoleft);
        slide_fast_next_right_to_left = AnimationUtils.loadAnimation(this, R.anim.fast_next_in_lefttoright);
        slide_fast_left_to_right = AnimationUtils.loadAnimation(this, R.anim.fast_in_lefttoright);
        List<PayItemsBean> objectList = (List<PayItemsBean>) SharePreferenceUtil.getObjectList(this, MyPayActivity.CACHE_PAYITEMS, "");
        if (objectList != null && objectList.size() > 0) {
            mPayId = objectList.get(0).getId();
            mItemsList.clear();
            mItemsList.addAll(objectList);
        }
        getList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mSelectPayMoneyRv.setLayoutManager(gridLayoutManager);
        mPayAdapter = new MyPayAdapter(this, mItemsList, false);
        // Highlights the first cell, which matches the default mPayId taken from the first
        // product.
        mPayAdapter.setlastPosition(0);
        mSelectPayMoneyRv.setAdapter(mPayAdapter);
        mPayAdapter.setOnClickLinear(new MyPayAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a product only records its id; the order is requested when a payment
                // method is tapped.
                mPayId = mItemsList.get(position).getId();
            }
        });
    }

    /**
     * Fetches recharge products. A "0000" result means success; a non-empty list is cached and
     * resets mPayId to its first item.
     */
    private void getList() {
        MyManager.getProductList(getHttpTaskKey(), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<PayItemsBean> payItemsList = JSON.parseArray(object, PayItemsBean.class);
                            if (payItemsList.size() > 0) {
                                SharePreferenceUtil.saveObjectList(ReaderActivity.this, MyPayActivity.CACHE_PAYITEMS, payItemsList);
                                mPayId = payItemsList.get(0).getId();
                            }
                            // The adapter list is cleared even for an empty product array, but the
                            // cache and mPayId are left as they were.
                            mItemsList.clear();
                            mItemsList.addAll(payItemsList);
                            mPayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    //请求目录
    private void requestTocList() {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.chapterList(getHttpTaskKey(), userId, bookId, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = Md5Utils.unCompress(baseBean.getObject());
                        List<TopicBean> topicList = JSON.parseArray(object, TopicBean.class);
                        mChapterList.clear();
                        mChapterList.addAll(topicList);
                        mNoChangeList.clear();
                        mNoChangeList.addAll(topicList);
                        mTocListAdapter.notifyDataSetChanged();
                        seekbarReaderProgress.setMax(mChapterList.size());
                        // When opening the last chapter, reading waits for requestLast, which
                        // knows the final chapter count.
                        if (!bookReadNew) {
                            readCurrentChapter();
                        }
                        // requestTocList does not save the catalog itself. The requestLast call
                        // that follows appends any further chapters and writes the cache.
                        if (topicList.size() > 0) {
                            requestLast(topicList.get(topicList.size() - 1).getId() + "");
                        }
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    //请求指定章节之后的目录
    public void requestLast(String id) {
        final String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.chapterList(getHttpTaskKey(), userId, bookId, id, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = Md5Utils.unCompress(baseBean.getObject());
                        List<TopicBean> topicList = JSON.parseArray(object, TopicBean.class);
                        mChapterList.addAll(topicList);
                        mNoChangeList.addAll(topicList);
                        mTocListAdapter.notifyDataSetChanged();
                        seekbarReaderProgress.setMax(mChapterList.size());
                        if(mTotalSize != null){
                            mTotalSize.setText(String.format("",mChapterList.size()));
                            mTotalSize.setTextColor(getResources().getColor(R.color.view_line_color));
                        }
                        if (bookReadNew) {
                            // mNoChangeList.size() is the 1-based number of the last chapter.
                            // Setting isPrepared makes showChapterRead jump to it instead of
                            // starting the widget from scratch.
                            currentChapter = mNoChangeList.size();
                            mPageWidget.setCurrentPage(currentChapter);
                            mPageWidget.isPrepared = true;
                            readCurrentChapter();
                        }
                        SharePreferenceUtil.saveObjectList(ReaderActivity.this, userId + bookId, mChapterList);
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    /**
     * Rebuilds the page widget from the saved mode, font and theme. It runs from initData and
     * again on every resume after the first.
     */
    private void initPagerWidget() {
        setReadType(SettingManager.getInstance().getReadMode());
        if (isInitCreate) {
            // The isInitCreate check keeps later calls from onResume from registering the same
            // receiver twice.
            registerReceiver(receiver, intentFilter);
        }
        if (SharePreferenceUtil.getBoolean(this, "isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night), ContextCompat.getColor(this,
                    R.color.chapter_title_night));
        }
        setTextType(SettingManager.getInstance().getFontType());
        curTheme = SettingManager.getInstance().getReadTheme();
        // Theme 5 is the night theme, so a saved theme of 5 restores night mode.
        if (curTheme == 5) {
            changedMode(true, 5);
        } else {
            changedMode(false, curTheme);
        }
    }

    /**
     * Creates the widget class for the chosen page-turn mode over mNoChangeList and highlights the
     * chosen label. The boolean argument is true for the left-right and top-bottom widgets.
     */
    private void setReadType(int type) {
        switch (type) {
            case 0://无动画
                mPageWidget = new NoAnimaWidget(this, bookId, mNoChangeList,false, new ReaderActivity.ReadStateListener());
                mReadNoType.setTextColor(getResources().getColor(R.color.theme_yellow));
                mReadReality.setTextColor(getResources().getColor(R.color.white));
                mReadLeftRight.setTextColor(getResources().getColor(R.color.white));
                mReadTopButtom.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1://仿真
                mPageWidget = new PageWidget(this, bookId, mNoChangeList,false, new ReaderActivity.ReadStateListener());
                mReadNoType.setTextColor(getResources().getColor(R.color.white));
                mReadReality.setTextColor(getResources().getColor(R.color.theme_yellow));
                mReadLeftRight.setTextColor(getResources().getColor(R.color.white));
                mReadTopButtom.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2://左右
                mPageWidget = new OverlappedWidget(this, bookId, mNoChangeList,true, new ReaderActivity.ReadStateListener());
                mReadNoType.setTextColor(getResources().getColor(R.color.white));
                mReadReality.setTextColor(getResources().getColor(R.color.white));
                mReadLeftRight.setTextColor(getResources().getColor(R.color.theme_yellow));
                mReadTopButtom.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3://上下
                mPageWidget = new TopButtomWidget(this, bookId, mNoChangeList,true, new ReaderActivity.ReadStateListener());
                mReadNoType.setTextColor(getResources().getColor(R.color.white));
                mReadReality.setTextColor(getResources().getColor(R.color.white));
                mReadLeftRight.setTextColor(getResources().getColor(R.color.white));
                mReadTopButtom.setTextColor(getResources().getColor(R.color.theme_yellow));
                break;
        }
        // The mode is saved before the new widget is set up, so initPagerWidget rebuilds the same
        // mode on the next resume.
        SettingManager.getInstance().saveReadMode(type);
        int curTheme = SettingManager.getInstance().getReadTheme();
        mPageWidget.setTheme(curTheme);
        mPageWidget.setReadModeType(type);//设置模式
        mPageWidget.setBookType(bookType);
        // The old widget is removed so only the new instance receives touches and draws.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        mPageWidget.setBookInfo(bookName, authorname, bookphoto, isFromSD, bookSubid);
        // If chapters are already loaded, startRead is cleared so the new widget gets the current
        // chapter; with an empty list, loading continues through the normal data path.
        if (mChapterList.size() > 0) {
            startRead = false;
            readCurrentChapter();
        }
    }

    //设置字体
    private void setTextType(int type) {
        String path = "";
        Typeface typeface = null;
        switch (type) {
            case 0:
                typeface = Typeface.DEFAULT;
                mDefaultType.setTextColor(getResources().getColor(R.color.theme_yellow));
                mSongTiType.setTextColor(getResources().getColor(R.color.white));
                mKaiTiType.setTextColor(getResources().getColor(R.color.white));
                mXingKaiType.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                path = "";
                mDefaultType.setTextColor(getResources().getColor(R.color.white));
                mSongTiType.setTextColor(getResources().getColor(R.color.theme_yellow));
                mKaiTiType.setTextColor(getResources().getColor(R.color.white));
                mXingKaiType.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                path = "";
                mDefaultType.setTextColor(getResources().getColor(R.color.white));
                mSongTiType.setTextColor(getResources().getColor(R.color.white));
                mKaiTiType.setTextColor(getResources().getColor(R.color.theme_yellow));
                mXingKaiType.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                path = "";
                mDefaultType.setTextColor(getResources().getColor(R.color.white));
                mSongTiType.setTextColor(getResources().getColor(R.color.white));
                mKaiTiType.setTextColor(getResources().getColor(R.color.white));
                mXingKaiType.setTextColor(getResources().getColor(R.color.theme_yellow));
                break;
        }

        SettingManager.getInstance().saveFontStyle(type);
        SettingManager.getInstance().saveFontType(type);
        if (path.equals("")) {
            mPageWidget.setFontStyle(typeface);
        } else {
            Typeface tf = Typeface.createFromAsset(this.getAssets(), path);// 从Asset目录下取字体
            mPageWidget.setFontStyle(tf);
        }
    }

    /**
     * Sets the font bar to 0..10 from the saved size using (dp - 12) / 1.7, cut to an int: 27 dp
     * gives 8.82, so 8. It also sets brightness to 0..100 and puts the progress bar at the saved
     * chapter. These setProgress calls are not from the user, so SeekBarListener ignores them.
     */
    private void initAASet() {
        seekbarFontSize.setMax(10);
        int fontSize = ScreenUtils.pxToDpInt(SettingManager.getInstance().getReadFontSize());
        int progess = (int) ((fontSize - 12) / 1.7f);
        seekbarFontSize.setProgress(progess);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarListener());
        seekbarLightness.setMax(100);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarListener());
        seekbarLightness.setProgress(SettingManager.getInstance().getReadBrightness());
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        int[] readProgress = SettingManager.getInstance().getReadProgress(userid + bookId);
        int tocPosition = readProgress[0];
        seekbarReaderProgress.setOnSeekBarChangeListener(new SeekBarListener());
        seekbarReaderProgress.setProgress(tocPosition);
    }

    /**
     * Builds the full-screen catalog popup over mChapterList. A row tap maps the position to a
     * chapter and reopens reading there; the corner button switches between ascending and
     * descending order.
     */
    private void initToc() {
        mTocListAdapter = new TocListAdapter(this, mChapterList, bookId, currentChapter, isFromSD);
        View view = getLayoutInflater().inflate(R.layout.pupwindow_book_toclist, null);
        TextView textTitle = (TextView) view.findViewById(R.id.pupwindow_title);
        TextView textTotal = (TextView) view.findViewById(R.id.tv_directory_total);
        mTotalSize = (TextView) view.findViewById(R.id.pupwindow_total_size);
        mLv_catalog = (ListView) view.findViewById(R.id.listview);
        textTotal.setText("");
        final ImageView imgView = (ImageView) view.findViewById(R.id.buttom_imgview);
        mLv_catalog.setAdapter(mTocListAdapter);
        textTitle.setText(bookName);
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        int[] progress = SettingManager.getInstance().getReadProgress(userid + bookId);
        final int tocPosition = progress[0];
        mTocListAdapter.setCurrentChapter(tocPosition, mIsZhengXu);
        mPupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        mPupWindow.setAnimationStyle(R.style.pupwindow);
        // Setting a background drawable lets the popup close on an outside touch or Back.
        ColorDrawable dw = new ColorDrawable(0x00);
        mPupWindow.setBackgroundDrawable(dw);
        mPupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // visible() skips null, so this is safe even when mTvBookReadReading was never
                // bound.
                visible(mTvBookReadReading);
            }
        });
        mLv_catalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPupWindow.dismiss();
                // In ascending order a network row n is chapter n+1, while a local row is the
                // 0-based index itself. In descending order, row 0 of 100 chapters maps to 100 - 0
                // = chapter 100.
                if (mIsZhengXu) {
                    if (isFromSD) {
                        currentChapter = position + 0;
                    } else {
                        currentChapter = position + 1;
                    }
                    mTocListAdapter.setCurrentChapter(currentChapter, true);
                } else {
                    currentChapter = mChapterList.size() - position;
                    mTocListAdapter.setCurrentChapter(currentChapter, false);
                }
                // Resetting the start point and startRead, and marking the widget prepared, makes
                // showChapterRead jump to the new chapter instead of re-running init.
                mPageWidget.resetStartPoint();
                startRead = false;//可以跳转到指定章节
                ReaderActivity.this.showDialog();
                mPageWidget.isPrepared = true;
                mPageWidget.setLoadFailedIn(false);
                readCurrentChapter();
                hideReadBar();
            }
        });
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reversal changes mChapterList in place, which the adapter and the descending
                // position maths both rely on.
                Collections.reverse(mChapterList);
                imgView.setBackgroundResource(0);
                if (mIsZhengXu) {
                    mIsZhengXu = false;
                    mTocListAdapter.setZhengxOrDaoxn(false);
                    mTocListAdapter.notifyDataSetChanged();
                    mLv_catalog.setSelection(0);
                    imgView.setBackgroundResource(R.drawable.icon_down_order);
                } else {
                    mIsZhengXu = true;
                    mTocListAdapter.setZhengxOrDaoxn(true);
                    mTocListAdapter.notifyDataSetChanged();
                    // When returning to ascending order, the list scrolls near the current
                    // chapter: chapter 20 selects row 15. Chapters 6 and below stay at the top.
                    if(currentChapter > 6){
                        mLv_catalog.setSelection(currentChapter - 5);
                    }
                    imgView.setBackgroundResource(R.drawable.icon_positive_order);
                }
            }
        });
    }

    //下载的弹窗
    private void resetDownloadView() {
        visible(mDownloadBg, mNeedPayBackImg);
        mNeedPriseBack.setClickable(true);
        initDownloadBg();
        mPayBg.startAnimation(slide_next_right_to_left);
        mPayBg.setVisibility(View.GONE);
        mNeedPriseBg.startAnimation(slide_fast_next_right_to_left);
        mNeedPriseBg.setVisibility(View.GONE);
        mDownloadListBg.startAnimation(slide_fast_left_to_right);
        mDownloadListBg.setVisibility(View.VISIBLE);
        gone(mLlBookReadBottom, mLlBookReadTop);
    }

    //购买
    private void buyPayChapter(final int type, final int startChapter, String endChapter) {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        TopicBean topicBean = mNoChangeList.get(startChapter - 1);
        String nextChapterId = null;
        if (endChapter != null) {
            int iendChapter = Integer.parseInt(endChapter);
            iendChapter = iendChapter - 1;
            if (iendChapter < mNoChangeList.size()) {
                TopicBean topicNextBean = mNoChangeList.get(iendChapter);
                nextChapterId = topicNextBean.getId() + "";
            } else {
                nextChapterId = "";
            }
        }
        String str = type + "";
        String topicCellID = topicBean.getId() + "";
        BookShelfManager.subBook(getHttpTaskKey(), userid, bookId, str, topicCellID, nextChapterId, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                // Cleared in both callbacks so the buy-now button works again after any response.
                mIsPaying = true;
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        if (type == 1) {
                            mNoChangeList.get(startChapter - 1).setHasPay(true);
                            downLoadChapter(startChapter, true);
                        } else if (type == 3) {
                            mIsAutoSub = true;
                            mNoChangeList.get(startChapter - 1).setHasPay(true);
                            downLoadChapter(startChapter, true);
                        } else {
                            // For a range such as start 11 and end "20", the queue gets
                            // subList(11, 20), which is chapters 12 to 20. The loop marks indices
                            // 10 to 19 as paid, and chapter 11 itself is fetched by
                            // downLoadChapter below.
                            List<TopicBean> downLoadList = mNoChangeList.subList(startChapter, Integer.parseInt(endChapter));
                            DownloadBookService.post(new DownloadQueue(bookId, downLoadList, mDownloadType, startChapter, startChapter + downLoadList.size(), 1));
                            mDownloadListBg.startAnimation(slide_left_to_right);
                            mDownloadListBg.setVisibility(View.VISIBLE);
                            for (int i = startChapter - 1; i < Integer.parseInt(endChapter); i++) {
                                mNoChangeList.get(i).setHasPay(true);
                            }
                            downLoadChapter(startChapter, true);
                        }
                        mTocListAdapter.notifyDataSetChanged();
                        // Saves the new paid flags into the cached catalog, so they survive a
                        // restart without asking the server.
                        SharePreferenceUtil.saveObjectList(ReaderActivity.this, userid + bookId, mNoChangeList);
                        // A single-chapter buy closes the whole download overlay, while a range
                        // buy leaves the download list open to show progress.
                        if (type == 1 || type == 3) {
                            gone(mNeedPriseBg, mGreyBg, mDownloadBg);
                        } else {
                            gone(mNeedPriseBg, mGreyBg);
                        }
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
                // Runs after success and after error codes alike. Price -1 refreshes the cached
                // balance without redrawing the price panel.
                getCoinInfo(false, -1);
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                mIsPaying = true;
                ToastUtils.showToast(ReaderActivity.this, "");
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    //下载正文章节
    private void downLoadChapter(final int chapter, final boolean isToast) {
        int datachapter = chapter;
        if (datachapter >= mNoChangeList.size()) {
            datachapter = mNoChangeList.size() - 1;
        } else {
            if (datachapter != 0) {
                datachapter = datachapter - 1;
            }
        }
        final TopicBean topicBean = mNoChangeList.get(datachapter);
        boolean canRead = chapterReadable(topicBean);
        Log.i("downLoad canRead:", canRead + "");

        if (!canRead) {
            boolean needMoneyRead = (mIsAutoSub && !topicBean.isHasPay()) || (bookSubid != null && bookSubid.equals("1") && !topicBean.isHasPay());
            if (needMoneyRead && currentChapter == chapter) {
                buyPayChapter(1, chapter, "" + chapter);
            }
            return;
        }
        final File chapterFile = FileUtils.getChapterFile(bookId, chapter);
        String url = DigisteUtils.decrypt(topicBean.getContenturl());
        // The content URL is stored encrypted on the bean and is decrypted just before the
        // download.
        ReaderHttpClient.download(url, chapterFile.getAbsoluteFile(), new FileDownloadCallback() {
            @Override
            public void onDone() {
                if (isToast) {
                    // A file of 10 bytes or less is treated as no content: it gets a toast instead
                    // of a jump.
                    if (chapterFile.length() > 10) {
                        mPageWidget.jumpToChapter(chapter);
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, "当前章节不存在");
                    }
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }
        });

    }

    /**
     * The top bar's visibility stands for both bars, so the two always switch together.
     */
    private synchronized void toggleReadBar() {
        if (isVisible(mLlBookReadTop)) {
            hideReadBar();
        } else {
            showReadBar();
        }
    }

    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Null-safe helper: null entries and an empty or null array are skipped.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens currentChapter. Local books first cache the parsed chapter through showChapterRead. A
     * cached file is then shown, or the pay page is set if chapterReadable refuses it; with no
     * file, getChapterInfo checks access and downloads.
     */
    public void readCurrentChapter() {
        if (isFromSD) {
            int currentPage = currentChapter;
            if (currentPage >= mChapterList.size()) {
                currentPage = mChapterList.size() - 1;
            }
            TopicBean topicChapter = mNoChangeList.get(currentPage);
            showChapterRead(topicChapter, currentChapter);
        }
        File book_file = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
        if (book_file != null) {
            // Same index mapping as downLoadChapter: chapter 0 and 1 both read index 0, and any
            // chapter past the end reads the last entry.
            int datachapter = 0;
            if (currentChapter >= mNoChangeList.size()) {
                datachapter = mNoChangeList.size() - 1;
            } else if (currentChapter > 0) {
                datachapter = currentChapter - 1;
            }
            TopicBean topicBean = mNoChangeList.get(datachapter);
            boolean canRead = chapterReadable(topicBean);
            Log.i("readCurrent canRead:", canRead + "");
            if (canRead) {
                showChapterRead(null, currentChapter);
                processSectionClick(mChapterList);
            } else {
                mPageWidget.setCurrentPage(currentChapter);
                mPageWidget.setPayChapter(topicBean);
            }
            hideDialog();
        } else {
            getChapterInfo(currentChapter);
        }
    }

    /**
     * Sends a getSelectionClick report for the entry at position currentChapter-1 when that
     * entry's type is 1. No other entry triggers a request, and the result is ignored.
     */
    private void processSectionClick(List<TopicBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1 && i + 1 == currentChapter) {
                BookStoreManager.getSelectionClick(getHttpTaskKey(), this, bookId, String.valueOf(list.get(i).getId()), new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, String strMsg) {
                        super.onFailure(errorCode, strMsg);
                    }
                });
            }
        }
    }

    /**
     * Checks access for a chapter with no cached file. Chapter 0 becomes chapter 1 at index 0. A
     * locked chapter shows the pay page, or is bought at once when auto-buy applies and the
     * combined balance covers its full price; an open chapter is downloaded and then displayed.
     */
    private void getChapterInfo(int chapter) {
        int datachapter = chapter;
        if (datachapter >= mNoChangeList.size() && datachapter != 0) {
            datachapter = mNoChangeList.size() - 1;
        } else if (datachapter == 0) {
            chapter = datachapter + 1;
        } else {
            datachapter = datachapter - 1;
        }
        // An empty list gives nothing to show, so the dialog closes and the screen finishes.
        if (mNoChangeList.size() == 0) {
            hideDialog();
            finish();
        } else {
            final TopicBean topicBean = mNoChangeList.get(datachapter);

            boolean canRead = chapterReadable(topicBean);
            Log.i("getChapterInfo canRead:", canRead + "");

            if (!canRead) {
                mPageWidget.setCurrentPage(chapter);
                boolean needMoneyRead = (mIsAutoSub && !topicBean.isHasPay()) || (bookSubid != null && bookSubid.equals("1") && !topicBean.isHasPay());
                if (needMoneyRead) {
                    int totalDou = getMyTotalDou();
                    if (totalDou >= topicBean.getPrice()) {
                        buyPayChapter(1, chapter, chapter + 1 + "");
                    } else {
                        mPageWidget.setPayChapter(topicBean);
                    }
                } else {
                    mPageWidget.setPayChapter(topicBean);
                }
                hideDialog();
            } else {
                // When offline, only a toast is shown and the download below still starts; its
                // failure callback does nothing more.
                if (NetWorkStateUtils.isNetworkAvailable(ReaderActivity.this) == 0) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                    if (dialog.isShowing()) {
                        hideDialog();
                    }
                }
                processSectionClick(mChapterList);
                final File chapterFile = FileUtils.getChapterFile(bookId, chapter);
                String url = DigisteUtils.decrypt(topicBean.getContenturl());
                // The reassigned chapter parameter cannot be captured by the anonymous callback,
                // so its final value is copied here.
                final int finalChapter = chapter;
                ReaderHttpClient.download(url, chapterFile.getAbsoluteFile(), new FileDownloadCallback() {
                    @Override
                    public void onDone() {
                        showChapterRead(null, finalChapter);
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                    }
                });
            }
        }
    }

    /**
     * Returns true for a VIP reading a monthly book, or for books of type "1" or "3". Otherwise it
     * returns false only for a chapter that is not type 1, has a non-zero price, has no consumeid
     * and is not marked paid; a type-2 chapter priced 12 with none of these is locked.
     */
    public boolean chapterReadable(TopicBean topicBean) {
        boolean canRead = true;
        currentTime = System.currentTimeMillis();
        mMonthVipDueTime = SharePreferenceUtil.getLong(this, "month_vip_due_time", 0);
        boolean isVip = currentTime < mMonthVipDueTime ? true : false;
        boolean isMonthlyBook = bookReadtype == 5 ? true : false;
        if (isVip && isMonthlyBook) {
        } else if (!bookType.equals("1") && !bookType.equals("3")) {
            int chapterType = topicBean.getType();
            int price = topicBean.getPrice();
            String consumeid = topicBean.getConsumeid();
            if (chapterType != 1 && price != 0 && TextUtils.isEmpty(consumeid) && !topicBean.isHasPay()) {
                canRead = false;
            }
        }
        return canRead;
    }

    /**
     * Asks the server whether the chapter was bought, using tokenCode. An empty object means not
     * bought and starts a one-chapter purchase; otherwise the chapter is marked paid, downloaded
     * without a jump, and the cache is saved.
     */
    public void checkChapterHasPay(String tokenCode, final int chapter) {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.chapterInfo(getHttpTaskKey(), tokenCode, null, bookId, userid, null, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                mIsChapterSubing = false;
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        if (TextUtils.isEmpty(baseBean.getObject())) {
                            buyPayChapter(1, chapter, "" + chapter);
                        } else {
                            mNoChangeList.get(chapter - 1).setHasPay(true);
                            mTocListAdapter.notifyDataSetChanged();
                            downLoadChapter(chapter, false);
                            SharePreferenceUtil.saveObjectList(ReaderActivity.this, userid + bookId, mNoChangeList);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                mIsChapterSubing = false;
                super.onFailure(errorCode, strMsg);
            }
        });

    }

    /**
     * Pref key for the cached end time of a book's free period, read offline in initData.
     */
    private String getEndTime(String bookId) {
        return bookId + "end_time";
    }

    /**
     * Pref key for the cached read type, read in initData before the server answers.
     */
    private String getReadStatCache(String bookId) {
        return bookId + "read_statu";
    }

    /**
     * Refreshes the read type, subscription flag, discount and free-period end from the server,
     * caches them, and passes the type to the widget and catalog.
     */
    public void getBookStatu() {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.bookStatu(getHttpTaskKey(), userid, bookId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONObject jsonObject = JSON.parseObject(baseBean.getObject());
                        bookType = jsonObject.getString("readtype");
                        String bookSubText = jsonObject.getString("subid");
                        String bookdiscount = jsonObject.getString("discount");
                        // An empty subid becomes null, which fails the bookSubid.equals("1")
                        // auto-buy checks.
                        if(!TextUtils.isEmpty(bookSubText)){
                            bookSubid = bookSubText;
                        }else {
                            bookSubid = null;
                        }
                        SharePreferenceUtil.saveString(ReaderActivity.this, getReadStatCache(bookId), bookType);
                        if (!TextUtils.isEmpty(bookdiscount)) {
                            SharePreferenceUtil.saveInt(ReaderActivity.this, "book_discount", Integer.valueOf(bookdiscount));
                        } else {
                            // A discount of 100 means full price in onBuyChapter and
                            // showPayPriceView.
                            SharePreferenceUtil.saveInt(ReaderActivity.this, "book_discount", 100);
                        }
                        // Only time-limited free books start the countdown. The end time is cached
                        // for offline opens.
                        if (bookType.equals("3")) {
                            String bookTime = jsonObject.getString("duetime");
                            if (!TextUtils.isEmpty(bookTime)) {
                                bookEndTime = Long.parseLong(bookTime);
                                startCountDown();
                            }
                            SharePreferenceUtil.saveString(ReaderActivity.this, getEndTime(bookId), bookTime);
                        }
                        mPageWidget.setBookType(bookType);
                        mTocListAdapter.setBookType(bookType);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    /**
     * Caches the parsed chapter if one is given, then opens the chapter once per navigation. An
     * unprepared widget is initialised with the theme; a prepared one jumps to the chapter.
     */
    public synchronized void showChapterRead(TopicBean topicBean, final int currentChapter) {
        if (topicBean != null) {
            CacheManager.getInstance().saveChapterFile(bookId, currentChapter, topicBean);
        }
        // The file is saved before this guard, so a repeat call still caches a local chapter
        // without reopening it.
        if (startRead) {
            return;
        }
        startRead = true;
        this.currentChapter = currentChapter;
        if (!mPageWidget.isPrepared) {
            mPageWidget.init(curTheme);
        } else {
            mPageWidget.jumpToChapter(this.currentChapter);
        }
        hideDialog();
    }

    private Timer timer;

    /**
     * A java.util.Timer posts a message to the main-thread handler every second after 100 ms, so
     * the widget and adapter are updated off the timer thread.
     */
    private void startCountDown() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 100, 1000);
    }

    // 限免到期后切换为收费书籍
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long currentTimeMillis = System.currentTimeMillis();
            long endTimeMillis = bookEndTime - currentTimeMillis;
            if (bookEndTime != 0 && endTimeMillis <= 0) {
                timer.cancel();
                bookType = "2";
                mPageWidget.setBookType(bookType);
                mTocListAdapter.setBookType(bookType);
                SharePreferenceUtil.saveString(ReaderActivity.this, getReadStatCache(bookId), bookType);
            }
        }

    };

    /**
     * Hides the bars and any open settings, download-progress or seek panels, then returns to
     * fullscreen with low-profile system UI.
     */
    private synchronized void hideReadBar() {
        gone(mTvDownloadProgress, mLlBookReadBottom, mLlBookReadTop, rlReadAaSet, rlReadMark, mReaderProcessBg);
        hideStatusBar();
        decodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    private synchronized void showReadBar() {
        visible(mLlBookReadBottom, mLlBookReadTop);
        showStatusBar();
        decodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Clears FLAG_FULLSCREEN and paints the status bar view, which hideStatusBar made transparent.
     */
    protected void showStatusBar() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(statusBarColor);
        }
    }

    // 隐藏状态栏
    protected void hideStatusBar() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void showDialog() {
        getDialog().show();
    }

    /**
     * Created lazily and cancelable. dismissDialog sets it to null, so a later call builds a fresh
     * one.
     */
    public CustomDialog getDialog() {
        if (dialog == null) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(true);
        }
        return dialog;
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Receives page-widget events and feeds them back into chapter loading, purchasing and the
     * bars.
     */
    private class ReadStateListener implements OnReadStateChangeListener {
        @Override
        public void onChapterChanged(int chapter) {
            currentChapter = chapter;
            mPageWidget.setCurrentPage(chapter);
            if (chapter > 0 && chapter <= mNoChangeList.size()) {
                TopicBean topicBean = mNoChangeList.get(chapter - 1);
                int bookId1 = topicBean.getId();
                // Sends a read statistic of kind "1" with the id of the chapter just entered.
                tongJi("1", bookId1 + "");
            }

            // Prefetches the chapters on both sides: entering chapter 5 checks 4 and 6. Values at
            // or below 0, at or past the list size, and the current chapter are skipped, as is any
            // chapter already cached.
            for (int i = chapter - 1; i <= chapter + 1; i++) {
                if (i < mNoChangeList.size()) {
                    if (i > 0 && i != chapter && CacheManager.getInstance().getChapterFile(bookId, i) == null) {
                        if (isFromSD) {
                            if (CacheManager.getInstance().getChapterFile(bookId, i) == null) {
                                TopicBean topicChapter = mNoChangeList.get(i);
                                CacheManager.getInstance().saveChapterFile(bookId, i, topicChapter);
                            }
                        } else {
                            // These downloads pass isToast false, so finishing one does not move
                            // the reader away from the current page.
                            downLoadChapter(i, false);
                        }
                    }
                }
            }

        }

        @Override
        public void onPageChanged(int chapter, int page) {
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            // Marks the load as failed and clears startRead so getChapterInfo can open the chapter
            // again once its file arrives. Local books instead show the parsed chapter, clamped to
            // the last index.
            currentChapter = chapter;
            startRead = false;
            mPageWidget.setLoadFailedIn(true);
            getChapterInfo(chapter);
            if (isFromSD) {
                if (chapter >= mNoChangeList.size()) {
                    chapter = mNoChangeList.size() - 1;
                }
                TopicBean topicChapter = mNoChangeList.get(chapter);
                showChapterRead(topicChapter, chapter);
            }
        }

        @Override
        public void onCenterClick() {
            String userid = SharePreferenceUtil.getString(ReaderActivity.this, "user_id", "");
            // Snapshots progress on each centre tap, so the seek panel's cancel button can send
            // the reader back there through returnBefore.
            tempReadProgress = SettingManager.getInstance().getReadProgress(userid + bookId);
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            hideReadBar();
        }

        @Override
        public void onBuyChapter(int chapter, boolean autoSubChecked) {
            // Prices one chapter with the better of the VIP and book discounts. Level 2 gives 80
            // and level 3 gives 60, otherwise 100. The book discount wins only when it lies in 1
            // to 99 and is lower than the VIP figure.
            buytype = 1;
            startChapter = chapter;
            endChapter = chapter;
            int totalDou = getMyTotalDou();
            int payMoney = getPayMoney(chapter, String.valueOf(chapter));
            int customerVipLevel = SharePreferenceUtil.getInt(ReaderActivity.this, "user_vip_level", 0);
            int bookDiscount = SharePreferenceUtil.getInt(ReaderActivity.this, "book_discount", 100);
            int vipDiscount = 0;
            if (customerVipLevel == 2) {
                vipDiscount = 80;
            } else if (customerVipLevel == 3) {
                vipDiscount = 60;
            } else {
                vipDiscount = 100;
            }
            // Level 3 with book discount 50: 60 > 50, so 100 coins become 50. Level 2 with 90: the
            // VIP rate applies, so 100 become 80.
            if (!TextUtils.isEmpty(String.valueOf(bookDiscount))
                    && bookDiscount < 100 && bookDiscount > 0
                    && vipDiscount > bookDiscount) { // 如果书籍的折扣存在，并且在（0，100）之间，并且满足书籍的折扣优先
                payMoney = (int) (payMoney * (bookDiscount / 100f));
            } else if (vipDiscount <= bookDiscount && vipDiscount < 100) { // 如果书籍折扣不存在，或书籍折扣大于vip折扣，并且Vip折扣满足
                payMoney = (int) (vipDiscount / 100f * payMoney);
            }
            // If the balance covers the price the chapter is bought at once. Otherwise the price
            // panel opens with its back button disabled, because there is no download list behind
            // it to return to.
            if (totalDou >= payMoney) {
                buyPayChapter(buytype, startChapter, endChapter + "");
            } else {
                visible(mGreyBg, mDownloadBg, mNeedPriseBg);
                gone(mDownloadListBg, mNeedPayBackImg);
                mNeedPriseBack.setClickable(false);
                mNeedPayTitle.setText(mNoChangeList.get(chapter - 1).getTitle());
                resetShowPriceView(chapter, "" + chapter);
                mAutoSubChecked = autoSubChecked;
            }
        }

        @Override
        public void onMultiBuy(int chapter) {
            resetDownloadView();
        }

        //开通包月
        @Override
        public void openMonthly() {
            // Monthly books open MonthlyMemberActivity. For other books, visitors get the
            // account-binding dialog and signed-in users open SignInActivity.
            Intent buyMonthIntent = new Intent();
            if (bookReadtype == 5) {
                buyMonthIntent.setClass(ReaderActivity.this, MonthlyMemberActivity.class);
            } else {
                if (UserUtil.isVisitor(ReaderActivity.this)) {
                    ReaderMediaPlay.showBundleDialog(ReaderActivity.this);
                    return;
                } else {
                    buyMonthIntent.setClass(ReaderActivity.this, SignInActivity.class);
                }
            }
            startActivity(buyMonthIntent);
        }

        @Override
        public void showReward(boolean flag) {
            if (mLl_rewardRecommend != null) {
                mLl_rewardRecommend.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onAutoSubChecked(int chapter) {
            // Buys with type 3, passing the next chapter number as the end, which sets mIsAutoSub
            // on success.
            buyPayChapter(3, chapter, chapter + 1 + "");
        }
    }

    // 设置更新提醒状态
    private void setPushState(boolean flag) {
        // Only stores the flag and swaps the icon; the server is changed through setUpdatePush.
        isUpdatePush = flag;
        if (!flag) {
            mIv_updateReminder.setImageResource(R.drawable.icon_update_off);
        } else {
            mIv_updateReminder.setImageResource(R.drawable.icon_update_on);
        }
    }

    // 提交更新提醒状态
    private void setUpdatePush(final boolean flag) {
        // Turning reminders on with system notifications off opens the permission dialog and sends
        // nothing. Turning them off is sent either way.
        if (!NotificationUtil.isNotificationEnable(this) && flag) {
            showOpenPushDialog();
            return;
        }
        String statu = flag ? "1" : "0";
        UpdatePushParams updatePushParams = new UpdatePushParams();
        updatePushParams.setBookid(bookId);
        updatePushParams.setStatu(statu);
        updatePushParams.setUserid(mUserId);
        updatePushParams.setSysos("Android");
        updatePushParams.setYmtoken(mUMToken);

        BookStoreManager.updatePush(getHttpTaskKey(), updatePushParams, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(ReaderActivity.this, flag ? "更新提醒开启" : "");
                        setPushState(flag);
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                        // Error paths set the state to !flag. Since flag comes from !isUpdatePush,
                        // that is the state shown before the tap.
                        setPushState(!flag);
                    }
                } catch (Exception e) {
                    setPushState(!flag);
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                ToastUtils.showToast(ReaderActivity.this, strMsg);
                setPushState(!flag);
            }
        });
    }

    /**
     * Loads the reminder state. Only statu 1 turns it on; a missing field, an error code, an
     * exception or a network failure shows it as off.
     */
    private void getPushState() {

        BookStoreManager.getPushState(getHttpTaskKey(), mUserId, bookId, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getResult().equals("0000")) {
                            JSONObject jsonObject = JSON.parseObject(baseBean.getObject());
                            if (jsonObject != null && jsonObject.getInteger("statu") != null) {
                                int statu = jsonObject.getInteger("statu");
                                boolean stateFlag = statu == 1;
                                setPushState(stateFlag);
                            } else {
                                setPushState(false);
                            }
                        } else {
                            ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                            setPushState(false);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ReaderActivity.this, e.getMessage());
                    setPushState(false);
                }

            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                setPushState(false);
            }
        });
    }


    private void doRecommend() {
        // Counts as logged in when the user is not a visitor, or has a non-zero pass id, or has an
        // open id; only a visitor with neither is blocked.
        boolean isLogin = !(isVistor && mWTPassId == 0 && TextUtils.isEmpty(mWxQQOpenID));
        if (!isLogin) {
            ReaderMediaPlay.showUpgradeDialog(this, "您当前为游客无法投推荐票，请升级云帆通行证或使用第三方登录");
        } else {
            RewardViewUtil.showRecommendDialog(this, bookId);
        }

    }

    private void doReward() {
        boolean isLogin = !(isVistor && mWTPassId == 0 && TextUtils.isEmpty(mWxQQOpenID));
        if (!isLogin) {
            ReaderMediaPlay.showUpgradeDialog(this, "您当前为游客无法打赏，请升级云帆通行证或使用第三方登录");
        } else {
            RewardViewUtil.showRewardDialog(this, bookId);
        }
    }

    /**
     * Cannot be dismissed by tapping outside. The positive button passes the same code on to the
     * upgrade dialog, which upgradePass uses to pick the follow-up action.
     */
    private void showBundlDialog(final String bookdeatailInfo) {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您当前状态是游客状态，请先升级为云帆通行证账号。")
                .setCancelable(false)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUpgradePassDialog(bookdeatailInfo);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the account-upgrade popup. The get-code button checks network and phone format, then
     * calls getPhoneCode. The upgrade button requires all three fields and a code matching
     * mRecieveCode before calling upgradePass and closing.
     */
    private void showUpgradePassDialog(final String chapterInfo) {
        View upgradeView = View.inflate(this, R.layout.dialog_upgrade_pass, null);
        TextView tv_upgrade = (TextView) upgradeView.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) upgradeView.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) upgradeView.findViewById(R.id.rl_enter_pass);
        final EditText et_input_number = (EditText) upgradeView.findViewById(R.id.et_input_number);
        final EditText et_input_pass = (EditText) upgradeView.findViewById(R.id.et_input_pass);
        final EditText et_input_pass_word = (EditText) upgradeView.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) upgradeView.findViewById(R.id.tv_get_pass);
        ImageView iv_upgrade_close = (ImageView) upgradeView.findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkStateUtils.isNetworkAvailable(ReaderActivity.this) == 0) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                } else {
                    String phoneNumber = et_input_number.getText().toString();
                    if (TextUtils.isEmpty(et_input_number.getText().toString())) {
                        ToastUtils.showToast(ReaderActivity.this, "请输入手机号");
                    } else if (!(Pattern.compile("").matcher(phoneNumber).find())) {
                        ToastUtils.showToast(ReaderActivity.this, "请输入正确的手机号");
                    } else {
                        getPhoneCode(phoneNumber);
                    }
                }
            }
        });
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = et_input_number.getText().toString();
                String pass_code = et_input_pass.getText().toString();
                String password = et_input_pass_word.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast(ReaderActivity.this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pass_code)) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                    return;
                }
                if (!pass_code.equals(mRecieveCode)) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                    return;
                }
                upgradePass(phoneNumber, password, chapterInfo);
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();
                darkenBackground(1.0f);
            }
        });
        // Dims the window while the popup is open; the dismiss listener sets the alpha back to
        // 1.0.
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, upgradeView);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        iv_upgrade_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();
            }
        });


        PopupWinUtil.showCenter(this, mShowUpgradePassWin);
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole window rather than a separate overlay, so 1.0 fully restores
     * it.
     */
    private void darkenBackground(float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Registers the phone account, saves the returned id, then links it to the current user with
     * upgradeWtPass. On success it clears the visitor flag and runs the follow-up chosen by
     * chapterInfo. Integer.valueOf throws on a non-numeric id, which the catch reports as a toast.
     */
    private void upgradePass(String phoneNumber, String password, final String chapterInfo) {
        LoginManager.register(getHttpTaskKey(), phoneNumber, phoneNumber, password, "1", "1", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        SharePreferenceUtil.saveInt(ReaderActivity.this, "", Integer.valueOf(baseBean.getObject()));
                        String userId = SharePreferenceUtil.getString(ReaderActivity.this, "user_id", "-1");
                        LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(baseBean.getObject()), Integer.valueOf(userId), new BaseHttpRequestCallback<String>() {

                            @Override
                            protected void onSuccess(String result) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(ReaderActivity.this, "isvistor", false);
                                        if (Integer.valueOf(chapterInfo) == 1) {
                                            shareInfo();
                                        } else if (Integer.valueOf(chapterInfo) == 2) {
                                            ToastUtils.showToast(ReaderActivity.this, "");
                                            finish();
                                        } else {
                                            buyPayChapter(3, Integer.valueOf(chapterInfo), chapterInfo + "1");
                                        }
                                    } else {
                                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(ReaderActivity.this, "");
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String strMsg) {
                                super.onFailure(errorCode, strMsg);
                            }
                        });
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    /**
     * Requests an SMS code. On success it keeps the returned code for the local check and starts a
     * countdown on the button.
     */
    private void getPhoneCode(String phoneNumber) {
        LoginManager.getMessageCode(getHttpTaskKey(), phoneNumber, "1", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        mRecieveCode = baseBean.getObject();
                        CountDownUtil countDownUtil = new CountDownUtil(mTvGetCode, "");
                        countDownUtil.RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(ReaderActivity.this, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ReaderActivity.this, "");
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                ToastUtils.showToast(ReaderActivity.this, strMsg);
            }
        });
    }

    /**
     * Gets an Alipay order string for the selected product and hands it to AlipyToPay.
     */
    private void requestAlipayInfo() {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.getAlipayInfo(getHttpTaskKey(), userid, mPayId + "", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        AlipyToPay(object);
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    private void AlipyToPay(String object) {
        Alipay alipay = new Alipay(this, object, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // getCoinInfo(false, 0) refreshes only the cached balance, since a false flag
                // turns the price into -1.
                getCoinInfo(false, 0);
                ToastUtils.showToast(ReaderActivity.this, "");
            }

            @Override
            public void onDealing() {
                ToastUtils.showToast(ReaderActivity.this, "");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast(ReaderActivity.this, "");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(ReaderActivity.this, "");
            }
        });

        alipay.doPay();
    }

    private void requestWXInfo() {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.getWXInfo(getHttpTaskKey(), userid, mPayId + "", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        WXPayToPay(object);
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    /**
     * WXPay is initialised before each payment. onDestroy clears its state.
     */
    private void WXPayToPay(String order) {
        WXPay.init(this, "");
        WXPay.getInstance().doPay(order, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                getCoinInfo(false, 0);
                ToastUtils.showToast(ReaderActivity.this, "");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast(ReaderActivity.this, "");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(ReaderActivity.this, "");
            }
        });
    }

    /**
     * Reloads the user's item balances into prefs. With flag true, the given price is passed on so
     * the price panel is redrawn with the new balance.
     */
    private void getCoinInfo(final boolean flag, final int price) {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.getBeiBao(getHttpTaskKey(), userid, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BeiBaoBean> propObject = JSON.parseArray(object, BeiBaoBean.class);
                            if (flag) {
                                showBeiBaoInfo(propObject, price);
                            } else {
                                showBeiBaoInfo(propObject, -1);
                            }
                        }
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    /**
     * An empty list resets the cached balances and recommend tickets to zero. Otherwise the VIP
     * level comes from the first entry, types 1 and 2 are the two coin balances, and type 3 is
     * recommend tickets. A price other than -1 redraws the price panel.
     */
    private void showBeiBaoInfo(List<BeiBaoBean> beiBaoBeen, int price) {
        if (beiBaoBeen.size() == 0) {
            SharePreferenceUtil.saveString(this, "", "0");
            SharePreferenceUtil.saveString(this, "", "0");
            SharePreferenceUtil.saveString(this, "recommend_ticket", "0"); // 推荐票
        } else {
            SharePreferenceUtil.saveInt(this, "user_vip_level", beiBaoBeen.get(0).getViplevel());
            for (int i = 0; i < beiBaoBeen.size(); i++) {
                BeiBaoBean beiBaoBean = beiBaoBeen.get(i);
                if (beiBaoBean.getType() == 1) {
                    SharePreferenceUtil.saveString(this, "", beiBaoBean.getPropnum() + "");
                } else if (beiBaoBean.getType() == 2) {
                    SharePreferenceUtil.saveString(this, "", beiBaoBean.getPropnum() + "");
                } else if (beiBaoBean.getType() == 3) {
                    SharePreferenceUtil.saveString(this, "recommend_ticket", beiBaoBean.getPropnum() + ""); //推荐票
                }
            }
        }
        if (price != -1) {
            showPayPriceView(price);
        }
    }

    private boolean mIsLoadingFile = false;

    /**
     * Starts one batch download. It makes sure the service is running and refuses while another
     * download is reporting progress. A currentChapter of 0 counts as 1. Items 2 to 4 map to load
     * types 1, 5 and 10, which showDownProgress uses to route progress text.
     */
    private void onDownloadClick(int which) {
        reBootDownloadFileService();
        if (mIsLoadingFile) {
            WTDefineToast.showCenterMessage(this, "当前有下载任务正在进行，请稍后再试...", 3);
            return;
        }
        if (currentChapter == 0) {
            currentChapter = 1;
        }
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        int[] readProgress = SettingManager.getInstance().getReadProgress(userid + bookId);
        int tocPosition = readProgress[0];
        switch (which) {
            case 1:
                //下载免费
                mDownloadType = 0;
                // Free chapters are queued with load type 0 over the range 1 to count+1.
                DownloadBookService.post(new DownloadQueue(bookId, mFreeChapters, mDownloadType, 1, mFreeChapters.size() + 1, 0));
                break;
            case 2:
                mDownloadType = 1;
                downLoadChapters(mDownloadType, mDownloadItem2);
                break;
            case 3:
                mDownloadType = 5;
                downLoadChapters(mDownloadType, mDownloadItem3);
                break;
            case 4:
                mDownloadType = 10;
                downLoadChapters(mDownloadType, null);
                break;
        }
    }

    private int mDownloadType = -1;

    private void reBootDownloadFileService() {
        if (!ServiceUtil.isServiceRunning(this, DownloadBookService.class
                .getName())) {
            startService(new Intent(this, DownloadBookService.class));
        }
    }

    /**
     * result is the load type. A visible item covers result*10 chapters from currentChapter, so
     * type 5 from chapter 8 ends at 58 with 50 chapters; type 10 has no item and covers the rest
     * of the book. A non-zero price opens the price panel, and a free range is queued at once.
     */
    private void downLoadChapters(int result, RelativeLayout downloadItem) {
        buytype = 2;
        int bookSize = 0;
        if (downloadItem != null && downloadItem.getVisibility() == View.VISIBLE) {
            endChapter = currentChapter + result * 10;
            bookSize = result * 10;
        } else {
            endChapter = mChapterList.size();
            bookSize = mChapterList.size() - currentChapter;
        }
        mNeedPayTitle.setText(String.format("", bookSize));
        List<TopicBean> downLoadList = getDownLoadList(currentChapter, bookSize);
        int payMoney = getPayMoney(currentChapter, endChapter + "");
        if (payMoney > 0) {
            showAnima();
            resetShowPriceView(currentChapter, endChapter + "");
        } else {
            DownloadBookService.post(new DownloadQueue(bookId, downLoadList, result, currentChapter, endChapter, 1));
        }
    }

    /**
     * Copies up to bookSize entries of mChapterList starting at startPosition, stopping at the
     * list end.
     */
    private List<TopicBean> getDownLoadList(int startPosition, int bookSize) {
        List<TopicBean> downLoadList = new ArrayList<>();
        for (int i = startPosition; i < startPosition + bookSize && i < mChapterList.size(); i++) {
            downLoadList.add(mChapterList.get(i));
        }
        return downLoadList;
    }

    /**
     * Slides the price panel in from the bottom and the download list out to the left.
     */
    private void showAnima() {
        mNeedPriseBg.setVisibility(View.VISIBLE);
        mNeedPriseBg.startAnimation(mAnim_fromBottomToTop);
        mDownloadListBg.startAnimation(slide_right_to_left);
        mDownloadListBg.setVisibility(View.GONE);
    }


    /**
     * Draws the price with the cached balance right away, then fetches a fresh balance and draws
     * it again.
     */
    private void resetShowPriceView(int startIndex, String endIndex) {
        int payMoney = getPayMoney(startIndex, endIndex);
        showPayPriceView(payMoney);
        getCoinInfo(true, payMoney);
    }

    /**
     * Applies the same discount rule as onBuyChapter, shows price and balance, and sets the
     * buy-now label. The buy-now click uses that label to choose between buying and recharging. A
     * negative balance clears the balance text.
     */
    private void showPayPriceView(int payMoney) {
        int totalDous = getMyTotalDou();
        int customerVipLevel = SharePreferenceUtil.getInt(this, "user_vip_level", 0);
        int bookDisCountInt = SharePreferenceUtil.getInt(this, "book_discount", 100);
        int vipDisCountInt = 0;
        if (customerVipLevel == 2) {
            vipDisCountInt = 80;
        } else if (customerVipLevel == 3) {
            vipDisCountInt = 60;
        } else {
            vipDisCountInt = 100;
        }
        if (!TextUtils.isEmpty(String.valueOf(bookDisCountInt))
                && bookDisCountInt < 100 && bookDisCountInt > 0
                && vipDisCountInt > bookDisCountInt) { // 如果书籍的折扣存在，并且在（0，100）之间，并且满足书籍的折扣优先
            payMoney = (int) (payMoney * (bookDisCountInt / 100f));
            mNeedpayValue.setText(payMoney + "");
        } else if (vipDisCountInt <= bookDisCountInt && vipDisCountInt < 100) { // 如果书籍折扣不存在，或书籍折扣大于vip折扣，并且Vip折扣满足
            payMoney = (int) (vipDisCountInt / 100f * payMoney);
            mNeedpayValue.setText(payMoney + "");
        } else { // 都不满足时按原价显示
            mNeedpayValue.setText(payMoney + "");
        }
        mMyCoin.setText(totalDous + "");
        if (totalDous >= 0) {
            if (totalDous >= payMoney) {
                mBuyNowBg.setText("");
            } else {
                mBuyNowBg.setText("");
            }
        } else {
            mMyCoin.setText("");
        }
    }

    /**
     * Adds the two cached coin balances. An empty string counts as 0, but a non-numeric value
     * would make Integer.parseInt throw.
     */
    private int getMyTotalDou() {
        String beibao = SharePreferenceUtil.getString(this, "", "0");
        String beibi = SharePreferenceUtil.getString(this, "", "0");
        return (!TextUtils.isEmpty(beibao) ? Integer.parseInt(beibao) : 0) + (!TextUtils.isEmpty(beibi) ? Integer.parseInt(beibi) : 0);
    }

    private View decodeView;

    private List<TopicBean> mFreeChapters = new ArrayList<>();

    /**
     * Fills the download panel for the book type. Type "3" only shows a toast. Type "1" offers
     * every chapter as free. Other types offer the type-1 chapters as free, with paid ranges from
     * after them or from the current chapter. Listeners go only on items that are visible and
     * clickable.
     */
    private void initDownloadBg() {
        if (bookType.equals("3")) {
            ToastUtils.showToast(this, "限免书籍不支持下载");
        } else {
            if (bookType.equals("1")) {
                mDownloadFreeItem.setVisibility(View.VISIBLE);
                mDownloadFreeTitle.setText(String.format("", mChapterList.size()));
            } else if (bookType.equals("4")) {
                mFreeChapters = getFreeNum(mChapterList);
                int otherChapterSize = mChapterList.size() - mFreeChapters.size();
                if (mFreeChapters.size() > 0) {
                    mDownloadFreeItem.setVisibility(View.VISIBLE);
                    mDownloadFreeTitle.setText(String.format("", mFreeChapters.size()));
                    // The free item is disabled once all free chapter files from chapter 1 are on
                    // disk.
                    if (isExist(mFreeChapters.size(), 1)) {
                        mDownloadFreePro.setText("");
                        mDownloadFreeItem.setClickable(false);
                    } else {
                        mDownloadFreeItem.setClickable(true);
                    }
                }
                if (otherChapterSize > 0) {
                    startChapter = mFreeChapters.size();
                    showDownloadItem(otherChapterSize);
                }
            } else {
                mFreeChapters = getFreeNum(mChapterList);
                int otherChapterSize = mChapterList.size() - mFreeChapters.size();
                if (mFreeChapters.size() > 0) {
                    mDownloadFreeItem.setVisibility(View.VISIBLE);
                    mDownloadFreeTitle.setText(String.format("", mFreeChapters.size()));
                    if (isExist(mFreeChapters.size(), 1)) {
                        mDownloadFreePro.setText("");
                        mDownloadFreeItem.setClickable(false);
                    } else {
                        mDownloadFreeItem.setClickable(true);
                    }
                }
                if (otherChapterSize > 0) {
                    if (currentChapter <= mFreeChapters.size()) {
                        startChapter = mFreeChapters.size();
                        showDownloadItem(otherChapterSize);
                    } else {
                        // Counts the chapters from the current one to the end: 100 chapters read
                        // from chapter 30 gives 100 - 29 = 71.
                        int currentChapterSize = mChapterList.size() - (currentChapter - 1);
                        if (currentChapterSize > 0) {
                            startChapter = currentChapter;
                            showDownloadItem(currentChapterSize);
                        } else {
                            startChapter = currentChapter;
                            mDownloadItem1.setVisibility(View.GONE);
                            mDownloadItem2.setVisibility(View.GONE);
                            mDownloadItem3.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (mDownloadFreeItem.getVisibility() == View.VISIBLE && mDownloadFreeItem.isClickable()) {
                mDownloadFreeItem.setOnClickListener(this);
            }
            if (mDownloadItem1.getVisibility() == View.VISIBLE && mDownloadItem1.isClickable()) {
                mDownloadItem1.setOnClickListener(this);
            }
            if (mDownloadItem2.getVisibility() == View.VISIBLE && mDownloadItem2.isClickable()) {
                mDownloadItem2.setOnClickListener(this);
            }
            if (mDownloadItem3.getVisibility() == View.VISIBLE && mDownloadItem3.isClickable()) {
                mDownloadItem3.setOnClickListener(this);
            }
        }
    }

    /**
     * Picks range items by remaining count: up to 10 gives one item, up to 50 gives 10 and all,
     * and more gives 10, 50 and all, so 120 gives 10, 50 and 120. Each price is getPayMoney from
     * currentChapter, reduced by showPrice.
     */
    private void showDownloadItem(int otherChapterSize) {
        if (otherChapterSize <= 10) {
            mDownloadItem1.setVisibility(View.VISIBLE);
            mDownloadItem2.setVisibility(View.GONE);
            mDownloadItem3.setVisibility(View.GONE);
            mDownload1Title.setText(String.format("", otherChapterSize));
            mDownloadPro1.setText(showPrice(getPayMoney(currentChapter, currentChapter + otherChapterSize + "")) + "");
            setDownloadState(otherChapterSize, currentChapter, mDownloadPro1, mDownloadItem1);
        } else if (otherChapterSize <= 50) {
            mDownloadItem1.setVisibility(View.VISIBLE);
            mDownloadItem2.setVisibility(View.VISIBLE);
            mDownload1Title.setText("");
            mDownload2Title.setText(String.format("", otherChapterSize));
            mDownloadItem3.setVisibility(View.GONE);
            mDownloadPro1.setText(showPrice(getPayMoney(currentChapter, currentChapter + 10 + "")) + "");
            setDownloadState(10, currentChapter, mDownloadPro1, mDownloadItem1);
            mDownloadPro2.setText(showPrice(getPayMoney(currentChapter, currentChapter + otherChapterSize + "")) + "");
            setDownloadState(otherChapterSize, currentChapter, mDownloadPro2, mDownloadItem2);
        } else {
            mDownloadItem1.setVisibility(View.VISIBLE);
            mDownloadItem2.setVisibility(View.VISIBLE);
            mDownloadItem3.setVisibility(View.VISIBLE);
            mDownload1Title.setText("");
            mDownload2Title.setText("");
            mDownloadPro1.setText(showPrice(getPayMoney(currentChapter, currentChapter + 10 + "")) + "");
            setDownloadState(10, currentChapter, mDownloadPro1, mDownloadItem1);
            mDownloadPro2.setText(showPrice(getPayMoney(currentChapter, currentChapter + 50 + "")) + "");
            setDownloadState(50, currentChapter, mDownloadPro2, mDownloadItem2);
            mDownloadPro3.setText(showPrice(getPayMoney(currentChapter, currentChapter + otherChapterSize + "")) + "");
            setDownloadState(otherChapterSize, currentChapter, mDownloadPro3, mDownloadItem3);
        }
    }

    /**
     * A range whose files are all present gets its status text replaced and becomes unclickable,
     * so it cannot be downloaded again.
     */
    private void setDownloadState(int chapterSize, int startIndex, TextView downloadPro1, RelativeLayout downloadItem1) {
        boolean isExist = isExist(chapterSize, startIndex);
        if (isExist) {
            downloadPro1.setText("");
            downloadItem1.setClickable(false);
        } else {
            downloadItem1.setClickable(true);
        }
    }

    /**
     * Applies only the VIP rate, cut to an int: 25 coins at level 2 give 20, and at level 3 give
     * 15.
     */
    private int showPrice(int originalPrice) {
        int customerVipLevel = SharePreferenceUtil.getInt(this, "user_vip_level", 0);
        if (customerVipLevel == 2) {
            originalPrice = (int) (originalPrice * 0.8);
        } else if (customerVipLevel == 3) {
            originalPrice = (int) (originalPrice * 0.6);
        }
        return originalPrice;
    }

    /**
     * Type 1 marks a free chapter, the same value chapterReadable and getPayMoney treat as not
     * needing payment.
     */
    private List<TopicBean> getFreeNum(List<TopicBean> mChapterList) {
        List<TopicBean> topicBeenList = new ArrayList<>();
        topicBeenList.clear();
        for (int i = 0; i < mChapterList.size(); i++) {
            if (mChapterList.get(i).getType() == 1) {
                topicBeenList.add(mChapterList.get(i));
            }
        }
        return topicBeenList;
    }


    /**
     * True only if every chapter file from currentChapter to currentChapter+downloadSize-1 exists
     * with at least 10 bytes. A downloadSize of 0 returns true.
     */
    private boolean isExist(int downloadSize, int currentChapter) {
        boolean isExist = true;
        for (int i = 0; i < downloadSize; i++) {
            int index = currentChapter + i;
            File chapterFile = FileUtils.getChapterFile(bookId, index);
            if (chapterFile.exists() && chapterFile.length() >= 10) {
            } else {
                isExist = false;
                break;
            }
        }
        return isExist;
    }

    /**
     * Sums prices over 1-based chapters startIndex to endIndex, clamped to 1 and the list size:
     * start 3 and end "5" read indices 2 to 4. Only type-2 chapters that are unpaid and have no
     * consumeid count. With a null end, the single chapter's price is returned whether or not it
     * was paid.
     */
    private int getPayMoney(int startIndex, String endIndex) {
        if (startIndex <= 1) {
            startIndex = 1;
        }
        int payMoney = 0;
        if (endIndex != null) {
            int iendIndex = Integer.parseInt(endIndex);
            if (iendIndex >= mNoChangeList.size()) {
                iendIndex = mNoChangeList.size();
            }
            List<TopicBean> needPayList = mNoChangeList.subList(startIndex - 1, iendIndex);
            for (int i = 0; i < needPayList.size(); i++) {
                TopicBean topicBean = needPayList.get(i);
                if (topicBean.getType() == 2
                        && !topicBean.isHasPay()
                        && TextUtils.isEmpty(topicBean.getConsumeid())) { // 不是免费章节，也都不是曾经购买过的，
                    payMoney += topicBean.getPrice();
                }
            }
        } else {
            TopicBean topicBean = mNoChangeList.get(startIndex - 1);
            payMoney = topicBean.getPrice();
        }
        return payMoney;
    }

    //返回键时弹出加入书架的对话框
    private void showAddToShelfDialog() {
        mAddToShelfDialog = new CommonUseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", "喜欢这本书就加入书架吧");
        bundle.putString("leftText", "");
        bundle.putString("rightText", "");
        mAddToShelfDialog.setArguments(bundle);
        mAddToShelfDialog.show(getSupportFragmentManager(), "dialog");
        mAddToShelfDialog.setOnCommonUseDialogListener(new CommonUseDialog.CommonUseBtnListener() {
            @Override
            public void rightBtnClick() {
                addBook();
            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });

    }

    //提示开启通知权限
    private void showOpenPushDialog() {
        mOpenPushDialog = new CommonUseDialog();
        mOpenPushDialog.show(getSupportFragmentManager(), "dialog");
        Bundle bundle = new Bundle();
        bundle.putString("content", "需开启通知权限");
        bundle.putString("leftText", "");
        bundle.putString("rightText", "");
        mOpenPushDialog.setArguments(bundle);
        mOpenPushDialog.setOnCommonUseDialogListener(new CommonUseDialog.CommonUseBtnListener() {
            @Override
            public void rightBtnClick() {
                NotificationUtil.openNotifyPermission(ReaderActivity.this);
            }

            @Override
            public void leftBtnClick() {
            }
        });
    }

    /**
     * Adds the book on the server and, on success, to the local collection, then posts a refresh
     * event. An unparseable id or response throws into the catch, which skips finish(), so the
     * screen stays open.
     */
    private void addBook() {
        String userid = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.addBookShelf(getHttpTaskKey(), bookId + "", userid, bookShelfid + "", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        BookShelfBean bookShelfBean = new BookShelfBean();
                        bookShelfBean.setBookid(Integer.parseInt(bookId));
                        bookShelfBean.setBookphoto(bookphoto);
                        bookShelfBean.setName(bookName);
                        bookShelfBean.setAuthorname(authorname);
                        bookShelfBean.setId(Integer.parseInt(baseBean.getObject()));
                        bookShelfBean.setIntroduction(bookIntroduction);
                        bookShelfBean.setWritetype(bookWritetype);
                        bookShelfBean.setReadtype(bookReadtype);
                        if (mIsAutoSub) {
                            bookShelfBean.setSubid("1");
                        }
                        CollectionsManager.getInstance().add(bookShelfBean, userid);
                        EventBus.getDefault().post(new RefreshCollectionListEvent());
                    } else {
                        ToastUtils.showToast(ReaderActivity.this, baseBean.getMsg());
                    }
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
                finish();
            }
        });

    }

    /**
     * Closes the dialog and popups, unregisters the receiver, ignoring any error, and the EventBus
     * subscription, stops the countdown and clears payment state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        dismissPupWindow();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        ToastUtils.cleanToast();
        if (WXPay.getInstance() != null) {
            WXPay.getInstance().clearPay();
        }
    }

    /**
     * The references are set to null after dismissal so later code does not reuse popups tied to a
     * destroyed window.
     */
    public void dismissPupWindow() {
        if (mPupWindow != null) {
            mPupWindow.dismiss();
            mPupWindow = null;
        }
        if (mMakeSureWindow != null) {
            mMakeSureWindow.dismiss();
            mMakeSureWindow = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private TextView mTotalSize;
    /**
     * chapter is a 1-based chapter in ascending order and is mirrored in descending order. It then
     * resets the widget the same way a catalog tap does, so showChapterRead jumps.
     */
    private void preOrNextChapter(int chapter){

        if (mIsZhengXu) {
            currentChapter = chapter;
        } else {
            currentChapter = mChapterList.size() - chapter;
        }
        mTocListAdapter.setCurrentChapter(currentChapter, mIsZhengXu);
        mPageWidget.resetStartPoint();
        startRead = false;//可以跳转到指定章节
        showDialog();
        mPageWidget.isPrepared = true;
        readCurrentChapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_update_reminder:
                setUpdatePush(!isUpdatePush);
                break;
            case R.id.tvBookReadCommunity:
                startActivity(new Intent(this, BookDetailActivity.class).putExtra("", bookId));
                break;
            case R.id.tvBookReadDownload:
                resetDownloadView();
                break;
            case R.id.tvBookReadShare:
                shareInfo();
                break;
            case R.id.reader_pre_chapter_tv:
                // The previous chapter is allowed only when it is above 0, and the next only while
                // it stays within the chapter count. The progress bar follows the new
                // currentChapter.
                if(currentChapter - 1 > 0){
                    preOrNextChapter(currentChapter - 1);
                    seekbarReaderProgress.setProgress(currentChapter);
                }else{
                    ToastUtils.showToast(this,"已经是第一章啦");
                }
                break;
            case R.id.reader_next_chapter_tv:
                if(currentChapter + 1 <= mChapterList.size()){
                    preOrNextChapter(currentChapter + 1);
                    seekbarReaderProgress.setProgress(currentChapter);
                }else{
                    ToastUtils.showToast(this,"已经是最后一章啦");
                }
                break;
            case R.id.tvBookcatalog_bg:
                // onClickToc syncs the catalog position before the popup is shown at the bottom of
                // the screen.
                onClickToc();
                mPupWindow.showAtLocation(mLlBookReadTop, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tvBookReadMode_bg:
                onClickChangeMode();
                break;
            case R.id.tvBookReadSettings_bg:
                setting();
                break;
            case R.id.tvcomment_bg:
                if (isFromSD) {
                    ToastUtils.showToast(this, "本地书籍暂无评论");
                    return;
                }
                startActivity(new Intent(this, BookCommListActivity.class).putExtra("bookid", bookId));
                break;
            case R.id.activity_reader_greybg:
                gone(mDownloadBg, mGreyBg);
                break;
            // Returns from the payment-method panel to the price panel and reprices the pending
            // range with a fresh balance.
            case R.id.include_chapter_pay_money_backbg:
                mNeedPriseBg.startAnimation(slide_left_to_right);
                mNeedPriseBg.setVisibility(View.VISIBLE);
                mPayBg.startAnimation(slide_next_left_to_right);
                mPayBg.setVisibility(View.GONE);
                resetShowPriceView(startChapter, "" + endChapter);
                break;
            case R.id.include_chapter_pay_weixin_bg:
                requestWXInfo();
                break;
            case R.id.include_chapter_pay_alipay_bg:
                requestAlipayInfo();
                break;
            case R.id.include_show_prise_back:
                mNeedPriseBg.startAnimation(slide_next_left_to_right);
                mNeedPriseBg.setVisibility(View.GONE);
                mDownloadListBg.startAnimation(slide_left_to_right);
                mDownloadListBg.setVisibility(View.VISIBLE);
                break;
            case R.id.include_show_prise_buynow:
                // The label set by showPayPriceView picks the branch. One branch checks login and
                // the mIsPaying guard and then buys, with type 3 up to endChapter+1 when
                // auto-subscribe was ticked; the other opens the recharge panel.
                String tvbuynow = mBuyNowBg.getText().toString();
                if (tvbuynow.equals("")) {
                    boolean isVisitor = SharePreferenceUtil.getBoolean(this, "isvistor", true);
                    String mWxQQOpenID = SharePreferenceUtil.getString(ReaderActivity.this, "openid", "");
                    int mWTPassId = SharePreferenceUtil.getInt(ReaderActivity.this, "", 0);
                    boolean isLogin = !(isVisitor && mWTPassId == 0 && TextUtils.isEmpty(mWxQQOpenID));
                    //游客需先绑定账号
                    if (!isLogin) {
                        ReaderMediaPlay.showBundleDialog(this);
                        return;
                    }
                    if (mIsPaying) {
                        mIsPaying = false;
                        if (mAutoSubChecked && buytype == 1) {
                            buyPayChapter(3, startChapter, "" + (endChapter + 1));
                        } else {
                            buyPayChapter(buytype, startChapter, "" + endChapter);
                        }
                    }
                } else if (tvbuynow.equals("")) {
                    mNeedPriseBg.startAnimation(slide_right_to_left);
                    mNeedPriseBg.setVisibility(View.GONE);
                    mPayBg.startAnimation(slide_next_right_to_left);
                    mPayBg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivBrightnessMinus:
                brightnessMinus();
                break;
            case R.id.ivBrightnessPlus:
                brightnessPlus();
                break;
            case R.id.reader_readtype_topbuttom:
                setReadType(3);
                break;
            case R.id.reader_readtype_leftright:
                setReadType(2);
                break;
            case R.id.reader_process_cancle:
                // Clearing isPrepared before returnBefore restores the page from the progress
                // saved at the last centre tap.
                mPageWidget.isPrepared = false;
                if (tempReadProgress != null) {
                    mPageWidget.returnBefore(tempReadProgress);
                }
                break;
            case R.id.tvFontsizeMinus:
                fontsizeMinus();
                break;
            case R.id.tvFontsizePlus:
                fontsizePlus();
                break;
            case R.id.system_default_type:
                setTextType(0);
                break;
            case R.id.songti_type:
                setTextType(1);
                break;
            case R.id.kaiti_type:
                setTextType(2);
                break;
            case R.id.xingkai_type:
                setTextType(3);
                break;
            case R.id.reader_readbg_white:
                changedMode(false, 0);
                break;
            case R.id.reader_readbg_yellow:
                changedMode(false, 1);
                break;
            case R.id.reader_readbg_grey:
                changedMode(false, 4);
                break;
            case R.id.reader_readbg_green:
                changedMode(false, 2);
                break;
            case R.id.reader_readtype_notype:
                setReadType(0);
                break;
            case R.id.reader_readtype_reality:
                setReadType(1);
                break;
            // Tapping the overlay root closes the download, price and pay panels together.
            case R.id.download_bg_root:
                gone(mDownloadBg, mGreyBg, mNeedPriseBg, mPayBg);
                break;
            case R.id.chapter_download_free_bg:
                onDownloadClick(1);
                break;
            case R.id.chapter_download1_bg:
                onDownloadClick(2);
                break;
            case R.id.chapter_download2_bg:
                onDownloadClick(3);
                break;
            case R.id.chapter_download3_bg:
                onDownloadClick(4);
                break;
            case R.id.ll_reward:
                doReward();
                break;
            case R.id.ll_recommend:
                doRecommend();
                break;
        }
    }

    /**
     * Flips the saved night flag. Index -1 keeps the saved day theme for when night mode is turned
     * off.
     */
    public void onClickChangeMode() {
        gone(rlReadAaSet, rlReadMark);
        boolean isNight = !SharePreferenceUtil.getBoolean(ReaderActivity.this, "isNight", false);
        changedMode(isNight, -1);
    }

    // 显示字体和亮度设置
    public void setting() {
        // The settings panel replaces the bottom bar and opens only while that bar is visible.
        if (isVisible(mLlBookReadBottom)) {
            gone(mLlBookReadBottom);
            visible(rlReadAaSet);
        }
    }

    /**
     * A finished message clears the busy flag for any book, so onDownloadClick accepts new work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        mIsLoadingFile = false;
        if (bookId.equals(msg.bookId)) {
        }
    }

    /**
     * Progress for any book marks the service busy; the labels update only for this book. Load
     * types 0, 1, 5 and 10 go to the free, first, second and third items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress progress) {
        mIsLoadingFile = true;
        if (bookId.equals(progress.bookId)) {
            switch (progress.loadType) {
                case 0:
                    if (mDownloadFreePro.getVisibility() == View.VISIBLE) {
                        mDownloadFreePro.setText(progress.progress);
                    }
                    break;
                case 1:
                    mDownloadPro1.setText(progress.progress);
                    break;
                case 5:
                    mDownloadPro2.setText(progress.progress);
                    break;
                case 10:
                    mDownloadPro3.setText(progress.progress);
                    break;
            }
        }
    }

    /**
     * Selects the later of the saved progress and currentChapter in the catalog. Local books add 1
     * to the 0-based index, and the list scrolls to five rows above it, so chapter 20 selects row
     * 15.
     */
    public void onClickToc() {
        gone(rlReadAaSet, mLlBookReadTop, mLlBookReadBottom);
        ReaderActivity.this.hideReadBar();
        int currentChapters = 0;
        String userid = SharePreferenceUtil.getString(ReaderActivity.this, "user_id", "");
        int[] readProgress = SettingManager.getInstance().getReadProgress(userid + bookId);
        currentChapters = readProgress[0];
        if (currentChapters < currentChapter) {
            currentChapters = currentChapter;
        }
        if(isFromSD){
            currentChapters += 1;
        }
        mTocListAdapter.setCurrentChapter(currentChapters, mIsZhengXu);
        mLv_catalog.setAdapter(mTocListAdapter);
        if (currentChapters > 6) {
            mLv_catalog.setSelection(currentChapters - 5);
        }
    }

    // 亮度按钮减
    public void brightnessMinus() {
        int brightness = SettingManager.getInstance().getReadBrightness();

        // Steps of 2 only when auto-brightness is off. Minus needs a value above 2, and plus needs
        // one below 99, so 98 can become 100.
        if (brightness > 2
                && !SettingManager.getInstance().isAutoBrightness()) {
            seekbarLightness.setProgress(brightness - 2);
            ScreenUtils.setScreenBrightness(brightness - 2, ReaderActivity.this);
            SettingManager.getInstance().saveReadBrightness(brightness - 2);
        }

    }

    // 亮度按钮加
    public void brightnessPlus() {
        int brightness = SettingManager.getInstance().getReadBrightness();
        if (brightness < 99
                && !SettingManager.getInstance().isAutoBrightness()) {
            seekbarLightness.setProgress(brightness + 2);
            ScreenUtils.setScreenBrightness(brightness + 2, ReaderActivity.this);
            SettingManager.getInstance().saveReadBrightness(brightness + 2);
        }
    }

    //字体大小
    public void fontsizeMinus() {
        calcFontSize(seekbarFontSize.getProgress() - 1);
    }

    public void fontsizePlus() {
        calcFontSize(seekbarFontSize.getProgress() + 1);
    }

    /**
     * Accepts 0 to 10 and sets the widget size to 15 + progress * 1.7 dp: 10 gives 32 dp.
     * setProgress here is not from the user, so SeekBarListener does not call back into this
     * method.
     */
    private void calcFontSize(int progress) {
        if (progress >= 0 && progress <= 10) {
            seekbarFontSize.setProgress(progress);
            mPageWidget.setFontSize(ScreenUtils.dpToPxInt(15 + progress * 1.7f));
        }
    }

    /**
     * Saves night mode, sets the AppCompat default night mode, and gives the widget theme 5 at
     * night or the chosen theme by day. A non-negative index also becomes the theme. Only indexes
     * 0, 1, 2 and 4 move the selection marker.
     */
    private void changedMode(boolean isNight, int index) {
        SharePreferenceUtil.saveBoolean(this, "isNight", isNight);
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        mDayOrNight.setText(isNight ? "" : "");
        if (index >= 0) {
            curTheme = index;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }
        mPageWidget.setTheme(isNight ? 5 : curTheme);
        mPageWidget.setTextColor(ContextCompat.getColor(this, isNight ? R.color.chapter_content_day : R.color.chapter_content_night),
                ContextCompat.getColor(this, isNight ? R.color.chapter_title_day : R.color.chapter_title_night));
        mTvBookReadMode.setBackgroundResource(isNight ? R.drawable.tab_icon_day : R.drawable.tab_icon_night);

        // Applies the day theme to the root layout even in night mode, because curTheme is used
        // here and not 5.
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
        switch (index) {
            case 0: {
                mReadBgWhiteUp.setVisibility(View.VISIBLE);
                if (mReadBgYellowUp != null) {
                    mReadBgYellowUp.setVisibility(View.GONE);
                }
                if (mReadBgGreenUp != null) {
                    mReadBgGreenUp.setVisibility(View.GONE);
                }
                if (mReadBgGreyUp != null) {
                    mReadBgGreyUp.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                mReadBgYellowUp.setVisibility(View.VISIBLE);
                if (mReadBgWhiteUp != null) {
                    mReadBgWhiteUp.setVisibility(View.GONE);
                }
                if (mReadBgGreenUp != null) {
                    mReadBgGreenUp.setVisibility(View.GONE);
                }
                if (mReadBgGreyUp != null) {
                    mReadBgGreyUp.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                mReadBgGreenUp.setVisibility(View.VISIBLE);
                if (mReadBgWhiteUp != null) {
                    mReadBgWhiteUp.setVisibility(View.GONE);
                }
                if (mReadBgYellowUp != null) {
                    mReadBgYellowUp.setVisibility(View.GONE);
                }
                if (mReadBgGreyUp != null) {
                    mReadBgGreyUp.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                mReadBgGreyUp.setVisibility(View.VISIBLE);
                if (mReadBgWhiteUp != null) {
                    mReadBgWhiteUp.setVisibility(View.GONE);
                }
                if (mReadBgYellowUp != null) {
                    mReadBgYellowUp.setVisibility(View.GONE);
                }
                if (mReadBgGreenUp != null) {
                    mReadBgGreenUp.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * 键盘按下事件实现
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes any open panel and stops there. If nothing was open and the book is
        // not on the shelf, it offers to add it; otherwise it finishes. Volume keys are consumed
        // on key down when flipping is on, so the system volume does not change.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                String userid = SharePreferenceUtil.getString(this, "user_id", "");
                boolean isHasShelfDatas = CollectionsManager.getInstance().isCollected(bookId, userid);
                if (checkAndCloseView()) {
                    return false;
                }
                if (!isHasShelfDatas) {
                    showAddToShelfDialog();
                    return false;
                }
                this.finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mFlipEnable) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mFlipEnable) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 键盘弹起事件实现
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With flipping on, volume-down turns to the next page and volume-up to the previous one
        // when the key is released.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:

                if (mFlipEnable) {
                    mPageWidget.nextPage();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mFlipEnable) {
                    mPageWidget.prePage();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    private boolean mFlipEnable;
    private TextView mReadPrecent;
    private TextView mReadName;
    private SeekBar seekbarReaderProgress;
    private Animation slide_next_left_to_right;
    private Animation slide_next_right_to_left;
    private Animation slide_left_to_right;
    private Animation slide_right_to_left;
    private Animation slide_fast_next_right_to_left;
    private Animation slide_fast_left_to_right;
    private Animation mAnim_fromBottomToTop;
    /**
     * Progress snapshot taken in onCenterClick and used by the seek panel's cancel button.
     */
    private int[] tempReadProgress;


    /**
     * Used by Back to close the topmost panels before any exit logic runs.
     */
    private boolean checkAndCloseView() {
        return checkViewVisibility(mTvBookReadReading, mGreyBg, mDownloadBg, mNeedPriseBg, mNeedPayBackImg, mLlBookReadTop, mLlBookReadBottom, rlReadAaSet, mPayBg);
    }

    // 关闭
    private boolean checkViewVisibility(View... views) {
        // Hides every visible view given and returns true if at least one was visible, so one Back
        // press can close several panels.
        boolean gone = false;
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    gone = true;
                    v.setVisibility(View.GONE);
                }
            }
        }
        return gone;
    }

    // 友盟分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // A completed share triggers the share reward, a read statistic of kind "2", and sign-in
        // task 4.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareAddCoin();
            tongJi("2", "0");
            ToastUtils.showToast(ReaderActivity.this, "");
            SignInManager.doTask(getHttpTaskKey(), ReaderActivity.this, String.valueOf(4), new BaseHttpRequestCallback<String>());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(ReaderActivity.this, "");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(ReaderActivity.this, "");
        }
    };

    /**
     * Shares the book's name, introduction, cover and a share link carrying bookId to QQ, QZone
     * and the two WeChat targets, with umShareListener as the callback.
     */
    private void shareInfo() {
        ShareUtils.share(this, bookName, bookIntroduction, "http://wap.sharehost.example:8090/BookTools/book/share?bookid=" + bookId + "&system=android", bookphoto, R.mipmap.ic_launcher);
        ShareUtils.getShareAction().setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();
    }


    /**
     * Sends a click statistic of the given kind for this book with the given id ("0" for shares).
     * The result is ignored.
     */
    private void tongJi(String shareApp, String bookid) {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.clickBookNums(getHttpTaskKey(), userId, bookId, bookid, shareApp, new BaseHttpRequestCallback<String>() {
        });
    }

    private void shareAddCoin() {
        String user_id = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.shareAddCoin(getHttpTaskKey(), bookId, user_id, "1", null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                super.onFailure(errorCode, strMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which needs them to report share outcomes back to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
        getMyTotalDou();
        // The first resume only clears isInitCreate, since onCreate already built the widget.
        // Later resumes rebuild it from saved settings.
        if (!isInitCreate) {
            initPagerWidget();
        } else {
            isInitCreate = false;
        }
    }

    /**
     * One listener serves all three bars, told apart by view id. Only changes from the user are
     * acted on.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress,
                                      boolean fromUser) {
            if (seekbar.getId() == seekbarFontSize.getId() && fromUser) {
                calcFontSize(progress);
            } else if (seekbar.getId() == seekbarLightness.getId() && fromUser && !SettingManager.getInstance().isAutoBrightness()) {
                ScreenUtils.setScreenBrightness(progress, ReaderActivity.this);
                SettingManager.getInstance().saveReadBrightness(progress); // 保存进度
            } else if (seekbar.getId() == seekbarReaderProgress.getId() && fromUser && mChapterList.size() > 0) {
                TopicBean topicBean;
                // Progress 0 or 1 opens chapter 1; any other value opens that chapter number.
                if (progress <= 1) {
                    topicBean = mNoChangeList.get(0);
                    currentChapter = 1;
                    progress = 1;
                } else {
                    topicBean = mNoChangeList.get(progress - 1);
                    currentChapter = progress;
                }
                // The first drag only shows the progress panel. Later moves show the title and a
                // one-decimal percentage: 37 of 120 gives 30.83, rounded to 30.8%.
                if (mReaderProcessBg.getVisibility() == View.VISIBLE) {
                    mReadName.setText(topicBean.getTitle());
                    float number = (float) progress / mChapterList.size();
                    float round = Math.round(number * 100 * 10) / 10f;
                    mReadPrecent.setText(round + "%");
                } else {
                    mReaderProcessBg.setVisibility(View.VISIBLE);
                }

                // Reloads the chapter on every progress change, resetting startRead so
                // showChapterRead opens the new target.
                startRead = false;//可以跳转到指定章节
                ReaderActivity.this.showDialog();
                readCurrentChapter();
            }
        }
    }

    //获取电量和时间的广播实现
    class BatteryTimeReceiver extends BroadcastReceiver {

        /**
         * Ignores broadcasts until a widget exists. A battery level goes to setBattery as 100
         * minus the level, so 80 is passed as 20; a time tick pushes the formatted current time.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int batteryInt = intent.getIntExtra("level", 0);
                    mPageWidget.setBattery(100 - batteryInt);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }

        }
    }


}
