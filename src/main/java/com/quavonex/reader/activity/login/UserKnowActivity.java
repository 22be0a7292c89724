/*
 * Shows the user agreement by loading a bundled HTML asset into a WebView, under the base
 * activity's title bar with the back control visible.
 */
package com.quavonex.reader.activity.login;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;

/**
 * 用户须知
 */
public class UserKnowActivity extends BaseActivity {

    private WebView mWeb;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_user_need_know, null);
        mWeb = (WebView) view.findViewById(R.id.web);
        addToContentLayout(view, true);
        mTitleCenterTv.setText("");
        mTitleBackRl.setVisibility(View.VISIBLE);
        // The page is read from the app's assets, so it loads without a network.
        mWeb.loadUrl("file:///android_asset/quavonex.html");
    }

    @Override
    protected void loadData() {

    }
}
