// Stand-in for the WeChat open SDK's factory. Its API answers every pay request as cancelled by
// the user (ERR_USER_CANCEL), on the main thread; only a test's own setNextResult changes the next
// answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static int nextResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static void setNextResult(int errCode) {
        nextResult = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req, final IWXAPIEventHandler handler) {
                final int errCode = nextResult;
                nextResult = BaseResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResp(new BaseResp(errCode));
                    }
                });
                return true;
            }
        };
    }
}
