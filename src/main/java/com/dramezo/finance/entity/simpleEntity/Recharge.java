/*
 * One recharge row with all three values kept as the server's text. status is compared as a
 * string, and money must be parsed before any sum.
 */
package com.dramezo.finance.entity.simpleEntity;

/**
 * 一条充值记录.
 */
public class Recharge {

    private String addtime; //充值时间
    private String money; //充值金额
    private String status; //状态

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
