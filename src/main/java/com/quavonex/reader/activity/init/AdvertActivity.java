/*
 * Shows a splash advert image passed in by intent, then moves on to MainActivity when the
 * countdown runs out or the skip label is tapped, or to a target page when the image is tapped.
 * The intent supplies the image URL (remark), a book id, a skip type and URL, and an optional
 * countdown length in seconds (str1). Without an image URL it goes straight to MainActivity. The
 * canSkipTo flag is shared by the exit paths: each one clears it, so a countdown still running
 * after the user has left does not launch MainActivity again.
 */
package com.quavonex.reader.activity.init;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity2;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.ToastUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class AdvertActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mAdvertImg;
    private TextView mAdvertTv;
    /**
     * Guards every automatic jump to MainActivity; once false, the countdown callbacks only update
     * the label.
     */
    private boolean canSkipTo = true;
    private int time = 5;
    Timer timer = new Timer();
    private String remark;
    private String mId;
    private String mSkipType;
    private String mSkipUrl;
    private String mTime;

    @Override
    protected void initView(LayoutInflater inflater) {
        Intent intent = getIntent();
        if (intent != null) {
            remark = intent.getStringExtra("remark");
            // A missing bookId becomes the string "-1", which goToBookDetail treats as no book.
            mId = intent.getIntExtra("bookId", -1) + "";
            mSkipType = intent.getStringExtra("skipType");
            mSkipUrl = intent.getStringExtra("skipUrl");
            mTime = intent.getStringExtra("str1");
        }
        View mRootView = inflater.inflate(R.layout.activity_advert, null);
        addToContentLayout(mRootView, false);
        mTitleBackRl.setVisibility(View.GONE);

        mAdvertImg = (ImageView) mRootView.findViewById(R.id.activity_advert_img);
        mAdvertTv = (TextView) mRootView.findViewById(R.id.activity_timer_tv);

        if (!TextUtils.isEmpty(remark)) {
            PicassoUtils.loadImage(mContext, remark, mAdvertImg);
        } else {
            // Cleared before leaving so the countdown that goToHome still starts below cannot open
            // MainActivity a second time.
            canSkipTo = false;
            startActivity(new Intent(AdvertActivity.this, MainActivity.class));
            finish();
        }
        goToHome();
        mAdvertImg.setOnClickListener(this);
        mAdvertTv.setOnClickListener(this);
    }

    private void loadLocalData() {
        // Resets the skip label on each resume; the countdown overwrites it on its next tick.
        mAdvertTv.setText("跳过");
    }

    private void requestImageResult(String imgUrl) {
        HttpURLConnection connection;
        try {
            URL url = new URL(imgUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                PicassoUtils.loadImage(mContext, imgUrl, mAdvertImg);
            } else {
                canSkipTo = false;
                startActivity(new Intent(AdvertActivity.this, MainActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {

    }

    private void goToHome() {
        if (!TextUtils.isEmpty(mTime)) {
            // str1 must hold a whole number of seconds, e.g. "3" gives a 3000 ms countdown with
            // 1000 ms ticks.
            new CountDownTimer(Integer.valueOf(mTime) * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // The cast binds to l before the division, so remaining milliseconds are cut
                    // to whole seconds, e.g. 1999 ms left gives 1.
                    int time = (int) l / 1000;
                    mAdvertTv.setText("跳过" + time + "s");
                    // Leaves on the tick that shows 1 instead of waiting for onFinish; canSkipTo
                    // keeps this from firing after another exit has already happened.
                    if (time == 1 && canSkipTo) {
                        goToMain();
                    }
                }

                @Override
                public void onFinish() {
                    if (canSkipTo) {
                        goToMain();
                    }
                }
            }.start();
        } else {
            // Without str1 a fixed 4 second countdown runs; here only the tick showing 1 leaves
            // for MainActivity, since onFinish does nothing.
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long l) {
                    int time = (int) l / 1000;
                    mAdvertTv.setText("跳过" + time + "s");
                    if (time == 1 && canSkipTo) {
                        goToMain();
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_advert_img:
                goToBookDetail();
                break;
            case R.id.activity_timer_tv:
                goToMain();
                break;
        }
    }

    private void goToBookDetail() {
        Intent intent = new Intent();
        // Skip type 1 with a URL opens SubjectActivity, 5 opens WaiLianActivity and 3 opens
        // WaiLianActivity2, which gets the type under skipType instead of type; otherwise a book
        // id other than -1 opens BookDetailActivity.
        if (!TextUtils.isEmpty(mSkipType) && mSkipType.equals("1") && !TextUtils.isEmpty(mSkipUrl)) {  //专题
            canSkipTo = false;
            intent.setClass(AdvertActivity.this, SubjectActivity.class);
            intent.putExtra("url", mSkipUrl);
            intent.putExtra("type", mSkipType);
            intent.putExtra("from", "advertActivity");

        } else if (!TextUtils.isEmpty(mSkipType) && mSkipType.equals("5") && !TextUtils.isEmpty(mSkipUrl)) {  //外链（h5）
            canSkipTo = false;
            intent.setClass(AdvertActivity.this, WaiLianActivity.class);
            intent.putExtra("url", mSkipUrl);
            intent.putExtra("type", mSkipType);
            intent.putExtra("from", "advertActivity");

        } else if (!TextUtils.isEmpty(mSkipType) && mSkipType.equals("3") && !TextUtils.isEmpty(mSkipUrl)) {
            canSkipTo = false;
            intent.setClass(AdvertActivity.this, WaiLianActivity2.class);
            intent.putExtra("url", mSkipUrl);
            intent.putExtra("skipType", mSkipType);
            intent.putExtra("from", "advertActivity");
        } else if (!TextUtils.isEmpty(mId) && !mId.equals("-1")){
            canSkipTo = false;
            intent.setClass(AdvertActivity.this, BookDetailActivity.class);
            intent.putExtra("id", mId);
            intent.putExtra("skipType", mSkipType);
            intent.putExtra("from", "advertActivity");
        } else {
            // With no usable target a toast is shown and the user goes to MainActivity; the return
            // keeps the empty intent from being started.
            ToastUtils.showToast(this, "数据错误");
            goToMain();
            return;
        }
        // Finishing removes the advert from the back stack, so back does not return to it.
        startActivity(intent);
        finish();
    }

    private void goToMain() {
        // Cleared first so a pending countdown tick cannot start MainActivity again after this
        // one.
        canSkipTo = false;
        startActivity(new Intent(AdvertActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag means a CountDownTimer still ticking after destruction will not open
        // MainActivity.
        canSkipTo = false;
        timer.cancel();
        super.onDestroy();
    }
}
