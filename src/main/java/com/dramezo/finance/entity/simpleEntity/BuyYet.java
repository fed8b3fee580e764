/*
 * Serializable bean for one tender record. It combines the tender's own amounts, interest, time
 * and status with the linked loan's id, name, rate, period, style and status, and adds award,
 * coupon, credit and earlier-record fields. Every value is a String, so amounts and rates are text
 * that callers must parse before doing arithmetic. Fields are public and also have accessors,
 * except voucherType, which is private and reachable only through its getter and setter. Writing a
 * public field directly and calling its setter change the same storage, so either path works.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class BuyYet implements Serializable{

    public String getAccount() {
        return account;
    }

    public String getAccountScale() {
        return accountScale;
    }

    public String getAwardAccount() {
        return awardAccount;
    }

    public String getAwardMoney() {
        return awardMoney;
    }

    public String getAwardScale() {
        return awardScale;
    }

    public String getBeforeBorrowNid() {
        return beforeBorrowNid;
    }

    public String getBeforeId() {
        return beforeId;
    }

    public String getBeforeType() {
        return beforeType;
    }

    public String getBorrowApr() {
        return borrowApr;
    }

    public String getBorrowEndTime() {
        return borrowEndTime;
    }

    public String getBorrowName() {
        return borrowName;
    }

    public String getBorrowNid() {
        return borrowNid;
    }

    public String getBorrowPeriod() {
        return borrowPeriod;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public String getBorrowStyle() {
        return borrowStyle;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public String getCouponVoucherRate() {
        return couponVoucherRate;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getInterestStr() {
        return interestStr;
    }

    public String getPeriodInterest() {
        return periodInterest;
    }

    public String getTenderAccount() {
        return tenderAccount;
    }

    public String getTenderCapital() {
        return tenderCapital;
    }

    public String getTenderId() {
        return tenderId;
    }

    public String getTenderInterest() {
        return tenderInterest;
    }

    public String getTenderMoney() {
        return tenderMoney;
    }

    public String getTenderStatus() {
        return tenderStatus;
    }

    public String getTenderTime() {
        return tenderTime;
    }

    public String getTenderTimeFormat() {
        return tenderTimeFormat;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getXyUrl() {
        return xyUrl;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountScale(String accountScale) {
        this.accountScale = accountScale;
    }

    public void setAwardAccount(String awardAccount) {
        this.awardAccount = awardAccount;
    }

    public void setAwardMoney(String awardMoney) {
        this.awardMoney = awardMoney;
    }

    public void setAwardScale(String awardScale) {
        this.awardScale = awardScale;
    }

    public void setBeforeBorrowNid(String beforeBorrowNid) {
        this.beforeBorrowNid = beforeBorrowNid;
    }

    public void setBeforeId(String beforeId) {
        this.beforeId = beforeId;
    }

    public void setBeforeType(String beforeType) {
        this.beforeType = beforeType;
    }

    public void setBorrowApr(String borrowApr) {
        this.borrowApr = borrowApr;
    }

    public void setBorrowEndTime(String borrowEndTime) {
        this.borrowEndTime = borrowEndTime;
    }

    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
    }

    public void setBorrowNid(String borrowNid) {
        this.borrowNid = borrowNid;
    }

    public void setBorrowPeriod(String borrowPeriod) {
        this.borrowPeriod = borrowPeriod;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public void setBorrowStyle(String borrowStyle) {
        this.borrowStyle = borrowStyle;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setCouponVoucherRate(String couponVoucherRate) {
        this.couponVoucherRate = couponVoucherRate;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setInterestStr(String interestStr) {
        this.interestStr = interestStr;
    }

    public void setPeriodInterest(String periodInterest) {
        this.periodInterest = periodInterest;
    }

    public void setTenderAccount(String tenderAccount) {
        this.tenderAccount = tenderAccount;
    }

    public void setTenderCapital(String tenderCapital) {
        this.tenderCapital = tenderCapital;
    }

    public void setTenderId(String tenderId) {
        this.tenderId = tenderId;
    }

    public void setTenderInterest(String tenderInterest) {
        this.tenderInterest = tenderInterest;
    }

    public void setTenderMoney(String tenderMoney) {
        this.tenderMoney = tenderMoney;
    }

    public void setTenderStatus(String tenderStatus) {
        this.tenderStatus = tenderStatus;
    }

    public void setTenderTime(String tenderTime) {
        this.tenderTime = tenderTime;
    }

    public void setTenderTimeFormat(String tenderTimeFormat) {
        this.tenderTimeFormat = tenderTimeFormat;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setXyUrl(String xyUrl) {
        this.xyUrl = xyUrl;
    }

    /**
     * The amount-like fields account, tenderAccount, tenderMoney and tenderCapital are set
     * independently. Setting tenderAccount to "1000" leaves tenderMoney and tenderCapital as they
     * were, so the caller keeps them consistent.
     */
    public String account;
    /**
     * Scales are plain strings with no fixed unit; "5" and "0.05" are both stored as given.
     */
    public String accountScale;
    public String awardAccount;
    public String awardMoney;
    public String awardScale;
    /**
     * The three before-prefixed fields are independent; nothing requires them to be set together.
     */
    public String beforeBorrowNid;
    public String beforeId;
    public String beforeType;
    /**
     * The loan rate is held as text, unlike the double rate in the listing beans, so a number
     * formatted elsewhere is stored exactly as written.
     */
    public String borrowApr;
    public String borrowEndTime;
    public String borrowName;
    public String borrowNid;
    public String borrowPeriod;
    public String borrowStatus;
    public String borrowStyle;
    public String borrowType;
    /**
     * couponVoucherRate and voucherType are separate fields; setting one never sets the other.
     */
    public String couponVoucherRate;
    public String creditId;
    /**
     * endtime and borrowEndTime are two separate strings; neither is derived from the other.
     */
    public String endtime;
    /**
     * interestStr, periodInterest and tenderInterest are independent strings. Updating one leaves
     * the other two unchanged.
     */
    public String interestStr;
    public String periodInterest;
    public String tenderAccount;
    public String tenderCapital;
    public String tenderId;
    public String tenderInterest;
    public String tenderMoney;
    public String tenderStatus;
    /**
     * tenderTime and tenderTimeFormat are stored separately; setting the raw time does not refresh
     * the formatted one.
     */
    public String tenderTime;
    public String tenderTimeFormat;
    /**
     * The only private field in this class, so direct field access works for every field except
     * this one.
     */
    private String voucherType;
    public String xyUrl;

}
