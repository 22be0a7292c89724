// Stand-in for the WeChat open SDK's pay request: the app id and the order the server made.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String prepayId;
}
