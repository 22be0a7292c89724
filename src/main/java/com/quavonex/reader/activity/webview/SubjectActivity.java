/*
 * Hosts a remote topic page in a WebView and lets its JavaScript open native screens. initView
 * reads the url, type and from extras and loads the url with a version=android query. It enables
 * JavaScript and DOM storage, turns caching off and registers the activity itself under the name
 * wx, so pages can call zhuanti, goRead and goRecharge. A WebViewClient stops loads that fail
 * certificate checks. onBackPressed sends users who arrived from the advert screen on to
 * MainActivity.
 */
package com.quavonex.reader.activity.webview;

import android.content.Intent;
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

public class SubjectActivity extends BaseActivity {
    private ProgressBar mProgr;
    private WebView mWebView;
    private String mUrl;
    private String mType;
    private String from;

    @Override
    @JavascriptInterface
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mType = getIntent().getStringExtra("type");
            from = getIntent().getStringExtra("from");
        }

        View view = inflater.inflate(R.layout.activity_subject, null);
        mProgr = (ProgressBar) view.findViewById(R.id.activity_progress);
        mWebView = (WebView) view.findViewById(R.id.activity_webview);
        addToContentLayout(view, true);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl + "?version=android");
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // On API 17 and above, only methods marked @JavascriptInterface can be called from the
        // page.
        mWebView.addJavascriptInterface(this, "wx");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgr.setVisibility(View.GONE);
                } else {
                    if (mProgr.getVisibility() == View.GONE)
                        mProgr.setVisibility(View.VISIBLE);
                    mProgr.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时停止加载
                // Mixed-content mode exists only from API 21, so older devices get just the
                // cancel.
                if (Build.VERSION.SDK_INT >= 21) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }

            }
        });
        // Integer.valueOf throws NumberFormatException for a non-numeric type. Type 3 shows an
        // empty title; any other number or no type shows 专题界面.
        if (!TextUtils.isEmpty(mType) && Integer.valueOf(mType) == 3) {
            mTitleCenterTv.setText("");
        } else {
            mTitleCenterTv.setText("专题界面");
        }

        mTitleBackRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and the extra MainActivity launch happens only when
        // from is exactly "advertActivity".
        super.onBackPressed();
        if (!TextUtils.isEmpty(from)){
            if (from.equals("advertActivity")){
                Intent intent = new Intent(SubjectActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除其上的页面
                startActivity(intent);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @JavascriptInterface
    public void zhuanti(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SubjectActivity.this, BookDetailActivity.class).putExtra("id", id));

            }
        });
    }

    @JavascriptInterface
    public void goRead(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SubjectActivity.this, BookDetailActivity.class).putExtra("id", id));
            }
        });
    }

    @JavascriptInterface
    public void goRecharge() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SubjectActivity.this, MyPayActivity.class));
            }
        });
    }
}
