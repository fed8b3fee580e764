/*
 * Pairs each of balance, minTender and surplus with a Format string, on top of BaseOutput. The
 * accessors store and return values unchanged.
 */
package com.dramezo.finance.entity.output;

public class PeaceMindStartTenderInfo extends BaseOutput {
    /**
     * Each number and its Format twin are set independently. Setting balance to 250.5 leaves
     * balanceFormat as it was, so callers must update both.
     */
    private double balance;
    private String balanceFormat;
    private double minTender;
    private String minTenderFormat;
    /**
     * An int, while balance and minTender are doubles, so a caller holding a double must convert
     * it and drops the fraction: 99.9 becomes 99.
     */
    private int surplus;
    private String surplusFormat;

    public double getBalance() {
        return balance;
    }

    public String getBalanceFormat() {
        return balanceFormat;
    }

    public double getMinTender() {
        return minTender;
    }

    public String getMinTenderFormat() {
        return minTenderFormat;
    }

    public int getSurplus() {
        return surplus;
    }

    public String getSurplusFormat() {
        return surplusFormat;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalanceFormat(String balanceFormat) {
        this.balanceFormat = balanceFormat;
    }

    public void setMinTender(double minTender) {
        this.minTender = minTender;
    }

    public void setMinTenderFormat(String minTenderFormat) {
        this.minTenderFormat = minTenderFormat;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setSurplusFormat(String surplusFormat) {
        this.surplusFormat = surplusFormat;
    }
}
