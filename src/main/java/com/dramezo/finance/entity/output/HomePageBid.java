/*
 * Describes one bid for display with text fields: type, rate, cusname, waiting amount, period,
 * award scale, orNew, id, name, times, minimum tender, isDengE, status, password flag and server
 * time. It extends BaseOutput and also declares Serializable. Each field is public and also has a
 * getter and setter, so both paths touch the same value.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

/**
 * Declaring Serializable lets instances be passed where that interface is required.
 */
public class HomePageBid extends BaseOutput implements Serializable{

    /**
     * Every field in this class is a public String, including rates, amounts, periods and flags;
     * readers must parse them and handle null, which each field holds until set.
     */
    public String borrowType;
    public String borrowApr;
    public String cusname;
    public String borrowAccountWait;
    public String borrowPeriod;
    public String awardScale;
    public String orNew;
    public String borrowNid;
    public String name;
    public String autoTime;
    public String tenderAccountMin;
    /**
     * A String, not a boolean, so its accessor is getIsDengE rather than an is-prefixed getter,
     * and callers compare text.
     */
    public String isDengE;



    public String status;
    public String pwdFlag;

    public String getAutoTime() {
        return autoTime;
    }

    public String getAwardScale() {
        return awardScale;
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

    public String getBorrowType() {
        return borrowType;
    }

    public String getCusname() {
        return cusname;
    }

    public String getIsDengE() {
        return isDengE;
    }

    public String getName() {
        return name;
    }

    public String getOrNew() {
        return orNew;
    }

    public String getPwdFlag() {
        return pwdFlag;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTenderAccountMin() {
        return tenderAccountMin;
    }

    /**
     * Declared after the getters but an ordinary field like the rest; getServerTime and
     * setServerTime read and write it.
     */
    public String serverTime;


    public void setAutoTime(String autoTime) {
        this.autoTime = autoTime;
    }

    public void setAwardScale(String awardScale) {
        this.awardScale = awardScale;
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

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    public void setIsDengE(String isDengE) {
        this.isDengE = isDengE;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrNew(String orNew) {
        this.orNew = orNew;
    }

    public void setPwdFlag(String pwdFlag) {
        this.pwdFlag = pwdFlag;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenderAccountMin(String tenderAccountMin) {
        this.tenderAccountMin = tenderAccountMin;
    }
}
