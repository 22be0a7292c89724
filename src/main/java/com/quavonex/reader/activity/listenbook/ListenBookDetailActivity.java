package com.quavonex.reader.activity.listenbook;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.bookshelf.BookCommListActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.adapter.my.MyPayAdapter;
import com.quavonex.reader.adapter.read.ListenBookTocListAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookDetailBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.download.DownloadQueue;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.BeiBaoBean;
import com.quavonex.reader.bean.my.PayItemsBean;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.manager.CollectionsManager;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.pay.alipay.Alipay;
import com.quavonex.reader.pay.weixin.WXPay;
import com.quavonex.reader.service.DownloadBookService;
import com.quavonex.reader.service.ReadingService;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 听书详情
 */

public class ListenBookDetailActivity extends BaseActivity {
    private RelativeLayout rl_enter_pass;
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    public static final String INTENT_BUTTONID_TAG = "ButtonId";

    /**
     * 播放暂停按钮
     */
    public static final int BUTTON_PALY_ID = 2;
    //"是否显示顺序的标识,true表示正序显示,false表示倒序显示"
    public static boolean mIsZhengXu = true;
    public static int flag = 1000;
    private ImageView mIvBack;
    /**
     * 目录
     */
    private TextView mTvDirectory;
    /**
     * 定时
     */
    private TextView mTvDefineTime;
    /**
     * 是否自动订阅下一集
     */
    private boolean isBtnSwitch = false;
    private TextView mTvEpisodeTitle;
    private ImageView mIvDefineTime;
    /**
     * 书币，充值
     */
    private TextView mBuyNowBg;
    private LinearLayout mDownloadListBg;
    /**
     * 状态栏颜色
     */
    private int statusBarColor = 0;
    /**
     * 状态栏View
     */
    private View statusBarView = null;
    private MediaPlayer mediaPlayer;
    /**
     * 进度条，播放进度
     */
    private SeekBar mSeekProgressBar;

    private boolean isDefiniteTime = false;
    /**
     * 显示当前时间
     */
    private TextView mTvStartTime;
    /**
     * Sleep-timer lengths in milliseconds: 15 * 60 * 1000 = 900000. The countdown fields further
     * down count whole seconds instead, so the 15-minute countdown starts from 900 rather than
     * from this value.
     */
    public static final int fifteen_minute = 15 * 60 * 1000;
    public static final int thirty_minute = 30 * 60 * 1000;
    public static final int sixty_minute = 60 * 60 * 1000;
    public static final int ninty_minute = 90 * 60 * 1000;
    private Bitmap icon;
    private LinearLayout mNeedPriseBg;
    private RelativeLayout mNeedPriseBack;

    private TextView mtv_zfb;
    private TextView mtv_protol;

    private ImageView mIvNextBtn;
    private ImageView mIvPausePlay;
    /**
     * Static, so the value outlives this activity instance and can be read by the static
     * chapterReadable. It starts as "0", is replaced in initData by the value cached for this
     * book, and is replaced again when getBookStatu gets a server answer. Values "1" and "3", and
     * "5" while the monthly VIP is active, make every chapter readable.
     */
    private static String bookType = "0";
    /**
     * Playback position in milliseconds. initMediaPlay seeds it from ReaderMediaPlay, and mHandle
     * refreshes it on every progress tick. setReadingInfo moves the seek bar back to it, and
     * reSetMediaPlay seeks to it when it resumes a player that ReaderMediaPlay marks as playing.
     */
    private int mProgerss;
    /**
     * Holds whichever popup was shown last: the catalog, the timer picker or the "more" menu. The
     * grey-overlay handlers, the catalog item handler and the timer buttons all dismiss through
     * this field, so each of them closes the most recent popup.
     */
    private PopupWindow mMoreWin;
    private PopupWindow mShowUpgradePassWin;
    private LinearLayout mLlDefiniteTime;
    /**
     * Created and started once, in the first setReadingInfo call. Later calls see it is non-null
     * and leave it alone, so no more than one progress thread is started.
     */
    private Thread mUpdateProgressThread;
    private View mBgGrey;
    /**
     * Type code handed to showBundlDialog from the purchase button. In upgradePass, type "2"
     * means: show the upgrade toast and finish the activity.
     */
    private static final String PAY_MONEY = "2";
    private String mAnchorName;
    private ImageView mNeedPayBackImg;
    private MyPayAdapter mPayAdapter;
    /**
     * 列目录的布局
     */
    private ListenBookTocListAdapter mTocListAdapter;
    private TextView mitem_title_name;
    private TextView mtv_download_chapter;
    private TextView mtv_free_chapter;
    private RelativeLayout mRlDownloadRoot;
    /**
     * 下载背景
     */
    private RelativeLayout mDownloadBg;
    private View mGreyBg;
    /**
     * 需支付背景
     */
    private LinearLayout mPayBg;
    private LinearLayout mPayMoneySelectBg;
    private RecyclerView mSelectPayMoneyRv;
    private LinearLayout mSelectPayWaysBg;
    private RelativeLayout mPayMoneyBackBg;
    private RelativeLayout mWXPayBg;
    private RelativeLayout mAlipayBg;
    private TextView mNeedPayTitle;
    private TextView mNeedpayValue;
    private TextView mMyCoin;
    private TextView mTvTotalTime;
    private String bookId;
    private boolean isFromSD = false;
    private String bookName;
    private String authorname;
    private String bookphoto;
    private int bookWritetype;
    private String bookSubid;
    private String sontype;
    private long bookEndTime;
    private String bookShelfid;
    private String bookIntroduction;
    private String bookPath;
    private TextView mTvTotalSize;
    private TextView mtv_directory_total;
    /**
     * An index into mChapterList, which stays in ascending chapter order. It is not a row position
     * in the catalog list, which may be shown reversed.
     */
    private int currentChapter = 0;
    /**
     * The list handed to the catalog adapter. It is reversed in place whenever descending order is
     * active, while mChapterList is never reordered, so catalog positions must be mapped back
     * before they are used as chapter indexes.
     */
    private List<TopicBean> mNoChangeList = new ArrayList<>();
    /**
     * Screen-side play flag. It chooses the play or pause icon and the branch taken by the
     * play/pause button, and it decides whether the progress thread sends ticks. setReadingInfo
     * always sets it back to true.
     */
    private boolean isPlaying = true;
    /**
     * Player position in milliseconds, saved when the user pauses or when a sleep timer ends. Each
     * progress tick copies it to ReaderMediaPlay.
     */
    private int currentPosition = 0;
    public static final String INTENT_SD = "isFromSD";
    private TextView mTvGetCode;
    private RelativeLayout rl_root_upgrade_pass;
    /**
     * True while no purchase request is in flight. The buy button clears it before calling
     * buyPayChapter, and both the success and failure callbacks set it back, so a second tap in
     * between only shows the "please wait" toast.
     */
    private boolean mIsPaying = true;
    /**
     * Product id of the chosen recharge option, sent with the WX and Alipay order requests. It
     * starts at 1 and becomes the first product's id once a cached or fetched product list is
     * available.
     */
    private int mPayId = 1;
    private List<PayItemsBean> mItemsList = new ArrayList<>();
    /**
     * buytype, startChapter and endChapter describe the pending purchase. buyChapters sets them,
     * and the "购买" branch of the buy button passes them to buyPayChapter.
     */
    private int buytype = 0;
    private int startChapter = 0;
    private int endChapter = 0;
    private TextView mTvFifteenMinute;
    private TextView mTvThirtyMinute;
    private TextView mTvSixtyMinute;
    private TextView mTvNinetyMinute;
    private TextView mTvCloseDifiniteTime;
    private NotificationManager manager;
    private RemoteViews remoteViews;
    private boolean bookReadNew;
    /**
     * SMS code returned by getPhoneCode. Both upgrade dialogs compare the typed code against it.
     * While it is still null, String.equals returns false, so every upgrade attempt gets the
     * wrong-code toast until a code has been requested.
     */
    private String mRecieveCode;
    private Animation slide_next_left_to_right;
    private Animation slide_next_right_to_left;
    private Animation slide_left_to_right;
    private Animation slide_right_to_left;
    private Animation slide_fast_left_to_right;
    private Animation slide_fast_next_right_to_left;
    private boolean isChanging;
    public boolean isPlay = true;
    /**
     * These three account values are read once, when the activity object is constructed, and feed
     * the first visitor check on the buy button. The "购买" branch reads them again into locals so
     * it sees any upgrade made since then.
     */
    boolean isVistor = SharePreferenceUtil.getBoolean(this, "isvistor", true);
    String mWxQQOpenID = SharePreferenceUtil.getString(this, "openid", "");
    int mWTPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
    /**
     * Share callbacks. Only a successful share does any work: it requests the share reward, posts
     * a count through tongJi with type "2" and channel "0", and reports share task "4" through
     * SignInManager. Errors and cancellations only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareAddCoin();
            tongJi("2", "0");
            //分享任务
            SignInManager.doTask(getHttpTaskKey(),ListenBookDetailActivity.this,"4",new BaseHttpRequestCallback<>());
            ToastUtils.showToast(ListenBookDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(ListenBookDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(ListenBookDetailActivity.this, "分享取消");
        }
    };

    /**
     * The only message code mHandle handles. The progress thread sends it about once a second.
     */
    private final int MESSAGE_READING = 0;
    private List<TopicBean> mChapterList = new ArrayList<>();
    private Handler handler;
    /**
     * The Handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there. That lets the background progress thread get the seek bar and time
     * label updated without touching views itself.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_READING:
                    // Reads the live player position, stores the saved pause position and this
                    // live position in ReaderMediaPlay, then moves the seek bar and the
                    // elapsed-time label to match.
                    mProgerss = mediaPlayer.getCurrentPosition();
                    ReaderMediaPlay.setCurrentPosition(currentPosition);
                    ReaderMediaPlay.setCurrentProgress(mProgerss);
                    mSeekProgressBar.setProgress(mProgerss);
                    mTvStartTime.setText(showProgressTime(mProgerss));
                    break;
            }
        }
    };
    /**
     * Stays null until startReadingService registers it; onDestroy checks for null before
     * unregistering.
     */
    private ListenBookDetailActivity.NotificationReceiver mReadNotificationReceiver;
    /**
     * Seconds left on the 15-minute timer; 900 = 15 * 60. The 15-minute button sets it back to 900
     * before restarting the countdown.
     */
    long newLimitTime = 900;
    Handler mDefineHander = new Handler();
    /**
     * The 15-minute countdown. Each run takes one second off newLimitTime, shows the rest as mm:ss
     * on the timer label, and posts itself again one second later. When the count reaches zero it
     * calls pauseAtTimerEnd instead of posting again.
     */
    Runnable mDefineRunnble = new Runnable() {
        String minuteText;
        String secondText;
        String hourText;
        String dayText;
        String timeText;

        public void run() {
            newLimitTime = newLimitTime - 1;
            // formatSeconds returns "minutes:seconds" without padding. For example 899 gives
            // "14:59", and 65 gives "1:5", which the loop below pads to "01:05".
            String[] time = formatSeconds(newLimitTime).split(":");
            for (int i = 0; i < time.length; i++) {
                if (i == 0) {
                    minuteText = time[0];
                    // Pads single-digit minutes, and below them single-digit seconds, with a
                    // leading zero, so 9 becomes "09".
                    if (Integer.valueOf(minuteText) < 10) {
                        minuteText = "0" + minuteText;
                    }
                }
                if (i == 1) {
                    secondText = time[1];
                    if (Integer.valueOf(secondText) < 10) {
                        secondText = "0" + secondText;
                    }
                }
                // This sits inside the loop, so it also runs once before secondText has been set
                // for this tick. The second pass then writes the complete minutes and seconds.
                mTvDefineTime.setText(minuteText + ":" + secondText);
            }
            // Reposting only while time is left means the chain stops by itself after the pause.
            // The timer buttons and onDestroy remove any pending run early.
            if (newLimitTime > 0) {
                mDefineHander.postDelayed(this, 1000);
            } else {
                pauseAtTimerEnd();
            }
        }

        // Breaks whole seconds into minutes and seconds. Minutes above 60 are split into hours,
        // and each hour is then added back as 60 minutes, so the result is total minutes. For
        // 5399: 89 minutes and 59 seconds, then 1 hour and 29 minutes, then 29 + 60 = 89, giving
        // "89:59". The add-back is exact only while there is a single hour, which holds for the
        // 5400-second maximum these timers start from.
        public String formatSeconds(Long seconds) {
            String timeStr = null;
            int hour = 0;
            int minute = 0;
            int second = seconds.intValue();
            if (second >= 60) {
                minute = second / 60;         //取整
                second = second % 60;         //取余
            }
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
            minute = (hour > 0) ? minute + 60 : minute;
            timeStr = minute + ":" + second;
            return timeStr;
        }
    };
    /**
     * Seconds left on the 30-minute timer; 1800 = 30 * 60.
     */
    long mThirtyMintue = 30 * 60;
    Handler mThirtyDefineHander = new Handler();
    /**
     * Same countdown as the 15-minute one, driven by mThirtyMintue and its own Handler. The first
     * run shows 1799 as "29:59".
     */
    Runnable mThirtyDefineRunnble = new Runnable() {
        String minuteText;
        String secondText;
        String hourText;
        String dayText;
        String timeText;

        public void run() {
            mThirtyMintue = mThirtyMintue - 1;
            String[] time = formatSeconds(mThirtyMintue).split(":");
            for (int i = 0; i < time.length; i++) {
                if (i == 0) {
                    minuteText = time[0];
                    if (Integer.valueOf(minuteText) < 10) {
                        minuteText = "0" + minuteText;
                    }
                }
                if (i == 1) {
                    secondText = time[1];
                    if (Integer.valueOf(secondText) < 10) {
                        secondText = "0" + secondText;
                    }
                }
                mTvDefineTime.setText(minuteText + ":" + secondText);
            }
            if (mThirtyMintue > 0) {
                mThirtyDefineHander.postDelayed(this, 1000);
            } else {
                pauseAtTimerEnd();
            }
        }

        public String formatSeconds(Long seconds) {
            String timeStr = null;
            int hour = 0;
            int minute = 0;
            int second = seconds.intValue();
            if (second >= 60) {
                minute = second / 60;         //取整
                second = second % 60;         //取余
            }
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
            minute = (hour > 0) ? minute + 60 : minute;
            timeStr = minute + ":" + second;
            return timeStr;
        }
    };
    /**
     * Seconds left on the 60-minute timer; 3600 = 60 * 60.
     */
    long mSixtyMintue = 60 * 60;
    Handler mSixtyDefineHander = new Handler();
    /**
     * The 60-minute countdown. The first run shows 3599 as "59:59". Exactly 3600 would show
     * "60:00", because formatSeconds only splits off hours when minutes exceed 60.
     */
    Runnable mSixtyDefineRunnble = new Runnable() {
        String minuteText;
        String secondText;
        String hourText;
        String dayText;
        String timeText;

        public void run() {
            mSixtyMintue = mSixtyMintue - 1;
            String[] time = formatSeconds(mSixtyMintue).split(":");
            for (int i = 0; i < time.length; i++) {
                if (i == 0) {
                    minuteText = time[0];
                    if (Integer.valueOf(minuteText) < 10) {
                        minuteText = "0" + minuteText;
                    }
                }
                if (i == 1) {
                    secondText = time[1];
                    if (Integer.valueOf(secondText) < 10) {
                        secondText = "0" + secondText;
                    }
                }
                mTvDefineTime.setText(minuteText + ":" + secondText);
            }
            if (mSixtyMintue > 0) {
                mSixtyDefineHander.postDelayed(this, 1000);
            } else {
                pauseAtTimerEnd();
            }
        }

        public String formatSeconds(Long seconds) {
            String timeStr = null;
            int hour = 0;
            int minute = 0;
            int second = seconds.intValue();
            if (second >= 60) {
                minute = second / 60;         //取整
                second = second % 60;         //取余
            }
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
            minute = (hour > 0) ? minute + 60 : minute;
            timeStr = minute + ":" + second;
            return timeStr;
        }
    };
    /**
     * Seconds left on the 90-minute timer; 5400 = 90 * 60.
     */
    long mNintyMintue = 90 * 60;
    Handler mNintyDefineHander = new Handler();
    /**
     * The 90-minute countdown. The first run shows 5399 as "89:59", because formatSeconds adds the
     * split-off hour back as 60 minutes.
     */
    Runnable mNintyDefineRunnble = new Runnable() {
        String minuteText;
        String secondText;
        String hourText;
        String dayText;
        String timeText;

        public void run() {
            mNintyMintue = mNintyMintue - 1;
            String[] time = formatSeconds(mNintyMintue).split(":");
            for (int i = 0; i < time.length; i++) {
                if (i == 0) {
                    minuteText = time[0];
                    if (Integer.valueOf(minuteText) < 10) {
                        minuteText = "0" + minuteText;
                    }
                }
                if (i == 1) {
                    secondText = time[1];
                    if (Integer.valueOf(secondText) < 10) {
                        secondText = "0" + secondText;
                    }
                }
                mTvDefineTime.setText(minuteText + ":" + secondText);
            }
            if (mNintyMintue > 0) {
                mNintyDefineHander.postDelayed(this, 1000);
            } else {
                pauseAtTimerEnd();
            }
        }

        public String formatSeconds(Long seconds) {
            String timeStr = null;
            int hour = 0;
            int minute = 0;
            int second = seconds.intValue();
            if (second >= 60) {
                minute = second / 60;         //取整
                second = second % 60;         //取余
            }
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
            minute = (hour > 0) ? minute + 60 : minute;
            timeStr = minute + ":" + second;
            return timeStr;
        }
    };

