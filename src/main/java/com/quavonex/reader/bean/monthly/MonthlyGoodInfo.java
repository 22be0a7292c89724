package com.quavonex.reader.bean.monthly;

/**
 * 包月商品：price单位为分，discount为折扣百分比
 */
public class MonthlyGoodInfo {

    private int id;
    private int price;
    private float discount;
    private String usearea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getUsearea() {
        return usearea;
    }

    public void setUsearea(String usearea) {
        this.usearea = usearea;
    }
}
