package com.dramezo.finance.entity.simpleEntity;

/**
 * 一条提现记录. credited is the amount paid out, fee the charge taken from it.
 */
public class Withdraw {

    private String addtime; //提现时间
    private String credited; //到账金额
    private String fee; //手续费
    private String status; //状态

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCredited() {
        return credited;
    }

    public void setCredited(String credited) {
        this.credited = credited;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
