// Stand-in for the WeChat open SDK's response: the error code a payment request was answered with.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
