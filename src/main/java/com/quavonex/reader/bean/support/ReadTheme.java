/*
 * Holds one public integer theme value as a plain mutable carrier.
 */
package com.quavonex.reader.bean.support;

/**
 * 阅读主题变更
 */

public class ReadTheme {

    public int theme;

}
