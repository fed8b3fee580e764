/*
 * Holds one investment record entirely as text, so amounts, rates, period codes, status codes and
 * times reach callers unparsed and unchecked. Most fields are private, each with a getter and
 * setter that store and return the value as given. These accessors do no validation, conversion or
 * defaulting, so any field never set stays null. Three fields are public and have no accessors at
 * all. Two fields differ only in the case of one letter and hold separate values.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class NewInvestment implements Serializable {
    /**
     * Like every field here it has no initializer, so a newly built object returns null for it
     * until the setter runs.
     */
    private String id;

    //标的标题
    private String name;

    //项目标签
    private String showName;

    //原始本金
    private String borrowAccount;

    //真实可投金额
    private String borrowAccountWait;

    //安存宝编码
    private String ancunNum;

    //安存宝编码
    private String anCunNum;

    //还款期限
    private String borrowPeriod;

    //期限单位，1为“天”，其他为“个月”
    private String borrowType;

    //说明如下：1为“每月分期还款”；2为“每季分期还款”；3为“月利息，到期还本还息”；4为“到期还本付息”
    private String borrowstyle;

    //借款利率           如果存在 加息券 则为加息券利率
    private String borrowApr;

    //融资者姓名，与版权区姓名一致
    private String companyName;

    //安存状态：定期为：1 , 活期为 2
    private String isAncun;

    private String reward;

    private String tenderId;

    //tenderStatus 用来支付 按钮
    //1 继续充值按钮
    private String tenderStatus;

    private String voucherType;

    private String borrowNid;

    //如果有加息券
    private String voucherApr;

    //	预计应收利息=应收本息X加息券
    private String interest;

    //累计还款---“借出中”状态时使用
    private String recoverAccountYes;

    //1为查看借款合同使用
    //2为查看居间服务合同使用
    private String isContract;


    //“预计还款时间”用于“还款中”状态下的还款时间，“结清时间”用于“已结清”状态。
    private String recoverTime;

    //	时间
    private String time;

    //购买时间
    private String addTime;

    //0为多期
    private String recoverType;

    //1为“待付款”
    //2为“投标中”
    //3为“还款中”
    //4为“已结清”
    //5为“提前结清”
    //6为“失败标的”
    private String status;

    //	状态文本
    private String statusText;

    private String amount;

    /**
     * Public and without a getter or setter, like desId and endTime below it. Code that copies or
     * maps this object only through its accessors leaves these three untouched.
     */
    public String joinMoney;//入场费

    public String desId;

    //成交时间
    public String endTime;

    public String getAddTime() {
        return addTime;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns anCunNum, which is stored apart from ancunNum. The two names differ only in the case
     * of one letter, and setting one never changes the other.
     */
    public String getAnCunNum() {
        return anCunNum;
    }

    public String getAncunNum() {
        return ancunNum;
    }

    public String getBorrowAccount() {
        return borrowAccount;
    }

    public String getBorrowAccountWait() {
        return borrowAccountWait;
    }

    public String getBorrowApr() {
        return borrowApr;
    }

    public String getBorrowNid() {
        return borrowNid;
    }

    public String getBorrowPeriod() {
        return borrowPeriod;
    }

    /**
     * The code comes back as text, so compare it with equals. For example,
     * "1".equals(getBorrowType()) is true for "1" and false for "01" or " 1". It is also false,
     * not an exception, when the field is null.
     */
    public String getBorrowType() {
        return borrowType;
    }

    /**
     * The property is spelled borrowstyle with a lower-case s. Code that matches property names
     * exactly must use that spelling.
     */
    public String getBorrowstyle() {
        return borrowstyle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getId() {
        return id;
    }

    /**
     * Interest arrives as text. Turning it into a number with new BigDecimal(getInterest()) throws
     * NumberFormatException for non-numeric text and NullPointerException when the field was never
     * set.
     */
    public String getInterest() {
        return interest;
    }

    public String getIsAncun() {
        return isAncun;
    }

    public String getIsContract() {
        return isContract;
    }

    public String getName() {
        return name;
    }

    public String getRecoverAccountYes() {
        return recoverAccountYes;
    }

    public String getRecoverTime() {
        return recoverTime;
    }

    public String getRecoverType() {
        return recoverType;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardApr() {
        return rewardApr;
    }

    /**
     * Declared after its getter. In Java a method may use a field declared later in the class
     * body, so this order has no effect.
     */
    private String rewardApr;

    public String getShowName() {
        return showName;
    }

    /**
     * Status and statusText are independent fields. setStatus does not update statusText, so a
     * caller that changes one must set the other itself if both are shown.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTenderId() {
        return tenderId;
    }

    public String getTenderStatus() {
        return tenderStatus;
    }

    public String getTime() {
        return time;
    }

    public String getVoucherApr() {
        return voucherApr;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnCunNum(String anCunNum) {
        this.anCunNum = anCunNum;
    }

    public void setAncunNum(String ancunNum) {
        this.ancunNum = ancunNum;
    }

    public void setBorrowAccount(String borrowAccount) {
        this.borrowAccount = borrowAccount;
    }

    public void setBorrowAccountWait(String borrowAccountWait) {
        this.borrowAccountWait = borrowAccountWait;
    }

    public void setBorrowApr(String borrowApr) {
        this.borrowApr = borrowApr;
    }

    public void setBorrowNid(String borrowNid) {
        this.borrowNid = borrowNid;
    }

    public void setBorrowPeriod(String borrowPeriod) {
        this.borrowPeriod = borrowPeriod;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setBorrowstyle(String borrowstyle) {
        this.borrowstyle = borrowstyle;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIsAncun(String isAncun) {
        this.isAncun = isAncun;
    }

    public void setIsContract(String isContract) {
        this.isContract = isContract;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecoverAccountYes(String recoverAccountYes) {
        this.recoverAccountYes = recoverAccountYes;
    }

    public void setRecoverTime(String recoverTime) {
        this.recoverTime = recoverTime;
    }

    public void setRecoverType(String recoverType) {
        this.recoverType = recoverType;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRewardApr(String rewardApr) {
        this.rewardApr = rewardApr;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTenderId(String tenderId) {
        this.tenderId = tenderId;
    }

    public void setTenderStatus(String tenderStatus) {
        this.tenderStatus = tenderStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVoucherApr(String voucherApr) {
        this.voucherApr = voucherApr;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }
}
