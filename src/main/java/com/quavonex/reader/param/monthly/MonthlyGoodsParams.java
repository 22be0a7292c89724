package com.quavonex.reader.param.monthly;

/**
 * Form fields of MyManager.getMonthlyGoods.
 */
public class MonthlyGoodsParams {

    private String userid;
    private String isshow;
    private String type;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
