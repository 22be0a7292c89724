/*
 * Plain holder with a single public int field, theme, read and written directly.
 */
package com.quavonex.reader.bean.read;

public class ReadTheme {


    /**
     *  阅读页夜间模式切换显示主题
     */

    public int theme;

}
