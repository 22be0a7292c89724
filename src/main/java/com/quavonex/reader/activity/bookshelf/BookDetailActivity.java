/*
 * Shows one book's detail page: it loads the book record, its latest comments, "guess you like"
 * suggestions, derivative works and the user's backpack balance, fills the views, and routes taps
 * to reading, the catalog, the shelf, sharing, voting, rewarding and commenting. initView binds
 * the views and, when online, calls initData, which starts the independent requests. getBookDetail
 * stores mDetailbean on success and chains getGuessYouLikeList, and most tap handlers return early
 * until mDetailbean is set. Guest users must first upgrade their account through a phone-code
 * popup, which then resumes the tapped action. The inline vote panel's count lives in defaultNum,
 * kept within mMyRecommdTicket by the plus, minus, select-all and TextWatcher callbacks.
 */
package com.quavonex.reader.activity.bookshelf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.fansrank.FansRankActivity;
import com.quavonex.reader.activity.listenbook.ListenBookDetailActivity;
import com.quavonex.reader.activity.my.MonthlyMemberActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.adapter.BookCommentAdapter;
import com.quavonex.reader.adapter.GuessYouLikeAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookCommentBean;
import com.quavonex.reader.bean.BookShelfBean.BookDetailBean;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.bean.bookStoreBean.DerivativeWorkBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.BeiBaoBean;
import com.quavonex.reader.bean.support.RefreshCollectionListEvent;
import com.quavonex.reader.fragment.dialog.RewardDialog;
import com.quavonex.reader.fragment.dialog.VoteDialog;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.managa.StreamReaderActivity;
import com.quavonex.reader.manager.CollectionsManager;
import com.quavonex.reader.service.ServerMessageService;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.LogUtils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * The activity is its own click listener for every bound view, so onClick dispatches on view id.
 * It is also the TextWatcher of the vote-quantity field, so edits there go to onTextChanged.
 */
public class BookDetailActivity extends BaseActivity implements TextWatcher {

    /**
     * Type codes compared with BookDetailBean.getType() when choosing the reader screen, and with
     * the derivative works' types in setBookInfo. Any other value falls to the defaults:
     * ReaderActivity for reading, and an unchanged subtitle in setBookInfo.
     */
    public static final int BOOK_TYPE = 1;
    public static final int CARTOON_TYPE = 3;
    private static final String TAG = "BookDetailActivity";
    public static final int AUDIO_TYPE = 4;
    private static final int MONTHLY_VIP = 5;
    /**
     * Action codes passed to showBundlDialog and read back by upgradePass after a guest upgrade.
     * "1" shares, "2" opens the comment editor, "4" opens the reward dialog, and any other value,
     * VOTE_TICKET included, shows the inline vote panel.
     */
    private static final String RIGHT_ICON = "1";
    private static final String WRITR_COMMENT = "2";
    private static final String VOTE_TICKET = "3";
    private static final String REWARD_TICKET = "4";
    /**
     * Book id sent with every request and extra. initView overwrites it with the "id" extra, so
     * "-1" stays only when there is no Intent.
     */
    private String mBookId = "-1";
    private TextView mBookName;
    private TextView mAuthorName;
    private TextView mBookType;
    private TextView mContentSize;
    private TextView mBookStatus;
    private TextView mClickNum;
    private TextView mRecommNum;
    private ImageView mBookIcon;
    private RelativeLayout mUpdataBg;
    private TextView mUpdataChapterName;
    private TextView mUpdataTime;
    private TextView mBookInstruction;
    private TextView mShowMoreInstrction;
    private TextView mShuPingMore;
    private RecyclerView mCommentRV;
    private TextView mTouPiao;
    private TextView mAddShelf;
    /**
     * Backing list of the comment adapter. Responses replace its contents with clear and addAll,
     * so the adapter keeps the same list and notifyDataSetChanged is enough.
     */
    private List<BookCommentBean> bookCommentLists = new ArrayList<>();
    private BookCommentAdapter mAdapter;
    private RelativeLayout mTouPiaoDialog;
    private TextView mTotalNum;
    private TextView mTouPiaoClick;
    private ImageView mMinuseImg;
    private EditText mInputEdt;
    private ImageView mPlusImg;
    private TextView mSelectAll;
    /**
     * Number of recommendation tickets chosen in the inline vote panel, held between 0 and
     * mMyRecommdTicket by addPiaoNum, minusePiaoNum, selectAll and onTextChanged, and sent by
     * touPiao.
     */
    private int defaultNum = 0;
    /**
     * Ticket balance parsed in initData from the "recommend_ticket" preference, 0 when that is
     * empty; touPiao lowers it after a successful vote.
     */
    private int mMyRecommdTicket;
    private View mGreyBg;
    /**
     * Server detail record, null until getBookDetail succeeds. That is why the catalog, read,
     * shelf, share and expand handlers test it before using it.
     */
    private BookDetailBean mDetailbean;
    private String mUserId;
    private RelativeLayout mWriteCommentBg;
    private TextView mWriteCommentCancle;
    private EditText mWriteCommentEdt;
    private TextView mWriteCommentComplete;
    /**
     * Stops double submission of a comment: onClick sets it before calling toComment, and every
     * exit of toComment and its callbacks clears it again.
     */
    private boolean mHasClick = false;
    private RecyclerView mRvGuessYouLike;
    private TextView mReaderNow;
    private List<BookShelfBean> mGuessYouLikeLists = new ArrayList<>();
    private GuessYouLikeAdapter mGuessYouLikeAdapter;
    private RelativeLayout mLlRelativeWork;
    private ImageView mIvDerivative;
    private ImageView mIvOneWork;
    private ImageView mIvTwoWork;
    private TextView mTvOneWork;
    private TextView mTvTwoWork;
    private TextView mTvSubOneTitleWork;
    private TextView mTvSubTwoTitleWork;
    private LinearLayout mLlDerivativeWorkOne;
    private LinearLayout mLlDerivativeWorkTwo;
    private TextView mTv_derivativeWork;
    private CircleImageView mListenBookRoundView;
    /**
     * Derivative-work data from getDerivativeWorkData; an id of -1 in oneid or twoid marks an
     * empty slot, and the item click handlers toast instead of opening it.
     */
    private DerivativeWorkBean mWorkBean;
    private TextView mTv_detailRecomm;
    private TextView mCatalgo;
    private TextView mTv_bookComment;
    private TextView mTv_guessLike;
    /**
     * Book-bean balance given to RewardDialog, first read from preferences by getMyTotolDou, then
     * replaced by the backpack count in showBookBeansInfo.
     */
    private int mTotalBookBeans;
    /**
     * Verification code returned by getPhoneCode; both upgrade popups compare the typed code with
     * it on the device before registering.
     */
    private String mRecieveCode;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private IntentFilter intentFilter = new IntentFilter();
    private TextView mTv_detailVote;
    private VoteDialog mVoteDialog;
    private RewardDialog mRewardDialog;
    private TextView mTv_fansRankName;
    private TextView mTv_fansLevel;
    private RelativeLayout mRl_fansRank;
    private TextView mTv_fansRank;
    private TextView mTv_opemVipMember;
    private LinearLayout mLl_openVipMember;
    private ImageView mIv_monthlyVipFree;
    private View mView_lineBookCover;
    private LinearLayout mLl_deravativeWorkRoot;
    private TextView mTv_onClick;
    /**
     * Backpack item type that showBookBeansInfo treats as the book-bean entry.
     */
    private int bookBeansType = 1;
    /**
     * Value of the "from" extra; "advertActivity" makes onBackPressed reopen MainActivity.
     */
    private String from;