    /**
     * Builds the screen in a fixed order: read the intent extras and publish the book to
     * ReaderMediaPlay, bind the views, then call initMediaPlay and initData. initMediaPlay calls
     * setReadingInfo, which writes to the seek bar and time labels, so the views must be bound
     * first.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        if (SettingManager.getInstance().isLightAlwaysEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The extras describe the book to play. "id" is the book id sent to every server request.
        // With isFromSD true, initData skips the cached read status, the listen timestamp and the
        // status request.
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("id");
            isFromSD = getIntent().getBooleanExtra(ListenBookDetailActivity.INTENT_SD, false);
            bookPath = getIntent().getStringExtra("path");
            bookWritetype = getIntent().getIntExtra("writetype", 0);
            bookName = getIntent().getStringExtra("bookname");
            bookphoto = getIntent().getStringExtra("photo");
            authorname = getIntent().getStringExtra("authorname");
            mAnchorName = getIntent().getStringExtra("anchorname");
            bookSubid = getIntent().getStringExtra("subid");
            bookIntroduction = getIntent().getStringExtra("intro");
            bookShelfid = getIntent().getStringExtra("shelf");
            sontype = getIntent().getStringExtra("sontype");
            bookReadNew = getIntent().getBooleanExtra("readLastChapter", false);
            //在线听书的时候保存一个全局的阅读的书的信息
            saveReadingBookInfo();
        }
        // Inflated with a null parent. addToContentLayout below inserts the view into the base
        // activity's content area.
        View view = inflater.inflate(R.layout.activity_listen_book_detail, null);
        mDownloadListBg = (LinearLayout) view.findViewById(R.id.download_list_bg);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_book_cover);
        TextView tvBookTitle = (TextView) view.findViewById(R.id.tv_book_title);
        TextView mTvAnchorName = (TextView) view.findViewById(R.id.tv_anchor_name);
        //听书----随着切换而变的
        mTvEpisodeTitle = (TextView) view.findViewById(R.id.tv_episode_title);
        //设置时间是变化的
        mTvStartTime = (TextView) view.findViewById(R.id.tv_listen_time);

        mTvTotalTime = (TextView) view.findViewById(R.id.tv_listen_total);
        mSeekProgressBar = (SeekBar) view.findViewById(R.id.MusicSeekBar);

        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        // Every progress change, whether from mHandle ticks or from a drag, updates the elapsed
        // label. Only changes made by the user seek the player, so the ticks do not seek the
        // player to its own position.
        mSeekProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvStartTime.setText(showProgressTime(progress));
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //需要付钱列表中的一部分：背景图片
        mNeedPriseBg = (LinearLayout) view.findViewById(R.id.include_show_prise_bg);
        //需要付钱列表中的一部分：充值
        mBuyNowBg = (TextView) view.findViewById(R.id.include_show_prise_buynow);
        //需要付钱列表中的一部分：充值图片
        mNeedPriseBack = (RelativeLayout) view.findViewById(R.id.include_show_prise_back);
        //支付背景
        mPayBg = (LinearLayout) view.findViewById(R.id.include_chapter_pay_bg);
        //展示是充值背景
        mPayMoneySelectBg = (LinearLayout) view.findViewById(R.id.include_chapter_pay_money_selectbg);
        //充值金额列表
        mSelectPayMoneyRv = (RecyclerView) view.findViewById(R.id.include_chapter_pay_selectlist);
        //充值方式背景
        mSelectPayWaysBg = (LinearLayout) view.findViewById(R.id.include_chapter_pay_selectways_bg);
        //充值返回背景
        mPayMoneyBackBg = (RelativeLayout) view.findViewById(R.id.include_chapter_pay_money_backbg);
        //微信支付背景
        mWXPayBg = (RelativeLayout) view.findViewById(R.id.include_chapter_pay_weixin_bg);
        //支付宝支付背景
        mAlipayBg = (RelativeLayout) view.findViewById(R.id.include_chapter_pay_alipay_bg);

        mNeedPayTitle = (TextView) view.findViewById(R.id.include_show_prise_title);
        mNeedpayValue = (TextView) view.findViewById(R.id.include_show_prise_value);
        mMyCoin = (TextView) view.findViewById(R.id.include_show_my_coin);
        mNeedPayBackImg = (ImageView) view.findViewById(R.id.include_show_prise_back_img);
        mDownloadBg = (RelativeLayout) view.findViewById(R.id.include_read_mark);
        mRlDownloadRoot = (RelativeLayout) mDownloadBg.findViewById(R.id.download_bg_root);
        //背景变灰
        mGreyBg = view.findViewById(R.id.activity_reader_greybg);
        // The pay and download views come from included layouts and are null-checked before
        // listeners are attached.
        if (mRlDownloadRoot != null) {
            mRlDownloadRoot.setOnClickListener(this);
        }
        if (mBuyNowBg != null) {
            mBuyNowBg.setOnClickListener(this);
        }
        ImageView ivLeftPlay = (ImageView) view.findViewById(R.id.iv_left_play);
        ivLeftPlay.setOnClickListener(this);
        mIvNextBtn = (ImageView) view.findViewById(R.id.iv_right_play);
        mIvNextBtn.setOnClickListener(this);
        mBgGrey = view.findViewById(R.id.view_listen_book_grey);
        mTvDirectory = (TextView) view.findViewById(R.id.tv_directory);
        mTvDefineTime = (TextView) view.findViewById(R.id.tv_define_time);
        mtv_zfb = (TextView) view.findViewById(R.id.tv_zfb);
        mtv_protol = (TextView) view.findViewById(R.id.tv_protol);
        mIvDefineTime = (ImageView) view.findViewById(R.id.iv_definite_time);
        mIvPausePlay = (ImageView) view.findViewById(R.id.iv_pause_play);
        mLlDefiniteTime = (LinearLayout) view.findViewById(R.id.ll_definite_time);
        PicassoUtils.loadImage(mContext, bookphoto, imageView);
        tvBookTitle.setText(bookName);
        mTvAnchorName.setText("主播：" + mAnchorName);
        mTvDefineTime.setText("定时");
        mitem_title_name = (TextView) view.findViewById(R.id.item_title_name);
        mtv_download_chapter = (TextView) view.findViewById(R.id.tv_download_chapter);
        mtv_free_chapter = (TextView) view.findViewById(R.id.tv_free_chapter);

        // mTitleCenterTv, mTitleBackRl, mIvDropDown, mIvShare and llMore belong to BaseActivity's
        // title bar. They only exist once the view has been added here, so they are set up after
        // this call.
        addToContentLayout(view, true);
        mTitleCenterTv.setText("");
        mTitleBackRl.setVisibility(View.VISIBLE);
        mIvDropDown.setVisibility(View.GONE);
        mIvShare.setVisibility(View.VISIBLE);

        mIvShare.setBackgroundResource(R.drawable.icon_share);
        llMore.setBackgroundResource(R.drawable.icon_more);
        llMore.setVisibility(View.VISIBLE);

        mIvShare.setOnClickListener(this);
        llMore.setOnClickListener(this);
        mTvDirectory.setOnClickListener(this);
        mTvDefineTime.setOnClickListener(this);
        mIvPausePlay.setOnClickListener(this);
        mLlDefiniteTime.setOnClickListener(this);
        mBgGrey.setOnClickListener(this);
        // initMediaPlay sets currentChapter, and initData then builds the catalog adapter with
        // that chapter, so this order matters.
        initMediaPlay();
        initData();
    }

    /**
     * Publishes the intent's book data to ReaderMediaPlay as a BookDetailBean, so code outside
     * this screen can read which book is being listened to.
     */
    private void saveReadingBookInfo() {
        BookDetailBean bookDetailBean = new BookDetailBean();
        bookDetailBean.setBookId(bookId);
        bookDetailBean.setWritetype(bookWritetype);
        bookDetailBean.setName(bookName);
        bookDetailBean.setBookphoto(bookphoto);
        bookDetailBean.setAuthorname(authorname);
        bookDetailBean.setAnchorname(mAnchorName);
        bookDetailBean.setSubid(bookSubid);
        ReaderMediaPlay.setReadingBookInfo(bookDetailBean);
    }

