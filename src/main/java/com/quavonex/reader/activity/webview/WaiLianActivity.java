/*
 * Shows an external activity page in a WebView whose URL is extended with signed user parameters,
 * and lets the page open book detail or recharge screens through a nested bridge object. initView
 * builds the signed URL once into mUrl, loads it and wires up progress, title and
 * certificate-error handling. onResume and the 刷新 button both reload that same mUrl.
 * isLoadFinished, set by the progress callback, gates the refresh button. The from extra decides
 * whether leaving by back or by the top-left button routes to MainActivity.
 */
package com.quavonex.reader.activity.webview;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.HashMap;

public class WaiLianActivity extends BaseActivity {
    private ProgressBar mProgr;
    private WebView mWebView;
    private String mUrl;
    private String from;

    /**
     * True only after the last progress report reached 100; refresh is refused otherwise.
     */
    private boolean isLoadFinished = false;

    @Override
    @JavascriptInterface
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            from = getIntent().getStringExtra("from");
        }

        View view = inflater.inflate(R.layout.activity_subject, null);
        mProgr = (ProgressBar) view.findViewById(R.id.activity_progress);
        mWebView = (WebView) view.findViewById(R.id.activity_webview);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A separate JsInterface instance is exposed as wx instead of the activity, so the page
        // can reach only goRead and goRecharge.
        mWebView.addJavascriptInterface(new JsInterface(), "wx");

        mTitleCenterTv.setText("活动");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("刷新");
        mRightTv.setTextColor(Color.BLACK);
        addToContentLayout(view, true);

        // 将接口权限签名上
        HashMap<String, String> map = new HashMap<>();
        // user_id is read from preferences (empty if absent) and passed through
        // DigisteUtils.encrypt before it enters the signed parameters.
        map.put("userid", DigisteUtils.encrypt(SharePreferenceUtil.getString(mContext, "user_id", "")));
        map.put("sysos", "android");
        // Both the appended text and the sign come from the same processed map: getValue gives the
        // text joined to the URL, and the sign is computed over getSignMap of that map joined with
        // the key.
        HashMap<String, String> signHashMap = Md5Utils.getHashMap(map);
        String signStr = Md5Utils.getValue(signHashMap);
        String sign = Md5Utils.signature(Md5Utils.signMapToString(Md5Utils.getSignMap(signHashMap), "YOUR_SIGN_KEY"));
        // mUrl is overwritten here, so every later load in onResume or refresh uses the signed
        // form; for example, a url extra U becomes U + signStr + "&sign=" + sign.
        mUrl = mUrl + signStr + "&sign=" + sign;

        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgr.setVisibility(View.GONE);
                    // Reset to false on any report below 100, so a reload in progress blocks
                    // refresh again.
                    isLoadFinished = true;
                } else {
                    if (mProgr.getVisibility() == View.GONE)
                        mProgr.setVisibility(View.VISIBLE);
                    mProgr.setProgress(newProgress);
                    isLoadFinished = false;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the 活动 text set above.
                mTitleCenterTv.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时停止加载
                if (Build.VERSION.SDK_INT >= 21) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }

            }
        });

        mTitleBackRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after initView on first start, so the signed URL is loaded again
        // each time the screen comes to the front, for example after returning from the recharge
        // page.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For advert launches, MainActivity is opened with CLEAR_TOP, which removes screens
        // stacked above an existing MainActivity.
        if (!TextUtils.isEmpty(from) && from.equals("advertActivity")) {
            Intent intent = new Intent(WaiLianActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除其上的页面
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The top-left button mirrors back: it routes advert launches to MainActivity and
            // finishes in every case.
            case R.id.base_topbar_left_bg:
                if (!TextUtils.isEmpty(from)) {
                    if (from.equals("advertActivity")) {
                        Intent intent = new Intent(WaiLianActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除其上的页面
                        startActivity(intent);
                    }
                }
                finish();
                break;
            case R.id.base_topbar_right_tv:
                // While a load is under way or no URL exists, refresh only shows a toast.
                if (TextUtils.isEmpty(mUrl) || (isLoadFinished == false)){
                    ToastUtils.showToast(WaiLianActivity.this, "正在加载页面，请稍后…");
                }else {
                    mWebView.loadUrl(mUrl);
                }
                break;
        }
    }

    /**
     * An inner class, so its methods can use the activity's runOnUiThread and startActivity;
     * bridge calls come from a WebView thread, so each one posts its launch to the UI thread.
     */
    public class JsInterface {

        @JavascriptInterface
        public void goRead(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WaiLianActivity.this, BookDetailActivity.class).putExtra("id", id));
                }
            });
        }

        @JavascriptInterface
        public void goRecharge() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WaiLianActivity.this, MyPayActivity.class));
                }
            });
        }
    }
}
