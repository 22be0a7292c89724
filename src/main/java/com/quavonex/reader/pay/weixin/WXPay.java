package com.quavonex.reader.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXPay implements IWXAPIEventHandler {

    public static final int ERROR_PAY_PARAM = 1;  //支付参数错误
    public static final int ERROR_PAY = 2;        //支付失败

    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    private String mAppId;
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String appId) {
        mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp(appId);
        mAppId = appId;
    }

    public static void init(Context context, String appId) {
        if (mWXPay == null) {
            mWXPay = new WXPay(context.getApplicationContext(), appId);
        }
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    /**
     * 发起微信支付
     */
    public void doPay(String payInfo, WXPayResultCallBack callback) {
        mCallback = callback;
        if (TextUtils.isEmpty(payInfo)) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        PayReq req = new PayReq();
        req.appId = mAppId;
        req.prepayId = payInfo;
        mWXApi.sendReq(req, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mCallback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mCallback.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        mCallback = null;
    }

    // 页面销毁时不再回调
    public void clearPay() {
        mCallback = null;
        mWXPay = null;
    }
}
