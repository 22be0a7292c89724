/*
 * A password-reset screen that reuses the register-account layout, relabels it for resetting and
 * hides the instruction row. Tapping get-code checks the network and the phone format, then
 * requests an SMS code with type "2". If the server returns result "0000", the code it sends back
 * is stored and a countdown starts on the button. Tapping next checks the typed code against the
 * stored one and, if they match, opens SettingPsdActivity with the phone, the code and type "2".
 * The activity watches both fields and restyles the two buttons on every edit.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.ToastUtils;

import java.util.regex.Pattern;


/**
 * 用户找回密码页面
 */

public class GetBackPsdActivity extends BaseActivity implements TextWatcher {
    private EditText mPhone;
    private EditText mPsdCode;
    private TextView mGetCode;
    private TextView mComplete;
    private ImageView mDelete;

    /**
     * Set only by a successful code request, so it stays null until then; toNext compares a
     * non-empty entry against null, the comparison fails and the user sees the wrong-code toast.
     */
    private String mRecieveCode;
    private TextView mTvResetPwd;
    private TextView mactivity_register_xieyi;
    private TextView mtv_agree;
    private LinearLayout mLlInstruction;

    @Override
    protected void initView(LayoutInflater inflater) {
        // The view is inflated without a parent and is attached to the page by addToContentLayout
        // below.
        View contentView = inflater.inflate
                (R.layout.activity_register_account, null);
        mPhone = (EditText) contentView.findViewById(R.id.activity_register_phone_edt);
        mPsdCode = (EditText) contentView.findViewById(R.id.activity_register_password_edt);
        mGetCode = (TextView) contentView.findViewById(R.id.tv_register_wt_pass_code);
        mComplete = (TextView) contentView.findViewById(R.id.activity_register_next_tv);
        mDelete = (ImageView) contentView.findViewById(R.id.iv_back_close);
        mTvResetPwd = (TextView) contentView.findViewById(R.id.tv_reset_pwd);
        mtv_agree = (TextView) contentView.findViewById(R.id.tv_agree);
        mactivity_register_xieyi = (TextView) contentView.findViewById(R.id.activity_register_xieyi);
        mLlInstruction = (LinearLayout) contentView.findViewById(R.id.ll_instruction);

        mTvResetPwd.setText("重置密码");
        mLlInstruction.setVisibility(View.GONE);

        addToContentLayout(contentView, false);
        // The activity is the click listener for all three views, and the clicks are routed by id
        // in onClick.
        mGetCode.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mComplete.setText("下一步");
        mtv_agree.setText("注册即表示你已同意");
        mactivity_register_xieyi.setText("《未天阅读用户协议及隐私政策》");
        mDelete.setOnClickListener(this);
        mPhone.addTextChangedListener(this);
        mPsdCode.addTextChangedListener(this);
    }


    private void getMessageCode(String phone) {
        // The same "2" is sent later as the type extra to SettingPsdActivity.
        LoginManager.getMessageCode(getHttpTaskKey(), phone, "2", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String t) {
                try {
                    // A malformed body or a null result throws and ends in the catch, which shows
                    // the parse-error toast.
                    BaseBean login = JSON.parseObject(t, BaseBean.class);
                    if (login.getResult().equals("0000")) {
                        //获取验证码成功
                        mRecieveCode = login.getObject();
                        new CountDownUtil(mGetCode, "获取验证码").RunTimer();
                        // The gray set here lasts only until the next edit of either field,
                        // because onTextChanged recolors this button.
                        mGetCode.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        ToastUtils.showToast(mContext, "获取短信验证码失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Failures are passed only to the base callback, and no toast is shown here.
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_register_next_tv:
                toNext();
                break;
            case R.id.iv_back_close:
                finish();
                break;
            case R.id.tv_register_wt_pass_code:
                // A return value of 0 means no network; any other value lets the request go ahead.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    String phone = mPhone.getText().toString().trim();

                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                    } else if (!Pattern.compile("^1\\d{10}$").matcher(phone).find()) {
                        ToastUtils.showToast(mContext, "请输入正确的手机号");
                    } else {
                        getMessageCode(phone);
                    }
                }
                break;
        }
    }

    private void toNext() {
        // Here the phone is checked only for emptiness and not against the format used for code
        // requests.
        String phone = mPhone.getText().toString().trim();
        String recieveCode = mPsdCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请输入手机号");
        } else if (TextUtils.isEmpty(recieveCode)) {
            ToastUtils.showToast(mContext, "请输入验证码");
        } else if (!recieveCode.equals(mRecieveCode)) {
            ToastUtils.showToast(mContext, "验证码错误");
        } else {
            Intent intent = new Intent(this, SettingPsdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("recieve_code", recieveCode);
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so the state of the buttons is recomputed from both
        // fields whichever one changed.
        String username = mPhone.getText().toString().trim();
        String recieveCode = mPsdCode.getText().toString().trim();

        // The get-code color depends only on whether the phone field is filled.
        if (!TextUtils.isEmpty(username)) {
            mGetCode.setTextColor(getResources().getColor(R.color.theme_yellow));
        } else {
            mGetCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
        // The button is only restyled here and never disabled, so empty fields are still caught by
        // the checks in toNext.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(recieveCode)) {
            mComplete.setBackgroundResource(R.drawable.activity_login_normal_bg);
        } else {
            mComplete.setBackgroundResource(R.drawable.activity_login_select_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