    @Override
    protected void initView(LayoutInflater inflater) {

        // Reads the book id and the entry source before anything else, because the comment adapter
        // built below and every request need mBookId.
        if (getIntent() != null) {
            mBookId = getIntent().getStringExtra("id");
            from = getIntent().getStringExtra("from");
        }
        View rootView = inflater.inflate(R.layout.activity_bookdetail, null);
        mBookName = (TextView) rootView.findViewById(R.id.activity_bookdetail_bookname);
        mAuthorName = (TextView) rootView.findViewById(R.id.activity_bookdetail_authorname);
        mBookType = (TextView) rootView.findViewById(R.id.activity_bookdetail_booktype);
        mContentSize = (TextView) rootView.findViewById(R.id.activity_bookdetail_contentsize);
        mBookStatus = (TextView) rootView.findViewById(R.id.activity_bookdetail_status);
        mClickNum = (TextView) rootView.findViewById(R.id.activity_bookdetail_dianji_num);
        mRecommNum = (TextView) rootView.findViewById(R.id.activity_bookdetail_recommon_num);
        mBookIcon = (ImageView) rootView.findViewById(R.id.activity_bookdetail_icon);
        mUpdataBg = (RelativeLayout) rootView.findViewById(R.id.new_chapter_bg);
        mUpdataChapterName = (TextView) rootView.findViewById(R.id.updata_new_chapter_name);
        mUpdataTime = (TextView) rootView.findViewById(R.id.updata_new_time);
        mBookInstruction = (TextView) rootView.findViewById(R.id.activity_bookdetail_jianjie);
        mShowMoreInstrction = (TextView) rootView.findViewById(R.id.activity_bookdetail_lookmore);
        mShuPingMore = (TextView) rootView.findViewById(R.id.activity_bookdetail_bookcomment_more);
        mCommentRV = (RecyclerView) rootView.findViewById(R.id.activity_bookdetail_bookcomment_list);
        mGreyBg = rootView.findViewById(R.id.activity_bookdetail_toupiao_bg);
        mRvGuessYouLike = (RecyclerView) rootView.findViewById(R.id.rv_guess_you_like);
        mLlRelativeWork = (RelativeLayout) rootView.findViewById(R.id.rl_derivative_work);
        mIvDerivative = (ImageView) rootView.findViewById(R.id.iv_derivative_work);
        mIvOneWork = (ImageView) rootView.findViewById(R.id.iv_derivative_work_img);
        mIvTwoWork = (ImageView) rootView.findViewById(R.id.iv_derivative_work_img2);
        mTvOneWork = (TextView) rootView.findViewById(R.id.tv_title);
        mTvTwoWork = (TextView) rootView.findViewById(R.id.tv_title2);
        mTvSubOneTitleWork = (TextView) rootView.findViewById(R.id.tv_sub_title);
        mTvSubTwoTitleWork = (TextView) rootView.findViewById(R.id.tv_sub_title2);
        mLlDerivativeWorkOne = (LinearLayout) rootView.findViewById(R.id.ll_derivative_work);
        mLlDerivativeWorkTwo = (LinearLayout) rootView.findViewById(R.id.ll_derivative_work2);
        mTv_derivativeWork = (TextView) rootView.findViewById(R.id.tv_derivative_work);
        mListenBookRoundView = (CircleImageView) rootView.findViewById(R.id.round_view_listen_book);
        mTv_detailVote = (TextView) rootView.findViewById(R.id.tv_detail_vote);
        mTv_fansRankName = (TextView) rootView.findViewById(R.id.tv_fans_rank_name);
        mTv_fansLevel = (TextView) rootView.findViewById(R.id.tv_fans_rank_level);
        mRl_fansRank = (RelativeLayout) rootView.findViewById(R.id.rl_fans_rank);
        mTv_fansRank = (TextView) rootView.findViewById(R.id.tv_fans_rank);
        mTv_opemVipMember = (TextView) rootView.findViewById(R.id.tv_to_open_monthly);
        mLl_openVipMember = (LinearLayout) rootView.findViewById(R.id.ll_open_member);
        mIv_monthlyVipFree = (ImageView) rootView.findViewById(R.id.iv_monthly_vip_free);
        mView_lineBookCover = rootView.findViewById(R.id.view_line_book_cover);
        mLl_deravativeWorkRoot = (LinearLayout) rootView.findViewById(R.id.ll_derivative_work_root);
        mTv_onClick = (TextView) rootView.findViewById(R.id.tv_onClick);

        // Shows the floating listen-book button only while the shared player is playing; onResume
        // checks again because playback can start or stop while this screen is hidden.
        MediaPlayer mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if (mediaPlayer.isPlaying()) {
            mListenBookRoundView.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mListenBookRoundView.setVisibility(View.GONE);
        }
        // Starts the img_animation resource on the button with a linear interpolator so its speed
        // stays constant.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator interpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(interpolator);
        mListenBookRoundView.startAnimation(operatingAnim);
        mListenBookRoundView.setOnClickListener(this);

        mTouPiaoDialog = (RelativeLayout) rootView.findViewById(R.id.activity_bookdetail_toupiao_dialog);
        mTotalNum = (TextView) rootView.findViewById(R.id.pupwin_total_num_tv);
        mTouPiaoClick = (TextView) rootView.findViewById(R.id.pupwin_toupiao_tv);
        mMinuseImg = (ImageView) rootView.findViewById(R.id.toupiao_minuse_img);
        mInputEdt = (EditText) rootView.findViewById(R.id.toupiao_input_num_edt);
        mPlusImg = (ImageView) rootView.findViewById(R.id.toupiao_plus_img);
        mSelectAll = (TextView) rootView.findViewById(R.id.toupian_all_tv);
        mWriteCommentBg = (RelativeLayout) rootView.findViewById(R.id.activity_writecomment_bg);
        mWriteCommentCancle = (TextView) rootView.findViewById(R.id.pupwindow_write_comment_cancle);
        mWriteCommentEdt = (EditText) rootView.findViewById(R.id.pupwindow_write_comment_edt);
        mWriteCommentComplete = (TextView) rootView.findViewById(R.id.pupwindow_bookcomment_complete);
        mTouPiao = (TextView) rootView.findViewById(R.id.activity_bookdetail_toupiao);
        mReaderNow = (TextView) rootView.findViewById(R.id.activity_bookdetail_reader_now);
        mAddShelf = (TextView) rootView.findViewById(R.id.activity_bookdetail_addshelf);
        mTv_detailRecomm = (TextView) rootView.findViewById(R.id.tv_detail_recomm);
        mCatalgo = (TextView) rootView.findViewById(R.id.zuixin);
        mTv_bookComment = (TextView) rootView.findViewById(R.id.tv_book_comment);
        mTv_guessLike = (TextView) rootView.findViewById(R.id.tv_guess_you_like);

        // After the content is attached, the title bar's right icon becomes the share button; its
        // id, base_topbar_right0_mgView, is handled in onClick.
        addToContentLayout(rootView, true);
        mTitleCenterTv.setText("");
        mTitleBackRl.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setBackgroundResource(R.drawable.icon_share);
        mUpdataBg.setOnClickListener(this);
        mAuthorName.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mShowMoreInstrction.setOnClickListener(this);
        mShuPingMore.setOnClickListener(this);
        mTouPiao.setOnClickListener(this);
        mReaderNow.setOnClickListener(this);
        mAddShelf.setOnClickListener(this);
        mGreyBg.setOnClickListener(this);
        mMinuseImg.setOnClickListener(this);
        mPlusImg.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mTouPiaoClick.setOnClickListener(this);
        // Routes every edit of the quantity field to onTextChanged, which keeps defaultNum in step
        // with typed digits.
        mInputEdt.addTextChangedListener(this);
        mWriteCommentCancle.setOnClickListener(this);
        mWriteCommentComplete.setOnClickListener(this);
        mIvDerivative.setOnClickListener(this);
        mLlDerivativeWorkOne.setOnClickListener(this);
        mLlDerivativeWorkTwo.setOnClickListener(this);
        mTv_detailVote.setOnClickListener(this);
        mRl_fansRank.setOnClickListener(this);
        mLl_openVipMember.setOnClickListener(this);

        // Suggestions use a three-column grid. Nested scrolling is turned off on both lists so
        // they do not run their own nested scroll inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvGuessYouLike.setLayoutManager(gridLayoutManager);
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(mContext, mGuessYouLikeLists);
        mRvGuessYouLike.setNestedScrollingEnabled(false);
        mRvGuessYouLike.setAdapter(mGuessYouLikeAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRV.setLayoutManager(linearLayoutManager);
        mCommentRV.setNestedScrollingEnabled(false);
        // The adapter gets mBookId now; showBookData later gives it the book name, cover and
        // comment count.
        mAdapter = new BookCommentAdapter(mContext, bookCommentLists, mBookId);
        mCommentRV.setAdapter(mAdapter);

        // The adapter reports two item events: a like tap, which may need the guest upgrade, and a
        // plain tap, which opens the comment's detail screen.
        mAdapter.setOnClickLinear(new BookCommentAdapter.OnClickListener() {
            @Override
            public void onPriceClick(final int position) {
                // 检测网络
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }

                // Guest test used across this class: no third-party open id, the visitor flag
                // still set, and no pass id. A guest gets the upgrade flow, which keeps the
                // position so the same comment is liked once the upgrade succeeds.
                if (TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0) {
                    showItemCommentBundlDialog(position);
                } else {
                    BookCommentBean bookCommentBean = bookCommentLists.get(position);
                    toPrice(bookCommentBean);
                }
            }

            @Override
            public void onItemClick(final int position) {
                // Opens BookCommDetailActivity with the comment id converted to a string.
                BookCommentBean bookCommentBean = bookCommentLists.get(position);
                startActivity(new Intent(mContext, BookCommDetailActivity.class).putExtra("id", bookCommentBean.getId() + ""));
            }
        });

        // Offline, only the reload view is shown; loadData later re-runs initData. Online, two
        // broadcast actions are added to intentFilter and the requests start.
        if (NetWorkStateUtils.isNetworkAvailable(this) == 0) {
            showReloadView();
        } else {
            // 当前电量变化
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            initData();
        }
    }


