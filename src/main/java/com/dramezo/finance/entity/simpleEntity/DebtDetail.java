/*
 * One row of a debt list, filled by field name from the reply; each getter and setter only reads
 * or writes its own field.
 */
package com.dramezo.finance.entity.simpleEntity;

/**
 * 一条债权明细. status 0 and 1 have no contract page yet; online selects the tender
 * detail's online or offline project.
 */
public class DebtDetail {

    private String productName; //产品名称
    private String productCode; //产品编号
    /**
     * The amount is text as received, so parse it before summing several rows.
     */
    private String tenderMoney; //加入金额
    private String addTime; //加入时间
    /**
     * status is the number to branch on and statusName is the label to show; a reply without
     * status leaves 0, which falls under the no-contract case.
     */
    private int status; //状态
    private String statusName; //状态名称
    private String tenderId; //投资id
    private String borrowType; //标的类型
    /**
     * This is read through isOnline; a reply without it gives false, so the offline project is
     * chosen.
     */
    private boolean online; //是否线上项目

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTenderMoney() {
        return tenderMoney;
    }

    public void setTenderMoney(String tenderMoney) {
        this.tenderMoney = tenderMoney;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTenderId() {
        return tenderId;
    }

    public void setTenderId(String tenderId) {
        this.tenderId = tenderId;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
