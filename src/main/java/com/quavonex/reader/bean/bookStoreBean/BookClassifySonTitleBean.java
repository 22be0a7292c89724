package com.quavonex.reader.bean.bookStoreBean;

import java.io.Serializable;

/**
 * 分类筛选项：显示名和分类值
 */
public class BookClassifySonTitleBean implements Serializable {

    private String show;
    private String value;
    /**
     * 字数区间的上限，value为下限
     */
    private String maxValue;

    public BookClassifySonTitleBean(String show, String value) {
        this.show = show;
        this.value = value;
    }

    public BookClassifySonTitleBean(String show, String value, String maxValue) {
        this(show, value);
        this.maxValue = maxValue;
    }

    public String getShow() {
        return show;
    }

    public String getValue() {
        return value;
    }

    public String getMaxValue() {
        return maxValue;
    }
}
