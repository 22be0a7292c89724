/*
 * Shows one book comment and its replies, and lets the user like the comment, reply to it or reply
 * to one reply, upgrading a guest account first when needed. initView reads the comment id and
 * calls getCommentDetail, whose success starts requestList and passes the detail to showData,
 * which stores the ids later requests use. Guest taps go to showBundlDialog, then the upgrade
 * popup, getPhoneCode and upgradePass, which resumes the pending action by its type code. toUserId
 * and toUserCommentId hold the reply target set before the write panel opens; mHasClick and
 * hasPrice block repeated requests until a response arrives.
 */
package com.quavonex.reader.activity.bookshelf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.adapter.CommentDetailAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookCommentDetailBean;
import com.quavonex.reader.bean.BookShelfBean.BookCommentReplyBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.AnimationUtils;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity registers itself as click listener for the reply bar, both write-panel buttons and
 * the like icon, and as the adapter's item listener, so every tap arrives in onClick or
 * onItemClick.
 */
public class BookCommDetailActivity extends BaseActivity implements CommentDetailAdapter.onItemClickListener {
    private TextView mPriceCount;
    /**
     * Comment id from the launching intent's "id" extra; it stays null if there is no intent, and
     * is sent as-is to the detail request and the first reply-list request.
     */
    private String mCommentId;
    /**
     * Parsed detail of the shown comment; it is null until getCommentDetail succeeds, so the
     * reply-bar handler checks it, while toPrice and replyToComment expect it to be set.
     */
    private BookCommentDetailBean mDetailBean;
    private WTRoundImageView mAuthorIcon;
    private TextView mAuthorName;
    private TextView mAuthorTime;
    private TextView mTotalCountTv;
    private ImageView mPriceImg;
    private TextView mCommentCount;
    private TextView mCommentText;
    private TextView mReplyTo;
    private RelativeLayout mReplyToBg;
    private RecyclerView mCommentList;
    // 列表数据
    private CommentDetailAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; requestList replaces its contents in place and notifies
     * the adapter, and onItemClick indexes it by adapter position.
     */
    private List<BookCommentReplyBean> mLists = new ArrayList<BookCommentReplyBean>();

    // 写评论界面
    private int mBookId;
    private int mId;
    private RelativeLayout mWriteCommentBg;
    private TextView mCommentType;
    private TextView mCommentToWho;
    private TextView mCommentCancle;
    private EditText mCommentContent;
    private TextView mCommentComplete;
    /**
     * Type codes passed to showBundlDialog and carried into upgradePass, which parses them as 1, 2
     * and 3 to decide which action to resume after an upgrade.
     */
    private static final String REPLY_COMMENT = "1";// 回复
    private static final String ITEM_COMMENT = "3";// item里面回复
    private static final String APPROVE_COMMENT = "2";// 点赞

