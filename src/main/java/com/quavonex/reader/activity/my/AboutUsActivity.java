/*
 * Builds the about screen, shows the app's version name and turns the title bar's right-hand text
 * into a link to this app's store page. initView finds the views, wires the button and then calls
 * initData, which writes into a field that must already be assigned. loadData is empty, so this
 * screen makes no network request.
 */
package com.quavonex.reader.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.utils.ToastUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private TextView mVersionCode;//版本号
    private TextView mAboutUsName;//官网名字
    private TextView mCompanyName;//公司名

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_about_us, null);
        mVersionCode = (TextView) view.findViewById(R.id.activity_about_us_version);
        mAboutUsName = (TextView) view.findViewById(R.id.activity_about_us_name);
        mCompanyName = (TextView) view.findViewById(R.id.company_name);
        addToContentLayout(view, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("关于我们");
        mRightTv.setText("给个好评");
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
            }
        });

        // Must run after the findViewById calls above, because initData writes into mVersionCode.
        initData();
    }

    private void initData() {
        String version = ReaderApplication.getVersionName();
        // A version name of "1.2.0" is shown as "V 1.2.0".
        mVersionCode.setText("V " + version);
    }

    private void loadLocalData() {
        mAboutUsName.setText("样例书屋");
        mCompanyName.setText("样例集团");
    }

    @Override
    protected void loadData() {

    }

}
