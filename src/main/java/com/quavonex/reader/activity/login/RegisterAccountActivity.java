/*
 * Runs phone registration in two steps. First it requests an SMS code for the typed number, and
 * the server returns that code, which is kept in mRecieveCode. Next, toNext checks the typed code
 * against the stored one and opens SettingPsdActivity with the phone and code. When launched with
 * "from_bundle", it starts SettingPsdActivity for result and passes the returned phone back to its
 * own caller before finishing. The TextWatcher callbacks only recolor the buttons; validation
 * happens on click.
 */
package com.quavonex.reader.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareAPI;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * desc:手机注册
 */
public class RegisterAccountActivity extends BaseActivity implements TextWatcher {

    private ImageView mBackImg;
    private TextView mToNext,mGetCode;
    private TextView mXieyi;
    private EditText mRegisterPhone,mRegisterCode;
    /**
     * Stays null until a code request succeeds, and it is replaced by each later successful
     * request.
     */
    private String mRecieveCode;
    private boolean mClickable = true;
    private String mSessionid;
    /**
     * Chooses between type "3" with startActivityForResult and type "1" with a plain startActivity
     * in toNext.
     */
    private boolean mFromBundle = false;
    private boolean mFromModify;
    private String mSex = "1";
    @Override
    protected void initView(LayoutInflater inflater) {
        if(getIntent() != null){
            mFromBundle = getIntent().getBooleanExtra("from_bundle", false);
            mFromModify = getIntent().getBooleanExtra("form_modify", false);
        }
        View view = inflater.inflate(R.layout.activity_register_account,null);
        mSex = SharePreferenceUtil.getString(mContext,"","1");
        mRegisterPhone = view.findViewById(R.id.activity_register_phone_edt);
        mRegisterCode = view.findViewById(R.id.activity_register_password_edt);
        mGetCode = view.findViewById(R.id.tv_register_wt_pass_code);
        mToNext = view.findViewById(R.id.activity_register_next_tv);
        mBackImg = view.findViewById(R.id.iv_back_close);
        mXieyi = view.findViewById(R.id.activity_register_xieyi);
        // Keeps the existing paint flags out and sets only the underline flag on the agreement
        // link text.
        mXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addToContentLayout(view,false);
        mGetCode.setOnClickListener(this);
        mToNext.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mXieyi.setOnClickListener(this);
        // The same watcher is registered on both fields, so onTextChanged reevaluates both
        // whenever either one changes.
        mRegisterPhone.addTextChangedListener(this);
        mRegisterCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.iv_back_close:
                finish();
                break;
            case R.id.tv_register_wt_pass_code: // 获取手机验证码
                if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
                    ToastUtils.showToast(mContext,"");
                    return;
                }
                // This is the untrimmed text, while toNext trims the phone it sends on.
                String phone = mRegisterPhone.getText().toString();
                if (TextUtils.isEmpty(mRegisterPhone.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else {
                    Pattern regex = Pattern
                            .compile("");
                    Matcher matcher = regex.matcher(phone);
                    // find succeeds when the pattern matches anywhere in the input, not only when
                    // it matches the whole string.
                    boolean isMatched = matcher.find();
                    if(!isMatched){
                        ToastUtils.showToast(mContext,"请输入正确的手机号");
                        return;
                    }
                    getPhoneCode(phone);
                }
                break;
            case R.id.activity_register_next_tv:
                toNext();
                break;
            case R.id.activity_register_xieyi:
                startActivity(new Intent(RegisterAccountActivity.this,UserKnowActivity.class));
                break;
        }
    }

    private void toNext() {
        // Empty input is rejected with a toast before the code is checked.
        String phone = mRegisterPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(mContext,"请输入手机号");
            return;
        }
        String registerCode = mRegisterCode.getText().toString().trim();
        if(TextUtils.isEmpty(registerCode)){
            ToastUtils.showToast(mContext,"");
            return;
        }
        // If no code has been requested, mRecieveCode is null, so equals returns false and the
        // code is rejected.
        if(!registerCode.equals(mRecieveCode)){
            ToastUtils.showToast(mContext,"");
            return;
        }
        if(mFromBundle){
            Intent intent = new Intent(RegisterAccountActivity.this, SettingPsdActivity.class);
            intent.putExtra("phone",phone);
            intent.putExtra("recieve_code",registerCode);
            intent.putExtra("type","3");
            // Request code 1 is the value onActivityResult checks before relaying the phone.
            startActivityForResult(intent,1);
        }else {
            Intent intent = new Intent(RegisterAccountActivity.this, SettingPsdActivity.class);
            intent.putExtra("phone",phone);
            intent.putExtra("recieve_code",registerCode);
            intent.putExtra("type","1");
            startActivity(intent);
        }
    }

    /**
     * 短信验证
     * @param phone
     */
    private void getPhoneCode(String phone) {
        // Sends message type "1" with the phone number, and no loading dialog is shown.
        LoginManager.getMessageCode(getHttpTaskKey(), phone, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if(baseBean.getResult().equals("0000")){
                        // The server's object field carries the code itself, which toNext later
                        // compares against the typed value.
                        mRecieveCode = baseBean.getObject();
                        // Hands the button to CountDownUtil and starts its timer, then grays the
                        // button. Typing in either field afterward resets this color in
                        // onTextChanged.
                        CountDownUtil downUtil = new CountDownUtil(mGetCode,"");
                        downUtil.RunTimer();
                        mGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext,"验证码发送成功");
                    }else{
                        // The error text comes from the msg field, unlike LoginOrRegisterActivity,
                        // which shows object on a non-"0000" result.
                        ToastUtils.showToast(mContext,baseBean.getMsg());
                    }
                }catch (Exception e){
                    ToastUtils.showToast(mContext,"");
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Shows the error text directly and does not call the base onFailure.
                ToastUtils.showToast(mContext,error);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(RegisterAccountActivity.this).onActivityResult(requestCode, resultCode, data);
        // Relays only for request code 1 with data present. A canceled SettingPsdActivity without
        // data leaves this screen open.
        if(requestCode == 1&& data != null){
            String phone = data.getStringExtra("phone");
            Intent backIntent = new Intent();
            backIntent.putExtra("phone",phone);
            // Result code 1 carries the phone back to the activity that launched this screen.
            setResult(1,backIntent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = mRegisterPhone.getText().toString().trim();
        String code = mRegisterCode.getText().toString().trim();
        // The get-code button turns theme yellow as soon as the phone field has non-blank text,
        // and text grey otherwise.
        if (!TextUtils.isEmpty(phone)) {
            mGetCode.setTextColor(getResources().getColor(R.color.theme_yellow));
        } else {
            mGetCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
        // The next button shows the selected background only when both trimmed fields are
        // non-empty. Taps still go through toNext in either state.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            mToNext.setBackgroundResource(R.drawable.activity_login_select_bg);
        } else {
            mToNext.setBackgroundResource(R.drawable.activity_login_normal_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
