package com.quavonex.reader.bean.support;

/**
 * 收藏刷新事件
 */

public class RefreshCollectionListEvent {
}
