/*
 * Decides where the app goes after launch. After a 500 ms delay it sends first-run users to the
 * guide and users with no stored user id to login. Logged-in users go through a daily-read
 * request: the advert page opens only when that request returns "0000" and a background check of
 * the advert URL answers HTTP 200. Every other outcome, including parse errors and timeouts, ends
 * in MainActivity. A shared Handler carries the delayed jump, and onDestroy clears it along with
 * any loading dialog raised by an update event.
 */
package com.quavonex.reader.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.init.AdvertActivity;
import com.quavonex.reader.activity.init.GuideActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.activity.login.WTPassLoginActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.DayReaderBean;
import com.quavonex.reader.bean.UpdateStrings;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.ReaderHttpClient;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ViewUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    /**
     * Only used to schedule toNextPage's delayed runnable; messages sent to it are read but
     * trigger nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int p = msg.what;
        }
    };
    private ProgressDialog mLoadingDialog;


    @Override
    protected void initView(LayoutInflater mInflater) {
        View mView = mInflater.inflate(R.layout.activity_splash, null);
        addToContentLayout(mView,false);
        mTitleBackRl.setVisibility(View.GONE);
        // When this constant flag is set, the guide, login and daily-read checks are all skipped
        // and WTPassLoginActivity opens at once.
        if(Constant.openTestTine){
            Intent intent = new Intent(this, WTPassLoginActivity.class);
            startActivity(intent);
            finish();
        }else{
            toNextPage();
        }

    }

    /**
     * 自动进入下一个页面
     */
    private void toNextPage() {
        // The runnable runs on the main thread after 500 ms; onDestroy removes it, so leaving the
        // splash early cancels the jump.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if(isShowGuideView()){//首次安装显示引导界面
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                }else{//不是第一次安装，登陆状态，直接跳过，状态是未登录，进行登陆
                    String userId = SharePreferenceUtil.getString(SplashActivity.this, "user_id", null);
                    // This branch returns without starting the intent or finishing; the daily-read
                    // callbacks do both later, through goToMain or the advert path.
                    if (!TextUtils.isEmpty(userId)) {//已登录，显示广告页或main首页
                        requestDayRead();
                        return;
                    } else {//未登录，进入登陆界面
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                    }
                }
                startActivity(intent);
                finish();
            }
        },500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
    }

    /**
     *  更新数据时显示加载框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateString(UpdateStrings updateStrings) {
        // Runs on the main thread, as the annotation requests, because it touches the UI; the
        // dialog is kept in a field so onDestroy can dismiss it.
        mLoadingDialog = ViewUtils.showLoadingView(SplashActivity.this,"正在更新数据，请稍后...");
    }
    /**
     * 是否显示引导界面
     */
    private boolean isShowGuideView() {
        String app_version = SharePreferenceUtil.getString(this, "SP_KEY_VERSION","");
        String sex =  SharePreferenceUtil.getString(this, "sex","");
        // Either missing value counts as a first run: for example, a stored version with an empty
        // sex still returns true and shows the guide.
        if(TextUtils.isEmpty(app_version) || sex.equals("")){
            return true;//安装启动app第一次进入，显示引导界面
        }else{
            return false;
        }
    }
    // ******************* 请求每日一读 ************************
    private void requestDayRead(){
        // Channel is sent empty, and gender comes from the same "sex" preference that
        // isShowGuideView checks.
        String channel = "";

        String gender = SharePreferenceUtil.getString(this,"sex","");
        String csgPos = "77";
        BookShelfManager.getEveryDayReader(channel,gender,csgPos,new BaseHttpRequestCallback<String>(){
            @Override
            protected void onSuccess(String obj) {
                try {
                    BaseBean baseBean = JSON.parseObject(obj,BaseBean.class);
                    // A missing result code throws here, and the catch sends the user to
                    // MainActivity, just as any code other than "0000" does.
                    if(baseBean.getResult().equals("0000")){
                        String objBean = baseBean.getObject();
                        DayReaderBean dayReaderBean = JSON.parseObject(objBean,DayReaderBean.class);
                        goToAdvertPage(dayReaderBean);
                    }else{
                        goToMain();
                    }
                } catch (Exception e) {
                    goToMain();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                goToMain();

            }
        });
    }

    private void goToMain() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, MainActivity.class);
        startActivity(mIntent);

        finish();
    }
    private void goToAdvertPage(final DayReaderBean object) {
        // The advert check uses a blocking HttpURLConnection, which Android forbids on the main
        // thread, so it runs on a new plain thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestADImage(object);
            }
        }).start();
    }

    private void requestADImage(DayReaderBean object) {
        URL url = null;
        HttpURLConnection conn = null;
        try {
            // The remark field is used as the advert URL; a null or malformed value throws and
            // falls to goToMain.
            url = new URL(object.getRemark());

            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait at most 500 ms; a timeout throws and lands in the
            // catch, which opens MainActivity.
            conn.setConnectTimeout(500);
            conn.setReadTimeout(500);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // Only a 200 response opens the advert page; any other status goes to MainActivity.
            if(code == HttpURLConnection.HTTP_OK){
                Intent intent = new Intent(this, AdvertActivity.class);
                // AdvertActivity gets the same URL again, plus the book id, str1, and the str4 and
                // str5 values under the skipType and skipUrl keys.
                intent.putExtra("remark", object.getRemark());
                intent.putExtra("bookId", object.getBookid());
                intent.putExtra("skipType", object.getStr4());
                intent.putExtra("skipUrl", object.getStr5());
                intent.putExtra("str1", object.getStr1());
                startActivity(intent);
                finish();
            }else{
                goToMain();
            }
        } catch (Exception e) {
            goToMain();
            e.printStackTrace();
        } finally {
            // Disconnect runs on every path, including after a timeout, so the connection is
            // released whichever page opens.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Without this, a back press during the 500 ms delay would still launch the next page;
        // dismissing the dialog avoids leaking its window.
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
    private void goToTestSubject() {
        Intent intent = new Intent();
        intent.setClass(this, SubjectActivity.class);
        String url = ReaderHttpClient.BASE_URL + "page/reward.html";
        intent.putExtra("url", url);
        intent.putExtra("from", "advertActivity");
        startActivity(intent);
        finish();
    }

}
