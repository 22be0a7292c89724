/*
 * Shows the comments for one book and lets the user write or like them. The book id comes from the
 * launching intent. A header request fills the title, cover and total count, and only on success
 * starts the first page of the comment list, which is bound to a RecyclerView inside a custom
 * scroll view whose scroll callback pulls further pages. Users treated as visitors who try to
 * comment or like are sent to a dialog, then an upgrade popup that fetches an SMS code, registers,
 * links the new pass id to the stored user id and then resumes the blocked action.
 * bookCommentLists backs the adapter; CURRENT_PAGE, mNoMore and mIsBusy gate paging; mHasClick
 * blocks double submits.
 */
package com.quavonex.reader.activity.bookshelf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.adapter.BookCommentAdapter;
import com.quavonex.reader.adapter.BookCommentListAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookCommentBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.ReqSubscriber;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.AnimationUtils;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the scroll callback because the list does not scroll by itself; onScroll on the outer
 * scroll view is what pulls later pages.
 */
public class BookCommListActivity extends BaseActivity implements MyScrollView.OnScrollListener {


    private TextView mCommentNum;
    private RecyclerView mCommentList;
    private BookCommentListAdapter mBookCommentListAdapter;

    private ImageView mWriteCommentIcom;
    private RelativeLayout mWriteCommentBg;
    private TextView mWriteCommentCancle;
    private EditText mWriteCommentEdt;
    private TextView mWriteCommentComplete;
    private TextView mTv_allComment;
    private MyScrollView mScrollview;
    private RelativeLayout mHeader;
    /**
     * Read from the "bookid" extra and passed to every header, list, comment and like request; it
     * stays null if the extra is absent.
     */
    private String intentBookId;
    private LinearLayoutManager manager;
    private ImageView mBookIcon;
    private TextView mBookName;
    /**
     * Total taken from the header response, then raised by one locally after each successful
     * comment without asking the server again.
     */
    private int bookcommentnum;
    /**
     * The same list instance is handed to the adapter, so positions from adapter callbacks index
     * straight into it and appends made here are what the adapter shows.
     */
    private List<BookCommentBean> bookCommentLists = new ArrayList<>();
    /**
     * Set just before toComment runs and cleared on every result path, including the validation
     * failures, so a second tap on the submit button while a request is pending is ignored.
     */
    private boolean mHasClick = false;//是否点击
    private boolean mRefresh = false;//是否刷新
    /**
     * Set when a page comes back with fewer than 10 items; onScroll stops requesting more while it
     * is true, and requestData clears it on each refresh.
     */
    private boolean mNoMore = false;
    /**
     * Number of the next page to request, starting at 1; it advances only when a full page of 10
     * arrives and is reset to 1 before each full refresh.
     */
    private int CURRENT_PAGE = 1;
    /**
     * The full-page checks in requestData and requestMoreData compare against a literal 10, so
     * this limit and those checks must change together.
     */
    private String PAGE_LIMIT = "10";
    /**
     * Guards against firing a second load-more request while one is in flight; set in onScroll and
     * cleared in both result callbacks of requestMoreData.
     */
    private boolean mIsBusy = false;
    private static final String ITEM_COMMENT = "1";
    private static final String COMMENT_ICON = "2";
    /**
     * Reassigned each time an upgrade popup is built; the close, submit and dismiss handlers reach
     * the popup through this field.
     */
    private PopupWindow mShowUpgradePassWin;
    /**
     * Points at the code button of the most recently built popup, so getPhoneCode starts its
     * countdown on that button.
     */
    private TextView mTvGetCode;
    private RelativeLayout rl_root_upgrade_pass;
    private RelativeLayout rl_enter_pass;
    /**
     * Verification code returned by the server in getPhoneCode; the popups compare the typed code
     * with it locally, and while it is null that comparison fails.
     */
    private String mRecieveCode;
    private int lastVisibleItem;


