package com.quavonex.reader.fragment.dialog;

/**
 * 帖子排序选择弹窗
 */

public class PostSortSelectDialog  {
}
