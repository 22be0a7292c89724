package com.quavonex.reader.http;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * A request callback that hands the reply body to _onNext and a failure to _onError.
 */
public class ReqSubscriber<T> extends BaseHttpRequestCallback<T> {

    @Override
    protected void onSuccess(T t) {
        _onNext(t);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        _onError(errorCode, msg);
    }

    protected void _onNext(T t) {
    }

    public void _onError(int code, String msg) {
    }
}
