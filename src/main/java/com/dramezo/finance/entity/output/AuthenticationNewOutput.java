/*
 * Response model carrying account and tender amounts, first and last rate and month values,
 * voucher settings and a list of RateCoupon entries. Every field is public and also has a getter
 * and setter, so code may read it either way and both reach the same field. All values except
 * voucherList are Strings, so numeric ones must be parsed by callers.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.RateCoupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declaring Serializable here makes the contract explicit for this type. For serialization to
 * succeed, the RateCoupon elements of voucherList must be serializable too.
 */
public class AuthenticationNewOutput extends BaseOutput implements Serializable {
    public String accountAmount;
    public String allAmount;
    /**
     * aprFirst and aprLast, like monthFirst and monthLast, are paired Strings. Nothing here checks
     * that the first value is not above the last.
     */
    public String aprFirst;
    public String aprLast;
    public String awardStatus;
    public String balance;
    public String borrowStyle;
    /**
     * isSendSms is a String, not a boolean, so its meaning depends on the text the caller compares
     * it against.
     */
    public String isSendSms;
    public String keepMoney;
    public String keepOrder;
    public String minAccount;
    public String monthFirst;
    public String monthLast;
    public String status;
    public String tenderAccount;
    public String useVoucher;
    public String userId;
    public String userPostion;
    /**
     * userVouStyle and userVoucherStyle are separate fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    public String userVouStyle;
    public String userVoucherMinAcc;
    public String userVoucherOrder;
    public String userVoucherStyle;
    /**
     * voucherList is typed as ArrayList rather than List, so setVoucherList accepts only that
     * concrete type. It is null until set.
     */
    public ArrayList<RateCoupon> voucherList;

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public String getAprFirst() {
        return aprFirst;
    }

    public String getAprLast() {
        return aprLast;
    }

    public String getAwardStatus() {
        return awardStatus;
    }

    public String getBalance() {
        return balance;
    }

    public String getBorrowStyle() {
        return borrowStyle;
    }

    public String getIsSendSms() {
        return isSendSms;
    }

    public String getKeepMoney() {
        return keepMoney;
    }

    public String getKeepOrder() {
        return keepOrder;
    }

    public String getMinAccount() {
        return minAccount;
    }

    public String getMonthFirst() {
        return monthFirst;
    }

    public String getMonthLast() {
        return monthLast;
    }

    public String getStatus() {
        return status;
    }

    public String getTenderAccount() {
        return tenderAccount;
    }

    public String getUseVoucher() {
        return useVoucher;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPostion() {
        return userPostion;
    }

    public String getUserVouStyle() {
        return userVouStyle;
    }

    public String getUserVoucherMinAcc() {
        return userVoucherMinAcc;
    }

    public String getUserVoucherOrder() {
        return userVoucherOrder;
    }

    public String getUserVoucherStyle() {
        return userVoucherStyle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object.
     */
    public ArrayList<RateCoupon> getVoucherList() {
        return voucherList;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public void setAprFirst(String aprFirst) {
        this.aprFirst = aprFirst;
    }

    public void setAprLast(String aprLast) {
        this.aprLast = aprLast;
    }

    public void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBorrowStyle(String borrowStyle) {
        this.borrowStyle = borrowStyle;
    }

    public void setIsSendSms(String isSendSms) {
        this.isSendSms = isSendSms;
    }

    public void setKeepMoney(String keepMoney) {
        this.keepMoney = keepMoney;
    }

    public void setKeepOrder(String keepOrder) {
        this.keepOrder = keepOrder;
    }

    public void setMinAccount(String minAccount) {
        this.minAccount = minAccount;
    }

    public void setMonthFirst(String monthFirst) {
        this.monthFirst = monthFirst;
    }

    public void setMonthLast(String monthLast) {
        this.monthLast = monthLast;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenderAccount(String tenderAccount) {
        this.tenderAccount = tenderAccount;
    }

    public void setUseVoucher(String useVoucher) {
        this.useVoucher = useVoucher;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPostion(String userPostion) {
        this.userPostion = userPostion;
    }

    public void setUserVouStyle(String userVouStyle) {
        this.userVouStyle = userVouStyle;
    }

    public void setUserVoucherMinAcc(String userVoucherMinAcc) {
        this.userVoucherMinAcc = userVoucherMinAcc;
    }

    public void setUserVoucherOrder(String userVoucherOrder) {
        this.userVoucherOrder = userVoucherOrder;
    }

    public void setUserVoucherStyle(String userVoucherStyle) {
        this.userVoucherStyle = userVoucherStyle;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through this
     * object.
     */
    public void setVoucherList(ArrayList<RateCoupon> voucherList) {
        this.voucherList = voucherList;
    }
}
