package com.quavonex.reader.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */
public class Alipay {

    public static final int ERROR_RESULT = 1;   //支付结果解析错误
    public static final int ERROR_PAY = 2;      //支付失败
    public static final int ERROR_NETWORK = 3;  //网络连接错误

    private String mPayInfo;
    private PayTask mPayTask;
    private AlipayResultCallBack mCallback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Context context, String payInfo, AlipayResultCallBack callback) {
        mPayInfo = payInfo;
        mCallback = callback;
        mPayTask = new PayTask((Activity) context);
    }

    /**
     * 发起支付宝支付，结果回到主线程
     */
    public void doPay() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = mPayTask.payV2(mPayInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void onResult(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {         //支付成功
            mCallback.onSuccess();
        } else if (TextUtils.equals(resultStatus, "8000")) {  //支付处理中
            mCallback.onDealing();
        } else if (TextUtils.equals(resultStatus, "6001")) {  //用户取消
            mCallback.onCancel();
        } else if (TextUtils.equals(resultStatus, "6002")) {  //网络连接出错
            mCallback.onError(ERROR_NETWORK);
        } else if (TextUtils.equals(resultStatus, "4000")) {  //支付失败
            mCallback.onError(ERROR_PAY);
        } else {
            mCallback.onError(ERROR_RESULT);
        }
    }
}
