/*
 * Signs in with a phone number and password and makes the result the app's logged-in user.
 * initView finds the views and gets a device id, either right away or after the READ_PHONE_STATE
 * request finishes in onRequestPermissionsResult. It stores that id in ReaderApplication.mDeviceId
 * and the "device_id" preference. A login tap checks the network, that both fields are filled and
 * the phone pattern, then calls loginNow. loginNow makes two requests in a row: the pass login
 * returns an id saved as "wtPassId", and the reader login with that id returns the user id saved
 * as "user_id" before MainActivity opens. Lifecycle calls are also passed on to UMShareAPI.
 */
package com.quavonex.reader.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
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

import com.umeng.socialize.UMShareAPI;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.wtlogin.WTLoginObject;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WTPassLoginActivity extends BaseActivity implements TextWatcher {
    private EditText mEt_mobile;
    private ImageView mIv_back;
    private EditText mEt_password;
    private TextView mTv_forgetPassword;
    private TextView mTv_login;
    private TextView mtv_wt_pass3;
    private TelephonyManager telephonyMgr;
    /**
     * Overwritten from the "sex" preference in initView. loginNow reads the preference again
     * instead of this field.
     */
    private String mSex = "1";
    /**
     * Set only once READ_PHONE_STATE is granted, either in initView or in
     * onRequestPermissionsResult.
     */
    private String mDeviceId;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void initView(LayoutInflater mInflater) {
        mSex = SharePreferenceUtil.getString(mContext, "sex", "1");
        View inflate = mInflater.inflate(R.layout.activity_wt_pass_login, null);
        mEt_mobile = (EditText) inflate.findViewById(R.id.et_input_phone);
        mIv_back = (ImageView) inflate.findViewById(R.id.iv_back_close);
        mEt_password = (EditText) inflate.findViewById(R.id.et_input_password);
        mTv_forgetPassword = (TextView) inflate.findViewById(R.id.tv_forget_password);
        mTv_login = (TextView) inflate.findViewById(R.id.tv_wt_pass_login);
        mtv_wt_pass3 = (TextView) inflate.findViewById(R.id.tv_wt_pass3);
        addToContentLayout(inflate, false);
        mIv_back.setOnClickListener(this);
        mEt_mobile.addTextChangedListener(this);
        mEt_password.addTextChangedListener(this);
        mTv_forgetPassword.setOnClickListener(this);
        mTv_login.setOnClickListener(this);
        telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission, the id lookup is put off until the user answers the request.
        // Until then this screen does not set ReaderApplication.mDeviceId or "device_id".
        if (ContextCompat.checkSelfPermission(WTPassLoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WTPassLoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST);
        } else {
            // When the telephony id is null, the secure ANDROID_ID setting is used instead.
            if (telephonyMgr.getDeviceId() != null) {
                mDeviceId = telephonyMgr.getDeviceId(); // 获取设备唯一的标识
            } else {
                mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            ReaderApplication.mDeviceId = mDeviceId;
            SharePreferenceUtil.saveString(mContext, "device_id", ReaderApplication.mDeviceId);
        }
        // When this flag is set, loginNow runs at once with fixed credentials, skipping the
        // network, empty-field and pattern checks in onClick.
        if (Constant.openTestTine) {
            loginNow("13800000000","YOUR_TEST_PASSWORD");
        }
    }



    private void loadLocalData(){
        mtv_wt_pass3.setText("未天通行证");
        mTv_forgetPassword.setText("忘记密码");
        mTv_login.setText("登录");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_close:
                WTPassLoginActivity.this.finish();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(WTPassLoginActivity.this, GetBackPsdActivity.class));
                break;
            case R.id.tv_wt_pass_login:
                // A return value of 0 is treated as no connection, and the login stops there.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                String account = mEt_mobile.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // Unlike the account, the password is not trimmed, so a password made only of
                // spaces passes the emptiness check.
                String password = mEt_password.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }

                // The account must be 1 followed by ten digits, e.g. 13800000000 (11 digits).
                // The pattern is anchored at both ends and is used with find().
                Pattern p = Pattern.compile("^1\\d{10}$");
                Matcher m = p.matcher(account);
                if (m.find() == false) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                    return;
                }

                loginNow(account, password);

                break;

        }
    }

    private void loginNow(final String account, String password) {
        // Every callback path calls hideDialog. The outer success path hides it before starting
        // the second request, so no dialog shows while that request runs.
        showDialog();
        // Read once and declared final so the nested reader-login callback can use it.
        final String sex = SharePreferenceUtil.getString(mContext, "sex", "1");

        LoginManager.loginByWTPass(getHttpTaskKey(), account, password, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    String baseResult = baseBean.getResult();
                    // Success requires the result "0000"; for anything else the server message is
                    // shown.
                    if (baseResult.equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty object stops the chain: no second request is made and no
                        // message is shown.
                        if (!TextUtils.isEmpty(object)) {
                            WTLoginObject wtLoginObject = JSON.parseObject(object, WTLoginObject.class);
                            int id = wtLoginObject.getId();
                            // Saved before the second step. QuavoNexPassActivity reads it for the
                            // user centre and for the exchange.
                            SharePreferenceUtil.saveInt(mContext, "wtPassId", id);

                            // Second step: sends the pass id, the stored sex, an empty string and
                            // the account to register the reader-side login.
                            LoginManager.loginByWTRead(getHttpTaskKey(), id, sex, "", account, new BaseHttpRequestCallback<String>() {
                                @Override
                                protected void onSuccess(String result) {
                                    hideDialog();
                                    try {
                                        BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                        String baseResult = baseBean.getResult();
                                        if (baseResult.equals("0000")) {
                                            // The object holds the user id as a string.
                                            // QuavoNexPassActivity later parses it as an int, so a
                                            // value that does not parse blocks exchanges there.
                                            String userId = baseBean.getObject();
                                            SharePreferenceUtil.saveBoolean(mContext, "isvistor", false);//记录是登录用户
                                            SharePreferenceUtil.saveString(mContext, "user_id", userId);
                                            SharePreferenceUtil.saveString(mContext, "errorState", "1");
                                            ReaderApplication.mIsGuider = false;

                                            Intent intent = new Intent(WTPassLoginActivity.this, MainActivity.class);
                                            // Set before the start so MainActivity can see the
                                            // account switch. With FLAG_ACTIVITY_CLEAR_TOP, if
                                            // MainActivity is already in the task, the activities
                                            // above it are closed, and finish() removes this
                                            // screen as well.
                                            ReaderApplication.mIsChangeAccount = true;
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            ToastUtils.showToast(mContext, baseBean.getMsg());
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast(mContext, "数据解析异常");
                                    }
                                }

                                @Override
                                public void onFailure(int status, String msg) {
                                    hideDialog();
                                    super.onFailure(status, msg);
                                }

                            });
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Also reached when the response has no result field and getResult() returns
                    // null.
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                hideDialog();
                super.onFailure(status, msg);
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI after the base class has handled them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMShareAPI instance for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String mobile = mEt_mobile.getText().toString().trim();
        String password = mEt_password.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results array can be empty when the request is interrupted, hence the length check.
        // Only the first entry is read because only one permission is requested, and requestCode
        // is not compared.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Same lookup as in initView, with the same fallback to ANDROID_ID.
            if (telephonyMgr.getDeviceId() != null) {
                mDeviceId = telephonyMgr.getDeviceId(); // 获取设备唯一的标识
            } else {
                mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            ReaderApplication.mDeviceId = mDeviceId;
            SharePreferenceUtil.saveString(mContext, "device_id", ReaderApplication.mDeviceId);

        } else {
            // Permission Denied
            ToastUtils.showToast(this, "权限被拒绝，获取设备id失败");
        }
    }

    /**
     * Request code passed with the READ_PHONE_STATE request in initView.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the fixed label texts on every resume.
        loadLocalData();


    }
}