    /**
     * Builds the page, attaches the click and scroll listeners whether or not the network is up,
     * and loads data only when a connection is available.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        // A null intent leaves intentBookId null; the requests below still send it.
        if (getIntent() != null) {
            intentBookId = getIntent().getStringExtra("bookid");
        }
        View view = inflater.inflate(R.layout.activity_bookcomment_list, null);
        mScrollview = (MyScrollView) view.findViewById(R.id.activity_bookcommentlist_scrollview);
        mHeader = (RelativeLayout) view.findViewById(R.id.activity_bookcommentList_header);
        mBookIcon = (ImageView) view.findViewById(R.id.activity_bookcomment_icon);
        mBookName = (TextView) view.findViewById(R.id.activity_bookcomment_bookname);
        mCommentNum = (TextView) view.findViewById(R.id.activity_bookcomment_num);
        mCommentList = (RecyclerView) view.findViewById(R.id.activity_bookcomment_list);
        mWriteCommentIcom = (ImageView) view.findViewById(R.id.actiivty_write_comment_icon);
        mWriteCommentBg = (RelativeLayout) view.findViewById(R.id.activity_writecomment_bg);
        mWriteCommentCancle = (TextView) view.findViewById(R.id.pupwindow_write_comment_cancle);
        mWriteCommentEdt = (EditText) view.findViewById(R.id.pupwindow_write_comment_edt);
        mWriteCommentComplete = (TextView) view.findViewById(R.id.pupwindow_bookcomment_complete);
        mTv_allComment = (TextView) view.findViewById(R.id.tv_allComment);
        addToContentLayout(view, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("书评区");
        // With no connection the reload view is shown instead and nothing is requested; loadData
        // is the hook that later runs initData.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            initData();
        }
        mWriteCommentIcom.setOnClickListener(this);
        mWriteCommentCancle.setOnClickListener(this);
        mWriteCommentComplete.setOnClickListener(this);
        mScrollview.setOnScrollListener(this);
    }

    /**
     * Creates a fresh layout manager and adapter over the shared list on every call, then starts
     * the header request, which chains the list request.
     */
    private void initData() {
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentList.setLayoutManager(manager);
        // Turning off nested scrolling leaves scrolling to the outer scroll view, which is why
        // paging is driven from onScroll rather than a RecyclerView scroll listener.
        mCommentList.setNestedScrollingEnabled(false);//禁止滑动
        mCommentList.setHasFixedSize(true);
        mBookCommentListAdapter = new BookCommentListAdapter(mContext, bookCommentLists, intentBookId);
        mCommentList.setAdapter(mBookCommentListAdapter);
        mBookCommentListAdapter.setOnClickLinear(new BookCommentAdapter.OnClickListener() {
            @Override
            public void onPriceClick(int position) {

                // A user counts as a visitor only when all three hold: no stored openid, the
                // visitor flag (default true) is set, and no pass id (default 0) is stored; for
                // example a stored pass id of 5 lets the like go through even if the flag is still
                // true.
                boolean isvistor = SharePreferenceUtil.getBoolean(mContext, "isvistor", true);
                int wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
                String user_openId = SharePreferenceUtil.getString(mContext, "openid", "");
                if (TextUtils.isEmpty(user_openId) && isvistor && wtPassId == 0) {
                    // The position is carried into the dialog so the same comment can be liked
                    // once the upgrade completes.
                    showCommentItemBundlDialog(position);
                } else {
                    BookCommentBean bookCommentBean = bookCommentLists.get(position);
                    toPrice(bookCommentBean);
                }
            }

            @Override
            public void onItemClick(int position) {
                BookCommentBean bookCommentBean = bookCommentLists.get(position);
                // Opens the detail screen, passing the comment id as a string under "id".
                startActivity(new Intent(mContext, BookCommDetailActivity.class).putExtra("id", "" + bookCommentBean.getId()));
            }
        });
        // The header request calls requestData only after it succeeds, so the count and title are
        // filled in before the list arrives.
        requestTopData();//执行后再 requestData();
    }

    private void loadLocalData() {
        // Runs from onResume, so this label is set again every time the screen comes back to the
        // front.
        mTv_allComment.setText("全部书评");
    }

