package com.quavonex.reader.http.callback;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * The request callback of the classify screens.
 */
public class ResultCallback<T> extends BaseHttpRequestCallback<T> {
}
