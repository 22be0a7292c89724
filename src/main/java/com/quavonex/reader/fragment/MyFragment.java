/*
 * Builds and refreshes the "my" page: it shows the user's profile, bean balances, unread markers
 * and cache size, and routes each row's tap to another screen. initView finds the views and
 * registers the fragment as click listener. Each onResume sets fixed labels and then fires three
 * requests: user info, bean bag and messages. Their callbacks fill the views and write results to
 * SharePreferenceUtil, and other flows here read those values back, such as "wtPassId" for the
 * pass row. The pass upgrade runs in order: request an SMS code, check the input against it,
 * register, link the new pass id to the current user id, then show a success popup.
 */
package com.quavonex.reader.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import org.greenrobot.eventbus.EventBus;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.fansrank.MyFansScoreActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.activity.login.QuavoNexPassActivity;
import com.quavonex.reader.activity.my.AboutUsActivity;
import com.quavonex.reader.activity.my.BookSubListActivity;
import com.quavonex.reader.activity.my.GiveAdviceActivity;
import com.quavonex.reader.activity.my.ModifyUserInfoActivity;
import com.quavonex.reader.activity.my.MonthlyMemberActivity;
import com.quavonex.reader.activity.my.MyCommentActivity;
import com.quavonex.reader.activity.my.MyLevelActivity;
import com.quavonex.reader.activity.my.MyMessageActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.activity.my.MyPayRecordActivity;
import com.quavonex.reader.activity.my.SettingActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.BeiBaoBean;
import com.quavonex.reader.bean.my.MyMessageBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.bean.support.RedFlagEvent;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.DataCleanManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.CommMyFragmentItem;
import com.quavonex.reader.widget.WTRoundImageView;


import java.util.List;
import java.util.regex.Pattern;


/**
 * 功能描述：：我的
 * 文件名：MyFragment.java
 */
public class MyFragment extends BaseFragment {
    private TextView mTitlename;
    private WTRoundImageView mIcon;
    private TextView mEditor;
    private TextView mRecommonNum;
    private TextView mFreeDou;
    private TextView mBookDou;
    private TextView mtv_recharge_book_beans;
    private TextView mtv_monthly_rembere;
    private TextView mtv_ferrr_read;
    private CommMyFragmentItem ll_wt_pass;//通行证

    private CommMyFragmentItem mRecode;
    private CommMyFragmentItem mLevel;
    private CommMyFragmentItem mMessage;
    private CommMyFragmentItem mComment;
    private CommMyFragmentItem mIt_autoTake;
    private CommMyFragmentItem mClearCache;
    private CommMyFragmentItem mSetting;
    private CommMyFragmentItem mAdvice;
    private CommMyFragmentItem mAboutUs;
    private CommMyFragmentItem mMyFansScore;

    private UserInfoBean mUserInfoBean;
    /**
     * Holds whichever popup was shown last, either the upgrade form or the success popup, so the
     * tv_enter_pass branch of onClick dismisses the success popup once it has replaced the form.
     */
    private PopupWindow mShowUpgradePassWin;
    private RelativeLayout rl_root_upgrade_pass;
    /**
     * SMS code returned by the server in getPhoneCode; the upgrade button compares the typed code
     * with it locally, and it stays null until a code request succeeds.
     */
    private String mRecieveCode;
    private TextView mTvGetCode;
    private TextView tv_enter_pass;
    private RelativeLayout rl_enter_pass;
    /**
     * Book-bean count from the last type-1 entry of the bean bag; it stays 0 until getCoinInfo
     * succeeds and is sent as "bookNum" when the pass screen opens.
     */
    private int num;
    private CircleImageView mCircleMyFragment;//我的页面转圈的图标
    /**
     * Shared player taken once in initView; onResume reads it again to decide whether the playing
     * spinner shows, so initView must have run first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * User id read from preferences on each getUserInfo call.
     */
    private String mUserId;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to choose which data
     * to reload.
     */
    public final int MODIFY_RESULT = 100;
    public final int CHONG_ZHI = 101;

