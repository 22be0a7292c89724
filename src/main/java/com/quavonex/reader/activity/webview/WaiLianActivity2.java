/*
 * Shows the web page named by the url extra in a WebView with JavaScript on and no bridge object.
 * The screen takes its title from the page and shows a progress bar until loading completes. The
 * url is loaded exactly as passed, and certificate errors cancel the load.
 */
package com.quavonex.reader.activity.webview;

import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.util.HashMap;

public class WaiLianActivity2 extends BaseActivity {
    private ProgressBar mProgr;
    private WebView mWebView;
    private String mUrl;

    @Override
    @JavascriptInterface
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            // With a missing or empty url nothing is loaded, and the screen shows only the title
            // bar.
            mUrl = getIntent().getStringExtra("url");
        }

        View view = inflater.inflate(com.quavonex.reader.R.layout.activity_subject, null);
        mProgr = (ProgressBar) view.findViewById(R.id.activity_progress);
        mWebView = (WebView) view.findViewById(R.id.activity_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);

        addToContentLayout(view, true);

        HashMap<String, String> map = new HashMap<>();
        String sysos = "android";
        // Here user_id goes into the map as stored, without the encrypt step used in
        // WaiLianActivity.
        map.put("userid", SharePreferenceUtil.getString(mContext, "user_id", ""));
        map.put("sysos", sysos);

        HashMap<String, String> signHashMap = Md5Utils.getHashMap(map);
        String signStr = Md5Utils.getValue(signHashMap);
        String sign = Md5Utils.signature(Md5Utils.signMapToString(Md5Utils.getSignMap(signHashMap), "YOUR_SIGN_KEY"));
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100, and a lower report on a new navigation shows it again.
                if (newProgress == 100) {
                    mProgr.setVisibility(View.GONE);

                } else {
                    if (mProgr.getVisibility() == View.GONE)
                        mProgr.setVisibility(View.VISIBLE);
                    mProgr.setProgress(newProgress);

                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title text follows whatever title the loaded page declares.
                mTitleCenterTv.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Only the cancel is done here; mixed-content mode keeps its default.
                handler.cancel();//证书校验失败时停止加载
            }
        });

        mTitleBackRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {

    }

}