    /**
     * Target of the next reply: the comment author when the reply bar is tapped, or a reply's
     * author when a list item is tapped; both are zero until one of those sets them.
     */
    private int toUserId = 0;
    private int toUserCommentId = 0;
    private TextView mTv_comment;
    private TextView mReply;
    /**
     * True while a reply request is in flight so a second tap on complete sends nothing; cleared
     * on a validation failure and in both request callbacks.
     */
    private boolean mHasClick = false;
    /**
     * Set once a like request starts and cleared only when it fails or its response can't be
     * parsed, so after a successful like further taps send nothing.
     */
    private boolean hasPrice = false;
    //未天通行证
    private RelativeLayout rl_root_upgrade_pass;
    /**
     * Guest status read from shared preferences; a user counts as a guest only when the open id is
     * empty, isvistor is true and the pass id is 0. onClick reads all three again on each tap
     * because an upgrade can change them.
     */
    boolean isVistor = SharePreferenceUtil.getBoolean(mContext,"isvistor",true);
    String mWxQQOpenID = SharePreferenceUtil.getString(mContext,"openid","");
    int mWTPassId =SharePreferenceUtil.getInt(mContext,"wtPassId",0);
    /**
     * Code returned by the server in getPhoneCode; the upgrade button compares the typed code with
     * it, so before any code arrives it is null and every entered code is rejected.
     */
    private String mRecieveCode;//接收后台返回的验证码
    private TextView mTvGetCode;//获取验证码
    private RelativeLayout rl_enter_pass;
    /**
     * Upgrade popup built in showUpgradePassDialog; each dismissal restores the window alpha
     * through its dismiss listener.
     */
    private PopupWindow mShowUpgradePassWin;
    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            mCommentId = getIntent().getStringExtra("id");
        }
        View layout = inflater.inflate(R.layout.activity_bookcomment_detail, null);

        mAuthorIcon = (WTRoundImageView) layout
                .findViewById(R.id.activity_bookcomment_detail_icon);
        mAuthorName = (TextView) layout.findViewById(R.id.activity_bookcomment_detail_name);
        mAuthorTime = (TextView) layout.findViewById(R.id.activity_bookcomment_detail_time);
        mPriceImg = (ImageView) layout
                .findViewById(R.id.activity_bookcomment_detail_price_img);
        mPriceCount = (TextView) layout
                .findViewById(R.id.activity_bookcomment_detail_price_count);
        mCommentCount = (TextView) layout
                .findViewById(R.id.activity_bookcomment_detail_comm_count);
        mCommentText = (TextView) layout
                .findViewById(R.id.activity_bookcomment_detail_content);
        mTotalCountTv = (TextView) layout
                .findViewById(R.id.activity_bookcomment_detail_totle_size);
        mCommentList = (RecyclerView) layout
                .findViewById(R.id.activity_bookdetail_bookcomment_list);
        mReplyTo = (TextView) layout
                .findViewById(R.id.activity_bookcomment_detail_replyto);
        mReplyToBg = (RelativeLayout) layout
                .findViewById(R.id.activity_bookcomment_detail_repley_bg);
        mWriteCommentBg = (RelativeLayout) layout
                .findViewById(R.id.activity_writecomment_bg);
        mCommentType = (TextView) layout
                .findViewById(R.id.pupwindow_bookcomment_name);
        mCommentToWho = (TextView) layout
                .findViewById(R.id.pupwindow_bookcomment_towho);
        mCommentCancle = (TextView) layout
                .findViewById(R.id.pupwindow_write_comment_cancle);
        mCommentContent = (EditText) layout
                .findViewById(R.id.pupwindow_write_comment_edt);
        mCommentComplete = (TextView) layout
                .findViewById(R.id.pupwindow_bookcomment_complete);
        mTv_comment = (TextView) layout.findViewById(R.id.pinglin);
        mReply = (TextView) layout.findViewById(R.id.huifu);
        addToContentLayout(layout, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("书评详情");
        mReplyToBg.setOnClickListener(this);
        mCommentCancle.setOnClickListener(this);
        mCommentComplete.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentList.setLayoutManager(manager);
        mCommentList.setNestedScrollingEnabled(false);//禁用嵌套滑动
        mAdapter = new CommentDetailAdapter(mContext, mLists);
        mCommentList.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);

        // A result of 0 from isNetworkAvailable means no connection, so the reload view is shown
        // instead of sending the request; loadData is the other path that calls getCommentDetail.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        }else {
            getCommentDetail();
        }
    }
    /**
     * Fills the header from the detail and records mId and mBookId; a null bean leaves the views
     * and ids unchanged.
     */
    private void showData(BookCommentDetailBean bean) {
        if (bean != null) {
            PicassoUtils.loadRoundImage(mContext, bean.getHeadphoto(),
                    mAuthorIcon);
            mAuthorName.setText(bean.getNickname());
            mAuthorTime
                    .setText(TimeUtils.getCommentTime(bean.getLastdt()));
            mPriceCount.setText(bean.getFabulousnum()+"");
            mCommentCount.setText(bean.getReply()+"");
            mCommentText.setText(bean.getComment());
            // The reply bar and the write panel both name the comment author by default;
            // onItemClick later overwrites mCommentToWho with a reply's author.
            mReplyTo.setText(bean.getNickname() + ":");
            mTotalCountTv.setText(bean.getReply()+"");
            mCommentType.setText("回复");
            mCommentToWho.setText(bean.getNickname() + ":");
            // An empty commentid means the user has not liked this comment yet: the icon shows the
            // unliked drawable and gets the click listener. Otherwise it shows the liked drawable
            // and is made unclickable, so its taps are not handled.
            if (TextUtils.isEmpty(bean.getCommentid())) {
                mPriceImg.setBackgroundResource(R.drawable.like_icon);
                mPriceImg.setClickable(true);
                mPriceImg.setOnClickListener(this);
            } else {
                mPriceImg.setBackgroundResource(R.drawable.like_pre);
                mPriceImg.setClickable(false);
            }
            mId = bean.getId();
            mBookId = bean.getBookid();
        }
    }

    /**
     * 获取评论详情
     */
    private void getCommentDetail() {
        // The loading view goes up first; onSuccess switches to the content view before parsing,
        // so a parse exception has to swap back to the reload view.
        showLoadingView();
        String mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.commentDetail(getHttpTaskKey(), mCommentId, mUserId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    // On "0000" the reply-list request is sent before the detail is parsed, so it
                    // is already under way even if parsing the detail throws.
                    if (bean.getResult().equals("0000")) {
                        requestList(mCommentId + "");
                        mDetailBean = JSON.parseObject(bean.getObject()
                                , BookCommentDetailBean.class);
                        showData(mDetailBean);
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    showReloadView();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                showReloadView();
                super.onFailure(i, s);
            }
        });
    }

    // 获取本地数据
    private void loadLocalData() {
        // Fixed label texts, set again on every onResume.
        mTv_comment.setText("评论");
        mReply.setText("回复");
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class sees every click, including ids this switch
        // ignores.
        super.onClick(v);
        // Guest status is read again here because upgradePass may have changed the stored values
        // since the fields were initialised.
        isVistor = SharePreferenceUtil.getBoolean(mContext,"isvistor",true);
        mWxQQOpenID = SharePreferenceUtil.getString(mContext,"openid","");
        mWTPassId = SharePreferenceUtil.getInt(mContext,"wtPassId",0);
        switch (v.getId()) {
            case R.id.activity_bookcomment_detail_price_img:
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext,"网络异常，请检查网络");
                    return;
                }
                // Guest test: empty open id, isvistor true and pass id 0. The type code lets
                // upgradePass redo this like after a successful upgrade.
                if(TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0){
                    showBundlDialog(APPROVE_COMMENT);
                    return;
                }

                // hasPrice stops a second like request while one is pending or after one has
                // succeeded.
                if (!hasPrice) {
                    hasPrice = true;
                    toPrice();
                }
                break;
            case R.id.activity_bookcomment_detail_repley_bg:
                if(TextUtils.isEmpty(mWxQQOpenID) && isVistor && mWTPassId == 0){
                    showBundlDialog(REPLY_COMMENT);
                    return;
                }
                if (mDetailBean != null) {
                    // For the reply bar the target is the comment itself, its author and its id.
                    toUserId = mDetailBean.getUserid();
                    toUserCommentId = mDetailBean.getId();
                    String userId = SharePreferenceUtil.getString(
                            mContext, "user_id", "");

                    // Integer.parseInt needs the stored user_id to be a number. Replying to one's
                    // own comment is refused, a muted user (mNoSendMsgAbilty) only gets a toast,
                    // and anyone else gets the panel and the keyboard.
                    if (toUserId != Integer.parseInt(userId)) {
                        if(ReaderApplication.mNoSendMsgAbilty){
                            ToastUtils.showToastLong(mContext,"你已被禁言，请联系客服核查");
                        }else {
                            showWriteComment();
                            showSoftInput();
                        }

                    } else {
                        ToastUtils.showToast(mContext, "不能对自己评论");
                    }

                }

                break;
            case R.id.pupwindow_write_comment_cancle:
                // Cancel hides the keyboard; hideWriteComment then animates the panel away and
                // clears its text.
                hintSoftInput();
                hideWriteComment();
                break;
            case R.id.pupwindow_bookcomment_complete:
                // The keyboard is hidden before the network check, so it closes even when nothing
                // is sent.
                hideSoft();
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext,"网络异常，请检查网络");
                    return;
                }
                // mHasClick is set before replyToComment so rapid taps can't send two requests;
                // replyToComment and its callbacks clear it again.
                if (!mHasClick) {
                    mHasClick = true;
                    replyToComment();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Non-cancelable dialog asking a guest to upgrade; the positive button opens the upgrade popup
     * with the same type code, and the negative one only closes the dialog.
     */
    private void showBundlDialog(final String type){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("绑定通知");
        builder.setMessage("您当前是游客状态，请先升级为未天通行证账号。");
        builder.setCancelable(false);
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showUpgradePassDialog(type);//显示绑定的弹框(类型，喜欢、书评...)
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Builds the upgrade popup with a phone field, a code field with a fetch button and a password
     * field. The screen is dimmed to 0.8 before it shows and reset to 1 by the dismiss listener,
     * which covers both the close icon and a successful upgrade.
     */
    private void showUpgradePassDialog(final String type) {
        View inflate = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade_pass = (TextView) inflate.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) inflate.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) inflate.findViewById(R.id.rl_enter_pass);
        final EditText etInputNumber = (EditText) inflate.findViewById(R.id.et_input_number);
        final EditText etInputPass = (EditText) inflate.findViewById(R.id.et_input_pass);
        final EditText etInputPassWord = (EditText) inflate.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) inflate.findViewById(R.id.tv_get_pass);
        ImageView ivUpgradeCleose = (ImageView) inflate.findViewById(R.id.iv_upgrade_close);

        //获取验证码
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext,"网络异常，请检查网络");
                    return;
                }
                String telePhonePoone = etInputNumber.getText().toString();
                if (TextUtils.isEmpty(etInputNumber.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (!Pattern.compile("^1\\d{10}$").matcher(telePhonePoone).find()) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                } else {
                    getPhoneCode(telePhonePoone);//点击获取验证码
                }
            }
        });
        //升级
        tvUpgrade_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String upgradeNumber = etInputNumber.getText().toString();
                String upgradePass = etInputPass.getText().toString();
                String upgradePassWord = etInputPassWord.getText().toString();
                // Checks run in order: phone, code, password, then code equality. Only the first
                // failing check is reported.
                if (TextUtils.isEmpty(upgradeNumber)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(upgradePass)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(upgradePassWord)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else if (!upgradePass.equals(mRecieveCode)) {
                    ToastUtils.showToast(mContext, "验证码错误");
                } else {
                    // The request starts and the popup is dismissed at once without waiting for
                    // the result; the outcome arrives later as a toast from upgradePass.
                    upgradePass(upgradeNumber, upgradePassWord,type);//点击升级通行证
                    rl_root_upgrade_pass.setVisibility(View.GONE);
                    mShowUpgradePassWin.dismiss();
                    darkenBackground(1f);
                }
            }

        });


        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, inflate);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);//弹入弹出动画
        //升级弹窗关闭
        ivUpgradeCleose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();
            }
        });

        PopupWinUtil.showCenter(this, mShowUpgradePassWin);
        // The dismiss listener is attached after showCenter, but it still runs on every later
        // dismissal of this popup.
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha, 0.8 while the popup is open and 1 afterwards, and adds
     * FLAG_DIM_BEHIND to the window flags.
     */
    private void darkenBackground(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * 升级未天通行证
     *
     * @param upgradeNumber
     * @param upgradePassWord
     * @param type
     */
    private void upgradePass(final String upgradeNumber, String upgradePassWord,final String type) {
        // Two chained requests. register gets the phone number as both its first and second value,
        // the password and two fixed "1" values. On "0000" the returned object is the new pass id,
        // which is saved as wtPassId and sent with the current user id to upgradeWtPass.
        LoginManager.register(getHttpTaskKey(),
                upgradeNumber,
                upgradeNumber,
                upgradePassWord,
                "1",
                "1",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        try {
                            BaseBean bean = JSON.parseObject(s, BaseBean.class);
                            if (bean.getResult().equals("0000")) {
                                // Integer.valueOf throws if the returned object isn't numeric; the
                                // catch below reports that as a parse-error toast.
                                SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(bean.getObject()));
                                // Falls back to "-1" when no user id is stored, so parseInt below
                                // still gets a number.
                                String userId = SharePreferenceUtil.getString(mContext, "user_id", "-1");
                                LoginManager.upgradeWtPass(getHttpTaskKey(),
                                        Integer.valueOf(bean.getObject()),
                                        Integer.parseInt(userId),
                                        new BaseHttpRequestCallback<String>() {
                                            @Override
                                            protected void onSuccess(String s) {
                                                try {
                                                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                                                    if (bean.getResult().equals("0000")) {
                                                        // After the second success the guest flag is
                                                        // cleared, so the guest test in onClick and
                                                        // onItemClick no longer matches; the type code then
                                                        // resumes the action that opened the dialog.
                                                        ReaderApplication.mIsGuider = false;
                                                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                                       ToastUtils.showToast(mContext, "升级成功。");

                                                        // Type 1 repeats the reply-bar path from onClick:
                                                        // the target is the comment author, with the same
                                                        // self-reply and mute checks.
                                                        if (Integer.valueOf(type) == 1){//点击回复
                                                            if (mDetailBean != null) {
                                                                toUserId  = mDetailBean.getUserid();
                                                                toUserCommentId  = mDetailBean.getId();

                                                                String selfId = SharePreferenceUtil.getString(mContext, "user_id", "");

                                                                if (toUserId != Integer.parseInt(selfId)) {
                                                                    if(ReaderApplication.mNoSendMsgAbilty){
                                                                        ToastUtils.showToastLong(mContext,"你已被禁言，请联系客服核查");
                                                                    }else {
                                                                        showWriteComment();
                                                                        showSoftInput();
                                                                    }

                                                                } else {
                                                                    ToastUtils.showToast(mContext, "不能对自己评论");
                                                                }
                                                            }
                                                        }else if (Integer.valueOf(type) == 2){//点赞
                                                            // Type 2 retries the like under the same hasPrice
                                                            // guard.
                                                            if (!hasPrice) {
                                                                hasPrice = true;
                                                                toPrice();
                                                            }
                                                        }else {//item点击 type = 3
                                                            // Type 3 uses the toUserId that onItemClick set
                                                            // before opening the dialog; unlike type 1 it opens
                                                            // the panel without toggling the keyboard.
                                                            String selfId = SharePreferenceUtil.getString(mContext, "user_id", "");
                                                            if (toUserId != Integer.parseInt(selfId)) {
                                                                if(ReaderApplication.mNoSendMsgAbilty){
                                                                    ToastUtils.showToastLong(mContext,"你已被禁言，请联系客服核查");
                                                                }else {
                                                                    showWriteComment();
                                                                }
                                                            } else {
                                                                ToastUtils.showToast(mContext, "不能对自己评论");
                                                            }
                                                        }

                                                    } else {
                                                        ToastUtils.showToast(mContext, bean.getMsg());
                                                    }
                                                } catch (Exception e) {
                                                    ToastUtils.showToast(mContext, "解析异常");
                                                }
                                            }

                                            @Override
                                            public void onFailure(int i, String s) {
                                                super.onFailure(i, s);
                                            }
                                        });
                            } else {
                                ToastUtils.showToast(mContext, bean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "解析异常");
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        super.onFailure(i, s);
                    }
                });
    }


    /**
     * 点击获取验证码
     *
     * @param getNumber
     */
    private void getPhoneCode(final String getNumber) {
        // Requests a verification code for the number with a fixed "1" value. On "0000" the
        // returned object is kept as the expected code, and the fetch button starts a countdown
        // and turns gray.
        LoginManager.getMessageCode(getHttpTaskKey(),
                getNumber,
                "1",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        try {
                            BaseBean bean = JSON.parseObject(s, BaseBean.class);
                            if (bean.getResult().equals("0000")) {
                                mRecieveCode = bean.getObject();

                                new CountDownUtil(mTvGetCode, "获取验证码").RunTimer();
                                mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                                ToastUtils.showToast(mContext, "验证码发送成功");
                            } else {
                                ToastUtils.showToast(mContext, bean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "解析异常");
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure the raw message is shown and super.onFailure is skipped,
                        // unlike in the other callbacks.
                        ToastUtils.showToast(mContext, s);
                    }
                });
    }

    /**
     * Hides the keyboard using the comment field's window token, whether or not that field has
     * focus.
     */
    private void hideSoft() {

        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCommentContent.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the keyboard state, so it shows the keyboard only when it is currently
     * hidden.
     */
    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends the like with user_id as both first and last value, plus mId and mBookId. On success
     * the icon switches to liked and the count shows the detail's fabulousnum plus one, so 12
     * becomes 13, computed from the bean rather than from the label.
     */
    private void toPrice() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");

        BookStoreManager.price(userId, mId + "", mBookId + "", userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        mPriceImg.setBackgroundResource(R.drawable.like_pre);
                        mPriceCount.setText(mDetailBean.getFabulousnum()+1+"");
                    } else {
                        // Every failure path clears hasPrice so the user can tap again.
                        hasPrice = false;
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    hasPrice = false;
                }
            }

            @Override
            public void onFailure(int i, String s) {
                hasPrice = false;
                super.onFailure(i, s);
            }
        });
    }

    /**
     * Slides the panel down and clears the draft, so a reopened panel starts empty.
     */
    private void hideWriteComment() {
        AnimationUtils.doDownAnimator(this, mWriteCommentBg);
        mCommentContent.setText("");
    }

    /**
     * 显示评论文本框
     */
    private void showWriteComment() {
        // The panel is made visible before the up animation, and focus moves to the edit field so
        // typed text lands there.
        mWriteCommentBg.setVisibility(View.VISIBLE);
        mCommentContent.requestFocus();// 获取焦点
        AnimationUtils.doUpAnimator(this, mWriteCommentBg);
    }

    /**
     * 获取列表
     */
    private void requestList(String type) {
        String mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.commentReplyList(getHttpTaskKey(), type, mUserId, "1", "100", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        List<BookCommentReplyBean> list = JSON.parseArray(
                                bean.getObject(), BookCommentReplyBean.class);
                        mLists.clear();
                        mLists.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "解析异常");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }
        });
    }

    @Override
    protected void loadData() {
        getCommentDetail();
    }

    /**
     * 回复评论
     */
    private void replyToComment() {
        // Content is trimmed, so whitespace-only input takes the empty branch. Its length must be
        // 5 to 200 characters inclusive: "abcd" is rejected, 5 to 200 characters pass, and 201
        // fail.
        String content = mCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mHasClick = false;
            ToastUtils.showToast(mContext, "请输入评论内容");
        } else if (!TextUtils.isEmpty(content)
                && (content.trim().toString().length() < 5 || content
                .trim().toString().length() > 200)) {
            ToastUtils.showToast(mContext, "评论内容请输入5-200个字");
            mHasClick = false;
        } else {
            String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
            // Sends the book id from mDetailBean, the text, the constant "2" held in
            // APPROVE_COMMENT, the parent id mId and the current reply target ids.
            BookStoreManager.bookComment(getHttpTaskKey(), mDetailBean.getBookid() + "", userId,
                    content, APPROVE_COMMENT, mId + "", toUserCommentId + "", toUserId + "", new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            // mHasClick is cleared first, so the complete button works again even
                            // if parsing below throws.
                            mHasClick = false;
                            try {
                                BaseBean bean = JSON.parseObject(s, BaseBean.class);
                                if (bean.getResult().equals("0000")) {
                                    ToastUtils.showToast(mContext, "评论成功");
                                    hideWriteComment();
                                    // The reply list is reloaded by mId, the numeric id taken from
                                    // the detail.
                                    requestList(mId + "");
                                    // The counter is bumped from the displayed text instead of
                                    // being refetched: "7" becomes 8 in both labels. An exception
                                    // here lands in the empty catch and leaves the labels
                                    // unchanged.
                                    int replyCount = Integer.parseInt(
                                            mCommentCount.getText().toString()) + 1;
                                    mTotalCountTv.setText(replyCount + "");
                                    mCommentCount.setText(replyCount + "");
                                } else {
                                    ToastUtils.showToast(mContext, bean.getMsg());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            mHasClick = false;
                            super.onFailure(i, s);
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the panel is visible only closes the panel; super.onKeyDown is skipped for
        // this press, so the base back handling does not run for it.
        if (mWriteCommentBg.getVisibility() == View.VISIBLE
                && keyCode == KeyEvent.KEYCODE_BACK) {
            this.hideWriteComment();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hides the keyboard from the focused view's window, but only when the input method is active
     * and a focused view with a window token exists.
     */
    private void hintSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /*
     * 回复某人
     *
     * @see com.quavonex.reader.adapter.CommentDetailAdapter.onItemClickListener#onItemClick(int)
     */
    @Override
    public void onItemClick(int position) {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookCommentReplyBean bean = mLists.get(position);
        // The target is taken from the tapped reply before the guest check, so a type 3 upgrade in
        // upgradePass finds it in toUserId.
        mCommentToWho.setText(bean.getNickname() + ":");
        toUserId = bean.getUserid();
        toUserCommentId = bean.getId();
        //判断点击item是否是游客身份？
        boolean isVisitor = SharePreferenceUtil.getBoolean(this, "isvistor", true);
        String openId = SharePreferenceUtil.getString(this, "openid", "");
        int passId = SharePreferenceUtil.getInt(this, "wtPassId", 0);

        if (TextUtils.isEmpty(openId) && isVisitor && passId == 0) {
            showBundlDialog(ITEM_COMMENT);
        } else if (toUserId != Integer.parseInt(userId)) {
            if(ReaderApplication.mNoSendMsgAbilty){
                ToastUtils.showToastLong(mContext,"你已被禁言，请联系客服核查");
            }else {
                showWriteComment();
            }
        } else {
            ToastUtils.showToast(mContext, "不能对自己评论");
        }
    }

    @Override
    protected void onResume() {
        // loadLocalData sets the labels again on every resume.
        super.onResume();
        loadLocalData();
    }
}