    @Override
    protected void loadData() {
    }

    /**
     * Inflates the layout, caches every view used later and registers this fragment as click
     * listener for each tappable row, so all taps land in onClick.
     */
    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        mTitlename = (TextView) view.findViewById(R.id.fragment_my_title_name);
        mIcon = (WTRoundImageView) view.findViewById(R.id.fragment_my_userinfo_icon);
        mEditor = (TextView) view.findViewById(R.id.fragment_my_userinfo_editor);
        mRecommonNum = (TextView) view.findViewById(R.id.fragment_my_userinfo_recommon_num);
        mFreeDou = (TextView) view.findViewById(R.id.fragment_my_userinfo_free_dou);
        mBookDou = (TextView) view.findViewById(R.id.fragment_my_userinfo_book_dou);
        //充值即送书豆,包月会员,书库免费读
        mtv_recharge_book_beans = (TextView) view.findViewById(R.id.tv_recharge_book_beans);
        mtv_monthly_rembere = (TextView) view.findViewById(R.id.tv_monthly_rembere);
        mtv_ferrr_read = (TextView) view.findViewById(R.id.tv_ferrr_read);
        mRecode = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_consume_recode);
        mLevel = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_mylevel);//我的等级
        mMessage = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_mymessage);
        mComment = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_mycomment);
        mClearCache = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_clear_cache);
        //书籍自动订阅管理
        mIt_autoTake = (CommMyFragmentItem) view.findViewById(R.id.fi_auto_take);
        mSetting = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_setting);
        mAdvice = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_advice);
        mAboutUs = (CommMyFragmentItem) view.findViewById(R.id.fragment_my_about_us);
        mMyFansScore = (CommMyFragmentItem) view.findViewById(R.id.fi_my_fans_score);
        LinearLayout ll_month_member = (LinearLayout) view.findViewById(R.id.ll_month_member);
        LinearLayout ll_pay_money_get_beans = (LinearLayout) view.findViewById(R.id.ll_pay_money_get_beans);
        ll_wt_pass = (CommMyFragmentItem) view.findViewById(R.id.ll_wt_pass);
        mCircleMyFragment = (CircleImageView) view.findViewById(R.id.circle_iv_my_fragment);
        //音频播放时显示转圈的图标
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // The spinner icon is visible only while the shared player is playing; tapping it goes
        // back to the reading page.
        if (mediaPlayer.isPlaying()) {
            mCircleMyFragment.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCircleMyFragment.setVisibility(View.GONE);
        }
        // The rotation animation is loaded with a linear interpolator so the icon spins at a
        // steady speed instead of easing in and out.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        //设置匀速
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        mCircleMyFragment.startAnimation(animation);

        mCircleMyFragment.setOnClickListener(this);

        // The view must be attached through addToContentLayout before the listeners fire; the text
        // and listeners set below only act on views already found.
        addToContentLayout(view,false);

        mEditor.setText("编辑资料");
        mEditor.setOnClickListener(this);
        mRecode.setOnClickListener(this);
        mLevel.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mAdvice.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mMyFansScore.setOnClickListener(this);
        mIt_autoTake.setOnClickListener(this);
        ll_pay_money_get_beans.setOnClickListener(this);

        ll_wt_pass.setOnClickListener(this);
        ll_month_member.setOnClickListener(this);
    }

    /**
     * Starts the three network loads, which complete out of order in their own callbacks, then
     * shows the local cache size; a failure while sizing the cache is only printed so the page
     * still loads.
     */
    private void initData() {
        getUserInfo();
        getCoinInfo();
        getMyMessageData();
        try {
            String  totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            mClearCache.setText( totalCacheSize );
            // setNextNone is applied to the cache row after its size text is set.
            mClearCache.setNextNone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the fixed titles of the banner labels and the menu rows; it runs before initData on
     * every resume so rows have names even when the network fails.
     */
    private void loadLocalData() {
        mtv_recharge_book_beans.setText("充值即送书豆");
        mtv_monthly_rembere.setText("包月会员");
        mtv_ferrr_read.setText("会员书库免费读");
        ll_wt_pass.setName("通行证");
        mRecode.setName("充值消费记录");
        mMyFansScore.setName("我的粉丝值");
        mIt_autoTake.setName("书籍自动订阅管理");
        mLevel.setName("我的等级");
        mMessage.setName("我的消息");
        mComment.setName("我的书评");
        mClearCache.setName( "清除缓存");
        mAdvice.setName("意见反馈");
        mSetting.setName("设置");
    }


    /**
     * 获取未读消息
     */
    private void getMyMessageData() {
        // Fetches the user's messages and lights the red dot on the messages row when one is less
        // than seven days old and the user has not opened the message screen since the flag was
        // set.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyMessage(getHttpTaskKey(),userId, null, "2", "1", "100", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        List<MyMessageBean> messageList = JSON.parseArray(object, MyMessageBean.class);
                        long now = System.currentTimeMillis();
                        // The "isBeyoneSevenDays" flag is set to true when the messages row is
                        // tapped and is not cleared anywhere here, so once set it keeps the dot
                        // off on later loads.
                        boolean isBeyond =SharePreferenceUtil.getBoolean(mContext,"isBeyoneSevenDays",false);
                        for (int i = 0; i < messageList.size(); i++) {
                            // The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in an
                            // int. Example: a message created three days ago gives a gap of
                            // 259,200,000 ms, so the dot is shown and the loop stops at that
                            // message. If the list is empty the loop does not run and the dot
                            // keeps its current state.
                            if (now-messageList.get(i).getCreatedt() < 7*24*60*60*1000&&!isBeyond) {
                                mMessage.showRedIcon(true);
                                return;
                            } else {
                                mMessage.showRedIcon(false);
                            }
                        }

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed message request switches the fragment to its reload view before the
                // base callback handles the error.
                showReloadView();
                super.onFailure(errorCode, msg);
            }
        });
    }



    /**
     * 显示升级通行证Dialog
     */
    private void showUpgradePassDialog() {

        // Builds the pass-upgrade popup from its layout and wires three actions: request code,
        // upgrade and close. It dims the activity window while the popup is open, and the dismiss
        // listener restores the window afterwards.
        View inflate = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade = (TextView) inflate.findViewById(R.id.tv_upgrade);

        rl_root_upgrade_pass = (RelativeLayout) inflate.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) inflate.findViewById(R.id.rl_enter_pass);
        final EditText etInputNumber = (EditText) inflate.findViewById(R.id.et_input_number);
        final EditText etInputPass = (EditText) inflate.findViewById(R.id.et_input_pass);
        final EditText etInputPassword = (EditText) inflate.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) inflate.findViewById(R.id.tv_get_pass);
        ImageView ivUpgradeClose = (ImageView) inflate.findViewById(R.id.iv_upgrade_close);
        //获取验证码
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An availability result of 0 means no network, so the code request is blocked
                // before any input is checked.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    String phone = etInputNumber.getText().toString();
                    if (TextUtils.isEmpty(etInputNumber.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                        return;
                    } else if (!Pattern.compile("^1\\d{10}$").matcher(phone).find()) {
                        ToastUtils.showToast(mContext, "请输入正确的手机号");
                        return;
                    }
                    getPhoneCode(phone);
                }
            }
        });
        //升级通行证
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNumber = etInputNumber.getText().toString();
                String inputPass = etInputPass.getText().toString();
                String inputPassword = etInputPassword.getText().toString();

                if (TextUtils.isEmpty(inputNumber)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // Fields are checked in order of phone, code and password, and the first empty one
                // stops the upgrade with its own toast.
                if (TextUtils.isEmpty(inputPass)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(inputPassword)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                // The code is checked only against mRecieveCode stored from the last successful
                // code request; if no code was requested it is null and any typed code fails here.
                if (!inputPass.equals(mRecieveCode)) {
                    ToastUtils.showToast(mContext, "验证码错误");
                    return;
                }
                // The popup is dismissed right after the request starts, without waiting for the
                // result, and the success popup is built later in the callback.
                upgradeWtPass(inputNumber, inputPassword);
                mShowUpgradePassWin.dismiss();
            }
        });
        // The window is dimmed to 0.8 alpha before the popup is created, and the dismiss listener
        // below brings it back to 1.
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(getActivity(), inflate);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        ivUpgradeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the form's root before dismissing, which also fires the dismiss listener
                // that restores the window alpha.
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();
            }
        });
        PopupWinUtil.showCenter(getActivity(), mShowUpgradePassWin);
        mShowUpgradePassWin.setBackgroundDrawable(getResources()
                .getDrawable(android.R.color.transparent));
        // This listener is set after the popup is already shown; it is the only path back to full
        // brightness for this popup.
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 注册用户
     *
     * @param etInputNumber
     */
    private void upgradeWtPass(String etInputNumber, final String passWord) {
        // Registers a new account using the phone number for both of the first two fields. On
        // success it parses the returned object as the new pass id, saves it as "wtPassId", and
        // links it to the stored user id with a second request; only the second success clears the
        // guest state.
        LoginManager.register(getHttpTaskKey(),etInputNumber, etInputNumber, passWord, "1", "1", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String string) {
                try {
                    BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {

                        // The id is saved before the link request runs, so a later link failure
                        // still leaves a non-zero "wtPassId", and the pass row will then open the
                        // pass screen instead of the form.
                        SharePreferenceUtil.saveInt(mContext, "wtPassId", Integer.valueOf(baseBean.getObject()));
                        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
                        // Both ids go through Integer.valueOf; a non-numeric object or an empty
                        // user id throws inside this try, which ends in the network-error toast.
                        LoginManager.upgradeWtPass(getHttpTaskKey(),Integer.valueOf(baseBean.getObject()), Integer.valueOf(userId), new BaseHttpRequestCallback<String>() {
                            @Override
                            protected void onSuccess(String string) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        // Clears the guest state both in memory and in the
                                        // "isvistor" preference, then opens the success popup,
                                        // which replaces the reference held in
                                        // mShowUpgradePassWin.
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                                        ToastUtils.showToast(mContext, "升级成功。");
                                        showUpgradeSuccess();

                                    } else {
                                        ToastUtils.showToast(mContext, baseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                super.onFailure(errorCode, msg);

                            }
                        });

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param etInputNumber
     */
    private void getPhoneCode(String etInputNumber) {
        // Asks the server to send an SMS code to the phone; on success the server's object is kept
        // as the expected code and the button starts its countdown.
        LoginManager.getMessageCode(getHttpTaskKey(),etInputNumber, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                try {
                    BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        // The returned object is stored as the code that the upgrade button
                        // compares against, so a second request replaces the first code.
                        mRecieveCode = baseBean.getObject();
                        // CountDownUtil drives the button text and uses "获取验证码" as its label; the
                        // button is also greyed after the timer starts.
                        CountDownUtil countDownUtil = new CountDownUtil(mTvGetCode, "获取验证码");
                        countDownUtil.RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.showToast(mContext, msg);
            }
        });

    }

    /**
     * Handles taps for every row registered in initView and for the success popup's enter button;
     * the base class sees each tap first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_my_advice:// 意见反馈
                startActivity(new Intent(getActivity(), GiveAdviceActivity.class));
                break;
            case R.id.fragment_my_about_us:// 关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            // Only reachable from the success popup, whose enter button uses this fragment as
            // listener; mShowUpgradePassWin then refers to that popup.
            case R.id.tv_enter_pass:
                startActivity(new Intent(getActivity(), QuavoNexPassActivity.class));
                mShowUpgradePassWin.dismiss();
                ToastUtils.showToast(mContext, "进入通行证");
                break;
            case R.id.ll_pay_money_get_beans: //充值即送书豆
                // Opens the recharge screen for a result; onActivityResult reloads the bean bag
                // only when it returns result code 1.
                startActivityForResult(new Intent(getActivity(), MyPayActivity.class),CHONG_ZHI);
                break;
            case R.id.ll_month_member: //包月会员
                startActivity(new Intent(mContext, MonthlyMemberActivity.class));
                break;

            case R.id.ll_wt_pass:
                //是否为游客
                boolean isVisitor = SharePreferenceUtil.getBoolean(getActivity(), "isvistor", true);
                //获取用户的openid
                String openid = SharePreferenceUtil.getString(getActivity(), "openid", "");
                // A pass id of 0, which is also the default when nothing is stored, means the user
                // has no pass, so the upgrade form opens; any other id opens the pass screen with
                // the current book-bean count.
                int wtPassId = SharePreferenceUtil.getInt(getActivity(), "wtPassId", 0);
                if (wtPassId == 0) {
                    showUpgradePassDialog();

                } else {
                    Intent data = new Intent(getActivity(), QuavoNexPassActivity.class);
                    data.putExtra("bookNum", String.valueOf(num));
                    startActivity(data);
                }
                break;

            case R.id.fragment_my_consume_recode:// 充值消费记录
                startActivity(new Intent(getActivity(), MyPayRecordActivity.class));
                break;

            case R.id.fi_my_fans_score: //我的粉丝值
                startActivity(new Intent(getActivity(), MyFansScoreActivity.class));
                break;

            case R.id.fi_auto_take://书籍自动订阅管理
                startActivity(new Intent(getActivity(), BookSubListActivity.class));
                break;
            case R.id.fragment_my_mylevel://我的等级
                // Values default to 0 when user info has not loaded yet. Experience is sent under
                // "level" and consume under "vip", and the VIP level is also saved so other
                // screens can read it.
                int experience = 0;
                int viplevel = 0;
                int consume = 0;
                if (mUserInfoBean != null) {
                    experience = mUserInfoBean.getExperience();
                    consume = mUserInfoBean.getConsume();
                    viplevel = mUserInfoBean.getViplevel();
                    SharePreferenceUtil.saveInt(mContext, "user_vip_level",viplevel);
                }
                startActivity(new Intent(getActivity(), MyLevelActivity.class)
                        .putExtra("level", experience)
                        .putExtra("vip", consume)
                        .putExtra("viplevel", viplevel));
                break;
            case R.id.fragment_my_mymessage:// 我的消息
                //从未读消息-7天过期(消失)
               startActivity(new Intent(getActivity(), MyMessageActivity.class));
                // Opening the messages screen clears the dot and sets the flag that keeps
                // getMyMessageData from lighting it again.
                mMessage.showRedIcon(false);
                SharePreferenceUtil.saveBoolean(mContext,"isBeyoneSevenDays",true);
                break;
            case R.id.fragment_my_mycomment:// 我的书评
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.fragment_my_clear_cache:// 清理缓存
                // After clearing, the size is read again so the row shows the remaining cache. The
                // stored "advert_url" is then set to null.
                DataCleanManager.clearAllCache(getActivity());
                try {
                    mClearCache.setText(DataCleanManager.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharePreferenceUtil.saveString(getActivity(), "advert_url", null);
                break;
            case R.id.fragment_my_setting:// 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.circle_iv_my_fragment:
                // The spinner only shows while audio plays, and tapping it returns to the reading
                // page through the media helper.
                ReaderMediaPlay.jumpToReadingPage(getContext());
                break;
            case R.id.fragment_my_userinfo_editor:
                // Profile edits return here, and onActivityResult reloads user info for this
                // request code whatever the result code is.
                startActivityForResult(new Intent(mContext, ModifyUserInfoActivity.class),MODIFY_RESULT);
                break;
            default:
                break;
        }
    }

    /**
     * 显示升级成功Dialog
     */
    private void showUpgradeSuccess() {
        // Shows the popup that confirms the upgrade. It replaces mShowUpgradePassWin so later
        // dismiss calls close this popup, and it uses the same window dimming as the upgrade form.
        View inflate = View.inflate(mContext, R.layout.dialog_upgrade_success, null);
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_upgrade_close);
        tv_enter_pass = (TextView) inflate.findViewById(R.id.tv_enter_pass);
        // The enter button goes through the fragment's onClick, where the tv_enter_pass case opens
        // the pass screen.
        tv_enter_pass.setOnClickListener(this);

        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(getActivity(), inflate);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.showCenter2(getActivity(), mShowUpgradePassWin);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing restores full window alpha through the listener set below.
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


    /**
     * Changes the alpha of the whole activity window: 0.8 while a popup is open, 1 once it is
     * dismissed. The dim-behind flag is added on every call, including the restore.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
         // Loads the profile for the stored user id. On success it keeps the parsed bean for the
         // level row, stores it through UserUtil and shows it; an empty object changes nothing.
         mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.getUserInfo(getHttpTaskKey(),mUserId, null, null, null, null, null, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                try {
                    BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String tempString = baseBean.getObject();
                        if (!TextUtils.isEmpty(tempString)) {
                            mUserInfoBean = JSON.parseObject(tempString, UserInfoBean.class);
                            //存储用户信息
                            UserUtil.setUserInfo(mUserInfoBean);
                            showDataInfo(mUserInfoBean);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 用户信息展示
     *
     * @param data
     */
    private void showDataInfo(UserInfoBean data) {
        // Saves the pass id, VIP level and monthly-VIP due time, so the pass row and other screens
        // read fresh values. It then fills the header and sets the app-wide guest and VIP flags.
        SharePreferenceUtil.saveInt(mContext, "wtPassId", data.getWtid());
        SharePreferenceUtil.saveInt(mContext,"user_vip_level", data.getViplevel());
        //存储当前包月会员到期时间
        SharePreferenceUtil.saveLong(mContext,"month_vip_due_time",data.getMonthvipduetime());
        mTitlename.setText(data.getNickname());
        mLevel.setText("lv." + data.getLevel());
        mLevel.setTextColor(R.color.theme_yellow);
        //判断用户是否为游客（如果QQ微信手机号通行证这几项都为空，则是游客）
        if (TextUtils.isEmpty(data.getPhone()) && TextUtils.isEmpty(data.getQq()) && TextUtils.isEmpty(data.getWxid()) && data.getWtid() == 0) {
            ReaderApplication.mIsGuider = true;
        } else {
            ReaderApplication.mIsGuider = false;
        }
        // A VIP level of 0 means not VIP; any other value marks the user as VIP, and the flag is
        // also saved as "is_vip_user".
        if (data.getViplevel() == 0) {
            ReaderApplication.mIsVipUser = false;
        } else {
            ReaderApplication.mIsVipUser = true;
        }
        SharePreferenceUtil.saveBoolean(mContext, "is_vip_user", ReaderApplication.mIsVipUser);
        // A status of -1 opens the login screen with "feifa" set to true. A status of -2 sets
        // mNoSendMsgAbilty; any other status leaves both unchanged.
        if (data.getStatu() == -1) {
            startActivity(new Intent(mContext, LoginActivity.class).putExtra("feifa",true));
        } else if (data.getStatu() == -2) {
            ReaderApplication.mNoSendMsgAbilty = true;
        }
        PicassoUtils.loadMyHeader(mContext, data.getHeadphoto(), mIcon);
        // The comment row's dot follows the count from getResvertmessages. The setting row's dot
        // follows MainActivity.needUpdate.
        mComment.showRedIcon(data.getResvertmessages() > 0);
        mSetting.showRedIcon(MainActivity.needUpdate);
        //更改EventBus事件
        boolean redFlag = data.getMymessages() > 0 || data.getResvertmessages() > 0;
        // Other subscribers get one flag that is true when either message count is above 0.
        EventBus.getDefault().post(new RedFlagEvent(redFlag));

    }

    /**
     * 显示书豆信息
     *
     * @param lists
     */
    private void showBeiBaoInfo(List<BeiBaoBean> lists) {
        // All three balances are reset to "0" first, so any type missing from the list is read
        // back as zero. The VIP level comes from the first entry only, and an empty list skips it.
        SharePreferenceUtil.saveString(mContext, "book_dou", "0");
        SharePreferenceUtil.saveString(mContext, "free_dou", "0");
        SharePreferenceUtil.saveString(mContext, "recommend_ticket", "0");
        if (!lists.isEmpty()) {
            int viplevel = lists.get(0).getViplevel();
            SharePreferenceUtil.saveInt(mContext, "user_vip_level",viplevel);
        }

        for (int i = 0; i < lists.size(); i++) {
            BeiBaoBean data = lists.get(i);
            if (data.getType() == 1) {
                boolean success = SharePreferenceUtil.getBoolean(getActivity(), "success", false);
                num = data.getPropnum();
                // Counts of 100000 or more are shown in units of 万 using integer division.
                // Example: 123456 / 10000 = 12, shown as "12万", while 99999 shows in full.
                if (data.getPropnum() >= 100000) {
                    mBookDou.setText(num / 10000 + "万");
                } else {
                    mBookDou.setText("" + data.getPropnum());
                }
                SharePreferenceUtil.saveString(mContext, "book_dou", data.getPropnum()
                        + "");
            } else if (data.getType() == 2) {
                if (data.getPropnum() >= 100000) {
                    int num1 = data.getPropnum() / 10000;
                    mFreeDou.setText(num1 + "万");
                } else {
                    mFreeDou.setText(data.getPropnum() + "");
                }
                SharePreferenceUtil.saveString(mContext, "free_dou", data.getPropnum()
                        + "");
            } else if (data.getType() == 3) {
                // Type 3 is the recommend-ticket count, shown without the 万 shortening whatever
                // its size.
                mRecommonNum.setText(data.getPropnum() + "");
                SharePreferenceUtil.saveString(mContext, "recommend_ticket", data.getPropnum()
                        + "");
            }
        }
    }

    /**
     * 获取用户的书豆信息
     */
    public void getCoinInfo() {
        // Loads the bean bag for the stored user id and hands the parsed list to showBeiBaoInfo.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getBeiBao(getHttpTaskKey(),userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                try {
                    BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                    // A non-"0000" result, an empty object or a parse error leaves the current
                    // balances as they are, with no toast.
                    if (baseBean.getResult().equals("0000")) {
                        String tempString = baseBean.getObject();
                        if (!TextUtils.isEmpty(tempString)) {
                            List<BeiBaoBean> tempList = JSON.parseArray(tempString, BeiBaoBean.class);
                            showBeiBaoInfo(tempList);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Profile edits reload user info for any result code. Recharge reloads the bean bag only
        // for result code 1, and every other request goes straight to the base class.
        if(requestCode==MODIFY_RESULT){//来自修改个人信息的请求
            getUserInfo();
        }else if(requestCode==CHONG_ZHI&&resultCode==1){//来自充值消费的返回
            getCoinInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Labels are set before the requests start. Reloading on every resume keeps balances, dots
        // and cache size current after returning from other screens.
        super.onResume();
        loadLocalData();
        initData();
        // The animation is restarted on resume because the icon may have been hidden while another
        // screen was in front; if nothing is playing the icon is hidden instead.
        if (mediaPlayer.isPlaying()) {
            mCircleMyFragment.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
           //设置匀速
           LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            mCircleMyFragment.startAnimation(animation);
        } else if (!mediaPlayer.isPlaying()&&mCircleMyFragment!=null) {
            mCircleMyFragment.setVisibility(View.GONE);
        }
        // The cache size is read again here, so changes made on other screens show up when the
        // user returns to this page.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            mClearCache.setText(totalCacheSize);
            mClearCache.setNextNone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
