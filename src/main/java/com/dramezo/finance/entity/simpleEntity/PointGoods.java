/*
 * Serializable record of one goods item with three String fields and two int fields, each exposed
 * through a plain getter and setter.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class PointGoods implements Serializable {
    private String goodsApr;
    private String goodsCode;
    private String goodsName;
    /**
     * goodsValue and id are ints, so an object never filled reads 0 for them, while the String
     * fields read null.
     */
    private int goodsValue;
    private int id;

    public String getGoodsApr() {
        return goodsApr;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsValue() {
        return goodsValue;
    }

    public int getId() {
        return id;
    }

    public void setGoodsApr(String goodsApr) {
        this.goodsApr = goodsApr;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsValue(int goodsValue) {
        this.goodsValue = goodsValue;
    }

    public void setId(int id) {
        this.id = id;
    }
}