    private RelativeLayout rl_root_upgrade_pass;
    private TextView tv_enter_pass;
    private TextView mtv_update_success;
    private TextView mtv_login_account;
    private PopupWindow mShowUpgradePassWin;
    private TextView mTvGetCode;
    /**
     * Guest-state fields filled by initLocalData from preferences; the upgrade callbacks refresh
     * them through initLocalData.
     */
    private boolean isVistor;
    private String mWxQQOpenID;
    private int mWTPassId;
    private String type;

    /**
     * Non-cancelable prompt for a guest who tapped like. Only the positive button goes on, opening
     * the upgrade popup with the comment position.
     */
    private void showItemCommentBundlDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("绑定通知");
        dialog.setMessage("您当前是游客状态，请先升级为云阅通行证账号。");
        dialog.setCancelable(false);
        dialog.setPositiveButton("去升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showItemCommentUpgradePassDialog(position);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same popup as showUpgradePassDialog except that success calls upgradeItemCommentPass, so the
     * pending action is a like on the comment at position.
     */
    private void showItemCommentUpgradePassDialog(final int position) {
        View view = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade = (TextView) view.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) view.findViewById(R.id.rl_root_upgrade_pass);
        final EditText etNumber = (EditText) view.findViewById(R.id.et_input_number);
        final EditText etPass = (EditText) view.findViewById(R.id.et_input_pass);
        final EditText etPassWord = (EditText) view.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) view.findViewById(R.id.tv_get_pass);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测网络
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                String phone = etNumber.getText().toString();
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else {
                    // Accepts exactly eleven digits starting with 1. Ten digits, a letter or a
                    // leading 2 fail and show the wrong-number toast.
                    Pattern p = Pattern.compile("^1\\d{10}$");
                    Matcher m = p.matcher(phone);
                    if (m.find()) {
                        getPhoneCode(phone);
                    } else {
                        ToastUtils.showToast(mContext, "请输入正确的手机号");
                    }
                }

            }
        });
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etNumber.getText().toString();
                String code = etPass.getText().toString();
                String password = etPassWord.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else {
                    // The code is checked on the device against mRecieveCode. Only on a match does
                    // registration start and the popup close, with full window brightness
                    // restored.
                    if (code.equals(mRecieveCode)) {
                        upgradeItemCommentPass(phone, password, position);
                        rl_root_upgrade_pass.setVisibility(View.GONE);
                        mShowUpgradePassWin.dismiss();
                        darkenBackground(1f);
                    } else {
                        ToastUtils.showToast(mContext, "验证码错误");
                    }
                }
            }
        });
        // Dims the activity window before the popup appears; the dismiss listener restores alpha 1
        // however the popup closes.
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, view);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();

            }
        });
        PopupWinUtil.showCenter(this, mShowUpgradePassWin);
        // A transparent background drawable is set on the popup before the dismiss listener.
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 升级为通行证账号
     *
     * @param phone
     * @param password
     * @param position
     */
    private void upgradeItemCommentPass(final String phone, String password, final int position) {
        // Two chained requests: register the phone as a pass account, then link the returned pass
        // id to the current user id. The like is sent only after both return "0000".
        LoginManager.register(getHttpTaskKey(), phone, phone, password, "1", "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                BaseBean regitseBaseBean = null;
                try {
                    regitseBaseBean = JSON.parseObject(s, BaseBean.class);
                    if (regitseBaseBean.getResult().equals("0000")) {
                        // The response object is taken as the new pass id; non-numeric text throws
                        // and ends in the "解析异常" toast inside the catch.
                        SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(regitseBaseBean.getObject()));
                        // Reloading the guest fields here makes mWTPassId non-zero, so later taps
                        // pass the guest test even before the link request returns.
                        initLocalData();
                        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "-1");

                        //升级到通行证账号
                        LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(regitseBaseBean.getObject()), Integer.parseInt(user_id), new BaseHttpRequestCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                BaseBean upgradeBaseBean = null;
                                try {
                                    upgradeBaseBean = JSON.parseObject(s, BaseBean.class);
                                    if (upgradeBaseBean.getResult().equals("0000")) {
                                        // Clears the application guide flag and stores the visitor
                                        // flag as false before running the pending like.
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                        ToastUtils.showToast(mContext, "升级成功。");
                                        BookCommentBean bookCommentBean = bookCommentLists.get(position);
                                        toPrice(bookCommentBean);
                                    } else {
                                        ToastUtils.showToast(mContext, upgradeBaseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext, "解析异常");
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                                super.onFailure(statusCode, error_msg);
                            }
                        });
                    } else {
                        ToastUtils.showToast(mContext, regitseBaseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "解析异常");
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 弹出绑定通知对话框
     *
     * @param action
     */
    private void showBundlDialog(String action) {
        // Same prompt as showItemCommentBundlDialog, but it carries an action code that
        // upgradePass uses to resume the tapped button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("绑定通知");
        dialog.setMessage("您当前是游客状态，请先升级为云阅通行证账号。");
        dialog.setCancelable(false);
        dialog.setPositiveButton("去升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showUpgradePassDialog(action);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below only covers views bound in
        // initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_bookdetail_toupiao_bg:
                // Tapping the grey backdrop closes the inline vote panel without voting.
                mGreyBg.setVisibility(View.GONE);
                mTouPiaoDialog.setVisibility(View.GONE);
                break;
            case R.id.activity_bookdetail_authorname:
                Intent intent = new Intent(this, AuthorInfoActivity.class);
                // The author id goes as a string, together with the author name from the detail
                // record.
                intent.putExtra("id", mDetailbean.getAuthorid() + "");
                intent.putExtra("name", mDetailbean.getAuthorname());
                startActivity(intent);
                break;
            case R.id.ll_open_member:
                startActivity(new Intent(mContext, MonthlyMemberActivity.class));
                break;
            case R.id.new_chapter_bg:
                //跳到目录
                if (mDetailbean == null || mDetailbean.getWordsnumber()==0) {
                    return;
                }

                String lastSubId = mDetailbean.getSubid();
                Intent intent1 = new Intent();
                // The whole detail record goes to BookCatalogActivity as the "bookDetail" extra.
                intent1.putExtra("bookDetail", mDetailbean);
                intent1.setClass(this, BookCatalogActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_fans_rank:
                Intent intent2 = new Intent(mContext, FansRankActivity.class);
                // The fans-rank screen gets the book id parsed to an Integer, unlike the other
                // screens, which get it as a string.
                intent2.putExtra("bookId", Integer.valueOf(mBookId));
                mContext.startActivity(intent2);
                break;
            case R.id.activity_bookdetail_lookmore:
                if (mDetailbean != null) {
                    // Expanding removes the line cap and puts back the full introduction, because
                    // the post callback in showBookData replaced the text with a shortened copy.
                    mBookInstruction.setMaxLines(Integer.MAX_VALUE);
                    mBookInstruction.setText(mDetailbean.getIntroduction());
                    mShowMoreInstrction.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll_derivative_work:
                // A slot whose id is -1 has no book; otherwise a new instance of this activity
                // opens for that book.
                if (mWorkBean == null || mWorkBean.getOneid()==-1) {
                    ToastUtils.showToast(mContext, "书籍数据异常");
                } else {
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", mWorkBean.getOneid() + ""));
                }
                break;
            case R.id.ll_derivative_work2:
                if (mWorkBean == null || mWorkBean.getTwoid()==-1) {
                    ToastUtils.showToast(mContext, "书籍数据异常");
                } else {
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", mWorkBean.getTwoid() + ""));
                }
                break;
            case R.id.iv_derivative_work:
                if (mWorkBean == null || TextUtils.isEmpty(mWorkBean.getAdvurl())) {
                    return;
                }
                // A non-zero advtype opens the URL in WaiLianActivity and 0 opens it in
                // SubjectActivity; a missing URL does nothing.
                if (mWorkBean.getAdvtype() != 0) {
                    startActivity(new Intent(this, WaiLianActivity.class).putExtra("url", mWorkBean.getAdvurl()));
                } else {
                    startActivity(new Intent(this, SubjectActivity.class).putExtra("url", mWorkBean.getAdvurl()));
                }
                break;
            case R.id.activity_bookdetail_bookcomment_more:
                // 发表书评
                if (TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0) {
                    showBundlDialog(WRITR_COMMENT);
                } else {
                    if (ReaderApplication.mNoSendMsgAbilty) {
                        ToastUtils.showToastLong(mContext, "你已被禁言，请联系客服核查");
                    } else {
                        showWriteComment();
                        showSoftInput();
                    }
                }
                break;
            case R.id.round_view_listen_book:
                // The floating button goes to whatever ReaderMediaPlay treats as the current
                // playing page.
                ReaderMediaPlay.jumpToReadingPage(this);
                break;
            case R.id.activity_bookdetail_toupiao:
                // 打赏
                if (TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0) {
                    // Guests are diverted with REWARD_TICKET. Others see the RewardDialog last
                    // built in initData or showBookBeansInfo, with the balance it had then.
                    showBundlDialog(REWARD_TICKET);
                } else {
                    mRewardDialog.show(getSupportFragmentManager(), "rewardDialog");
                }
                break;
            case R.id.tv_detail_vote:
                if (TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0) {
                    // Guests are diverted with VOTE_TICKET, which after the upgrade opens the
                    // inline panel rather than this dialog.
                    showBundlDialog(VOTE_TICKET);
                } else {
                    mVoteDialog.show(getSupportFragmentManager(), "voteDialog");
                }
                break;
            case R.id.activity_bookdetail_addshelf:
                // 加入书架
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }

                // The handler only acts while the label reads the add text, so tapping the "已加入书架"
                // state does nothing. A book with no content yet only gets a toast.
                if (mAddShelf.getText().equals("加入书架")) {
                    if (mDetailbean == null || mDetailbean.getWordsnumber()==0) {
                        ToastUtils.showToast(mContext, "敬请期待");
                        return;
                    }
                    addBook();
                }

                break;
            case R.id.activity_bookdetail_reader_now:
                // 立即阅读
                /**
                 *  1 正常
                 * 3 漫画
                 * 4 音频
                 */
                if (mDetailbean == null || mDetailbean.getWordsnumber()==0) {
                    // A book with no content has nothing to read. Otherwise the extras describe
                    // the book for whichever reader screen opens below.
                    return;
                }

                String subId = mDetailbean.getSubid();
                Intent readraIntent = new Intent();
                readraIntent.putExtra("id", mBookId);
                readraIntent.putExtra("", mBookId);
                readraIntent.putExtra("isFromSD", false);
                readraIntent.putExtra("bookname", mDetailbean.getName());
                readraIntent.putExtra("shelf", mDetailbean.getShelf() + "");
                readraIntent.putExtra("photo", mDetailbean.getBookphoto());
                readraIntent.putExtra("authorname", mDetailbean.getAuthorname());
                readraIntent.putExtra("writetype", mDetailbean.getWritetype());
                readraIntent.putExtra("readtype", mDetailbean.getReadtype());
                readraIntent.putExtra("anchorname", mDetailbean.getStr3());
                readraIntent.putExtra("subid", subId);
                readraIntent.putExtra("intro", mDetailbean.getIntroduction());
                readraIntent.putExtra("cartonAuthor", mDetailbean.getStr3());
                readraIntent.putExtra("newsectitle", mDetailbean.getNewsectitle());
                // Clears the application-wide catalog flag before the reader starts.
                ReaderApplication.isShowCatalog=false;
                // Type 3 opens StreamReaderActivity, type 4 opens ListenBookDetailActivity, and
                // every other type opens ReaderActivity.
                if (mDetailbean.getType() == CARTOON_TYPE) {
                    readraIntent.setClass(this,StreamReaderActivity.class);
                } else if (mDetailbean.getType() == AUDIO_TYPE) {
                    readraIntent.setClass(this, ListenBookDetailActivity.class);
                } else {
                    readraIntent.setClass(this, ReaderActivity.class);
                }
                startActivity(readraIntent);

                break;
            case R.id.base_topbar_right0_mgView:
                // 分享
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                // Sharing needs the network and the loaded record; the title and introduction come
                // from it.
                if (mDetailbean != null) {
                    shareInfo();
                }
                break;
            case R.id.pupwin_toupiao_tv:
                // 检测网络
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                // A count of 0 is rejected before any request is made; touPiao sends defaultNum as
                // a string.
                if (defaultNum == 0) {
                    ToastUtils.showToast(mContext, "推荐票不能为0");
                    return;
                }
                touPiao();
                break;
            case R.id.toupiao_minuse_img:
                minusePiaoNum();
                break;
            case R.id.toupiao_plus_img:
                addPiaoNum();
                break;
            case R.id.toupian_all_tv:
                selectAll();
                break;
            case R.id.pupwindow_write_comment_cancle:
                hintSoftInput();
                hideWriteComment();
                break;
            case R.id.pupwindow_bookcomment_complete:
                //隐藏键盘
                hideSoft();
                // 检测网络
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }

                if (!mHasClick) {
                    mHasClick = true;
                    toComment();
                }
                break;
        }
    }

    private void hideSoft() {
        // Uses the comment field's window token, so it only works while that field is attached.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mWriteCommentEdt.getWindowToken(), 0);

    }

    /**
     * 分享
     */
    private void shareInfo() {
        if (mDetailbean != null) {
            // Passes the book name, introduction, a share page address with mBookId appended, the
            // cover and the launcher icon; then limits the targets to four platforms and attaches
            // umShareListener.
            ShareUtils.share(this, mDetailbean.getName(), mDetailbean.getIntroduction(), "http://wap.bookshare.example:8090/BookTools/book/share?bookid=" + mBookId + "&system=android", mDetailbean.getBookphoto(), R.mipmap.ic_launcher);
            ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener).open();
        } else {
            ToastUtils.showToast(mContext, "数据异常");
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.i(TAG, "bookDetail share start");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A completed share triggers three server calls — a coin reward, the "2" click
            // statistic and sign-in task "4" — and their responses are not read.
            shareAddCoin();
            tongJi("2");
            SignInManager.doTask(getHttpTaskKey(), BookDetailActivity.this, String.valueOf(4), new BaseHttpRequestCallback<>());
            ToastUtils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(mContext, "分享取消");
        }
    };

    /**
     * 分享奖励
     */
    private void shareAddCoin() {
        // The reward request sends mBookId, the stored user id and fixed arguments; both callbacks
        // only run the base behaviour, so the screen does not change.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.shareAddCoin(getHttpTaskKey(), mBookId, userId, "1", null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 打赏推荐票数量 +
     */
    private void addPiaoNum() {
        // Raises the count by one and clamps it to the balance. With 3 tickets at 3, a tap gives
        // 4, then back to 3 with a toast and the select-all style highlighted.
        defaultNum++;
        if (defaultNum > mMyRecommdTicket) {
            ToastUtils.showToast(mContext, "已达到所有最大票数");
            defaultNum = mMyRecommdTicket;
            mInputEdt.setText(defaultNum + "");
            mInputEdt.setSelection(String.valueOf(defaultNum).length());
            mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
            mSelectAll.setBackgroundResource(R.drawable.pupwin_select_all_select_bg);
        } else {
            mInputEdt.setText(defaultNum + "");
            mInputEdt.setSelection(String.valueOf(defaultNum).length());
            mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
            mSelectAll.setBackgroundResource(R.drawable.pupwin_select_all_normal_bg);
        }
    }

    /**
     * 打赏推荐票数量 -
     */
    private void minusePiaoNum() {
        // At 0 a tap gives -1, which resets to 0 with a toast and leaves the field and button
        // label unchanged.
        defaultNum--;
        if (defaultNum < 0) {
            ToastUtils.showToast(mContext, "推荐票数不能小于0");
            defaultNum = 0;
        } else {
            mInputEdt.setText(defaultNum + "");
            mInputEdt.setSelection(String.valueOf(defaultNum).length());
            mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
            mSelectAll.setBackgroundResource(R.drawable.pupwin_select_all_normal_bg);
        }
    }

    /**
     * 全部
     */
    private void selectAll() {
        // Sets the count to the whole balance. Setting the text re-enters onTextChanged with a
        // value equal to the balance, so no clamp toast appears.
        defaultNum = mMyRecommdTicket;
        mInputEdt.setText(defaultNum + "");
        mInputEdt.setSelection(String.valueOf(defaultNum).length());
        mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
        mSelectAll.setBackgroundResource(R.drawable.pupwin_select_all_select_bg);
    }

    /*显示投推荐票面板*/
    private void showBookComment() {
        // Opens the panel with the current balance and count. The grey backdrop becoming visible
        // is what onKeyDown and the backdrop tap test to close it.
        mTouPiaoDialog.setVisibility(View.VISIBLE);
        mTotalNum.setText("您的推荐票余额：" + mMyRecommdTicket);
        mInputEdt.setText(defaultNum + "");
        mInputEdt.setSelection(1);
        mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
        mGreyBg.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The backpack request starts first, but it answers asynchronously, so the dialogs below
        // are first built with the balances stored in preferences; showBookBeansInfo rebuilds the
        // reward dialog later.
        getBookBeans();
        String ticketNum = SharePreferenceUtil.getString(mContext, "recommend_ticket", "");
        mTotalBookBeans = getMyTotolDou();
        mRewardDialog = new RewardDialog(mContext, mTotalBookBeans, mBookId);
        mVoteDialog = new VoteDialog(mContext, ticketNum, mBookId);
        if (TextUtils.isEmpty(ticketNum)) {
            mMyRecommdTicket = 0;
        } else {
            mMyRecommdTicket = Integer.parseInt(ticketNum);
        }
        // Guest fields must be loaded before any tap is handled, because every gated handler reads
        // them.
        initLocalData();
        getBookDetail();
        getBookCommentList();
        // Records a "1" statistic for this book each time initData runs, including reloads.
        tongJi("1");
        getDerivativeWorkData();
    }

    private void loadLocalData() {
        // Sets fixed label texts; onResume runs it on every return to the screen.
        mTv_onClick.setText("点击");
        mTv_detailRecomm.setText("推荐");
        mCatalgo.setText("目录");
        mTv_fansRank.setText("粉丝榜");
        mShowMoreInstrction.setText("  展开全部 ");
        mTv_derivativeWork.setText("衍生作品");
        mTv_bookComment.setText("书评");
        mShuPingMore.setText("写书评");
        mTv_guessLike.setText("猜你喜欢");
        mTouPiao.setText("打赏");
        mTv_detailVote.setText("投票");
        mAddShelf.setText("加入书架");
        mReaderNow.setText("立即阅读");
    }

    private void initLocalData() {
        // The defaults make a fresh install count as a guest: visitor true, pass id 0 and an empty
        // open id.
        isVistor = SharePreferenceUtil.getBoolean(this, "isvistor", true);
        mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        mWTPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        mWxQQOpenID = SharePreferenceUtil.getString(mContext, "openid", "");
    }

    /**
     * 获取自己的书豆余额
     *
     * @return
     */
    private int getMyTotolDou() {
        // Returns the "book_dou" preference parsed as an int, 0 when missing or empty. Non-numeric
        // text throws NumberFormatException, which nothing here catches.
        int mybookdou = 0;
        String book_dou = SharePreferenceUtil.getString(this, "book_dou", "0");
        String free_dou = SharePreferenceUtil.getString(this, "free_dou", "0");
        if (!TextUtils.isEmpty(book_dou)) {
            mybookdou = Integer.parseInt(book_dou);
        }
        if (!TextUtils.isEmpty(free_dou)) {
            int myfreedou = Integer.parseInt(free_dou);
        }
        return mybookdou;
    }


    /**
     * 衍生作品及推广活动
     */
    private void getDerivativeWorkData() {
        // Fills the derivative-works block, with up to two linked works plus a promotion banner,
        // from one response stored in mWorkBean for the click handlers.
        BookStoreManager.getRelativeWork(getHttpTaskKey(), mBookId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        mWorkBean = JSON.parseObject(object, DerivativeWorkBean.class);
                        if (mWorkBean != null) {
                            int oneId = mWorkBean.getOneid();
                            int twoId = mWorkBean.getTwoid();
                            int oneType = mWorkBean.getOnetype();
                            int twoType = mWorkBean.getTwotype();
                            String oneName = mWorkBean.getOnename();
                            String twoName = mWorkBean.getTwoname();
                            String advphoto = mWorkBean.getAdvphoto();
                            String advurl = mWorkBean.getAdvurl();

                            // With both ids -1 and no banner URL, the block keeps its layout
                            // visibility.
                            if (oneId == -1 && twoId == -1 && TextUtils.isEmpty(advurl)) {
                                return;
                            }

                            mLlRelativeWork.setVisibility(View.VISIBLE);
                            mLl_deravativeWorkRoot.setVisibility(View.VISIBLE);
                            String onePhoto = mWorkBean.getOnephoto();
                            String twoPhoto = mWorkBean.getTwophoto();

                            // A slot with a cover shows image, title and type subtitle; without a
                            // cover only its image is hidden, and its title keeps the layout text.
                            if (!TextUtils.isEmpty(onePhoto)) {
                                PicassoUtils.loadImage(mContext, onePhoto, mIvOneWork);
                                mTvOneWork.setText(oneName);
                                setBookInfo(oneType, 1);
                            } else {
                                mIvOneWork.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(twoPhoto)) {
                                PicassoUtils.loadImage(mContext, twoPhoto, mIvTwoWork);
                                mTvTwoWork.setText(twoName);
                                setBookInfo(twoType, 2);
                            } else {
                                mIvTwoWork.setVisibility(View.GONE);
                            }

                            // The banner appears only when it has a URL; its image loads only when
                            // a photo address is also present.
                            if (!TextUtils.isEmpty(advurl)) {
                                if (!TextUtils.isEmpty(advphoto)) {
                                    PicassoUtils.loadImage(mContext, mWorkBean.getAdvphoto(), mIvDerivative);
                                }
                                mIvDerivative.setVisibility(View.VISIBLE);
                            } else {
                                mIvDerivative.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 设置书的信息
     *
     * @param windex
     * @param position
     */
    private void setBookInfo(int windex, int position) {
        // windex is the work's type and position picks slot 1 or, for any other value, slot 2.
        // Each known type sets a label and colour, and an unknown type leaves the subtitle as it
        // was.
        switch (windex) {
            case BOOK_TYPE:
                //小说
                if (position == 1) {
                    mTvSubOneTitleWork.setText("小说");
                    mTvSubOneTitleWork.setTextColor(Color.parseColor("#e0af00"));
                } else {
                    mTvSubTwoTitleWork.setText("小说");
                    mTvSubTwoTitleWork.setTextColor(Color.parseColor("#e0af00"));
                }
                break;
            case CARTOON_TYPE:
                //漫画

                if (position == 1) {
                    mTvSubOneTitleWork.setText("漫画");
                    mTvSubOneTitleWork.setTextColor(Color.parseColor("#e0af00"));
                } else {
                    mTvSubTwoTitleWork.setText("漫画");
                    mTvSubTwoTitleWork.setTextColor(Color.parseColor("#399e90"));
                }
                break;
            case AUDIO_TYPE:
                if (position == 1) {
                    mTvSubOneTitleWork.setText("听书");
                    mTvSubOneTitleWork.setTextColor(Color.parseColor("#399e90"));
                } else {
                    mTvSubTwoTitleWork.setText("听书");
                    mTvSubTwoTitleWork.setTextColor(Color.parseColor("#399e90"));
                }
                break;
        }
    }


    /**
     * 统计
     *
     * @param type 1点击，2分享
     */
    private void tongJi(String type) {
        // Fire-and-forget statistic: the callback overrides nothing, and type is "1" when the page
        // opens or "2" after a share.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookShelfManager.clickBookNums(getHttpTaskKey(), userId, mBookId, "0", type, new BaseHttpRequestCallback<String>() {
        });
    }

    /**
     * 投推荐票
     */
    private void touPiao() {
        String UserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Success closes the panel and lowers the balance locally: 10 tickets minus a vote of 3
        // leaves 7. defaultNum keeps 3, so the panel reopens showing 3.
        BookStoreManager.giveRecommedTicket(getHttpTaskKey(), UserId, mBookId, defaultNum + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, "投票成功");
                        mGreyBg.setVisibility(View.GONE);
                        mTouPiaoDialog.setVisibility(View.GONE);
                        mMyRecommdTicket = mMyRecommdTicket - defaultNum;
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 加入书架
     */
    private void addBook() {
        // Adds the book on the server. On success it builds a local shelf entry from mDetailbean
        // plus the server's new id, and tells other screens to refresh.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        if (mDetailbean == null) {
            return;
        }
        int shelf = mDetailbean.getShelf();
        int bookId = mDetailbean.getId();
        BookShelfManager.addBookShelf(getHttpTaskKey(), bookId + "", userId, shelf + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        BookShelfBean bookShelfBean = new BookShelfBean();
                        bookShelfBean.setBookid(mDetailbean.getId());
                        bookShelfBean.setBookphoto(mDetailbean.getBookphoto());
                        bookShelfBean.setName(mDetailbean.getName());
                        bookShelfBean.setAuthorname(mDetailbean.getAuthorname());
                        // The response object is taken as the shelf entry id; non-numeric text
                        // lands in the catch and shows the failure toast.
                        bookShelfBean.setId(Integer.parseInt(baseBean.getObject()));
                        bookShelfBean.setIntroduction(mDetailbean.getIntroduction());
                        bookShelfBean.setWritetype(mDetailbean.getWritetype());
                        bookShelfBean.setCartoonauthor(mDetailbean.getStr3());
                        bookShelfBean.setReadtype(mDetailbean.getReadtype());
                        if (!TextUtils.isEmpty(mDetailbean.getSubid())) {
                            bookShelfBean.setSubid(mDetailbean.getSubid());
                        }
                        // The local collection is updated under the user id, and the EventBus
                        // event lets shelf screens reload without a request of their own.
                        CollectionsManager.getInstance().add(bookShelfBean, userId);
                        //  EventBus发送事件
                        EventBus.getDefault().post(new RefreshCollectionListEvent());
                        ToastUtils.showToast(mContext, "已加入书架");
                        mAddShelf.setText("已加入书架");
                        // Stores the current time under a key joining user id and book id; user
                        // "12" and book 345 give "12_345".
                        long dd = System.currentTimeMillis();
                        SharePreferenceUtil.saveString(BookDetailActivity.this, (userId + "_" + mDetailbean.getId()), dd + "");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "加入书架失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);

            }
        });
    }

    /**
     * 获取猜你喜欢数据
     *
     * @param bookDetailBean
     */
    private void getGuessYouLikeList(BookDetailBean bookDetailBean) {
        // Caches the book's name, introduction and cover in preferences, but only when all three
        // are non-empty.
        if (bookDetailBean != null) {
            String name = bookDetailBean.getName();
            String introduction = bookDetailBean.getIntroduction();
            String bookphoto = bookDetailBean.getBookphoto();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(introduction) && !TextUtils.isEmpty(bookphoto)) {
                SharePreferenceUtil.saveString(mContext, "bookName", name);
                SharePreferenceUtil.saveString(mContext, "bookInstruction", introduction);
                SharePreferenceUtil.saveString(mContext, "bookPhoto", bookphoto);
            }
        }

        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Suggestions are asked for using the detail record's sontype, so this runs only after
        // getBookDetail has succeeded.
        BookStoreManager.getGussYouLike(getHttpTaskKey(), mBookId, bookDetailBean.getSontype() + "", "0", userId, "6", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<BookShelfBean> bookShelfBeen = JSON.parseArray(object, BookShelfBean.class);
                        // An empty or missing list keeps the previous suggestions on screen.
                        if (bookShelfBeen != null && bookShelfBeen.size() > 0) {
                            mGuessYouLikeLists.clear();
                            mGuessYouLikeLists.addAll(bookShelfBeen);
                            mGuessYouLikeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed suggestion request shows the reload view only when the main detail has
                // not loaded, so a filled page is not replaced.
                if (mDetailbean == null) {
                    showReloadView();
                }
                super.onFailure(statusCode, error_msg);
            }
        });
    }


    /**
     * 获取书评数据
     */
    private void getBookCommentList() {
        // Reloaded after a post, a like and onRestart, so the list reflects the server each time.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.commentList(getHttpTaskKey(), mBookId, userId, "1", "3", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<BookCommentBean> commentBean = JSON.parseArray(object, BookCommentBean.class);
                        // Only a non-empty response replaces the list; an empty one leaves the old
                        // comments showing.
                        if (commentBean != null && commentBean.size() > 0) {
                            bookCommentLists.clear();
                            bookCommentLists.addAll(commentBean);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (mDetailbean == null) {
                    showReloadView();
                }
                super.onFailure(statusCode, error_msg);
            }
        });
    }


    /**
     * 书籍详情
     */
    private void getBookDetail() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookShelfManager.bookDetail(getHttpTaskKey(), userId, mBookId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // The content view is shown as soon as any response arrives, before the result
                // code is checked.
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty object leaves mDetailbean null, so the gated handlers stay
                        // inactive.
                        if (!TextUtils.isEmpty(object)) {
                            mDetailbean = JSON.parseObject(object, BookDetailBean.class);
                            showBookData(mDetailbean);
                            getGuessYouLikeList(mDetailbean);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                showReloadView();
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 填充书籍详情网络数据
     *
     * @param bean
     */
    private void showBookData(BookDetailBean bean) {
        // Called with mDetailbean itself, so bean and the field are the same object here.
        if (mDetailbean != null) {
            // A sontype beginning with "4" hides the latest-chapter row.
            if (String.valueOf(mDetailbean.getSontype()).startsWith("4")) {
                mUpdataBg.setVisibility(View.GONE);
            }
            // A readtype of 5, the same value as MONTHLY_VIP, shows the monthly-member offer,
            // badge and divider; any other value hides them.
            if (bean.getReadtype() == 5) {
                mLl_openVipMember.setVisibility(View.VISIBLE);
                mIv_monthlyVipFree.setVisibility(View.VISIBLE);
                mView_lineBookCover.setVisibility(View.VISIBLE);
            } else {
                mLl_openVipMember.setVisibility(View.GONE);
                mIv_monthlyVipFree.setVisibility(View.GONE);
                mView_lineBookCover.setVisibility(View.GONE);
            }
        }

        mBookName.setText(bean.getName());
        // For sontypes beginning with "3" or "4", str3 is appended after the author name with " |
        // " between them.
        if (("" + bean.getSontype()).startsWith("3") || ("" + bean.getSontype()).startsWith("4")) {
            mAuthorName.setText(bean.getAuthorname() + " | " + bean.getStr3());
        } else {
            mAuthorName.setText(bean.getAuthorname());
        }
        type = BookTypeUtils.getType("" + bean.getSontype());
        mBookType.setText(type);
        // Over 10000, the count is shown in units of 10000 with integer division: 253000 gives
        // "25万字". Below that the suffix depends on the sontype prefix: "集" for "4", "话" for "3",
        // "字" otherwise.
        if (bean.getWordsnumber() > 10000) {
            mContentSize.setText(bean.getWordsnumber() / 10000 + "万字");
        } else {
            if (("" + bean.getSontype()).startsWith("4")) {
                mContentSize.setText("共" + bean.getWordsnumber() + "集");
            } else if (("" + bean.getSontype()).startsWith("3")) {
                mContentSize.setText("共" + bean.getWordsnumber() + "话");
            } else {
                mContentSize.setText(bean.getWordsnumber() + "字");
            }
        }

        if (!TextUtils.isEmpty(bean.getNickname())) {
            mTv_fansRankName.setText(bean.getNickname());
        } else {
            mRl_fansRank.setVisibility(View.GONE);
        }

        // Fan levels 1 to 10 each map to a bracketed title; any other level leaves the layout
        // text.
        if (bean.getFanslevel() == 1) {
            mTv_fansLevel.setText("【见习】");
        } else if (bean.getFanslevel() == 2) {
            mTv_fansLevel.setText("【学徒】");
        } else if (bean.getFanslevel() == 3) {
            mTv_fansLevel.setText("【弟子】");
        } else if (bean.getFanslevel() == 4) {
            mTv_fansLevel.setText("【执事】");
        } else if (bean.getFanslevel() == 5) {
            mTv_fansLevel.setText("【堂主】");
        } else if (bean.getFanslevel() == 6) {
            mTv_fansLevel.setText("【长老】");
        } else if (bean.getFanslevel() == 7) {
            mTv_fansLevel.setText("【掌门】");
        } else if (bean.getFanslevel() == 8) {
            mTv_fansLevel.setText("【盟主】");
        } else if (bean.getFanslevel() == 9) {
            mTv_fansLevel.setText("【白金盟主】");
        } else if (bean.getFanslevel() == 10) {
            mTv_fansLevel.setText("【至尊盟主】");
        }

        //连载
        String writetype = bean.getWritetype() == 1 ? "连载中" : "完本";
        // writetype 1 shows the serial label; every other value shows the finished label.
        mBookStatus.setText(writetype);
        // Counts of 10,000,000 and above are divided by 10000 and shown with "万": 12,345,678
        // becomes "1234万". Smaller counts are shown in full.
        String clicks = bean.getClicknum() < 10000000 ? bean.getClicknum() + "" : bean.getClicknum() / 10000 + "万";
        String recommend = bean.getRecommendticket() < 10000000 ? bean.getRecommendticket() + "" : (bean.getRecommendticket() / 10000 + "万");
        mClickNum.setText(clicks);
        mRecommNum.setText(recommend);

        PicassoUtils.loadCacheImage(mContext, bean.getBookphoto(), mBookIcon);
        mUpdataChapterName.setText(bean.getNewsectitle());
        mUpdataTime.setText(TimeUtils.getUpdataTime(bean.getNewsectime()));
        // The three-line cap and end ellipsis are set before the text, so the first layout already
        // wraps to three lines.
        mBookInstruction.setMaxLines(3);
        mBookInstruction.setEllipsize(TextUtils.TruncateAt.END);
        mBookInstruction.setText(bean.getIntroduction());
        final String introduction = bean.getIntroduction();

        // Runs after layout so the measured width exists. Full text width divided by view width
        // estimates the line count: 2000 px over 600 px is about 3.3, above 3, so the expand link
        // shows and the text is shortened.
        mBookInstruction.post(new Runnable() {
            @Override
            public void run() {
                if (mBookInstruction.getLayout() != null) {
                    //多余三行的时候展开全部 方可见  少于三行展开全部 不可见
                    mShowMoreInstrction.setVisibility(measureText(mBookInstruction, introduction) / mBookInstruction.getMeasuredWidth() <= 3 ? View.INVISIBLE : View.VISIBLE);
                    String textString = getSubString(mBookInstruction, introduction, 3);
                    mBookInstruction.setText(textString);
                }
            }
        });
        // A bookshelfid of 0 means the book is not on the user's shelf.
        mAddShelf.setText(bean.getBookshelfid() == 0 ? "加入书架" : "已加入书架");
        // No content yet: the read button and latest-chapter row get placeholder texts.
        if (bean.getWordsnumber() == 0) {
            mReaderNow.setText("敬请期待");
            mUpdataChapterName.setText("暂无");
            mUpdataTime.setText("");
        }
        // A second check on the first global layout: more than two lines shows the expand link,
        // otherwise it is hidden. The listener removes itself with the API-16 method or the older
        // one.
        mBookInstruction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                if (mBookInstruction.getLineCount() > 2) {
                    mShowMoreInstrction.setVisibility(View.VISIBLE);
                } else {
                    mShowMoreInstrction.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    mBookInstruction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mBookInstruction.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Gives the adapter the name, cover and comment count it uses when drawing comments.
        mAdapter.setBookInfo(bean.getName(), bean.getBookphoto());
        mAdapter.setBookCommentNum(bean.getBookcommentnum());
    }


    public void showWriteComment() {
        mWriteCommentBg.setVisibility(View.VISIBLE);
        // Makes the editor visible, runs the up animator and focuses the field; onClick then
        // toggles the keyboard.
        com.quavonex.reader.utils.AnimationUtils.doUpAnimator(this, mWriteCommentBg);
        mWriteCommentEdt.requestFocus();
    }

    public void hideWriteComment() {
        // The typed draft is cleared whenever the editor closes.
        com.quavonex.reader.utils.AnimationUtils.doDownAnimator(this, mWriteCommentBg);
        mWriteCommentEdt.setText("");
    }

    /**
     * 提交评论
     */
    private void toComment() {
        // The trimmed text must be 5 to 200 characters: "好书啊!" has 4 and is rejected. Every
        // rejection clears mHasClick so the user can try again.
        String commentStr = mWriteCommentEdt.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            ToastUtils.showToast(mContext, "请输入评论内容");
            mHasClick = false;
            return;
        }
        if (!TextUtils.isEmpty(commentStr)) {
            if (commentStr.trim().toString().length() < 5 || commentStr.trim().toString().length() > 200) {
                ToastUtils.showToast(mContext, "评论内容请输入5-200个字");
                mHasClick = false;
                return;
            }
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Posts the trimmed text. On success the editor closes and the comment list reloads.
        BookStoreManager.bookComment(getHttpTaskKey(), mBookId, userId, commentStr, "1", null, null, null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // The flag is cleared before parsing, so a malformed response does not block later
                // submissions.
                mHasClick = false;
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, "评论成功");
                        hideWriteComment();
                        //刷新书评
                        getBookCommentList();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                mHasClick = false;
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 点赞
     *
     * @param bookCommentBean
     */
    private void toPrice(BookCommentBean bookCommentBean) {
        // Sends a like for the comment id, passing the stored user id in both the first and last
        // positions. Success reloads the list to show the new like state.
        int id = bookCommentBean.getId();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.price(userId, id + "", mBookId, userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        //刷新书评
                        getBookCommentList();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads comments on return to the screen, so likes or replies made in
        // BookCommDetailActivity show up here.
        getBookCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the vote panel or the comment editor when one is open; only with
        // neither open does it go to super.onKeyDown.
        if (mGreyBg.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            mGreyBg.setVisibility(View.GONE);
            mTouPiaoDialog.setVisibility(View.GONE);
            return false;
        } else if (mWriteCommentBg.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            hideWriteComment();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void loadData() {
        // Retry hook: re-runs every request through initData.
        initData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the field and defaultNum consistent. setText and replace here re-enter this
        // method, so each rewrite is checked again.
        String str = mInputEdt.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            // An empty field becomes "0". Re-entering with "0" takes the leading-zero branch with
            // an empty remainder, which sets defaultNum to 0.
            mInputEdt.setText("0");
            mInputEdt.setSelection(1);
            mTouPiaoClick.setText(String.format("投票(%d)", 0));
        } else {
            // A leading zero is removed: "05" sets defaultNum to 5 and rewrites the field as "5",
            // which is checked again by the normal branch.
            if (str.startsWith("0")) {
                String trimPart = str.substring(1, str.length());
                if (!TextUtils.isEmpty(trimPart)) {
                    defaultNum = Integer.parseInt(trimPart);
                    Editable edita = mInputEdt.getText();
                    edita.replace(0, str.length(), trimPart);
                    mInputEdt.setSelection(trimPart.length());
                } else {
                    defaultNum = 0;
                }
                mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
            } else {
                defaultNum = Integer.parseInt(str);

                // A typed value above the balance is clamped: with 7 tickets, typing 9 shows a
                // toast and selectAll puts 7 in the field.
                if (defaultNum > mMyRecommdTicket) {
                    ToastUtils.showToast(mContext, "已达到所有最大票数");
                    defaultNum = mMyRecommdTicket;
                    selectAll();
                } else {
                    mTouPiaoClick.setText(String.format("投票(%d)", defaultNum));
                }
            }
        }
    }

    private void hintSoftInput() {
        // Hides the keyboard from whichever view has focus, skipping the call when there is no
        // focused view or window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than forcing it open, so it relies on the keyboard being
        // closed when the editor opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the overlay-permission result: on API 23 and above the message
        // service starts if the permission was granted, otherwise the preference is turned off.
        // Every other result goes to the share SDK.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {
                    // 开启弹幕服务
                    startService(new Intent(this, ServerMessageService.class));
                } else {
                    SharePreferenceUtil.saveBoolean(this, "floatPermissionAble", false);
                    ToastUtils.showToast(this, "悬浮窗权限未开启，无法接收弹幕消息");
                }
            }
        } else {// 分享回调
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 重写返回键处理
     */
    @Override
    public void onBackPressed() {
        // The super call finishes this screen first. Pages opened from the advert screen then
        // start MainActivity with CLEAR_TOP, so back does not end with no main screen.
        super.onBackPressed();
        if (!TextUtils.isEmpty(from) && from.equals("advertActivity")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 获取textView 三行文字并添加省略号
     *
     * @param textView
     * @param content
     * @param maxLine
     * @return
     */
    public String getSubString(TextView textView, String content, int maxLine) {
        // Trims text that would exceed maxLine lines, based on the third layout line (index 2) and
        // the width of one "你". With a 600 px view and 30 px per character: if the third line is
        // wider than 300 px, keep up to its start plus 10 characters, otherwise the first 50, then
        // add "...".
        String result = content;
        float textWidth = measureText(textView, result);
        float textViewWidth = textView.getMeasuredWidth();
        float appendTextWidth = measureText(textView, "你");
        if (textWidth / textViewWidth > maxLine) {
            Layout layout = textView.getLayout();
            int start = layout.getLineStart(2);
            int end = layout.getLineEnd(2);
            float lastLineTextWidth = measureText(textView, content.substring(start, end));
            if (lastLineTextWidth > textViewWidth * 0.5) {
                result = content.substring(0, start + (int) ((textViewWidth * 0.5) / appendTextWidth)) + "...";
            } else {
                result = content.substring(0, (int) ((textViewWidth * 2.5) / appendTextWidth)) + "..."; // 没有相对完美的算法，取了个大概
            }
        }
        return result;
    }

    /**
     * 测量textView字符的所占的长度
     *
     * @param textView
     * @param text
     * @return 如果返回0 则textView为null或text为空
     */
    private float measureText(TextView textView, String text) {
        // Returns 0 for a null view or empty text, which makes the callers' width ratios 0 and
        // leaves the text untouched.
        if (!TextUtils.isEmpty(text) && textView != null) {
            return textView.getPaint().measureText(text);
        } else {
            return 0f;
        }
    }


    private void showUpgradePassDialog(final String action) {
        // The upgrade popup for share, comment, vote and reward taps. The code button requests an
        // SMS code, and the upgrade button checks all three fields and the code before calling
        // upgradePass with the pending action.
        View view = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade = (TextView) view.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) view.findViewById(R.id.rl_root_upgrade_pass);
        final EditText etNumber = (EditText) view.findViewById(R.id.et_input_number);
        final EditText etPass = (EditText) view.findViewById(R.id.et_input_pass);
        final EditText etPassWord = (EditText) view.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) view.findViewById(R.id.tv_get_pass);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测网络
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                String phone = etNumber.getText().toString();
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else {
                    Pattern p = Pattern.compile("^1\\d{10}$");
                    Matcher m = p.matcher(phone);
                    if (m.find()) {
                        getPhoneCode(phone);
                    } else {
                        ToastUtils.showToast(mContext, "请输入正确的手机号");
                    }
                }

            }
        });
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etNumber.getText().toString();
                String code = etPass.getText().toString();
                String password = etPassWord.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else {
                    if (code.equals(mRecieveCode)) {
                        upgradePass(phone, password, action);
                        rl_root_upgrade_pass.setVisibility(View.GONE);
                        mShowUpgradePassWin.dismiss();
                        darkenBackground(1f);
                    } else {
                        ToastUtils.showToast(mContext, "验证码错误");
                    }
                }
            }
        });
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, view);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        ivClose.setOnClickListener(new View.OnClickListener() {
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
     * 获取手机验证码
     *
     * @param phone
     */
    private void getPhoneCode(String phone) {
        // Asks the server to send a code to the phone. The server's response object is kept as
        // mRecieveCode for the local comparison.
        LoginManager.getMessageCode(getHttpTaskKey(), phone, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                BaseBean regitseBaseBean = null;
                try {
                    regitseBaseBean = JSON.parseObject(s, BaseBean.class);
                    if (regitseBaseBean.getResult().equals("0000")) {
                        mRecieveCode = regitseBaseBean.getObject();
                        // A countdown starts on the get-code button and its text turns grey after
                        // a successful send.
                        CountDownUtil countDownUtil = new CountDownUtil(mTvGetCode, "获取验证码");
                        countDownUtil.RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(mContext, regitseBaseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "解析异常");
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failures show the raw error message given to the callback.
                ToastUtils.showToast(mContext, error_msg);
            }
        });
    }

    /**
     * 提交通行证升级
     *
     * @param phone
     * @param password
     * @param actionType
     */
    private void upgradePass(final String phone, final String password, final String actionType) {
        // Same register-then-link chain as upgradeItemCommentPass. On success the pending action
        // is resumed through actionType.
        LoginManager.register(getHttpTaskKey(), phone, phone, password, "1", "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                BaseBean regitseBaseBean = null;
                try {
                    regitseBaseBean = JSON.parseObject(s, BaseBean.class);
                    if (regitseBaseBean.getResult().equals("0000")) {
                        // The pass id is saved and the guest fields reloaded, so the next gated
                        // tap passes even if the link call then fails.
                        SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(regitseBaseBean.getObject()));
                        initLocalData();
                        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "-1");

                        //升级到通行证账号
                        LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(regitseBaseBean.getObject()), Integer.valueOf(user_id), new BaseHttpRequestCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                BaseBean upgradeBaseBean = null;
                                try {
                                    upgradeBaseBean = JSON.parseObject(s, BaseBean.class);
                                    if (upgradeBaseBean.getResult().equals("0000")) {
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                        ToastUtils.showToast(mContext, "升级成功。");
                                        // Resumes the action the guest tapped. "1" shares when the
                                        // record is loaded, "2" opens the editor unless muted, "4"
                                        // shows the reward dialog, and anything else opens the
                                        // inline vote panel.
                                        if (Integer.valueOf(actionType) == 1) {
                                            //点击分享
                                            if (mDetailbean != null) {
                                                shareInfo();
                                            }
                                        } else if (Integer.valueOf(actionType) == 2) {
                                            //点击写书评
                                            if (ReaderApplication.mNoSendMsgAbilty) {
                                                ToastUtils.showToastLong(mContext, "你已被禁言，请联系客服核查");
                                            } else {
                                                showWriteComment();
                                                showSoftInput();
                                            }
                                        } else if (Integer.valueOf(actionType) == 4) {
                                            //打赏
                                            mRewardDialog.show(getSupportFragmentManager(), "rewardDialog");
                                        } else {
                                            //立即投票
                                            showBookComment();
                                        }
                                    } else {
                                        ToastUtils.showToast(mContext, upgradeBaseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext, "解析异常");
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                                super.onFailure(statusCode, error_msg);
                            }
                        });
                    } else {
                        ToastUtils.showToast(mContext, regitseBaseBean.getMsg());
                    }

                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "解析异常");
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    private void darkenBackground(Float bgcolor) {
        // Sets the window's alpha; 0.8 while a popup is up and 1 to restore. FLAG_DIM_BEHIND is
        // added on every call and never cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * 通行证升级成功
     */
    private void showUpgradeSuccess() {
        // Shows a success popup with showCenter2 that reuses mShowUpgradePassWin; its enter button
        // goes to onClick, and closing it restores full brightness through the dismiss listener.
        View view = View.inflate(mContext, R.layout.dialog_upgrade_success, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_upgrade_close);
        tv_enter_pass = (TextView) view.findViewById(R.id.tv_enter_pass);
        mtv_update_success = (TextView) view.findViewById(R.id.tv_update_success);
        mtv_login_account = (TextView) view.findViewById(R.id.tv_login_account);
        tv_enter_pass.setOnClickListener(this);
        mtv_update_success.setText("升级成功");
        mtv_login_account.setText("此账号已成为您在云阅通行证的登录账号");
        tv_enter_pass.setText("进入通行证");
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, view);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.showCenter2(this, mShowUpgradePassWin);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();

            }
        });

        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels, the monthly-member text and the listen-book button are refreshed on every
        // resume, because membership and playback can change on other screens.
        loadLocalData();
        if (!UserUtil.isMonthlyUser(this)) {
            mTv_opemVipMember.setText("开通包月，免费阅读此书");
        } else {
            mTv_opemVipMember.setText("您已是包月会员，免费畅读");
        }

        MediaPlayer mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if (mediaPlayer.isPlaying()) {
            mListenBookRoundView.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
            LinearInterpolator interpolator = new LinearInterpolator();
            operatingAnim.setInterpolator(interpolator);
            mListenBookRoundView.startAnimation(operatingAnim);
        } else if (!mediaPlayer.isPlaying()) {
            mListenBookRoundView.setVisibility(View.GONE);
        }
        //重新获取用户书豆
        mTotalBookBeans = getMyTotolDou();
    }

    /**
     * 设置显示View
     */
    protected void visible(View... view) {
        // Sets each non-null view to VISIBLE; a null or empty argument list does nothing.
        if (view != null && view.length > 0) {
            for (View v : view) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置隐藏View
     */
    protected void gone(View... view) {
        // Same as visible but sets GONE.
        if (view != null && view.length > 0) {
            for (View v : view) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取背包道具数据
     */
    private void getBookBeans() {
        // Fetches the backpack so the reward dialog can show the server's bean count instead of
        // the stored one.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getBeiBao(HTTP_TASK_KEY, userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BeiBaoBean> list = JSON.parseArray(object, BeiBaoBean.class);
                            showBookBeansInfo(list);
                        }
                    } else {
                        ToastUtils.showToast(mContext, "获取书豆异常");
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }


    /**
     * 更新用户书豆数量
     *
     * @param list
     */
    private void showBookBeansInfo(List<BeiBaoBean> list) {
        // Scans every item; if several entries have type bookBeansType, the last one sets
        // mTotalBookBeans.
        for (int i = 0; i < list.size(); i++) {
            BeiBaoBean beiBaoBean = list.get(i);
            if (beiBaoBean.getType() == bookBeansType) {
                mTotalBookBeans = beiBaoBean.getPropnum();
            }
        }
        // The reward dialog is rebuilt so the next reward tap shows the fresh balance.
        mRewardDialog = new RewardDialog(mContext, mTotalBookBeans, mBookId);
    }
}
