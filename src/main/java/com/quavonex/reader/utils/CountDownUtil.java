package com.quavonex.reader.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的60秒倒计时
 */
public class CountDownUtil {

    private TextView mView;
    private String mEndText;

    public CountDownUtil(TextView view, String endText) {
        mView = view;
        mEndText = endText;
    }

    public void RunTimer() {
        mView.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mView.setText(mEndText);
                mView.setEnabled(true);
            }
        }.start();
    }
}
