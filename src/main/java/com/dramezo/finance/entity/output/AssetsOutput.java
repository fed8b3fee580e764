/*
 * Response model for the user's assets that extends BaseOutput with private String amounts, counts
 * and a display flag, each behind a plain getter and setter. Every value arrives as text,
 * including the red-packet and voucher counts. Callers parse it before doing arithmetic or
 * comparison and must handle null when a value was never set.
 */
package com.dramezo.finance.entity.output;

/**
 * 获取资产
 */
public class AssetsOutput extends BaseOutput {

    /**
     * Declared here as a private constant and exposed through the static getSerialVersionUID
     * accessor below.
     */
    private static final long serialVersionUID = 1L;

    // 账户余额
    private String balance;
    // 在途资金
    private String onTheWayBalance;
    // 待收资金
    private String accountWait;
    // 已投资金
    private String tenderAccount;
    // 已收资金
    private String tenderInterestYes;
    // 总资产
    private String total;
    // 积分
    private String point;
    // 充值
    private String totalRecharge;
    // 提现
    private String totalCash;
    /**
     * cashBalance has no label. It is stored and returned like the other amounts, separately from
     * balance.
     */
    private String cashBalance;
    // 红包个数
    private String hbgs;
    // 是否显示红包
    private String redShow;
    // 抵用券个数
    private String voucherSize;

    /**
     * Static accessor for the serialization constant; it reads nothing from an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAccountWait() {
        return accountWait;
    }

    public String getBalance() {
        return balance;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    /**
     * hbgs holds the red-packet count as a String, so a caller wanting a number must parse it.
     */
    public String getHbgs() {
        return hbgs;
    }

    public String getOnTheWayBalance() {
        return onTheWayBalance;
    }

    public String getPoint() {
        return point;
    }

    /**
     * redShow is a String flag, not a boolean, so callers decide visibility by comparing its text.
     */
    public String getRedShow() {
        return redShow;
    }

    public String getTenderAccount() {
        return tenderAccount;
    }

    public String getTenderInterestYes() {
        return tenderInterestYes;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalCash() {
        return totalCash;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public String getVoucherSize() {
        return voucherSize;
    }

    public void setAccountWait(String accountWait) {
        this.accountWait = accountWait;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setHbgs(String hbgs) {
        this.hbgs = hbgs;
    }

    public void setOnTheWayBalance(String onTheWayBalance) {
        this.onTheWayBalance = onTheWayBalance;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setRedShow(String redShow) {
        this.redShow = redShow;
    }

    public void setTenderAccount(String tenderAccount) {
        this.tenderAccount = tenderAccount;
    }

    public void setTenderInterestYes(String tenderInterestYes) {
        this.tenderInterestYes = tenderInterestYes;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalCash(String totalCash) {
        this.totalCash = totalCash;
    }

    public void setTotalRecharge(String totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public void setVoucherSize(String voucherSize) {
        this.voucherSize = voucherSize;
    }
}
