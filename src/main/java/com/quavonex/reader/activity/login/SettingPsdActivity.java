/*
 * Collects a new password twice. Depending on the type extra, it then registers the account,
 * resets a forgotten password, or binds the phone and password to the saved user id. The phone
 * number and type come from the launching intent and are sent to the server with the password.
 * Registration and reset end by opening the password login screen. Binding returns the phone to
 * the caller as the activity result.
 */
package com.quavonex.reader.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

/**
 * 设置密码界面
 *
 */
public class SettingPsdActivity extends BaseActivity implements TextWatcher {
    private EditText mPassWordTv;
    private EditText mPassWordAgain;
    private TextView mCompleteTv;
    private ImageView mBackTv;
    private TextView mTvSettingPwd;
    /**
     * These defaults are replaced in initView by the intent extras, which read as null when an
     * extra is missing.
     */
    private String phoneNum = "";
    private String phoneCode = "";
    /**
     * Selects the action in toNext and has to equal one of the type constants below.
     */
    private String mType = "";

    /**
     * Intent extra keys shared with RegisterActivity. PHONE_NUM is also the key for the phone sent
     * back in the binding result.
     */
    public static final String PHONE_NUM = "phone";
    public static final String TYPE = "type";
    public static final String RECEIEVE_CODE = "recieve_code";
    /**
     * Values of the type extra: "1" registers, "2" resets the password, "3" binds the user.
     */
    public static final String REGISTER = "1";
    public static final String GETBACK_PSD = "2";
    public static final String BUNDLE_USER = "3";

    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(PHONE_NUM);
            phoneCode = getIntent().getStringExtra(RECEIEVE_CODE);
            mType = getIntent().getStringExtra(TYPE);
        }
        View view = inflater.inflate(R.layout.activity_register_account_setp2, null);
        mPassWordTv = (EditText) view.findViewById(R.id.et_input_pwd_step2);
        mPassWordAgain = (EditText) view.findViewById(R.id.et_confirm_pwd_step2);
        mCompleteTv = (TextView) view.findViewById(R.id.tv_register_step2);
        mBackTv = (ImageView) view.findViewById(R.id.iv_step2_confirm_pwd_back);
        mTvSettingPwd = (TextView) view.findViewById(R.id.tv_setting_pwd);
        addToContentLayout(view, false);
        mTvSettingPwd.setText("");
        mCompleteTv.setText("");
        mCompleteTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        // Both fields share this watcher, so the complete button updates after an edit in either
        // one.
        mPassWordTv.addTextChangedListener(this);
        mPassWordAgain.addTextChangedListener(this);
    }

    /**
     * 去下一步
     */
    private void toNext() {
        // The network check comes first, then an empty first password, an empty confirmation, and
        // a mismatch. The passwords are compared without trimming, so "abc" and "abc " count as
        // different.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            ToastUtils.showToast(mContext, "");
        } else {
            String psdOne = mPassWordTv.getText().toString();
            String psdTwo = mPassWordAgain.getText().toString();
            if (TextUtils.isEmpty(psdOne)) {
                ToastUtils.showToast(mContext, "密码不能为空");
            } else if (TextUtils.isEmpty(psdTwo)) {
                ToastUtils.showToast(mContext, "确认密码不能为空");
            } else if (!psdOne.equals(psdTwo)) {
                ToastUtils.showToast(mContext, "两次输入密码不一致");
            } else {
                // A type that matches none of the three constants does nothing.
                if (mType.equals(GETBACK_PSD)) {//获取密码
                    getBackPsd(psdOne);
                } else if (mType.equals(REGISTER)) {//注册新用户
                    register(psdOne);
                } else if (mType.equals(BUNDLE_USER)) {//绑定用户信息
                    // Binding fills only the last two slots, phone and password, and leaves every
                    // profile field null.
                    upDataUserInfo(null, null, null, null, null, null, null, null, phoneNum, psdOne);
                }
            }
        }
    }

    /**
     * 注册
     */
    private void register(String password) {
        SharePreferenceUtil.getString(mContext, "", "1");
        // The phone number is sent in both of the first two slots after the task key, followed by
        // the password and two "1" values as given.
        LoginManager.register(getHttpTaskKey(), phoneNum, phoneNum, password, "1", "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);//解析用户信息
                    // On "0000" the object field is saved as the user id, the password login
                    // screen opens and this screen finishes. Other results show the server
                    // message.
                    if (baseBean.getResult().equals("0000")) {
                        SharePreferenceUtil.saveString(mContext, "user_id", baseBean.getObject());//用户id
                        startActivity(new Intent(SettingPsdActivity.this, WTPassLoginActivity.class));
                        SettingPsdActivity.this.finish();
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_step2_confirm_pwd_back:
                this.finish();
                break;
            case R.id.tv_register_step2:
                toNext();
                break;
        }
    }


    /**
     * 重置密码
     */
    private void getBackPsd(String password) {
        LoginManager.getBackPassword(getHttpTaskKey(), phoneNum, password, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    // A reset succeeds on "0000" and returns to password login. Otherwise the
                    // server message is shown and the user can retry.
                    if (baseBean.getResult().equals("0000")) {
                        startActivity(new Intent(SettingPsdActivity.this, WTPassLoginActivity.class));
                        SettingPsdActivity.this.finish();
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

    /**
     * 上传信息
     */
    public void upDataUserInfo(String nickname, String sex, String head, String birth, String province, String city, String wxId, String address, final String phone, String pwd) {
        if (NetWorkStateUtils.isNetworkAvailable(this) == 0) {
            ToastUtils.showToast(mContext, "");
            return;
        }
        // Uses the user id saved in preferences, or an empty id when none is saved.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.updateUserInfo(getHttpTaskKey(), userId, nickname, sex, head, birth, province, city, wxId, address, phone, pwd, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    // Success clears the application's guide flag and returns the phone with
                    // result code 0. RegisterActivity relays it because it checks only that the
                    // data is not null.
                    if (baseBean.getResult().equals("0000")) {
                        ReaderApplication.mIsGuider = false;
                        Intent intent = new Intent();
                        intent.putExtra(PHONE_NUM, phone);
                        setResult(0, intent);
                        SettingPsdActivity.this.finish();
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The button lights only when both fields are non-empty after trimming. Whether they match is
     * checked later, in toNext.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String num = mPassWordTv.getText().toString().trim();
        String passWord = mPassWordAgain.getText().toString().trim();
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(passWord)) {//输入内容不为空
            mCompleteTv.setBackgroundResource(R.drawable.activity_login_select_bg);
        } else {//为空
            mCompleteTv.setBackgroundResource(R.drawable.activity_login_normal_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
