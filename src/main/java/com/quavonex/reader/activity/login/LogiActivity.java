/*
 * Drives a phone-and-password sign-in screen: initView inflates the layout and sends clicks to
 * onClick and edits in either field to onTextChanged. A login tap checks the network, then whether
 * the phone is empty, then whether the password is empty, then the phone format, and stops at the
 * first failure with a toast. Only then does loginNow send the request. loginNow shows a dialog
 * that both callbacks hide, and on a "0000" result it stores the returned object under "user_id"
 * and opens MainActivity. The other controls toggle password masking, open GetBackPsdActivity or
 * close the screen.
 */
package com.quavonex.reader.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 登录界面
 *
 */

public class LogiActivity extends BaseActivity implements TextWatcher {
    private EditText mPhoneEdt;//输入手机号
    private EditText mPassWordEdt;//输入密码
    private ImageView mHideOrShowPsd;//查看密码
    private TextView mLoginNow;//立即登录
    private TextView mForgetPsd;//忘记密码
    private ImageView mDelete;//关闭按钮
    /**
     * Holds the masking state set by the last toggle tap: true after a tap that masked the
     * password, false after one that revealed it. It starts false, so the first tap masks.
     */
    private boolean hidePsd = false;

    @Override
    protected void initView(LayoutInflater inflater) {
        View mV = inflater.inflate(R.layout.activity_logi, null);
        mPhoneEdt = (EditText) mV.findViewById(R.id.activity_login_phone_edt);
        mPassWordEdt = (EditText) mV.findViewById(R.id.activity_login_password_edt);
        mHideOrShowPsd = (ImageView) mV.findViewById(R.id.activity_login_hide_show_psd);
        mLoginNow = (TextView) mV.findViewById(R.id.activity_login_loginnow_tv);
        mForgetPsd = (TextView) mV.findViewById(R.id.activity_login_forget_password_tv);
        mDelete = (ImageView) mV.findViewById(R.id.activity_login_delete);
        addToContentLayout(mV, false);
        /**
         * 添加监听器
         */
        mHideOrShowPsd.setOnClickListener(this);
        mLoginNow.setOnClickListener(this);
        mForgetPsd.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        // Both fields share this watcher, so onTextChanged runs after an edit in either one and
        // rechecks both.
        mPhoneEdt.addTextChangedListener(this);
        mPassWordEdt.addTextChangedListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_login_hide_show_psd:
                /**
                 *显示隐藏密码
                 */
                if (hidePsd) {
                    hidePsd = false;
                    mHideOrShowPsd.setBackgroundResource(R.drawable.psd_hide);
                    mPassWordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor at the trimmed text's length after the switch to plain text,
                    // e.g. 3 for "abc"; the masking branch below does the same.
                    String s = mPassWordEdt.getText().toString().trim();
                    mPassWordEdt.setSelection(s.length());
                } else {
                    hidePsd = true;
                    mHideOrShowPsd.setBackgroundResource(R.drawable.psd_visiabl);
                    mPassWordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    String s = mPassWordEdt.getText().toString().trim();
                    mPassWordEdt.setSelection(s.length());
                }

                break;
            case R.id.activity_login_loginnow_tv:
                // A result of 0 from the network check counts as offline, and the tap ends before
                // any field is read.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                String phonenum = mPhoneEdt.getText().toString().trim();
                if (TextUtils.isEmpty(phonenum)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // The password is not trimmed, unlike the phone above, so a password made only of
                // spaces passes this check and is sent as typed.
                String password = mPassWordEdt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                // Because both ends are anchored, the check passes only when the whole text is
                // "1" followed by ten digits. For example, "13800000000" passes and
                // "2380000000" fails.
                Pattern pattern = Pattern.compile("^1\\d{10}$");
                Matcher matcher = pattern.matcher(phonenum);
                if (!matcher.find()) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                loginNow(phonenum, password);
                break;
            case R.id.activity_login_forget_password_tv:
                /**
                 * 忘记密码
                 */
                startActivity(new Intent(LogiActivity.this, GetBackPsdActivity.class));
                break;
            case R.id.activity_login_delete:
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * 立即登录
     *
     * @param phone
     * @param password
     */
    private void loginNow(String phone, String password) {
        // The dialog opened here is closed in both onSuccess and onFailure.
        showDialog();
        //获取缓存中性别
        String sex = SharePreferenceUtil.getString(mContext, "sex", "");
        // Only the phone, the cached sex, the password and the fixed "2" carry values; the six
        // other parameters are passed as null.
        LoginManager.login(getHttpTaskKey(),phone, sex, null,null,null,null,null,null, password, "2", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String json) {
                hideDialog();
                try {
                    BaseBean bean = JSON.parseObject(json, BaseBean.class);
                    // "0000" is the only result treated as success; any other code shows the
                    // server's msg instead.
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        // Stores the returned object string under "user_id" before MainActivity is
                        // started.
                        SharePreferenceUtil.saveString(mContext,"user_id",object);
                        startActivity(new Intent(LogiActivity.this,MainActivity.class));
                    }else{
                        ToastUtils.showToast(mContext,bean.getMsg());
                    }
                }catch (Exception e){

                    // Any exception while parsing or reading the bean, including a null result
                    // code hitting equals, ends here as the parse-error toast.
                    ToastUtils.showToast(mContext,"解析错误");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideDialog();
                // The dialog is hidden before the base callback's failure handling runs.
                super.onFailure(code, msg);
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads both fields instead of s, since s holds only the field being edited; because both
        // are trimmed, input made only of spaces keeps the normal background.
        String phone = mPhoneEdt.getText().toString().trim();
        String password = mPassWordEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            mLoginNow.setBackgroundResource(R.drawable.activity_login_select_bg);
        } else {
            mLoginNow.setBackgroundResource(R.drawable.activity_login_normal_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
