/*
 * Runs the first step of phone registration or phone binding. The user enters a phone number,
 * requests an SMS code, types the code and accepts the agreement, then moves to SettingPsdActivity
 * with the phone and code in the intent. The code returned by the server is kept in mRecieveCode
 * and compared locally in toNext, so the next step cannot pass until a code request has succeeded.
 * In the binding flow the password screen is started for a result, and the phone it returns is
 * handed back to this screen's caller. The WeChat and QQ icons start third-party authorization
 * through the share SDK, and its callback sends the profile to the login endpoint.
 */
package com.quavonex.reader.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import okhttp3.Headers;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {

    private EditText mRegisterPhone;
    private EditText mRegisterCode;
    private TextView mGetCode;
    private CheckBox mCheckBox;
    private TextView mToNext;
    private ImageView mBackImg;
    private TextView mXieyi;
    private String mSessionid;
    /**
     * Verification code from the server's object field after a successful code request. It stays
     * null until then, so toNext refuses any typed code before a request succeeds.
     */
    private String mRecieveCode;
    private boolean mClickable = true;
    private boolean mFromBundle = false;//区别从登录界面还是完善个人信息界面进来的
    private boolean mFromModify;//从修改手机号界面跳转过来
    /**
     * Panel shown only in the binding flow when it was not reached from the change-phone screen.
     */
    private LinearLayout mBundleBg;
    private ImageView mWeixinIv;
    private ImageView mQQIv;
    /**
     * Starts as "1" and is replaced from preferences in initView. loginNow sends this field in the
     * login request next to the account, separately from the sex argument it receives.
     */
    private String mSex = "1";

    /**
     * Reads both launch flags before inflating so the panel's visibility can be set once the views
     * exist. An extra missing from the intent reads as false.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            mFromBundle = getIntent().getBooleanExtra("from_bundle", false);
            mFromModify = getIntent().getBooleanExtra("form_modify", false);
        }
        View view = inflater.inflate(R.layout.activity_register, null);
        mSex = SharePreferenceUtil.getString(mContext, "", "1");
        mRegisterPhone = (EditText) view.findViewById(R.id.activity_register_phone_edt);
        mRegisterCode = (EditText) view.findViewById(R.id.activity_register_password_edt);
        mGetCode = (TextView) view.findViewById(R.id.activity_register_getCode_tv);
        mCheckBox = (CheckBox) view.findViewById(R.id.activity_register_selected_ck);
        mToNext = (TextView) view.findViewById(R.id.activity_register_next_tv);
        mBackImg = (ImageView) view.findViewById(R.id.activity_register_delete);
        mXieyi = (TextView) view.findViewById(R.id.activity_register_xieyi);
        mBundleBg = (LinearLayout) view.findViewById(R.id.activity_register_bunlde_bg);
        mWeixinIv = (ImageView) view.findViewById(R.id.activity_register_weixin_iv);
        mQQIv = (ImageView) view.findViewById(R.id.activity_register_qq_iv);
        //授权服务协议设置下画线
        mXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addToContentLayout(view, false);
        // Example: from_bundle=true with form_modify=false shows the panel. from_bundle=true with
        // form_modify=true hides it, and from_bundle=false hides it whatever the other flag is.
        if (mFromBundle) {
            //判断从登录跳转还是完善信息跳转
            if (!mFromModify) {
                mBundleBg.setVisibility(View.VISIBLE);
            } else {
                mBundleBg.setVisibility(View.GONE);
            }
        } else {
            mBundleBg.setVisibility(View.GONE);
        }
        mGetCode.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        mToNext.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mXieyi.setOnClickListener(this);
        mWeixinIv.setOnClickListener(this);
        mQQIv.setOnClickListener(this);
        // Both fields share this activity as their watcher, so the button states are recomputed
        // after an edit in either field.
        mRegisterPhone.addTextChangedListener(this);
        mRegisterCode.addTextChangedListener(this);
    }

    /**
     * Calls the base click handler first, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_register_getCode_tv:
                // When the network check returns zero, the code request is skipped and only a
                // toast is shown.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "");
                } else {
                    String phone = mRegisterPhone.getText().toString();
                    // Empty input is caught before the pattern check. The phone is not trimmed
                    // here, unlike in toNext, so surrounding spaces reach the matcher and the
                    // request.
                    if (TextUtils.isEmpty(mRegisterPhone.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                    } else {
                        // find() accepts a match anywhere in the input; the whole string does not
                        // have to match. The SMS code is requested only when a match is found.
                        Pattern p = Pattern.compile("");
                        Matcher m = p.matcher(phone);
                        if (m.find()) {
                            getPhoneCode(phone);
                        } else {
                            ToastUtils.showToast(mContext, "请输入正确的手机号");
                        }
                    }
                }
                break;
            case R.id.activity_register_next_tv:
                toNext();
                break;
            case R.id.activity_register_delete:
                RegisterActivity.this.finish();
                break;
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state and the setChecked calls keep it. Checking lights the next button only
            // when both fields are filled; unchecking always dims it.
            case R.id.activity_register_selected_ck:
                String phonet = mRegisterPhone.getText().toString().trim();
                String codet = mRegisterCode.getText().toString().trim();
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(true);
                    if (!TextUtils.isEmpty(phonet) && !TextUtils.isEmpty(codet)) {//输入内容不为空
                        mToNext.setBackgroundResource(R.drawable.activity_login_select_bg);
                    }
                } else {
                    mCheckBox.setChecked(false);
                    mToNext.setBackgroundResource(R.drawable.activity_login_normal_bg);
                }
                break;
            case R.id.activity_register_xieyi:
                startActivity(new Intent(this, UserKnowActivity.class));
                break;
            case R.id.activity_register_weixin_iv:
                // Asks the share SDK for the WeChat profile; success, error and cancel arrive in
                // umAuthListener.
                ReaderApplication.getShareApi().getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.activity_register_qq_iv:
                ToastUtils.showToast(mContext, "qq");
                // For QQ, a new config that needs authorization when fetching user info is applied
                // to the shared API before the profile request.
                UMShareConfig config = new UMShareConfig();
                ReaderApplication.getShareApi().setShareConfig(config.isNeedAuthOnGetUserInfo(true));
                ReaderApplication.getShareApi().getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            default:
                break;
        }
    }

    /**
     * 获取登录后用户id
     */
    private void loginNow(String account, String password, String weiXin, String qq, String sinaUid, String sex, String nickName, String headImg, String loginType) {
        // Called from umAuthListener with account and password null. The platform id goes in
        // exactly one of weiXin, qq or sinaUid, matching loginType. Without a network, the call
        // returns before the dialog is shown.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            ToastUtils.showToast(mContext, "");
            return;
        }
        // The progress dialog opened here is closed at the start of both callbacks, before the
        // response is parsed.
        showDialog();
        // Arguments follow LoginManager's order, which differs from this method's. mSex goes right
        // after the account, and the password goes after headImg.
        LoginManager.login(getHttpTaskKey(), account, mSex, weiXin, qq, sinaUid, sex, nickName, headImg, password, loginType, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    // A result of "0000" means success: the object field holds the user id, which
                    // is saved with user level 0 before this screen closes. Any other result shows
                    // the object field as the message. A body that fails to parse, or has no
                    // result, ends in the catch toast.
                    if (baseBean.getResult().equals("0000")) {
                        String userId = baseBean.getObject();
                        SharePreferenceUtil.saveString(mContext, "user_id", userId);
                        SharePreferenceUtil.saveInt(mContext, "user_level", 0);
                        RegisterActivity.this.finish();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getObject());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "");
                }
            }

            @Override
            public void onFailure(int status, String mringAdapter) {
                hideDialog();
                super.onFailure(status, mringAdapter);
            }
        });
    }

    /**
     * 上传信息
     */
    public void upDataUserInfo(String nickname, String sex, String head, String birth, String province, String city, String wxId, String address, String email) {
        // Sends profile fields for the user id saved in preferences, or an empty id if none is
        // saved. The phone slot is null and email goes last. On success the main screen is opened,
        // and this screen stays in place.
        if (NetWorkStateUtils.isNetworkAvailable(this) == 0) {
            ToastUtils.showToast(mContext, "");
            return;
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.updateUserInfo(getHttpTaskKey(), userId, nickname, sex, head, birth, province, city, wxId, address, null, email, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "");
                }
            }

            @Override
            public void onFailure(int status, String mringAdapter) {
                super.onFailure(status, mringAdapter);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * 去下一步
     */
    private void toNext() {
        // Checks run in order and stop at the first failure: phone present, code present, code
        // equal to the server's code, agreement checked. Only after all four pass is the password
        // screen opened.
        String phone = mRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请输入手机号");
        } else {
            String code = mRegisterCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(mContext, "");
            } else if (!code.equals(mRecieveCode)) {//判断验证码是否一致
                ToastUtils.showToast(mContext, "");
            } else if (!mCheckBox.isChecked()) {
                ToastUtils.showToast(mContext, "");
            } else {
                // Binding asks for a result so that onActivityResult can pass the phone back.
                // Registration starts the screen without waiting. Both send the phone and the
                // typed code.
                if (mFromBundle) {//绑定手机 跳转到设置密码界面 带回调
                    Intent intent = new Intent(RegisterActivity.this, SettingPsdActivity.class);
                    intent.putExtra(SettingPsdActivity.PHONE_NUM, phone);
                    intent.putExtra(SettingPsdActivity.RECEIEVE_CODE, code);
                    intent.putExtra(SettingPsdActivity.TYPE, SettingPsdActivity.BUNDLE_USER);
                    startActivityForResult(intent, 1);
                } else {//注册
                    Intent intent = new Intent(RegisterActivity.this, SettingPsdActivity.class);
                    intent.putExtra(SettingPsdActivity.PHONE_NUM, phone);
                    intent.putExtra(SettingPsdActivity.RECEIEVE_CODE, code);
                    // "1" equals SettingPsdActivity.REGISTER, which selects the register request
                    // there.
                    intent.putExtra(SettingPsdActivity.TYPE, "1");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode(final String phone) {
        LoginManager.getMessageCode(getHttpTaskKey(), phone, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    // On success the object field becomes the expected code, and the get-code
                    // label starts a countdown and turns gray. Other results show the server's
                    // message.
                    if (baseBean.getResult().equals("0000")) {
                        mRecieveCode = baseBean.getObject();
                        CountDownUtil mTimer = new CountDownUtil(mGetCode, "");
                        mTimer.RunTimer();
                        mGetCode.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "");
                }
            }

            @Override
            public void onFailure(int status, String mringAdapter) {
                // Failures show the failure text as the toast and do not call the base handler.
                ToastUtils.showToast(mContext, mringAdapter);
            }

            // Header-aware success callback. It forwards to the base first, then keeps the first
            // Set-Cookie value, or null when the response sets none.
            @Override
            protected void onSuccess(Headers respnoseHeader, String data) {
                super.onSuccess(respnoseHeader, data);
                List<String> cookies = respnoseHeader.values("Set-Cookie");
                mSessionid = cookies.isEmpty() ? null : cookies.get(0);
            }
        });
    }

    //授权登录回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
            ToastUtils.showToast(RegisterActivity.this.mContext, "授权开始，请稍后...");
        }

        // Reads gender, uid, name and profile_image_url from the SDK map. The uid goes into the id
        // slot for the platform: QQ with login type "4", WeChat "3" and Sina "5". Any other
        // platform skips the login, but the closing toast still shows.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String gender = data.get("gender");
            if (!TextUtils.isEmpty(gender) && gender.equals("")) {
                gender = "";
            } else if (!TextUtils.isEmpty(gender) && gender.equals("")) {
                gender = "";
            }
            String id = data.get("uid");
            String name = data.get("name");
            String iconurl = data.get("profile_image_url");
            switch (platform) {
                case QQ:
                    loginNow(null, null, null, id, null, gender, name, iconurl, "4");
                    break;
                case WEIXIN:
                    loginNow(null, null, id, null, null, gender, name, iconurl, "3");
                    break;
                case SINA:
                    loginNow(null, null, null, null, id, gender, name, iconurl, "5");
                    break;
            }
            ToastUtils.showToast(RegisterActivity.this.mContext, "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(RegisterActivity.this.mContext, "");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * The share SDK's result is forwarded first so that authorization started here can finish. For
     * request 1 (the binding password screen), any non-null data is treated as success whatever
     * the resultCode. The phone is then returned to this screen's caller with result code 1, and
     * this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String phone = data.getStringExtra(SettingPsdActivity.PHONE_NUM);
            Intent intent = new Intent();
            intent.putExtra(SettingPsdActivity.PHONE_NUM, phone);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads both fields instead of s, so it works the same for edits in either field. The get-code
     * label turns yellow once the phone is non-empty. The next button lights only when phone and
     * code are both non-empty and the agreement is checked; for example, a filled phone with an
     * empty code keeps the normal background.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = mRegisterPhone.getText().toString().trim();
        String code = mRegisterCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            mGetCode.setTextColor(getResources().getColor(R.color.theme_yellow));
        } else {
            mGetCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && mCheckBox.isChecked()) {
//输入内容不为空
            mToNext.setBackgroundResource(R.drawable.activity_login_select_bg);
        } else {//为空
            mToNext.setBackgroundResource(R.drawable.activity_login_normal_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
