package com.quavonex.reader.bean.my;

/**
 * 充值商品：price单位为分
 */
public class PayItemsBean extends PayItemBean {

    private int price;
    private String goodsname;
    private String str1;

    public PayItemsBean() {
        super(null, null, 0, false, null);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }
}
