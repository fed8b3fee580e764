/*
 * Serializable holder for one tender record: a numeric amount plus string times, formatted amount,
 * mobile and username, each read and written through a plain getter and setter with no checks or
 * conversion.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class TenderingRecord implements Serializable {
    private double accountTender;
    /**
     * addTimeFormat and addtime are stored independently, so setting one never updates the other;
     * the same holds for accountTender and its text form amountFormat.
     */
    private String addTimeFormat;
    private String addtime;
    private String amountFormat;
    private String mobile;
    private String username;

    public double getAccountTender() {
        return accountTender;
    }

    public String getAddTimeFormat() {
        return addTimeFormat;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAmountFormat() {
        return amountFormat;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountTender(double accountTender) {
        this.accountTender = accountTender;
    }

    public void setAddTimeFormat(String addTimeFormat) {
        this.addTimeFormat = addTimeFormat;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAmountFormat(String amountFormat) {
        this.amountFormat = amountFormat;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
