/*
 * Drives the login screen, which offers phone plus SMS-code login, a pass-login screen, guest
 * login and WEIXIN or QQ authorization. Phone login takes two requests: loginNow() validates the
 * fields and calls requestLoginByPhone, whose wtId is then exchanged by loginByWtId for a user id.
 * Guest and platform logins go through the nine-argument loginNow with a mode code. Every
 * successful path writes user_id and login flags to SharePreferenceUtil and ReaderApplication,
 * starts MainActivity with CLEAR_TOP and finishes. A background thread posts countdown ticks to
 * loginHandler, and the isCounting flag it shares with the handler and onTextChanged decides
 * whether the get-code button may be re-enabled.
 */
package com.quavonex.reader.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;


import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    private EditText mEt_mobilePhone;//手机号码
    private ImageView mIv_Delete;//删除手机号码
    private EditText mEt_verifyCode;//验证码
    private TextView mTv_getVerifyCode;//获取验证码
    private TextView mTv_login;//登录
    private TextView mTv_WTPassLogin;//登录
    private TextView mGuideLogin;//游客登录
    private TextView mLoginWX;//微信登录
    private TextView mWtLoginQQ;//qq登录

    private TextView mTv_fastRegister;

    private TextView mTv_wtPass;
    /**
     * True from the tap on get-code until loginHandler receives a tick of zero or less; the
     * counting thread loops on it, and onTextChanged leaves the button alone while it is set.
     */
    private boolean isCounting = false;
    /**
     * Created on the first get-code tap and reused for every later countdown; it keeps polling
     * until the activity is finishing.
     */
    private Thread mCountThread;
    private TelephonyManager telephonyMgr;
    /**
     * Overwritten in initView from preferences (default "1") and sent to LoginManager.login
     * separately from the platform-supplied sex argument.
     */
    private String mSex = "1";//性别

    /**
     * Kept in a field by the phone loginNow() so that loginByWtId, which runs later in a callback,
     * can send the same number.
     */
    private String mobilePhone;
    /**
     * Filled from the "object" field of a successful code request.
     */
    private String mVerifyCode;
    /**
     * The only message code loginHandler handles; each countdown tick carries the remaining
     * seconds in arg1.
     */
    private final int MESSAGE_COUNTING = 100;
    /**
     * Read from the boolean "feifa" intent extra in initView; when true, a toast is shown as the
     * screen opens.
     */
    private boolean mIsFeiFaUser = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the bundle to the share SDK as well, so its state is saved together with the
        // activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Loaded before any view is bound, so the value is already in place when a guest or
        // platform login sends it.
        mSex = SharePreferenceUtil.getString(mContext, "", "1");
        View view = inflater.inflate(R.layout.activity_login, null);
        mEt_mobilePhone = (EditText) view.findViewById(R.id.et_input_num);
        mIv_Delete = (ImageView) view.findViewById(R.id.tv_wt_pass_close);
        mEt_verifyCode = (EditText) view.findViewById(R.id.et_verify_code);
        mTv_getVerifyCode = (TextView) view.findViewById(R.id.tv_get_verify_code);
        mTv_login = (TextView) view.findViewById(R.id.tv_login);
        mTv_WTPassLogin = (TextView) view.findViewById(R.id.tv_wt_pass_login);
        mGuideLogin = (TextView) view.findViewById(R.id.tv_wt_pass_tourist_login);
        mLoginWX = (TextView) view.findViewById(R.id.tv_wt_pass_wx_login);
        mWtLoginQQ = (TextView) view.findViewById(R.id.tv_wt_pass_qq_login);
        mTv_fastRegister = (TextView) view.findViewById(R.id.tv_fast_register);
        mTv_wtPass = (TextView) view.findViewById(R.id.tv_quavonex_pass);
        addToContentLayout(view, false);
        mIv_Delete.setOnClickListener(this);
        // Both fields share this TextWatcher, so an edit in either one re-evaluates the get-code
        // button in onTextChanged.
        mEt_mobilePhone.addTextChangedListener(this);
        mEt_verifyCode.addTextChangedListener(this);
        mTv_getVerifyCode.setOnClickListener(this);
        mTv_login.setOnClickListener(this);
        mTv_WTPassLogin.setOnClickListener(this);
        mGuideLogin.setOnClickListener(this);
        mLoginWX.setOnClickListener(this);
        mWtLoginQQ.setOnClickListener(this);
        mTv_fastRegister.setOnClickListener(this);
        // Guards the extra lookup; without an intent the flag stays false.
        if (getIntent() != null){
            mIsFeiFaUser = getIntent().getBooleanExtra("feifa",false);
        }
        if (mIsFeiFaUser){
            ToastUtils.showToast(mContext,"");
        }

        telephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the device id is not read here; it is read in
        // onRequestPermissionsResult once the user answers the request made with
        // MY_PERMISSIONS_REQUEST.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 申请读取手机状态权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST);
        } else {
            // Prefers the telephony device id and falls back to Settings.Secure.ANDROID_ID when
            // the telephony id is null.
            if (telephonyMgr.getDeviceId() != null) {
                mDeviceId = telephonyMgr.getDeviceId();
            } else {
                @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                mDeviceId = android_id;
            }
            // Publishes the id both to the application static and to the "device_id" preference.
            ReaderApplication.mDeviceId = mDeviceId;
            SharePreferenceUtil.saveString(mContext, "device_id", ReaderApplication.mDeviceId);
        }
    }

    /**
     * Intentionally empty; the texts are applied in onResume through loadLocalData instead.
     */
    @Override
    protected void loadData() {

    }
    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Runs on every onResume, so it also resets the get-code label while a countdown is
        // running; the next handler tick, at most a second later, shows the remaining seconds
        // again.
        mTv_wtPass.setText("");
        mTv_getVerifyCode.setText("");
        mTv_login.setText("");
        mTv_WTPassLogin.setText("未天通行证登录");
        mTv_fastRegister.setText("");
        mGuideLogin.setText("");
        mLoginWX.setText("");
        mWtLoginQQ.setText("");
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch below then routes on the view id.
        super.onClick(v);
        switch (v.getId()) {
            // The tv_wt_pass_close view is wired to mIv_Delete, and tapping it closes the whole
            // screen.
            case R.id.tv_wt_pass_close:
                finish();
                break;
            case R.id.tv_get_verify_code:
                getVerifyCode();//获取验证码
                break;
            case R.id.tv_login:
                loginNow();//登录
                break;
            case R.id.tv_wt_pass_login:
                Intent intent_wt = new Intent(LoginActivity.this, WTPassLoginActivity.class);
                startActivity(intent_wt);
                break;
            case R.id.tv_fast_register:
                Intent intent = new Intent(LoginActivity.this, RegisterAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_wt_pass_tourist_login:
                // Guest login sends no phone, code or platform ids and uses mode "1", which the
                // success path records as a visitor.
                loginNow(null, null, null, null, null, null, null,null,"1");
                break;
            case R.id.tv_wt_pass_wx_login:
                // The config forces the authorization page on every attempt; the result arrives in
                // umAuthListener, which depends on onActivityResult forwarding data to the SDK.
                ReaderApplication.getShareApi().setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true)); // 设置每次弹出授权页面
                ReaderApplication.getShareApi().getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.tv_wt_pass_qq_login:
                ReaderApplication.getShareApi().setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true)); // 设置每次弹出授权页面
                ReaderApplication.getShareApi().getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            default:
                break;
        }


    }


    /**
     * 马上登录
     */
    private void loginNow() {
        // A result of 0 means no network, and the login stops before any field is read or a dialog
        // is shown.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            ToastUtils.showToast(mContext, "");
            return;
        }
        // Saved to the field rather than a local variable because loginByWtId reads it after the
        // first request returns.
        mobilePhone = mEt_mobilePhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobilePhone)) {
            ToastUtils.showToast(mContext, "请输入手机号");
            return;
        }
        String verifyCode = mEt_verifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(mContext, "");
            return;
        }
        String regExp = "";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobilePhone);
        // A number that fails the pattern is rejected before the dialog opens or any request is
        // sent.
        if (!m.find()) {
            ToastUtils.showToast(mContext, "请输入正确的手机号");
            return;
        }
        // Each callback below hides this dialog first, so it closes whether the request succeeds
        // or fails.
        showDialog();
        // On result "0000" the "object" field is read as an int wtId, saved, and passed to
        // loginByWtId, which opens a second dialog for the follow-up request.
        LoginManager.requestLoginByPhone(getHttpTaskKey(), mobilePhone,verifyCode, "2", new BaseHttpRequestCallback<String>() {

            @Override
            public void onFailure(int code,String msg) {
                hideDialog();
                ToastUtils.showToast(LoginActivity.this, msg);
            }

            @Override
            protected void onSuccess(String response) {
                hideDialog();
                try {
                    // An empty response only hides the dialog; no message is shown.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject json = JSONObject.parseObject(response);
                        String result = json.getString("result");
                        String msg = json.getString("msg");
                        if (!TextUtils.isEmpty(result) && result.equals("0000")) {
                            int wtId = json.getIntValue("object");
                            SharePreferenceUtil.saveInt(LoginActivity.this, "", wtId);
                            loginByWtId(wtId);
                        } else {
                            ToastUtils.showToast(LoginActivity.this, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(LoginActivity.this, "json_result_error");
                }

            }

        });
    }
    /**
     * 未天通行证登录接口
     * @param wtId 未天通行证ID
     */
    private void loginByWtId(int wtId) {
        // The second step of phone login sends the wtId together with the phone number stored by
        // loginNow(); the BaseBean "object" returned is the user id.
        showDialog();
        LoginManager.loginByWTRead(getHttpTaskKey(), wtId, "", "", mobilePhone, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    // On "0000" the visitor flag is cleared, mIsGuider is set false, and user_id
                    // is saved before MainActivity is started with mIsChangeAccount set.
                    if (!TextUtils.isEmpty(baseBean.getResult()) && baseBean.getResult().equals("0000")) {
                        String userId = baseBean.getObject();
                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);
                        SharePreferenceUtil.saveString(mContext, "errorState", "1");
                        ReaderApplication.mIsGuider = false;
                        SharePreferenceUtil.saveString(mContext, "user_id", userId);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ReaderApplication.mIsChangeAccount = true;
                        startActivity(intent);
                        finish();
                    } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the response ends here with a
                    // generic toast, and the screen stays open.
                    ToastUtils.showToast(mContext, "json_result_error");
                }
            }

            @Override
            public void onFailure(int code,String msg) {
                hideDialog();
                // After the dialog is hidden, failure reporting is left to the base callback.
                super.onFailure(code,msg);
            }

        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that platform authorization can reach
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the WEIXIN and QQ buttons; onComplete chooses the login mode from the platform
     * that answered.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.showToast(mContext, "授权开始，请稍后...");
        }


        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The gender value from the platform map is passed on as the sex argument of the login
            // request.
            String sex = data.get("gender");
            if (!TextUtils.isEmpty(sex) && sex.equals("")) {
                sex = "";
            } else if (!TextUtils.isEmpty(sex) && sex.equals("")) {
                sex = "";
            }
             SharePreferenceUtil.getString(mContext,"openid","");
             // The platform uid is stored as "openid" before the login request; a later guest
             // login clears it again.
             String newOpenId = data.get("uid");
             SharePreferenceUtil.saveString(mContext,"openid",newOpenId);
            String nickname = data.get("name");
            String avatorUrl = data.get("profile_image_url");
            // WEIXIN sends the uid as weixinId with mode "3", QQ as qqId with "4", and SINA as
            // sinaId with "5"; any other platform sends nothing. For example, QQ uid "abc" leads
            // to loginNow(null,null,null,"abc",null,sex,nickname,avatar,"4").
            switch (platform) {
                case WEIXIN:
                    loginNow(null,null,newOpenId,null,null,sex,nickname,avatorUrl, "3");
                    break;
                case QQ:
                    loginNow(null,null,null,newOpenId,null,sex,nickname,avatorUrl, "4");
                    break;
                case SINA:
                    loginNow(null,null,null,null,newOpenId,sex,nickname,avatorUrl, "5");
                    break;
            }

            // This toast appears right after the request is sent, before its result is known.
            ToastUtils.showToast(mContext, "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(mContext, "");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放单例
        UMShareAPI.get(this).release();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNumber = mEt_mobilePhone.getText().toString().trim();
        String verifyCode = mEt_verifyCode.getText().toString().trim();
        // While a countdown runs, edits must not re-enable the button, or the user could request a
        // second code early.
        if (isCounting) {
            return;
        } else {
            // Only a trimmed phone of exactly 11 characters enables the button; for example, 10
            // digits leave it disabled, and typing one more digit enables it.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                setGetVerifyCodeState(true);
            } else {
                setGetVerifyCodeState(false);
            }
        }


    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // The flag is set and the button disabled before the thread starts, so the first tick and
        // any edit in between see the counting state.
        isCounting = true;
        setGetVerifyCodeState(false);
        // The thread starts only once. Its inner loop counts 59, 58, and so on down to 0, one
        // message per second, while isCounting stays true; once the handler clears the flag, the
        // outer loop polls every 100 ms, and a later tap sets the flag again and restarts from 60.
        if (mCountThread == null) {
            mCountThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        while (!isFinishing()) {
                            int downTimeMax = 60;
                            while (isCounting) {
                                downTimeMax--;
                                Message countMessage = loginHandler.obtainMessage();
                                countMessage.arg1 = downTimeMax;
                                countMessage.what = MESSAGE_COUNTING;
                                countMessage.sendToTarget();
                                // Sleeping after each send means the handler usually clears
                                // isCounting before the next tick; the handler's <= 0 check also
                                // covers a negative value if it falls behind.
                                Thread.sleep(1000);
                            }
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            mCountThread.start();
        }

        // The code request is sent on every tap, whether or not the thread was just created.
        requestVerifyCode();
    }

    /**
     * 开始请求验证码
     */
    private void requestVerifyCode() {
        // Read straight from the field; its only earlier check is the 11-character rule that
        // enabled the button.
        String phone = mEt_mobilePhone.getText().toString().trim();
        // Success shows a toast and stores the returned object; the countdown keeps running no
        // matter how this request ends.
        LoginManager.getMessageCode(getHttpTaskKey(),phone, "4", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject json = JSONObject.parseObject(response);
                        String result = json.getString("result");
                        String msg = json.getString("msg");
                        if (!TextUtils.isEmpty(result) && result.equals("0000")) {
                            ToastUtils.showToast(LoginActivity.this, "验证码已发送");
                            mVerifyCode = json.getString("object");
                        } else {
                            ToastUtils.showToast(LoginActivity.this, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(LoginActivity.this, "json_result_error");
                }


            }

            @Override
            public void onFailure(int code,String msg) {
                ToastUtils.showToast(LoginActivity.this, msg);
            }

        });
    }

    /**
     * Created while the activity is being constructed, so it is bound to that thread's looper and
     * updates the views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_COUNTING:
                    int downTime = msg.arg1;
                    // At zero the countdown ends, and the button is re-enabled only if the phone
                    // field still holds 11 characters.
                    if (downTime <= 0) {
                        isCounting = false;
                        String phoneNumber = mEt_mobilePhone.getText().toString().trim();
                        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                            setGetVerifyCodeState(true);
                        }
                        mTv_getVerifyCode.setText("");
                    } else {
                        // Shows the seconds left, for example "42".
                        mTv_getVerifyCode.setText(downTime + "");
                    }
                    break;
            }
        }

    };

    private String mDeviceId;

    /**
     * 设置获取验证码状态
     *
     * @param canGetCode
     */
    private void setGetVerifyCodeState(boolean canGetCode) {
        // Clickability and color change together: verify_code_text_color when enabled,
        // protocol_text_color when disabled.
        mTv_getVerifyCode.setClickable(canGetCode);
        mTv_getVerifyCode.setTextColor(canGetCode ? this.getResources().getColor(R.color.verify_code_text_color) : this.getResources().getColor(R.color.protocol_text_color));
    }

    /**
     * Shared by guest and platform logins; every shown caller passes null for telephone and
     * verifyCode and picks the identity and mode through the other arguments.
     */
    private void loginNow(String telephone, String verifyCode, String weixinId, String qqId, String sinaId, String sex, String
            name, String avatarPath, String loginMode) {

        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            ToastUtils.showToast(mContext, "");
            return;
        }
        showDialog();
        LoginManager.login(getHttpTaskKey(), telephone, mSex, weixinId, qqId, sinaId, sex, name, avatarPath, verifyCode, loginMode, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    // The result is compared without an empty check; a null result throws and is
                    // caught below, and its message is shown.
                    if (baseBean.getResult().equals("0000")) {
                        String userId = baseBean.getObject();
                        SharePreferenceUtil.saveString(mContext, "user_id", userId);//本地保存userId
                        // A successful login resets the stored level, manager, banned and avatar
                        // values and turns the red-point flag on, so no values from the previous
                        // account remain.
                        SharePreferenceUtil.saveInt(mContext, "", 0);
                        SharePreferenceUtil.saveInt(mContext, "user_level", 0);
                        SharePreferenceUtil.saveInt(mContext, "isManager", 0);
                        SharePreferenceUtil.saveInt(mContext, "isBanned", 0);
                        SharePreferenceUtil.saveBoolean(mContext, "isShowRedPoint", true);
                        SharePreferenceUtil.saveString(mContext, "personCenterAvator", "");
                        //如果是游客登录，则本地记为游客
                        SharePreferenceUtil.saveBoolean(mContext, "isvistor", loginMode.equals("1") ? true : false);
                        SharePreferenceUtil.saveString(mContext, "errorState", "1");
                        ReaderApplication.mIsGuider = loginMode.equals("1") ? true : false;
                        if (ReaderApplication.mIsGuider) {
                            // A guest login clears any openid stored by an earlier platform
                            // authorization.
                            SharePreferenceUtil.saveString(mContext, "openid", "");
                        }
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ReaderApplication.mIsChangeAccount = true;
                        startActivity(intent);
                        finish();
                    } else {
                        // A failure with an empty message shows nothing.
                        if (!TextUtils.isEmpty(baseBean.getMsg()))
                            ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code,String msg) {
                hideDialog();
                super.onFailure(code,msg);
            }

        });
    }

    /**
     * Must match the request code passed to requestPermissions in initView.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, and requestCode is not compared; a grant reads
        // the device id the same way initView does.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (telephonyMgr.getDeviceId() != null) {
                mDeviceId = telephonyMgr.getDeviceId();
            } else {
                @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                mDeviceId = android_id;
            }
            ReaderApplication.mDeviceId = mDeviceId;
            SharePreferenceUtil.saveString(mContext, "device_id", ReaderApplication.mDeviceId);
        } else {
            //用户拒绝授权
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the texts on every return to the foreground, not only on first creation.
        loadLocalData();
    }

}
