/*
 * Runs the entry screen where a user picks password login, account registration, a direct login,
 * or a WeChat or QQ login through the Umeng share SDK. When the screen is built it also obtains a
 * device id. It asks for READ_PHONE_STATE first if needed, and the permission callback finishes
 * that lookup. The direct login and both third-party logins all end in loginNow, which sends one
 * LoginManager.login request. On a "0000" result it stores the returned user id and opens
 * MainActivity. The share SDK gets its lifecycle calls forwarded from onSaveInstanceState,
 * onActivityResult and onDestroy, so authorization results can reach umAuthListener.
 */
package com.quavonex.reader.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * desc:登录|注册
 */
public class LoginOrRegisterActivity extends BaseActivity {
    private TextView mLoginTv,mRegisterTv,mGuideLogin;
    private ImageView mLoginWX,mLoginQQ;
    /**
     * Starts at "1" and is replaced in initView by a value read from preferences. It is then
     * passed in the second slot of every LoginManager.login call.
     */
    private String mSex = "1";
    private boolean mIsFeiFaUser;
    /**
     * Passed to requestPermissions, but onRequestPermissionsResult does not compare the request
     * code against it.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    private TelephonyManager telephonyMgr;
    /**
     * Set only once READ_PHONE_STATE is granted, either directly in initView or later in
     * onRequestPermissionsResult. If the user denies the permission it stays null.
     */
    private String mDeviceId ;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK keep its own state across activity recreation, alongside the
        // activity's saved state.
        UMShareAPI.get(LoginOrRegisterActivity.this).onSaveInstanceState(outState);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        if(getIntent() != null){
            // Defaults to false when the extra is absent. A true value only makes initView show a
            // toast.
            mIsFeiFaUser = getIntent().getBooleanExtra("feifa",false);
        }
        if(mIsFeiFaUser){
            ToastUtils.showToast(mContext,"");
        }
        // Keeps "1" as the fallback when no value is stored under that key.
        mSex = SharePreferenceUtil.getString(mContext,"","1");
        View view = inflater.inflate(R.layout.activity_login_and_register,null);
        mLoginTv = view.findViewById(R.id.activity_login_and_register_logintv);
        mRegisterTv = view.findViewById(R.id.activity_login_and_register_registertv);
        mLoginWX = view.findViewById(R.id.activity_login_weixin_tv);
        mLoginQQ = view.findViewById(R.id.activity_login_qq_tv);
        mGuideLogin = view.findViewById(R.id.activity_guide_login_tv);
        addToContentLayout(view,false);
        mLoginTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mLoginWX.setOnClickListener(this);
        mLoginQQ.setOnClickListener(this);
        mGuideLogin.setOnClickListener(this);
        telephonyMgr=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // Requests the permission if it is missing. The device-id lookup then moves to
        // onRequestPermissionsResult, so in that case mDeviceId is still unset when initView
        // returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST);
        }else {
            if(telephonyMgr.getDeviceId() != null){
                mDeviceId = telephonyMgr.getDeviceId();
            }else{
                // Uses the ANDROID_ID secure setting when the telephony service returns no device
                // id.
                mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
            }
            // Publishes the id both to the static application field and to the "device_id"
            // preference, so other screens can read it.
            ReaderApplication.mDeviceId = mDeviceId;
            SharePreferenceUtil.saveString(mContext,"device_id",ReaderApplication.mDeviceId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_login_and_register_logintv:
                startActivity(new Intent(LoginOrRegisterActivity.this,WTPassLoginActivity.class));
                break;
            case R.id.activity_login_and_register_registertv:
                startActivity(new Intent(LoginOrRegisterActivity.this,RegisterAccountActivity.class));
                break;
            case R.id.activity_guide_login_tv: //直接登陆
                // Direct login sends no phone, password, platform uid or profile data, only login
                // type "1" plus mSex.
                loginNow(null,null,null,null,null,null,null,null,"1");
                break;
            case R.id.activity_login_weixin_tv:
                // The shared SDK instance gets a config that asks for authorization before
                // fetching user info. It is set again before every platform request. The result
                // arrives in umAuthListener, and for QQ it passes through onActivityResult.
                ReaderApplication.getShareApi().setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true));
                ReaderApplication.getShareApi().getPlatformInfo(LoginOrRegisterActivity.this, SHARE_MEDIA.WEIXIN,umAuthListener);
                break;
            case R.id.activity_login_qq_tv:
                ReaderApplication.getShareApi().setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true));
                ReaderApplication.getShareApi().getPlatformInfo(LoginOrRegisterActivity.this, SHARE_MEDIA.QQ,umAuthListener);
                break;

        }
    }

    /**
     * 直接登陆
     * @param phoneNum
     * @param password
     * @param weifaUid
     * @param qqUid
     * @param sinaUid
     * @param sex
     * @param nickname
     * @param avaurl
     * @param loginType
     */
    private void loginNow(String phoneNum,String password,String weifaUid, String qqUid, String sinaUid, String sex, String nickname, String avaurl, String loginType) {
        // The utility reports 0 when no connection is available. In that case no request is sent
        // and no dialog is shown.
        if(NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            ToastUtils.showToast(mContext,"");
            return;
        }
        // The dialog is hidden on success and on failure, so every path that shows it also closes
        // it.
        showDialog();
        LoginManager.login(getHttpTaskKey(),phoneNum,mSex,weifaUid,qqUid,sinaUid,sex,nickname,avaurl,password, loginType , new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    // Result "0000" means success. The object field holds the user id on success
                    // and the message to show otherwise.
                    if (baseBean.getResult().equals("0000")) {
                        // 登录成功
                        String userId = baseBean.getObject();
                        SharePreferenceUtil.saveString(mContext, "user_id", userId);
                        // Each successful login here stores user level 0 next to the user id.
                        // MainActivity is started without finishing this screen.
                        SharePreferenceUtil.saveInt(mContext,"user_level",0);
                        startActivity(new Intent(LoginOrRegisterActivity.this, MainActivity.class));
                    }else{
                        ToastUtils.showToast(mContext,baseBean.getObject());
                    }
                }catch (Exception e){
                    ToastUtils.showToast(mContext,"");
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                hideDialog();
                // Hides the dialog before handing the failure to the base callback.
                super.onFailure(statusCode, error);
            }
        });
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext,"授权开始，请稍后...");//授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The value stored under "gender" is passed to loginNow as the sex argument,
            // separately from mSex.
            String avatar = data.get("gender");
            if (!TextUtils.isEmpty(avatar) && avatar.equals("")){
                avatar = "";
            }else if (!TextUtils.isEmpty(avatar) && avatar.equals("")){
                avatar = "";
            }
            String uid = data.get("uid");
            String nickname = data.get("name");
            String avaurl = data.get("profile_image_url");//每个平台授权成功的回调，可以通过Map获取到用户的信息
            // Chooses which uid slot carries the platform uid and the login type: WEIXIN gives
            // "3", QQ "4" and SINA "5". Any other platform triggers no login request.
            switch (platform){
                case WEIXIN:
                    loginNow(null, null,uid, null, null, avatar, nickname, avaurl, "3");
                    break;
                case QQ:
                    loginNow(null, null,null, uid, null, avatar, nickname, avaurl, "4");
                    break;
                case SINA:
                    loginNow(null, null,null, null, uid, avatar, nickname, avaurl, "5");
                    break;
            }
            // Shown after the switch for every platform, whether or not a request was started.
            ToastUtils.showToast(mContext, "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(mContext,"");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void loadData() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK, which needs them to finish platform
        // authorization.
        UMShareAPI.get(LoginOrRegisterActivity.this).onActivityResult(requestCode, resultCode, data);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK after the activity's own teardown.
        UMShareAPI.get(LoginOrRegisterActivity.this).release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. This matches the single permission requested in
        // initView.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // Repeats initView's lookup and storage once permission is granted.
            if(telephonyMgr.getDeviceId() != null){
                mDeviceId = telephonyMgr.getDeviceId();
            }else{
                mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
            }
            ReaderApplication.mDeviceId = mDeviceId;
            SharePreferenceUtil.saveString(mContext,"device_id",ReaderApplication.mDeviceId);
        }else {
            // On denial no device id is stored, and the login buttons still work.
            Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
        }

    }
}
