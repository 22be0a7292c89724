// Stand-in for the WeChat open SDK's API object. There is no WeChat app here, so the answer to a
// request comes straight back to the handler given with it.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}
