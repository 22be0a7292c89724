/*
 * Displays a bundled help page in a WebView, choosing the topic by an integer id from the
 * launching intent. initView reads the id, loads the local asset helpdetail.html with the id as
 * its query string and shows a progress bar until loading reaches 100. It also sets the title to
 * match the topic.
 */
package com.quavonex.reader.activity.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;

public class HelperWebActivity extends BaseActivity {
    private ProgressBar mProgr;
    private WebView mWebView;
    private String mUrl;
    private int id;

    @Override
    @JavascriptInterface
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            // Without an "id" extra, id stays 1, the 账号 topic.
            id = getIntent().getIntExtra("id", 1);
        }

        View view = inflater.inflate(com.quavonex.reader.R.layout.activity_subject, null);
        mProgr = (ProgressBar) view.findViewById(R.id.activity_progress);
        mWebView = (WebView) view.findViewById(R.id.activity_webview);
        addToContentLayout(view, true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(this, "wx");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again if a later load reports less, so it
                // reappears when the page navigates.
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
        mWebView.loadUrl("file:///android_asset/helpdetail.html?" + id);

        // Ids outside 1 to 5 leave the title text unchanged.
        switch (id) {
            case 1:
                mTitleCenterTv.setText("账号");
                break;
            case 2:
                mTitleCenterTv.setText("充值");
                break;
            case 3:
                mTitleCenterTv.setText("会员");
                break;
            case 4:
                mTitleCenterTv.setText("经验值");
                break;
            case 5:
                mTitleCenterTv.setText("免费豆");
                break;

            default:
                break;
        }
        mTitleBackRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {

    }
}