    /**
     * When the book is in the user's collection it is marked as top. For online books (not from
     * SD) the cached read status is loaded, the listen time is stored and a fresh status request
     * is sent. The catalog adapter, the chapter list request and the recharge options follow.
     */
    private void initData() {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        if(CollectionsManager.getInstance().isCollected(bookId,userId)){
            CollectionsManager.getInstance().top(bookId, true, userId);
        }
        if (!isFromSD) {
            // Loads the cached readtype, so chapterReadable has a book type before getBookStatu
            // answers. If nothing is cached it gets "", which matches none of the readable types.
            bookType = SharePreferenceUtil.getString(this, getReadStatCache(bookId), "");
            long time = System.currentTimeMillis();
            // Stores the current epoch milliseconds as a string under "<userId>_<bookId>".
            SharePreferenceUtil.saveString(this, userId + "_" + bookId, "" + time);
            getBookStatu();
        }
        // The adapter must exist before requestTocList, because requestLast's success handler
        // calls notifyDataSetChanged on it.
        mTocListAdapter = new ListenBookTocListAdapter(this, mNoChangeList, bookId,
                currentChapter, isFromSD);
        requestTocList();
        initPaySelectList();
    }

    /**
     * Fixed label texts for the pay and download panels. onResume sets them every time the screen
     * comes back.
     */
    private void loadLocalData() {
        mtv_zfb.setText("支付宝");
        mtv_protol.setText("我同意 《关于星河阅读充值的特别提示与约定》");
        mtv_download_chapter.setText("选择下载章节");
        mtv_free_chapter.setText("免费");
        mitem_title_name.setText("后全部章节");
    }

    /**
     * Registers the receiver for the three notification actions, then starts ReadingService with
     * the book id, name and chapter list. It is called from requestLast's success and failure
     * paths, so each chapter list load does this once.
     */
    private void startReadingService() {
        mReadNotificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.reader.notification.last");
        filter.addAction("com.reader.notification.play");
        filter.addAction("com.reader.notification.next");
        registerReceiver(mReadNotificationReceiver, filter);

        Intent intent = new Intent(this, ReadingService.class);
        intent.putExtra("id", bookId);
        intent.putExtra("bookname", bookName);
        // mChapterList is an ArrayList, which implements Serializable, so the cast lets it travel
        // as a single extra.
        intent.putExtra("chapterList", (Serializable) mChapterList);
        startService(intent);
    }

