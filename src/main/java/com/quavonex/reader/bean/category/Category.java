/*
 * Holds a title string and five lists of BookClassifySonTitleBean entries. The single constructor
 * sets all six at once. Afterwards each one is read or replaced through its own getter and setter,
 * and toString prints every field.
 */
package com.quavonex.reader.bean.category;

import com.quavonex.reader.bean.bookStoreBean.BookClassifySonTitleBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape and changing the fields changes it. Each non-null list and its elements must also be
 * serializable, or writing the object fails.
 */
public class Category implements Serializable {
    private String totalType;//显示标题
    private List<BookClassifySonTitleBean> subType;//题材
    private List<BookClassifySonTitleBean> sub2Type;//类型
    private List<BookClassifySonTitleBean> counts;//字数条件
    private List<BookClassifySonTitleBean> freeTypes;//免费类型
    private List<BookClassifySonTitleBean> updateStates;//更新状态条件

    public String getTotalType() {
        return totalType;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * Category; the other list getters behave the same way.
     */
    public List<BookClassifySonTitleBean> getSubType() {
        return subType;
    }

    public void setSubType(List<BookClassifySonTitleBean> subType) {
        this.subType = subType;
    }

    public List<BookClassifySonTitleBean> getSub2Type() {
        return sub2Type;
    }

    public void setSub2Type(List<BookClassifySonTitleBean> sub2Type) {
        this.sub2Type = sub2Type;
    }

    public List<BookClassifySonTitleBean> getCounts() {
        return counts;
    }

    public void setCounts(List<BookClassifySonTitleBean> counts) {
        this.counts = counts;
    }

    public List<BookClassifySonTitleBean> getFreeTypes() {
        return freeTypes;
    }

    public void setFreeTypes(List<BookClassifySonTitleBean> freeTypes) {
        this.freeTypes = freeTypes;
    }

    public List<BookClassifySonTitleBean> getUpdateStates() {
        return updateStates;
    }

    public void setUpdateStates(List<BookClassifySonTitleBean> updateStates) {
        this.updateStates = updateStates;
    }

    /**
     * The only constructor takes its arguments in field order and stores each as given, so a null
     * list stays null and its getter returns null.
     */
    public Category(String totalType, List<BookClassifySonTitleBean> subType, List<BookClassifySonTitleBean> sub2Type, List<BookClassifySonTitleBean> counts, List<BookClassifySonTitleBean> freeTypes, List<BookClassifySonTitleBean> updateStates) {
        this.totalType = totalType;
        this.subType = subType;
        this.sub2Type = sub2Type;
        this.counts = counts;
        this.freeTypes = freeTypes;
        this.updateStates = updateStates;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString. For example, totalType "A" with an empty
        // subType gives Category{totalType='A', subType=[], ...}, and a null field prints as null.
        return "Category{" +
                "totalType='" + totalType + '\'' +
                ", subType=" + subType +
                ", sub2Type=" + sub2Type +
                ", counts=" + counts +
                ", freeTypes=" + freeTypes +
                ", updateStates=" + updateStates +
                '}';
    }
}
