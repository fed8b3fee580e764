/*
 * Serializable bean for one transaction record, with every value held as a String, including
 * amounts, the running total and the id. Accessors pass values through unchanged, so any
 * arithmetic or numeric formatting must parse the text first. Fields that are never set stay null.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

/**
 * 标签描述:交易记录实体类
 */
public class Bid implements Serializable{

    public String getAddtime() {
        return addtime;
    }


    public String getBorrowName() {
        return borrowName;
    }


    public String getColor() {
        return color;
    }


    public String getExpendNew() {
        return expendNew;
    }


    public String getId() {
        return id;
    }


    public String getIncomeNew() {
        return incomeNew;
    }


    public String getMoney() {
        return money;
    }


    public String getRemark() {
        return remark;
    }


    public String getTotal() {
        return total;
    }


    public String getType() {
        return type;
    }


    public String getUsername() {
        return username;
    }


    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }


    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
    }


    public void setColor(String color) {
        this.color = color;
    }


    public void setExpendNew(String expendNew) {
        this.expendNew = expendNew;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setIncomeNew(String incomeNew) {
        this.incomeNew = incomeNew;
    }


    public void setMoney(String money) {
        this.money = money;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setTotal(String total) {
        this.total = total;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    private String addtime;
    private String borrowName;
    /**
     * Stored as an opaque string; this class does not interpret it.
     */
    private String color;
    /**
     * expendNew and incomeNew are set independently; nothing requires only one of them to be
     * filled for a record.
     */
    private String expendNew;
    /**
     * A String id, unlike the int ids of the other beans here, so "07" and "7" count as different
     * ids.
     */
    private String id;
    private String incomeNew;
    /**
     * money and total are independent strings; setting money does not update total.
     */
    private String money;
    private String remark;
    private String total;
    private String type;
    private String username;

}
