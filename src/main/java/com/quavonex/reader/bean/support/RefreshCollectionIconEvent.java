package com.quavonex.reader.bean.support;

/**
 * 刷新收藏icon
 */

public class RefreshCollectionIconEvent {
}