    /**
     * Loads the slide animations used when switching pay panels, shows any cached recharge
     * products at once, sends getList to refresh them, and puts the products in a 3-column grid.
     * The first item starts out selected, matching mPayId.
     */
    private void initPaySelectList() {
        slide_next_left_to_right = AnimationUtils.loadAnimation(this, R.anim.next_in_lefttoright);
        slide_next_right_to_left = AnimationUtils.loadAnimation(this, R.anim.next_in_righttoleft);
        slide_left_to_right = AnimationUtils.loadAnimation(this, R.anim.in_lefttoright);
        slide_right_to_left = AnimationUtils.loadAnimation(this, R.anim.out_righttoleft);
        slide_fast_next_right_to_left = AnimationUtils.loadAnimation(this, R.anim.fast_next_in_lefttoright);
        slide_fast_left_to_right = AnimationUtils.loadAnimation(this, R.anim.fast_in_lefttoright);

        // Products cached by an earlier getList. When they exist, the first product's id becomes
        // the default selection.
        List<PayItemsBean> items = (List<PayItemsBean>) SharePreferenceUtil.getObjectList(this, MyPayActivity.CACHE_PAYITEMS, "");
        if (items != null && items.size() > 0) {
            mPayId = items.get(0).getId();
            mItemsList.clear();
            mItemsList.addAll(items);
        }
        // getList answers asynchronously. Its success handler calls notifyDataSetChanged on
        // mPayAdapter, which is assigned a few lines below.
        getList();
        if (mSelectPayMoneyRv != null) {
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            mSelectPayMoneyRv.setLayoutManager(manager);
            //支付时的列表
            mPayAdapter = new MyPayAdapter(this, mItemsList, false);
            // Highlights position 0, matching the first product's id put in mPayId above.
            mPayAdapter.setlastPosition(0);
            mSelectPayMoneyRv.setAdapter(mPayAdapter);
            mPayAdapter.setOnClickLinear(new MyPayAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a product only records its id. Payment starts later from the WX or
                    // Alipay rows.
                    mPayId = mItemsList.get(position).getId();
                }
            });
        }
    }

    /**
     * Fetches the recharge products. On result "0000" with a non-empty payload it caches the
     * parsed list, selects the first id and replaces the grid contents. Parse errors are caught
     * and dropped, which leaves the current list as it is.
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
                            List<PayItemsBean> payItems = JSON.parseArray(object, PayItemsBean.class);
                            // An empty product array is not cached and does not change mPayId, but
                            // the lines below still clear the grid.
                            if (payItems.size() > 0) {
                                SharePreferenceUtil.saveObjectList(ListenBookDetailActivity.this, MyPayActivity.CACHE_PAYITEMS, payItems);
                                mPayId = payItems.get(0).getId();
                            }
                            mItemsList.clear();
                            mItemsList.addAll(payItems);
                            mPayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Takes the player and last progress from ReaderMediaPlay. The "currentChapter" extra wins
     * when present; -1 means it is missing, and the chapter last recorded in ReaderMediaPlay is
     * used. setReadingInfo then shows the player's duration and starts the progress thread.
     */
    private void initMediaPlay() {
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        mProgerss = ReaderMediaPlay.getCurrentProgress();
        currentChapter = getIntent().getIntExtra("currentChapter", -1);
        if (currentChapter == -1) {
            currentChapter = ReaderMediaPlay.getCurrentChapter();
        }
        setReadingInfo();
    }


    /**
     * Called once the chapter list has loaded. If the player is stopped while ReaderMediaPlay
     * still marks playback as on, it seeks to the saved progress and restarts. Otherwise it loads
     * the current chapter from scratch. A player that is already playing is left alone.
     */
    private void reSetMediaPlay() {
        if (!mediaPlayer.isPlaying()) {
            if (ReaderMediaPlay.isIsPlaying()) {
                mediaPlayer.seekTo(mProgerss);
                mediaPlayer.start();
                sendToNotification("com.reader.notification.play", currentChapter);
            } else {
                readCurrentChapter(currentChapter);
            }
        }
        setReadingInfo();
    }

    /**
     * 请求章节目录
     */
    private void requestTocList() {
        // Asks the server for chapters using "1" as the starting id. The payload is decompressed
        // with Md5Utils.unCompress and parsed into TopicBean rows that replace both chapter lists.
        // requestLast is then called with the last received id to fetch the rest. On result "0000"
        // with an empty list nothing more is requested, so the reading service is not started.
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.chapterList(getHttpTaskKey(), userId, bookId, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<TopicBean> mTopicBeanList = JSON.parseArray(Md5Utils.unCompress(baseBean.getObject()), TopicBean.class);
                        mChapterList.clear();
                        mChapterList.addAll(mTopicBeanList);
                        // Placed after mChapterList is filled, because readCurrentChapter indexes
                        // into it with currentChapter.
                        reSetMediaPlay();
                        mNoChangeList.clear();
                        mNoChangeList.addAll(mTopicBeanList);
                        if (mTopicBeanList.size() > 0) {
                            // Pages by id: the second request asks for the chapters after the last
                            // id of the first page.
                            requestLast("" + mTopicBeanList.get(mTopicBeanList.size() - 1).getId());
                        }
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                super.onFailure(code, errmsg);


            }
        });
    }

    /**
     * 章节列表
     *
     * @param lastId 已获取的最后一章的id
     */
    public void requestLast(String lastId) {
        // Fetches the chapters after lastId and appends them to both lists. It updates the catalog
        // count if the catalog is open and saves the full list under "<userId><bookId>". After
        // that it restores descending order and starts the reading service; that last part runs in
        // the failure path too. Parse errors are dropped silently, but the steps after the try
        // block still run.
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.chapterList(getHttpTaskKey(), userId, bookId, lastId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<TopicBean> mTopicBeanList = JSON.parseArray(Md5Utils.unCompress(baseBean.getObject()), TopicBean.class);
                        mChapterList.addAll(mTopicBeanList);
                        mNoChangeList.addAll(mTopicBeanList);
                        mTocListAdapter.notifyDataSetChanged();
                        if (mTvTotalSize != null) {
                            mTvTotalSize.setText(String.format("共%d章", mChapterList.size()));
                            mTvTotalSize.setTextColor(getResources().getColor(R.color.view_line_color));
                        }
                        // The same key is rewritten by buyPayChapter after a purchase, so the
                        // saved list keeps the paid flags.
                        SharePreferenceUtil.saveObjectList(ListenBookDetailActivity.this, userId + bookId, mChapterList);
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
                // The new chapters were appended in ascending order. When mIsZhengXu is false, the
                // display list is reversed once more so it reads in descending order again.
                if (!mIsZhengXu) {
                    Collections.reverse(mNoChangeList);
                }
                startReadingService();
            }

            @Override
            public void onFailure(int code, String errmsg) {
                if (!mIsZhengXu) {
                    Collections.reverse(mNoChangeList);
                }
                startReadingService();
                super.onFailure(code, errmsg);
            }
        });
    }


    @Override
    protected void loadData() {
    }

    /**
     * Handles every view that registers this activity as its click listener, including the popup
     * views bound later and the pay rows attached by the "充值" branch. Unknown ids fall through
     * with nothing done.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_directory:
                //目录
                showCatalogWin();
                break;
                //上一集
            case R.id.iv_left_play:
                // Previous chapter: if the previous chapter can be played, move to it, start it,
                // record it in ReaderMediaPlay and broadcast "last". If not, show the purchase
                // panel for it and leave currentChapter unchanged.
                if (currentChapter > 0) {
                    if (chapterReadable(mChapterList.get(currentChapter - 1), mContext)) {
                        currentChapter--;
                        readCurrentChapter(currentChapter);
                        ReaderMediaPlay.setCurrentChapter(currentChapter);
                        setReadingInfo();
                        sendToNotification("com.reader.notification.last", currentChapter);
                    } else {
                        buyChapters(currentChapter - 1);
                    }
                } else {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "别点了，前面没有了");
                }
                break;
                //暂停
            case R.id.iv_pause_play:
                // Play/pause toggle. Pausing saves the position and stops the player. Resuming
                // seeks to the player's own position and starts it; if there is no player, the
                // chapter is loaded again.
                if (isPlaying) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                    }
                    isPlaying = false;
                    setPlayIcon();
                } else {
                    if (mediaPlayer != null) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.seekTo(currentPosition);
                        mediaPlayer.start();
                    } else {
                        readCurrentChapter(currentChapter);
                    }
                    // setReadingInfo sets isPlaying back to true and shows the pause icon, which
                    // completes the resume half of the toggle.
                    setReadingInfo();
                }
                // The "play" broadcast goes out for both pause and resume; it carries no play
                // state, only the chapter index.
                sendToNotification("com.reader.notification.play", currentChapter);
                break;
            case R.id.iv_right_play:
                // Next chapter, mirroring the previous-chapter branch: stop at the last index,
                // move only onto a chapter that can be played, otherwise open the purchase panel
                // for it.
                if (currentChapter < mChapterList.size() - 1) {
                    if (chapterReadable(mChapterList.get(currentChapter + 1), mContext)) {
                        currentChapter++;
                        readCurrentChapter(currentChapter);
                        ReaderMediaPlay.setCurrentChapter(currentChapter);
                        setReadingInfo();
                        sendToNotification("com.reader.notification.next", currentChapter);
                    } else {
                        buyChapters(currentChapter + 1);
                    }
                } else {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "别点了，已经是最后一章");
                }
                break;
            case R.id.ll_definite_time:

                //定时
                showDefinteTime();
                break;
            //听书的阴影
            case R.id.view_listen_book_grey:
                // Tapping the grey overlay hides it and closes the popup held in mMoreWin.
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;

            case R.id.rl_see_detail:
                startActivity(new Intent(this, BookDetailActivity.class)
                        .putExtra("id", bookId));
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
            //点击微信支付
            case R.id.include_chapter_pay_weixin_bg:
                requestWXInfo();
                break;
            //点击支付宝支付
            case R.id.include_chapter_pay_alipay_bg:
                requestAlipayInfo();
                break;
            //点击充值
            case R.id.include_show_prise_buynow:
                // The button text, set by showPayPriceView, chooses the action: "购买" spends the
                // balance, "充值" opens the recharge panel. A visitor without an openid and without
                // a wtPassId is first sent to the upgrade dialog with type PAY_MONEY.
                String status = mBuyNowBg.getText().toString();
                if (TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0) {
                    showBundlDialog(PAY_MONEY);
                    break;
                }
                if ((status.equals("购买"))) {
                    boolean isVistor = SharePreferenceUtil.getBoolean(ListenBookDetailActivity.this, "isvistor", true);
                    String mWxQQOpenID = SharePreferenceUtil.getString(ListenBookDetailActivity.this, "openid", "");
                    int mWTPassId = SharePreferenceUtil.getInt(ListenBookDetailActivity.this, "wtPassId", 0);
                    if (TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0) {
                        //绑定账号
                        ReaderMediaPlay.showBundleDialog(ListenBookDetailActivity.this);
                        break;
                    } else {
                        //购买
                        if (mIsPaying) {
                            // Cleared before the request so repeated taps cannot send a second
                            // purchase. buyPayChapter's callbacks set it back to true.
                            mIsPaying = false;
                            buyPayChapter(buytype, startChapter, "" + endChapter);
                        } else {
                            ToastUtils.showToast(ListenBookDetailActivity.this, "正在购买，请稍后…");
                        }
                        break;
                    }
                } else if ((status.equals("充值"))) {
                    // Swaps the price panel for the pay-method panel. The WX and Alipay rows get
                    // their click listener only here, so they do nothing until this panel has been
                    // opened once.
                    if (mPayBg != null) {
                        mNeedPriseBg.startAnimation(slide_right_to_left);
                        mNeedPriseBg.setVisibility(View.GONE);
                        mPayBg.startAnimation(slide_next_right_to_left);
                        mPayBg.setVisibility(View.VISIBLE);
                        mWXPayBg.setOnClickListener(ListenBookDetailActivity.this);
                        mAlipayBg.setOnClickListener(ListenBookDetailActivity.this);
                    }
                }
                break;
            case R.id.iv_share:
                shareInfo();
                break;
            case R.id.iv_more:
                showMorePopWin();
                break;
            case R.id.download_bg_root:
                // Hides the download panel root and the grey background behind it.
                gone(mRlDownloadRoot,mGreyBg);
                break;
            // Restarts the 15-minute countdown from 900 seconds. Removing the pending run first
            // keeps two runs of the same Runnable from counting down at once. The other three
            // timers are cancelled so only one drives the label.
            case R.id.tv_fifteen_minute:
                mDefineHander.removeCallbacks(mDefineRunnble);
                newLimitTime = 900;
                mDefineHander.postDelayed(mDefineRunnble, 1000);
                //去掉其他的定时
                mThirtyDefineHander.removeCallbacks(mThirtyDefineRunnble);
                mSixtyDefineHander.removeCallbacks(mSixtyDefineRunnble);
                mNintyDefineHander.removeCallbacks(mNintyDefineRunnble);
                mTvFifteenMinute.setTextColor(Color.parseColor("#399e90"));
                mTvDefineTime.setTextColor(Color.parseColor("#399e90"));
                mIvDefineTime.setImageResource(R.drawable.icon_definite_green);
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
            // 30-minute timer. The steps match the 15-minute case: reset to 1800 seconds, start,
            // cancel the other three timers, colour the label and close the popup.
            case R.id.tv_thirty_minute:
                mThirtyDefineHander.removeCallbacks(mThirtyDefineRunnble);
                mThirtyMintue = 30 * 60;
                mThirtyDefineHander.postDelayed(mThirtyDefineRunnble, 1000);

                mDefineHander.removeCallbacks(mDefineRunnble);
                mSixtyDefineHander.removeCallbacks(mSixtyDefineRunnble);
                mNintyDefineHander.removeCallbacks(mNintyDefineRunnble);
                mTvThirtyMinute.setTextColor(Color.parseColor("#399e90"));
                mTvDefineTime.setTextColor(Color.parseColor("#399e90"));
                mIvDefineTime.setImageResource(R.drawable.icon_definite_green);
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
            // 60-minute timer: reset to 3600 seconds and start, then cancel the others.
            case R.id.tv_sixty_minute:
                mSixtyDefineHander.removeCallbacks(mSixtyDefineRunnble);
                mSixtyMintue = 60 * 60;
                mSixtyDefineHander.postDelayed(mSixtyDefineRunnble, 1000);
                mDefineHander.removeCallbacks(mDefineRunnble);
                mThirtyDefineHander.removeCallbacks(mThirtyDefineRunnble);
                mNintyDefineHander.removeCallbacks(mNintyDefineRunnble);
                mTvSixtyMinute.setTextColor(Color.parseColor("#399e90"));
                mTvDefineTime.setTextColor(Color.parseColor("#399e90"));
                mIvDefineTime.setImageResource(R.drawable.icon_definite_green);
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
            // 90-minute timer: reset to 5400 seconds and start, then cancel the others.
            case R.id.tv_ninety_minute:
                mNintyDefineHander.removeCallbacks(mNintyDefineRunnble);
                mNintyMintue = 90 * 60;
                mNintyDefineHander.postDelayed(mNintyDefineRunnble, 1000);
                mDefineHander.removeCallbacks(mDefineRunnble);
                mThirtyDefineHander.removeCallbacks(mThirtyDefineRunnble);
                mSixtyDefineHander.removeCallbacks(mSixtyDefineRunnble);
                mTvNinetyMinute.setTextColor(Color.parseColor("#399e90"));
                mTvDefineTime.setTextColor(Color.parseColor("#399e90"));
                mIvDefineTime.setImageResource(R.drawable.icon_definite_green);
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
            // Cancels all four countdowns, puts the label and icon back to their idle look and
            // text, and closes the popup. Playback continues.
            case R.id.tv_close_definite_time:
                mTvCloseDifiniteTime.setTextColor(Color.parseColor("#8c8c8c"));
                mTvDefineTime.setTextColor(Color.parseColor("#8c8c8c"));
                mIvDefineTime.setImageResource(R.drawable.icon_definie_time);
                mDefineHander.removeCallbacks(mDefineRunnble);
                mThirtyDefineHander.removeCallbacks(mThirtyDefineRunnble);
                mSixtyDefineHander.removeCallbacks(mSixtyDefineRunnble);
                mNintyDefineHander.removeCallbacks(mNintyDefineRunnble);
                mTvDefineTime.setText("定时");
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
            case R.id.rl_read_book_review:
                startActivity(new Intent(this, BookCommListActivity.class)
                        .putExtra("bookid", bookId));
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                break;
        }
    }

    /**
     * Requests a WX payment order for the selected product mPayId and hands the returned payload
     * to WXPayToPay. Errors from the server are shown as toasts. Parse errors are dropped.
     */
    private void requestWXInfo() {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.getWXInfo(getHttpTaskKey(), userId, mPayId + "", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        WXPayToPay(object);
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                super.onFailure(code, errmsg);


            }
        });
    }

    /**
     * Initialises the WX helper, then pays with the server's order payload. After a successful
     * payment the stored balances are refreshed with getCoinInfo(false, 0), which updates the
     * stored values but does not redraw the price panel.
     */
    private void WXPayToPay(String object) {
        WXPay.init(this, "YOUR_WX_APP_ID"); //初始化微信api
        WXPay.getInstance().doPay(object, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                getCoinInfo(false, 0);
                ToastUtils.showToast(ListenBookDetailActivity.this, "支付成功");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast(ListenBookDetailActivity.this, "支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(ListenBookDetailActivity.this, "取消支付");
            }
        });
    }

    /**
     * Alipay counterpart of requestWXInfo: fetches an order payload for mPayId and passes it to
     * AlipyToPay.
     */
    private void requestAlipayInfo() {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.getAlipayInfo(getHttpTaskKey(), userId, mPayId + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        AlipyToPay(object);
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                super.onFailure(code, errmsg);
            }
        });
    }

    /**
     * Runs the Alipay helper on the order payload. Success refreshes the stored balances in the
     * same way as the WX path; "dealing", error and cancel only show toasts.
     */
    private void AlipyToPay(String object) {
        new Alipay(this, object, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                getCoinInfo(false, 0);
                ToastUtils.showToast(ListenBookDetailActivity.this, "支付成功");
            }

            @Override
            public void onDealing() {
                ToastUtils.showToast(ListenBookDetailActivity.this, "支付处理中");
            }

            @Override
            public void onError(int error_code) {
                ToastUtils.showToast(ListenBookDetailActivity.this, "支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(ListenBookDetailActivity.this, "取消支付");
            }
        }).doPay();
    }

    /**
     * Non-cancelable notice for visitor accounts. Confirming opens the upgrade dialog with the
     * same type code, which later decides what upgradePass does after a successful upgrade.
     */
    private void showBundlDialog(final String type) {
        new AlertDialog.Builder(this)
                .setTitle("绑定通知")
                .setMessage("您当前状态是游客状态，请先升级为星河通行证账号。")
                .setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUpgradePassDialog(type);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the upgrade popup: phone number, SMS code and password fields, a code button and an
     * upgrade button. The window is dimmed to alpha 0.8 while the popup is open and restored to 1
     * when it is dismissed.
     */
    private void showUpgradePassDialog(final String type) {
        View view = View.inflate(this, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade = (TextView) view.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) view.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) view.findViewById(R.id.rl_enter_pass);
        final EditText etInputNumber = (EditText) view.findViewById(R.id.et_input_number);
        final EditText etInputPass = (EditText) view.findViewById(R.id.et_input_pass);
        final EditText etInputPassWord = (EditText) view.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) view.findViewById(R.id.tv_get_pass);
        ImageView mIvUpgradeClose = (ImageView) view.findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A result of 0 from NetWorkStateUtils means no network; only then is the phone
                // number left unchecked.
                switch (NetWorkStateUtils.isNetworkAvailable(ListenBookDetailActivity.this)) {
                    case 0:
                        ToastUtils.showToast(ListenBookDetailActivity.this, "网络异常，请检查网络");
                        break;
                    default:
                        String mobile = etInputNumber.getText().toString();
                        if (TextUtils.isEmpty(etInputNumber.getText().toString())) {
                            ToastUtils.showToast(ListenBookDetailActivity.this, "请输入手机号");
                        } else if (!Pattern.compile("^1\\d{10}$").matcher(mobile).find()) {
                            ToastUtils.showToast(ListenBookDetailActivity.this, "请输入正确的手机号");
                        } else {
                            getPhoneCode(mobile);
                        }
                        break;
                }

            }
        });
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = etInputNumber.getText().toString();
                String msgCoe = etInputPass.getText().toString();
                String passWord = etInputPassWord.getText().toString();

                // Checks run in order: phone, code, password, then the code must equal
                // mRecieveCode. Only when all pass is the upgrade request sent and the popup
                // closed.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "请输入手机号");
                }else if (TextUtils.isEmpty(msgCoe)) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "请输入验证码");
                }else if (TextUtils.isEmpty(passWord)) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "请输入密码");
                }else if (!msgCoe.equals(mRecieveCode)) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "验证码错误");
                }else {
                    upgradePass(mobile, passWord,type);
                    rl_root_upgrade_pass.setVisibility(View.GONE);
                    mShowUpgradePassWin.dismiss();
                    darkenBackground(1f);
                }
            }
        });
        // Dims the window before the popup appears. The dismiss listener below restores alpha 1,
        // also when the close icon is used.
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, view);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        mIvUpgradeClose.setOnClickListener(new View.OnClickListener() {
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
                darkenBackground(1f);
            }
        });
    }

    //升级
    private void upgradePass(String account, String password, final String type) {
        // Two chained requests. register creates the account, and its payload is parsed as the new
        // wtPassId and stored. upgradeWtPass then links that id to the current numeric user id. An
        // empty stored user id makes Integer.parseInt throw; the catch turns that into the
        // parse-error toast.
        LoginManager.register(getHttpTaskKey(), account, account, password, "1", "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        SharePreferenceUtil.saveInt(ListenBookDetailActivity.this, "wtPassId", Integer.valueOf(baseBean.getObject()));
                        final String userId = SharePreferenceUtil.getString(ListenBookDetailActivity.this, "user_id", "");

                        LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(baseBean.getObject()), Integer.parseInt(userId), new BaseHttpRequestCallback<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(ListenBookDetailActivity.this, "isvistor", false);

                                        // The type code picks the follow-up. "1" opens sharing and
                                        // "2" shows a toast and finishes the screen. Any other
                                        // numeric code calls buyPayChapter with buy type 3, the
                                        // code as the start chapter index, and the code followed
                                        // by "1" as the end index. A non-numeric code throws and
                                        // ends in the parse-error toast.
                                        if(Integer.valueOf(type)==1){
                                            shareInfo();
                                        }else if (Integer.valueOf(type)==2){
                                            ToastUtils.showToast(ListenBookDetailActivity.this, "升级成功。");
                                            finish();

                                        }else {

                                            buyPayChapter(3,Integer.valueOf(type),type+"1");
                                        }

                                    } else {
                                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(ListenBookDetailActivity.this, "数据解析异常");
                                }
                            }

                            @Override
                            public void onFailure(int code, String errmsg) {
                                super.onFailure(code, errmsg);
                            }
                        });
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int Code, String errMsg) {
                super.onFailure(Code, errMsg);
            }
        });
    }


    /**
     * Buys chapters through subBook. The currentChapter parameter hides the field of the same
     * name, so the field is reached through ListenBookDetailActivity.this. endId is a chapter
     * index as a string and is turned into that chapter's id for the request.
     */
    private void buyPayChapter(final int buyType, final int currentChapter, String endId) {
        final String userId = SharePreferenceUtil.getString(this, "user_id", "");
        final TopicBean topicBean = mChapterList.get(currentChapter);
        String endChapterId = null;
        // A null endId sends a null end id. An index at or past the end of the list sends "".
        if (endId != null) {
            int endChapter = Integer.parseInt(endId);
            endChapterId = "";
            if (endChapter < mChapterList.size()) {
                endChapterId = "" + mChapterList.get(endChapter).getId();
            }
        }
        BookShelfManager.subBook(getHttpTaskKey(), userId, bookId, "" + buyType, "" + topicBean.getId(), endChapterId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // Set back first so the buy button works again whatever the response says.
                mIsPaying = true;
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        // Buy type 1 is a single chapter: mark it paid, make it current, play it,
                        // record it in ReaderMediaPlay and broadcast "specifyChapter".
                        if (buyType == 1) {
                            mChapterList.get(currentChapter).setHasPay(true);
                            ListenBookDetailActivity.this.currentChapter = currentChapter;
                            readCurrentChapter(ListenBookDetailActivity.this.currentChapter);
                            ReaderMediaPlay.setCurrentChapter(ListenBookDetailActivity.this.currentChapter);
                            sendToNotification("com.reader.notification.specifyChapter", ListenBookDetailActivity.this.currentChapter);
                        } else {
                            // Other buy types queue the bought range for download with
                            // DownloadBookService and mark the chapters in the loop below as paid.
                            List<TopicBean> buyList = mChapterList.subList(currentChapter, Integer.parseInt(endId));
                            DownloadBookService.post(new DownloadQueue(bookId, buyList, -1, 1, buyList.size(), currentChapter));
                            for (int i = currentChapter; i <= Integer.parseInt(endId); i++) {
                                mChapterList.get(i).setHasPay(true);
                            }
                        }
                        // Refreshes the catalog, saves the list with its new paid flags under
                        // "<userId><bookId>" and hides the purchase panel and grey background.
                        mTocListAdapter.notifyDataSetChanged();
                        SharePreferenceUtil.saveObjectList(ListenBookDetailActivity.this, userId + bookId, mChapterList);
                        gone(mDownloadBg, mNeedPriseBg, mGreyBg);
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ListenBookDetailActivity.this, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                // Set back on failure too, so a failed request does not leave the buy button stuck
                // on the "please wait" toast.
                mIsPaying = true;
                ToastUtils.showToast(ListenBookDetailActivity.this, errmsg);
                super.onFailure(code, errmsg);
            }
        });
    }


    /**
     * 播放的布局
     */
    /** A sleep timer ran out: playback pauses where it is. */
    private void pauseAtTimerEnd() {
        // Acts only if the player is actually playing. It saves the position, pauses, switches to
        // the play icon and broadcasts "play" so other listeners can follow.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            isPlaying = false;
            setPlayIcon();
            sendToNotification("com.reader.notification.play", currentChapter);
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. The "isPlaying" preference
     * is written as true only in the playing branch.
     */
    private void setPlayIcon() {
        if (isPlaying) {
            mIvPausePlay.setImageResource(R.drawable.icon_pause);
            SharePreferenceUtil.saveBoolean(mContext, "isPlaying",true);
        } else {
            mIvPausePlay.setImageResource(R.drawable.icon_play);
        }
    }


    /**
     * Resets the screen for the current chapter: marks it playing, sets the seek bar range to the
     * player's duration in milliseconds, restores the saved progress, shows the duration and
     * episode title, and starts the progress thread the first time.
     */
    private void setReadingInfo() {
        isPlaying = true;
        setPlayIcon();
        mSeekProgressBar.setMax(mediaPlayer.getDuration());
        //切换后进度继续从切换前进行
        mSeekProgressBar.setProgress(mProgerss);
        mTvTotalTime.setText( showProgressTime(mediaPlayer.getDuration()));
        //初始化某些变量
        isChanging = false;
        // The title is set only when currentChapter is a valid index. Before the list loads,
        // mChapterList is empty, so the title is skipped.
        if (mChapterList != null && mChapterList.size() > currentChapter && mChapterList.get(currentChapter) != null) {
            mTvEpisodeTitle.setText(mChapterList.get(currentChapter).getTitle());
        }
        if (mUpdateProgressThread == null) {
            mUpdateProgressThread = new Thread(new ProgressUpdateRunnable());
            mUpdateProgressThread.start();
        }
    }

    /**
     * 设置的目录
     */
    private void showCatalogWin() {
        // Opens the catalog popup over the grey overlay. The highlighted row comes from the saved
        // read progress; tapping a row plays that chapter or opens its purchase panel. The corner
        // image reverses the list order.
        mBgGrey.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.pupwindow_listen_book_toclist, null);
        mMoreWin = PopupWinUtil.createPopupWindow2(this, view);
        mMoreWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mMoreWin);
        //共多少个
        mTvTotalSize = (TextView) view.findViewById(R.id.pupwindow_listen_book_total_size);
        mtv_directory_total = (TextView) view.findViewById(R.id.tv_directory_total);
        ImageView imageView = (ImageView) view.findViewById(R.id.buttom_listen_book_imgview);
        final ListView tocListView = (ListView) view.findViewById(R.id.lv_listen_book);
        mtv_directory_total.setText("目录");
        final String userId = SharePreferenceUtil.getString(this, "user_id", "");
        // record[0] of the read progress stored under "<userId><bookId>" chooses the highlighted
        // chapter, not the currentChapter field.
        int[] record = SettingManager.getInstance().getReadProgress(userId + bookId);
        int chapterIndex = record[0];

        if (mTvTotalSize != null) {
            // At this point the count may cover only the first page. requestLast updates this same
            // label when the rest arrives.
            mTvTotalSize.setText(String.format("共%d章", mChapterList.size()));
            mTvTotalSize.setTextColor(getResources().getColor(R.color.view_line_color));
        }

        mTocListAdapter.setCurrentChapter(chapterIndex, mIsZhengXu);

        tocListView.setAdapter(mTocListAdapter);
        //点击item的方法
        tocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
                // 倒序显示时列表位置与章节下标相反
                int chapter = !mIsZhengXu ? mChapterList.size() - position - 1 : position;
                // A chapter that can be played becomes current and is announced before
                // readCurrentChapter resets the player. Otherwise the purchase panel opens and
                // currentChapter stays as it was.
                if(chapterReadable(mChapterList.get(chapter), mContext)){
                    currentChapter = chapter;
                    ReaderMediaPlay.setCurrentChapter(currentChapter);
                    mTocListAdapter.setCurrentChapter(currentChapter, mIsZhengXu);
                    sendToNotification("com.reader.notification.specifyChapter", currentChapter);
                    setReadingInfo();
                    readCurrentChapter(currentChapter);
                }else{
                    buyChapters(chapter);
                }
            }
        });
        //点击空白的背景
        mBgGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
            }
        });
        //点击倒序
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the shared display list in place and flips mIsZhengXu. The adapter is
                // told the new order so its highlight mapping follows.
                Collections.reverse(mNoChangeList);
                imageView.setBackgroundResource(0);
                if (mIsZhengXu) {
                    mIsZhengXu = false;
                    mTocListAdapter.setZhengxOrDaoxn(false);
                    mTocListAdapter.notifyDataSetChanged();
                    tocListView.setSelection(0);
                    imageView.setBackgroundResource(R.drawable.icon_down_order);
                } else {
                    mIsZhengXu = true;
                    mTocListAdapter.setZhengxOrDaoxn(true);
                    mTocListAdapter.notifyDataSetChanged();
                    // Back in ascending order the list scrolls to five rows above the current
                    // chapter, for example chapter 20 at row 15. For chapters up to 6 the list
                    // keeps its scroll position.
                    if (currentChapter > 6) {
                        tocListView.setSelection(currentChapter - 5);
                    }
                    imageView.setBackgroundResource(R.drawable.icon_positive_order);
                }
            }
        });
    }

    /**
     * Plays a chapter if chapterReadable allows it, otherwise opens its purchase panel. The title
     * shown and saved comes from the currentChapter field, while the audio URL comes from the
     * parameter. The URL is decoded with DigisteUtils.decrypt, and the player is reset and
     * prepared asynchronously so it starts in onPrepared.
     */
    private void readCurrentChapter(final int currentChapter) {
        if (chapterReadable(mChapterList.get(currentChapter),mContext)) {
            if (mChapterList != null) {
                SharePreferenceUtil.saveString(mContext,"listenBookTitle",mChapterList.get(this.currentChapter).getTitle());
                mTvEpisodeTitle.setText(mChapterList.get(this.currentChapter).getTitle());
            }

            String decryptUrl = DigisteUtils.decrypt(mChapterList.get(currentChapter).getContenturl());
            if (mediaPlayer == null) {
                mediaPlayer = ReaderMediaPlay.getMediaPlayer();
            } else {
                // reset puts the player back in the Idle state; setDataSource cannot be called on
                // a MediaPlayer in any other state.
                mediaPlayer.reset();
            }
            try {
                mediaPlayer.setDataSource(decryptUrl);
                //同样准备音频文件
                mediaPlayer.prepareAsync();//进入准备状态
                // Runs when preparation finishes and starts playback there. Until then the player
                // cannot start or report a duration.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The duration in milliseconds is shown as unpadded minutes:seconds. For
                        // example 185000 becomes "3:5". The value is also saved so onResume can
                        // show it again.
                        int totalTime = mediaPlayer.getDuration();
                        int second = totalTime / 1000;//获取总秒数
                        int minute = second / 60;
                        int second1 = second % 60;
                        mTvTotalTime.setText(minute+":" +second1);
                        SharePreferenceUtil.saveString(mContext,"listenBookTotalTime",minute+":" +second1);
                        mediaPlayer.start();
                        isPlaying = true;
                        // Records in ReaderMediaPlay that playback is on. reSetMediaPlay checks
                        // this flag when the screen is rebuilt.
                        ReaderMediaPlay.setIsPlaying(isPlaying);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A chapter that cannot be played goes to the purchase panel and is not loaded.
            buyChapters(currentChapter);
        }
    }

    /**
     * Sets up a single-chapter purchase (buy type 1, start equal to end) and shows the price panel
     * with the grey background. The download list and the panel's back image are hidden, and the
     * back area is made unclickable. The price and balance are then filled in.
     */
    private void buyChapters(final int currentChapter) {
        buytype = 1;
        startChapter = currentChapter;
        endChapter = currentChapter;
        visible(mGreyBg, mDownloadBg, mNeedPriseBg);
        gone(mDownloadListBg, mNeedPayBackImg);
        mNeedPriseBack.setClickable(false);
        if (mNeedPayTitle != null) {
            mNeedPayTitle.setText(mChapterList.get(currentChapter).getTitle());
        }
        // Passes the chapter index itself as the end index, as a string.
        resetShowPriceView(currentChapter, "" + currentChapter);
    }

    /**
     * 定时
     */
    private void showDefinteTime() {
        // Opens the timer picker popup and routes its five choices to onClick. The popup goes into
        // mMoreWin, so tapping the grey overlay closes it.
        mBgGrey.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.popwindow_definite_time, null);
        mMoreWin = PopupWinUtil.createPopupWindow2(this, view);
        mMoreWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mMoreWin);
        //时间
        mTvFifteenMinute = (TextView) view.findViewById(R.id.tv_fifteen_minute);
        mTvThirtyMinute = (TextView) view.findViewById(R.id.tv_thirty_minute);
        mTvSixtyMinute = (TextView) view.findViewById(R.id.tv_sixty_minute);
        mTvNinetyMinute = (TextView) view.findViewById(R.id.tv_ninety_minute);
        mTvCloseDifiniteTime = (TextView) view.findViewById(R.id.tv_close_definite_time);
        TextView tvDefineTimeTitle = (TextView) view.findViewById(R.id.tv_define_time_title);
        tvDefineTimeTitle.setText("定时");
        mTvFifteenMinute.setText("15分钟");
        mTvThirtyMinute.setText("30分钟");
        mTvSixtyMinute.setText("60分钟");
        mTvNinetyMinute.setText("90分钟");
        mTvCloseDifiniteTime.setText("关闭定时");
        mBgGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
            }
        });
        mTvFifteenMinute.setOnClickListener(this);
        mTvThirtyMinute.setOnClickListener(this);
        mTvSixtyMinute.setOnClickListener(this);
        mTvNinetyMinute.setOnClickListener(this);
        mTvCloseDifiniteTime.setOnClickListener(this);


    }

    /**
     * Shows every non-null view passed in. A null or empty argument does nothing, and null entries
     * are skipped.
     */
    protected void visible(View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every non-null view passed in, with the same null handling as visible.
     */
    protected void gone(View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the price panel twice. It first uses the balance stored locally, then
     * getCoinInfo(true, needPay) fetches the balance from the server and draws it again. For
     * chapter index 4 it calls getPayMoney(5, "5"), which returns the price of chapter index 4.
     */
    private void resetShowPriceView(int currentChapter, String endId) {
        int needPay = getPayMoney(currentChapter + 1, "" + (Integer.parseInt(endId) + 1));
        showPayPriceView(needPay);
        getCoinInfo(true, needPay);
    }


    /**
     * Shows the price and balance and sets the buy button's text. The user's VIP level and the
     * book's discount (percent, default 100) come from preferences. The button compares the
     * balance with the undiscounted payNum.
     */
    private void showPayPriceView(int payNum) {
        int totalDou = getMyTotolDou();
        int vipLevel = SharePreferenceUtil.getInt(this, "user_vip_level", 0);
        int discount = SharePreferenceUtil.getInt(this, "book_discount", 100);
        //这里是支付页面的
        if (mNeedpayValue != null && mMyCoin != null) {
            mNeedpayValue.setText(payNum + "书豆");
            // VIP level 2 pays 80 percent and level 3 pays 60 percent; any other level pays the
            // full price.
            int vipZhe = 100;
            if (vipLevel == 2) {
                vipZhe = 80;
            } else if (vipLevel == 3) {
                vipZhe = 60;
            }
            // A book discount between 1 and 99 that is lower than the VIP rate wins. With discount
            // 70, level 2 and payNum 50, the label reads "35.0书豆(折扣价)". If the VIP rate is at or
            // below the discount and under 100, the VIP price is shown instead: level 3, no
            // discount, payNum 50 gives "(vip尊享价)30.0书豆".
            if (!TextUtils.isEmpty(String.valueOf(discount)) && discount < 100 && discount > 0 && vipZhe > discount) {
                mNeedpayValue.setText((discount / 100f * payNum) + "书豆(折扣价)");
            } else if (vipZhe <= discount && vipZhe < 100) {
                mNeedpayValue.setText("(vip尊享价)" + (vipZhe / 100f * payNum) + "书豆");
            } else {
                mNeedpayValue.setText(payNum + "书豆");
            }
            mMyCoin.setText(totalDou + "书豆");
            // A balance of at least payNum gives "购买", a smaller one gives "充值". A negative
            // balance shows "0 书豆" and leaves the button text unchanged.
            if (totalDou >= 0) {
                if (totalDou >= payNum) {
                    mBuyNowBg.setText("购买");
                } else {
                    mBuyNowBg.setText("充值");
                }
            } else {
                mMyCoin.setText("0 书豆");
            }
        }
    }

    /**
     * Adds the stored book and free balances. An empty stored string counts as 0, and a
     * non-numeric stored value makes Integer.parseInt throw.
     */
    private int getMyTotolDou() {
        String bookDou = SharePreferenceUtil.getString(this, "book_dou", "0");
        String freeDou = SharePreferenceUtil.getString(this, "free_dou", "0");
        int bookDouNum = 0;
        if (!TextUtils.isEmpty(bookDou)) {
            bookDouNum = Integer.parseInt(bookDou);
        }
        int freeDouNum = 0;
        if (!TextUtils.isEmpty(freeDou)) {
            freeDouNum = Integer.parseInt(freeDou);
        }
        int totalDou = bookDouNum + freeDouNum;
        return totalDou;
    }

    /**
     * Returns the price of the chapter at the 1-based position start; values below 1 are treated
     * as 1. For start 3 it returns the price of mChapterList index 2.
     */
    private int getPayMoney(int start, String end) {
        if (start <= 1) {
            start = 1;
        }
        if (end != null && Integer.parseInt(end) >= mChapterList.size()) {
            mChapterList.size();
        }
        return mChapterList.get(start - 1).getPrice();
    }

    /**
     * 获取用户金币
     */
    private void getCoinInfo(final boolean refresh, final int payNum) {
        // Fetches the user's holdings and stores them through showBeiBaoInfo. With refresh true,
        // the price panel is redrawn with payNum. Otherwise -1 is passed, so only the stored
        // balances change.
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.getBeiBao(getHttpTaskKey(), userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BeiBaoBean> beibaoBeanList = JSON.parseArray(object, BeiBaoBean.class);
                            if (refresh) {
                                showBeiBaoInfo(beibaoBeanList, payNum);
                            } else {
                                showBeiBaoInfo(beibaoBeanList, -1);
                            }
                        }
                    } else {
                        ToastUtils.showToast(ListenBookDetailActivity.this, "获取背包异常");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                super.onFailure(code, errmsg);
            }
        });
    }

    /**
     * 显示背包
     */
    private void showBeiBaoInfo(List<BeiBaoBean> beibaoBeanList, int payNum) {
        // An empty holdings list sets all three stored balances to "0".
        if (beibaoBeanList.size() == 0) {
            SharePreferenceUtil.saveString(this, "book_dou", "0");
            SharePreferenceUtil.saveString(this, "free_dou", "0");
            SharePreferenceUtil.saveString(this, "recommend_ticket", "0");
        } else {
            // The VIP level is taken from the first entry. Entries of type 1, 2 and 3 set the book
            // balance, free balance and recommend-ticket count; other types are ignored.
            SharePreferenceUtil.saveInt(this, "user_vip_level", beibaoBeanList.get(0).getViplevel());
            for (int i = 0; i < beibaoBeanList.size(); i++) {
                BeiBaoBean beibaoBean = beibaoBeanList.get(i);
                if (beibaoBean.getType() == 1) {
                    SharePreferenceUtil.saveString(this, "book_dou", "" + beibaoBean.getPropnum());
                } else if (beibaoBean.getType() == 2) {
                    SharePreferenceUtil.saveString(this, "free_dou", "" + beibaoBean.getPropnum());
                } else if (beibaoBean.getType() == 3) {
                    SharePreferenceUtil.saveString(this, "recommend_ticket", "" + beibaoBean.getPropnum());
                }
            }
        }
        // -1 means balances only. Any other value redraws the price panel with the new balance.
        if (payNum != -1) {
            showPayPriceView(payNum);
        }
    }

    /**
     * Opens the "more" popup with the auto-subscribe switch and the detail, review and cancel
     * rows. Detail and review are routed to onClick, which closes mMoreWin after starting their
     * activity.
     */
    private void showMorePopWin() {
        mBgGrey.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.popwindow_listen_book_more, null);
        mMoreWin = PopupWinUtil.createPopupWindow2(this, view);
        mMoreWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mMoreWin);
        //切换图片
        ImageView mIvAutoSubScription = (ImageView) view.findViewById(R.id.iv_auto_subscription);
        //查询详情
        RelativeLayout mRlSeeDetail = (RelativeLayout) view.findViewById(R.id.rl_see_detail);
        //书评
        RelativeLayout mRlBookReview = (RelativeLayout) view.findViewById(R.id.rl_read_book_review);
        //取消，自动下一集
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancal);
        TextView tvAutoNextEpisode = (TextView) view.findViewById(R.id.tv_auto_next);
        TextView tvSeeReadDetail = (TextView) view.findViewById(R.id.tv_see_detail);
        TextView tvReadScore = (TextView) view.findViewById(R.id.tv_see_book_detail);


        mIvAutoSubScription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips isBtnSwitch. Going from true to false shows the open icon, and
                // going from false to true shows the close icon.
                if (isBtnSwitch) {
                    mIvAutoSubScription.setImageResource(R.drawable.icon_btn_open);
                    isBtnSwitch = false;
                } else {
                    mIvAutoSubScription.setImageResource(R.drawable.icon_btn_close);
                    isBtnSwitch = true;
                }
            }
        });
        mRlSeeDetail.setOnClickListener(this);
        mRlBookReview.setOnClickListener(this);
        tvAutoNextEpisode.setText("自动订阅下一集");
        tvSeeReadDetail.setText("查看详情");
        tvReadScore.setText("看书评");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBgGrey.setVisibility(View.GONE);
                mMoreWin.dismiss();
            }
        });
    }

    /**
     * Visitor notice without a type code. Confirming opens the upgrade dialog whose successful
     * upgrade ends in sharing.
     */
    private void showBundlDialog() {
        new AlertDialog.Builder(this)
                .setTitle("绑定通知")
                .setMessage("您当前状态是游客状态，请先升级为星河通行证账号。")
                .setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUpgradePassDialog();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Same dialog as the typed version, but its upgrade button calls the two-argument upgradePass,
     * which always follows a successful upgrade with shareInfo.
     */
    private void showUpgradePassDialog() {
        View view = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade = (TextView) view.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) view.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) view.findViewById(R.id.rl_enter_pass);
        final EditText etInputNumber = (EditText) view.findViewById(R.id.et_input_number);
        final EditText etInputPass = (EditText) view.findViewById(R.id.et_input_pass);
        final EditText etInputPassWord = (EditText) view.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) view.findViewById(R.id.tv_get_pass);
        ImageView mIvUpgradeClose = (ImageView) view.findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (NetWorkStateUtils.isNetworkAvailable(mContext)) {
                    case 0:
                        ToastUtils.showToast(mContext, "网络异常，请检查网络");
                        break;
                    default:
                        String mobile = etInputNumber.getText().toString();
                        if (TextUtils.isEmpty(etInputNumber.getText().toString())) {
                            ToastUtils.showToast(mContext, "请输入手机号");
                        } else if (!Pattern.compile("^1\\d{10}$").matcher(mobile).find()) {
                            ToastUtils.showToast(mContext, "请输入正确的手机号");
                        } else {
                            getPhoneCode(mobile);
                        }
                        break;
                }

            }
        });
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = etInputNumber.getText().toString();
                String msgCoe = etInputPass.getText().toString();
                String passWord = etInputPassWord.getText().toString();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                }else if (TextUtils.isEmpty(msgCoe)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                }else if (TextUtils.isEmpty(passWord)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                }else if (!msgCoe.equals(mRecieveCode)) {
                    ToastUtils.showToast(mContext, "验证码错误");
                }else {
                    // Sends the upgrade, then closes the popup and restores the window alpha
                    // without waiting for the server's answer.
                    upgradePass(mobile, passWord);
                    rl_root_upgrade_pass.setVisibility(View.GONE);
                    mShowUpgradePassWin.dismiss();
                    darkenBackground(1f);
                }
            }
        });

        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, view);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        mIvUpgradeClose.setOnClickListener(new View.OnClickListener() {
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
                darkenBackground(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha: 0.8 while an upgrade popup is open, 1 to restore it.
     */
    private void darkenBackground(float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //升级
    private void upgradePass(String account, String password) {
        // Same register-then-link chain as the typed upgradePass. Here the stored user id defaults
        // to "-1" instead of "", and a successful upgrade shows a toast and opens sharing.
        LoginManager.register(getHttpTaskKey(), account, account, password,"1","1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {

                        SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(baseBean.getObject()));
                        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "-1");

                        LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(baseBean.getObject()),Integer.parseInt(userId), new BaseHttpRequestCallback<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {

                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                        ToastUtils.showToast(mContext, "升级成功。");
                                        shareInfo();
                                    } else {
                                        ToastUtils.showToast(mContext, baseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext, "数据解析异常");
                                }
                            }

                            @Override
                            public void onFailure(int code, String errmsg) {
                                super.onFailure(code, errmsg);

                            }
                        });
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int Code, String errMsg) {
                super.onFailure(Code, errMsg);

            }
        });
    }

    /**
     * Requests an SMS code for the phone number. On success the returned code is kept in
     * mRecieveCode for the upgrade check, and the code button starts its countdown and turns grey.
     */
    private void getPhoneCode(String mobile) {
        LoginManager.getMessageCode(getHttpTaskKey(), mobile, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        mRecieveCode = baseBean.getObject();
                        // CountDownUtil drives the countdown text on the code button, with "获取验证码"
                        // as its label text.
                        CountDownUtil countDownUtil1 = new CountDownUtil(mTvGetCode, "获取验证码");
                        countDownUtil1.RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int Code, String errMsg) {
                ToastUtils.showToast(mContext, errMsg);
            }
        });
    }
    /**
     * 分享
     */
    private void shareInfo() {
        // Prepares a share with the book name, introduction, a link carrying bookId and cover
        // image. Only QQ, QZone, WeChat and WeChat Moments are offered, and umShareListener
        // handles the outcome.
        ShareUtils.share(this, bookName, bookIntroduction, "http://reader.example:8090/BookTools/book/share?bookid=" + bookId + "&system=android", bookphoto, R.mipmap.ic_launcher);
        ShareUtils.getShareAction()
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

    /**
     * 分享增送豆
     */
    private void shareAddCoin() {
        // Reports a finished share for this book so the server can grant the reward. Both
        // callbacks only call the base implementation.
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        MyManager.shareAddCoin(getHttpTaskKey(), bookId, userId, "1", null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String errmsg) {
                super.onFailure(code, errmsg);
            }
        });
    }

    /**
     * Posts a count for this book and user with the given channel and type; the response is not
     * examined here.
     */
    private void tongJi(String type, String channel) {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.clickBookNums(getHttpTaskKey(), userId, bookId, channel, type, new BaseHttpRequestCallback<String>() {
        });
    }

    /**
     * Turns milliseconds into a clock string, adding an hour field from 60 minutes up. For example
     * 125000 gives "02:05" and 3725000 gives "1:02:05".
     */
    public String showProgressTime(int time) {
        int second = time / 1000;//获取总秒数
        int minute = second / 60;
        second %= 60;
        if (minute >= 60) {
            return String.format("%d:%02d:%02d", minute / 60, minute % 60, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * A chapter is blocked only when all of these hold: the book type is not "1" or "3"; it is not
     * the case that the monthly VIP is active and the book type is "5"; and the chapter's type is
     * not 1, its price is not 0, it has no consumeid and it is not marked paid. For example, a
     * chapter with price 10 and type 0 in a type "0" book is blocked until it is bought.
     */
    public static boolean chapterReadable(TopicBean chapter, Context context) {
        // The monthly VIP counts as active while the stored due time, in epoch milliseconds, is
        // still in the future. A missing value defaults to 0, which means no VIP.
        boolean vip = System.currentTimeMillis() < SharePreferenceUtil.getLong(context, "month_vip_due_time", 0L);
        boolean timeVip = bookType.equals("5");
        if (!(vip && timeVip) && !bookType.equals("1") && !bookType.equals("3")) {
            int type = chapter.getType();
            int price = chapter.getPrice();
            String consumeid = chapter.getConsumeid();
            if (type != 1 && price != 0 && TextUtils.isEmpty(consumeid) && !chapter.isHasPay()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the book's status and stores it. readtype goes to the static bookType and its
     * per-book cache, subid goes to bookSubid (null when empty), discount goes to the
     * "book_discount" preference (default 100), and for type "3" the due time goes to bookEndTime.
     * The catalog adapter is then given the new type. Parse errors are dropped.
     */
    public void getBookStatu() {
        String userId = SharePreferenceUtil.getString(this, "user_id", "");
        BookShelfManager.bookStatu(getHttpTaskKey(), userId, bookId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONObject jsonObject = JSON.parseObject(baseBean.getObject());
                        bookType = jsonObject.getString("readtype");
                        String subId = jsonObject.getString("subid");
                        String discount = jsonObject.getString("discount");
                        if (!TextUtils.isEmpty(subId)) {
                            bookSubid = subId;
                        } else {
                            bookSubid = null;
                        }
                        SharePreferenceUtil.saveString(ListenBookDetailActivity.this, getReadStatCache(bookId), bookType);
                        if (!TextUtils.isEmpty(discount)) {
                            SharePreferenceUtil.saveInt(ListenBookDetailActivity.this, "book_discount", Integer.valueOf(discount));
                        } else {
                            SharePreferenceUtil.saveInt(ListenBookDetailActivity.this, "book_discount", 100);
                        }
                        // Only for read type "3" is "duetime" read and parsed as a long into
                        // bookEndTime.
                        if (bookType.equals("3")) {
                            String duetime = jsonObject.getString("duetime");
                            if (!TextUtils.isEmpty(duetime)) {
                                bookEndTime = Long.parseLong(duetime);
                            }
                        }
                        mTocListAdapter.setBookType(bookType);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                super.onFailure(code, errmsg);
            }
        });
    }

    /**
     * Cache key for a book's read type: the book id followed by "read_statu".
     */
    private String getReadStatCache(String bookId) {
        return bookId + "read_statu";
    }

    /**
     * After the normal back handling, a player that is still playing sets
     * ReaderApplication.mIsReadingBook to true.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mediaPlayer.isPlaying()){
            ReaderApplication.mIsReadingBook = true;
        }
    }
    /**
     * Sets the fixed panel labels, then shows the episode title and total time last saved by
     * readCurrentChapter. These may come from an earlier chapter or session until the current
     * chapter prepares.
     */
    @Override
    protected void onResume() {
        loadLocalData();
        mTvEpisodeTitle.setText(SharePreferenceUtil.getString(mContext,"listenBookTitle",""));
        mTvTotalTime.setText(SharePreferenceUtil.getString(mContext,"listenBookTotalTime",""));
        super.onResume();

    }

    /**
     * Unregisters the receiver only if startReadingService registered it, and cancels all four
     * countdowns so none of them fires after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mReadNotificationReceiver != null) {
            unregisterReceiver(mReadNotificationReceiver);
        }
        mDefineHander.removeCallbacks(mDefineRunnble);
        mThirtyDefineHander.removeCallbacks(mThirtyDefineRunnble);
        mSixtyDefineHander.removeCallbacks(mSixtyDefineRunnble);
        mNintyDefineHander.removeCallbacks(mNintyDefineRunnble);
        super.onDestroy();
    }

    /**
     * Sends the chapter index with broadcastFrom 1. NotificationReceiver in this activity ignores
     * that tag, so the activity does not react to its own broadcasts.
     */
    private void sendToNotification(String action, int currentChapter) {
        Intent intent = new Intent(action);
        intent.putExtra("currentChapter", currentChapter);
        intent.putExtra("broadcastFrom", 1);
        sendBroadcast(intent);
    }

    /**
     * Follows broadcasts from outside this screen. "last" and "next" move currentChapter only onto
     * a chapter that can be played and refresh the screen. "play" flips isPlaying and the icon.
     * None of the three touches the MediaPlayer.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Broadcasts tagged 1 come from sendToNotification in this activity and are
                // ignored here.
                if (intent.getIntExtra("broadcastFrom", -1) == 1) {
                    return;
                }
                if (action.equals("com.reader.notification.last")) {
                    if (currentChapter > 0) {
                        if (chapterReadable(mChapterList.get(currentChapter - 1), mContext)) {
                            currentChapter--;
                            ReaderMediaPlay.setCurrentChapter(currentChapter);
                            setReadingInfo();
                        }
                    }
                } else if (action.equals("com.reader.notification.play")) {
                    if(isPlaying) {
                        isPlaying = false;
                    }else {
                        isPlaying = true;
                    }
                    setPlayIcon();
                } else if (action.equals("com.reader.notification.next")) {
                    if (currentChapter < mChapterList.size()-1) {
                        if (chapterReadable(mChapterList.get(currentChapter + 1), mContext)) {
                            currentChapter++;
                            ReaderMediaPlay.setCurrentChapter(currentChapter);
                            setReadingInfo();
                        }
                    }
                }
            }
        }
    }

    /**
     * 每秒通知界面更新播放进度
     */
    class ProgressUpdateRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on its own thread until the activity is finishing. While isPlaying is false it
            // sends nothing; otherwise it sends MESSAGE_READING and sleeps one second, so mHandle
            // updates the views about once a second.
            while (!ListenBookDetailActivity.this.isFinishing()) {
                //是否暂停
                while (!isPlaying) {
                }
                // Only a message is sent from this thread. mHandle reads the player and writes the
                // views on the main thread.
                mHandle.sendEmptyMessage(MESSAGE_READING);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