    /**
     * 展示提示对话框
     */
    private void showCommentItemBundlDialog(final int position) {
        // Non-cancelable prompt for visitors who tap like; only the positive button goes on to the
        // upgrade popup, keeping the tapped position.
        new AlertDialog.Builder(this)
                .setTitle("绑定通知")
                .setMessage("您当前状态是游客状态，请先升级为未天通行证账号。")
                .setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCommentItmeUpgradePassDialog(position);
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
     * 游客点赞书评前升级
     */
    private void showCommentItmeUpgradePassDialog(final int position) {
        // Inflates a new upgrade view on every call and rebinds the shared popup fields to it;
        // finishing the form registers the user and then likes the comment at position.
        View upgradeView = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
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
            public void onClick(View v) {
                // A code is requested only when the network is up and the number is non-empty and
                // valid; each failure shows its own toast and sends nothing.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    String inputNumber = et_input_number.getText().toString();
                    if (TextUtils.isEmpty(et_input_number.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                        return;
                    } else {
                        // Accepts exactly 11 digits starting with 1: "13800000000" passes, while a
                        // 10-digit number or one starting with 2 is rejected.
                        Pattern pattern = Pattern.compile("^1\\d{10}$");
                        Matcher matcher = pattern.matcher(inputNumber);
                        if (!matcher.find()) {
                            ToastUtils.showToast(mContext, "请输入正确的手机号");
                            return;
                        }
                    }
                    getPhoneCode(inputNumber);
                }
            }
        });
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputNumber = et_input_number.getText().toString();
                final String inputPass = et_input_pass.getText().toString();
                final String inputPassWord = et_input_pass_word.getText().toString();
                if (TextUtils.isEmpty(inputNumber)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(inputPass)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(inputPassWord)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else if (!inputPass.equals(mRecieveCode)) {
                    ToastUtils.showToast(mContext, "验证码错误");
                } else {
                    // The upgrade request runs asynchronously; the popup is hidden and the
                    // background restored straight away, without waiting for its result.
                    upgradeCommentAdapterPass(inputNumber, inputPassWord, position);
                    rl_root_upgrade_pass.setVisibility(View.GONE);
                    darkenBackground(1.0f);
                    mShowUpgradePassWin.dismiss();
                }
            }
        });
        //变暗背景
        darkenBackground(0.8f);
        // The background is dimmed before the popup is created and shown.
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(BookCommListActivity
                .this, upgradeView);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        iv_upgrade_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                // Dismissing fires the dismiss listener set below, which restores full brightness,
                // so closing via the icon also undims the window.
                mShowUpgradePassWin.dismiss();
            }
        });
        PopupWinUtil.showCenter(BookCommListActivity.this, mShowUpgradePassWin);
        // The dismiss listener set here restores alpha on every dismissal path, including the
        // submit path that already set it to 1.0.
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景亮度恢复原样
                darkenBackground(1f);
            }
        });
    }

    /**
     * 游客升级后点赞书评
     */
    private void upgradeCommentAdapterPass(final String inputNumber, String inputPassWord, final int position) {
        // Upgrade in two chained steps: register returns the new pass id in its object field,
        // which is stored as wtPassId; then upgradeWtPass links that id to the stored user_id. If
        // the object is not numeric, Integer.valueOf throws and the catch shows the parse-error
        // toast.
        LoginManager.register(getHttpTaskKey(), inputNumber, inputNumber, inputPassWord,
                "1", "1", new ReqSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        try {
                            BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                // The pass id is saved as soon as registration succeeds, before
                                // the link step; from then on the visitor checks no longer treat
                                // the user as a visitor, even if the second step fails.
                                SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(baseBean.getObject()));
                                // Falls back to "-1" when no user id is stored, so parseInt below
                                // still gets a number.
                                final String user_id = SharePreferenceUtil.getString(mContext, "user_id", "-1");
                                LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(baseBean.getObject()), Integer.parseInt(user_id), new ReqSubscriber<String>() {
                                    @Override
                                    protected void _onNext(String s) {
                                        try {
                                            BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                                            if (baseBean.getResult().equals("0000")) {
                                                // Only after both steps succeed are the global guide
                                                // flag and the stored visitor flag cleared and the
                                                // originally tapped comment liked.
                                                ReaderApplication.mIsGuider = false;
                                                SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                                ToastUtils.showToast(mContext, "升级成功。");
                                                BookCommentBean bookCommentBean = bookCommentLists.get(position);
                                                toPrice(bookCommentBean);
                                            } else {
                                                ToastUtils.showToast(mContext, baseBean.getMsg());
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showToast(mContext, "解析异常");
                                        }
                                    }

                                    @Override
                                    public void _onError(int code, String msg) {
                                        super._onError(code, msg);

                                    }
                                });

                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "解析异常");
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        super._onError(code, msg);
                    }
                });
    }

    /**
     * 展示提示对话框
     */
    private void showBundlDialog() {
        // Same non-cancelable prompt, shown when a visitor taps the write-comment icon; the
        // positive button leads to the popup that opens the comment panel after upgrading.
        new AlertDialog.Builder(this)
                .setTitle("绑定通知")
                .setMessage("您当前状态是游客状态，请先升级为未天通行证账号。")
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
     * 游客升级
     */
    private void showUpgradePassDialog() {
        // Builds the same upgrade form as the like flow, with the same phone-number and code
        // checks, but completes through upgradePass, which opens the write panel instead of liking
        // a comment.
        View upgradeView = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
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
            public void onClick(View v) {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    String inputNumber = et_input_number.getText().toString();
                    if (TextUtils.isEmpty(et_input_number.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                        return;
                    } else {
                        // Same rule as the like flow: 11 digits starting with 1.
                        Pattern pattern = Pattern.compile("^1\\d{10}$");
                        Matcher matcher = pattern.matcher(inputNumber);
                        if (!matcher.find()) {
                            ToastUtils.showToast(mContext, "请输入正确的手机号");
                            return;
                        }
                    }
                    getPhoneCode(inputNumber);
                }
            }
        });
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputNumber = et_input_number.getText().toString();
                final String inputPass = et_input_pass.getText().toString();
                final String inputPassWord = et_input_pass_word.getText().toString();
                if (TextUtils.isEmpty(inputNumber)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(inputPass)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(inputPassWord)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else if (!inputPass.equals(mRecieveCode)) {
                    ToastUtils.showToast(mContext, "验证码错误");
                } else {
                    //注册升级(强转)
                    upgradePass(inputNumber, inputPassWord);
                    // Hidden and undimmed right after upgradePass is called; the registration
                    // result arrives later through its callbacks.
                    rl_root_upgrade_pass.setVisibility(View.GONE);
                    darkenBackground(1.0f);
                    mShowUpgradePassWin.dismiss();
                }
            }
        });
        //变暗背景
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(BookCommListActivity
                .this, upgradeView);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        iv_upgrade_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                // Dismissal runs the listener below, which restores the window alpha.
                mShowUpgradePassWin.dismiss();
            }
        });
        PopupWinUtil.showCenter(BookCommListActivity.this, mShowUpgradePassWin);
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景亮度恢复原样
                darkenBackground(1f);
            }
        });
    }

    /**
     * Requests an SMS code for the number; on success it stores the code returned by the server
     * for local comparison, starts a countdown on the current popup's button and greys its text.
     */
    private void getPhoneCode(String inputNumber) {
        LoginManager.getMessageCode(getHttpTaskKey(), inputNumber, "1", new ReqSubscriber<String>() {

            @Override
            protected void _onNext(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        mRecieveCode = baseBean.getObject();
                        CountDownUtil countDownUtil = new CountDownUtil(mTvGetCode, "获取验证码");
                        countDownUtil.RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "解析异常");
                }
            }

            @Override
            public void _onError(int code, String msg) {
                // Shows the error message as a toast instead of the default handling.
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Shows the loading view, then fetches the book header; on a "0000" result the object string
     * is parsed as JSON for the cover, name and total count.
     */
    private void requestTopData() {
        showLoadingView();
        BookStoreManager.bookCommentTop(getHttpTaskKey(), intentBookId, new ReqSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONObject jsonObject = JSON.parseObject(baseBean.getObject());
                        final String bookphto = jsonObject.getString("bookphto");
                        String bookname = jsonObject.getString("bookname");
                        // fastjson's getIntValue yields 0 when the key is missing, so the header
                        // then reads as zero comments.
                        bookcommentnum = jsonObject.getIntValue("bookcommentnum");
                        mBookName.setText(bookname);
                        PicassoUtils.loadImage(mContext, bookphto, mBookIcon);
                        // For a total of 12 this shows "共12条评论".
                        mCommentNum.setText(String.format("共%d条评论", bookcommentnum));
                        // The list request starts only from here, after the header succeeded; a
                        // non-"0000" header result shows a toast and leaves the list unrequested.
                        requestData();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void _onError(int code, String msg) {
                // On a network error the reload view replaces the loading view.
                showReloadView();
                super._onError(code, msg);
            }
        });
    }

    /**
     * Loads page CURRENT_PAGE and replaces the list contents; used for the first load and for
     * refreshes after commenting or liking, which set CURRENT_PAGE to 1 first.
     */
    private void requestData() {
        mNoMore = false;
        final String userid = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.commentList(getHttpTaskKey(), intentBookId, userid, CURRENT_PAGE + "", PAGE_LIMIT, new ReqSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                // Switches from the loading view to the content view before parsing, so the
                // content view appears even if the result is an error.
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<BookCommentBean> bookCommentBeanList = JSON.parseArray(baseBean.getObject(), BookCommentBean.class);
                        // An empty or missing page leaves the existing list untouched instead of
                        // clearing it.
                        if (bookCommentBeanList != null && bookCommentBeanList.size() > 0) {
                            bookCommentLists.clear();
                            bookCommentLists.addAll(bookCommentBeanList);
                            // A full page of 10 suggests more may follow: for example 10 items
                            // move CURRENT_PAGE to 2, which lets onScroll load more, while 7 items
                            // set mNoMore and leave CURRENT_PAGE at 1, so onScroll never fires.
                            if (bookCommentBeanList.size() == 10) {
                                CURRENT_PAGE++;
                                mBookCommentListAdapter.addItem(bookCommentBeanList);
                            } else {
                                mNoMore = true;
                                mBookCommentListAdapter.addItemNoNext(bookCommentBeanList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void _onError(int code, String msg) {
                super._onError(code, msg);
            }
        });
    }

    /**
     * Fetches the next page and appends it to the shared list; unlike requestData it does not
     * clear what is already there.
     */
    private void requestMoreData() {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.commentList(getHttpTaskKey(), intentBookId, userId, CURRENT_PAGE + "", PAGE_LIMIT, new ReqSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                // Cleared first, on success and on every parse outcome, so the next scroll can try
                // again.
                mIsBusy = false;
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<BookCommentBean> bookCommentBeanList = JSON.parseArray(baseBean.getObject(), BookCommentBean.class);
                        if (bookCommentBeanList != null && bookCommentBeanList.size() >= 0) {
                            // The rows are appended here directly into the adapter's own list, so
                            // the adapter calls below receive null instead of the page.
                            bookCommentLists.addAll(bookCommentBeanList);
                            // Same rule as the first load: a full page of 10 advances the page
                            // number; a shorter one sets mNoMore so onScroll stops.
                            if (bookCommentBeanList.size() == 10) {
                                CURRENT_PAGE++;
                                mBookCommentListAdapter.addItem(null);
                            } else {
                                mNoMore = true;
                                mBookCommentListAdapter.addItemNoNext(null);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void _onError(int code, String msg) {
                super._onError(code, msg);
                // Cleared on error as well, so a failed load can be retried by scrolling again.
                mIsBusy = false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch then handles only the three ids
        // registered in initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actiivty_write_comment_icon: //评论
                //判断是否是游客
                boolean isvistor = SharePreferenceUtil.getBoolean(this, "isvistor", true);
                String user_openId = SharePreferenceUtil.getString(mContext, "openid", "");
                int wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
                if (TextUtils.isEmpty(user_openId) && isvistor && wtPassId == 0) {
                    showBundlDialog();
                } else {
                    //是否被禁言
                    if (ReaderApplication.mNoSendMsgAbilty) {
                        ToastUtils.showToastLong(mContext, "你已被禁言，请联系客服核查");
                    } else {
                        // Makes the panel visible before animating it up, then focuses the edit
                        // box so the keyboard opened next types into it.
                        mWriteCommentBg.setVisibility(View.VISIBLE);
                        AnimationUtils.doUpAnimator(this, mWriteCommentBg);
                        mWriteCommentEdt.requestFocus();
                        showSoftInput();
                    }
                }
                break;
            case R.id.pupwindow_write_comment_cancle:
                // Hides the keyboard before sliding the panel down; hideWriteComment does not
                // touch the keyboard.
                hintSoftInput();
                hideWriteComment();
                break;
            case R.id.pupwindow_bookcomment_complete:
                // The keyboard is hidden even when the submit is then refused for lack of network.
                hideSoft();
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    // Returns before mHasClick is set, so the user can tap submit again once
                    // connected.
                    return;
                }
                if (!mHasClick) {
                    mHasClick = true;
                    toComment();
                }
                break;
        }
    }

    /**
     * Hides the keyboard using the edit box's own window token, independent of which view has
     * focus.
     */
    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mWriteCommentEdt.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open, so the result depends
     * on whether the keyboard is already showing.
     */
    private void showSoftInput() {
        //软键盘显示
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Slides the panel down and empties the edit box, so the next opening starts with blank text.
     */
    private void hideWriteComment() {
        AnimationUtils.doDownAnimator(this, mWriteCommentBg);
        mWriteCommentEdt.setText("");
    }

    /**
     * Validates the trimmed text, posts it, and on success bumps the local count, closes the panel
     * and reloads the list from page 1.
     */
    private void toComment() {
        String commentContent = mWriteCommentEdt.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showToast(mContext, "请输入评论内容");
            mHasClick = false;
        } else if (!TextUtils.isEmpty(commentContent) && (commentContent.trim().toString().length() < 5 || commentContent.trim().toString().length() > 200)) {
            ToastUtils.showToast(mContext, "评论内容请输入5-200个字");
            mHasClick = false;
        } else {
            String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
            BookStoreManager.bookComment(getHttpTaskKey(), intentBookId, userId, commentContent, "1", null, null, null, new ReqSubscriber<String>() {
                @Override
                protected void _onNext(String s) {
                    // Cleared before parsing so that even a malformed response allows another
                    // submit.
                    mHasClick = false;
                    try {
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if (baseBean.getResult().equals("0000")) {
                            ToastUtils.showToast(mContext, "评论成功");
                            bookcommentnum = bookcommentnum + 1;
                            mCommentNum.setText(String.format("共%d条评论", bookcommentnum));
                            hideWriteComment();
                            // Page reset before requestData so the refreshed first page, which
                            // includes the new comment, replaces the list.
                            CURRENT_PAGE = 1;
                            requestData();
                        } else {
                            ToastUtils.showToast(mContext, baseBean.getMsg());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void _onError(int code, String msg) {
                    // Cleared on error too, otherwise submit would stay blocked.
                    mHasClick = false;
                    super._onError(code, msg);
                }
            });
        }
    }

    /**
     * Sends a like for the comment's id on behalf of the stored user id; on success the list is
     * reloaded from page 1.
     */
    private void toPrice(BookCommentBean bookCommentBean) {
        int impressionId = bookCommentBean.getId();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.price(userId, impressionId + "", intentBookId, userId, new ReqSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        // Reset before the refresh so the first page replaces the current list
                        // contents.
                        CURRENT_PAGE = 1;
                        requestData();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void _onError(int code, String msg) {
                super._onError(code, msg);
            }
        });
    }


    /**
     * 键盘消失
     */
    private void hintSoftInput() {
        // Hides the keyboard for whichever view holds focus, and only when the input method is
        // active and that view has a window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * While the write panel is showing, Back closes the panel and returns false without calling
     * the default handling; otherwise the key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWriteCommentBg.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            hideWriteComment();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Base-class hook that reruns initData, which rebuilds the adapter and starts again from the
     * header request.
     */
    @Override
    protected void loadData() {
        initData();
    }

    /**
     * Loads the next page once the visible bottom passes the content. bottom is header height plus
     * list height plus 100; readBottom is screen height plus scrollY minus bottom. With header
     * 300, list 2000 and screen 1920, bottom is 2400 and scrollY 500 gives 20, which triggers a
     * load.
     */
    @Override
    public void onScroll(int scrollY) {
        int bottom = mHeader.getHeight() + mCommentList.getHeight() + 100;
        int readBottom = ScreenUtils.getScreenHeight() + scrollY - bottom;
        // Paging starts only after a full first page moved CURRENT_PAGE past 1, and also needs
        // mNoMore false, a non-empty list and no request in flight.
        if (CURRENT_PAGE > 1) {
            if (readBottom >= 0 && !mNoMore) {
                if (bookCommentLists != null && bookCommentLists.size() > 0 && !mIsBusy) {
                    if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                        ToastUtils.showToast(mContext, "网络异常，请检查网络");
                        return;
                    }
                    // The loading footer is shown and mIsBusy is set before the request, so
                    // further scroll events during the load are ignored.
                    mBookCommentListAdapter.loading();
                    mIsBusy = true;
                    requestMoreData();
                }
            }
        }
    }

    /**
     * 注册升级(强转)
     */
    private void upgradePass(final String inputNumber, String inputPassWord) {
        // Same two-step register and link as upgradeCommentAdapterPass, including saving wtPassId
        // after the first step, but on full success it opens the write panel instead of liking.
        LoginManager.register(getHttpTaskKey(), inputNumber, inputNumber, inputPassWord,
                "1", "1", new ReqSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        try {
                            BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(baseBean.getObject()));
                                final String user_id = SharePreferenceUtil.getString(mContext, "user_id", "-1");
                                LoginManager.upgradeWtPass(getHttpTaskKey(), Integer.valueOf(baseBean.getObject()), Integer.parseInt(user_id), new ReqSubscriber<String>() {
                                    @Override
                                    protected void _onNext(String s) {
                                        try {
                                            BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                                            if (baseBean.getResult().equals("0000")) {
                                                ReaderApplication.mIsGuider = false;
                                                SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                                ToastUtils.showToast(mContext, "升级成功。");
                                                //去评论
                                                if (ReaderApplication.mNoSendMsgAbilty) {
                                                    ToastUtils.showToastLong(mContext, "你已被禁言，请联系客服核查");
                                                } else {
                                                    mWriteCommentBg.setVisibility(View.VISIBLE);
                                                    AnimationUtils.doUpAnimator(BookCommListActivity.this, mWriteCommentBg);
                                                    mWriteCommentEdt.requestFocus();
                                                    showSoftInput();
                                                }
                                            } else {
                                                ToastUtils.showToast(mContext, baseBean.getMsg());
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showToast(mContext, "解析异常");
                                        }
                                    }

                                    @Override
                                    public void _onError(int code, String msg) {
                                        super._onError(code, msg);

                                    }
                                });

                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "解析异常");
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        super._onError(code, msg);
                    }
                });
    }

    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    private void darkenBackground(Float alpha) {
        // Sets the whole window's alpha: 0.8 while an upgrade popup is up and 1.0 to restore; the
        // dim-behind flag is added on each call, including restores.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        // Base handling runs first, then the header label is set again.
        super.onResume();
        loadLocalData();
    }
}
