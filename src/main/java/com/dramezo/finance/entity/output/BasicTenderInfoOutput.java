/*
 * Response model for a basic tender's rule and detail page, with many public fields mixing ints,
 * doubles, booleans and Strings. Only some fields have getters and setters. The rest, such as apr,
 * rate, amount and repaymentType, are reached only through the public field. Where an accessor
 * exists, it and direct access hit the same storage. It declares Serializable itself, and every
 * field it holds is a primitive or String.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

/**
 * 基础标规则介绍参数输出类
 */
public class BasicTenderInfoOutput extends BaseOutput implements Serializable {

    public String addtime;
    public String addtime1;
    public int id;
    public String url;
    /**
     * tenderAccountMax and tenderAccountMin are ints, while minTender and maxTender below are
     * Strings. The two pairs are separate fields and are not kept in step.
     */
    public int tenderAccountMax;
    public int tenderAccountMin;
    // 年化
    public double borrowApr;
    // 基础标名称
    public String name;
    /**
     * minTenderFormat has no accessor, so code that needs it reads the public field directly.
     */
    public String minTender;
    public String minTenderFormat;
    public String maxTender;

    public String borrowCusType;

    public String orZhuan;
    // 投资记录页面定向转发逻辑判断
    public boolean flag;

    public String borrowNid;
    public String borrowCusTypeName;
    public String customBorrowType;
    public String customBorrowText;
    public String desId;
    /**
     * account is a double, so arithmetic on it uses binary floating point and can show rounding
     * error; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double account;
    // A标基础年化
    public String platformApr;
    /**
     * amount is a String while amountAccount is a double. They are distinct fields, and setting
     * one does not change the other.
     */
    public String amount;
    public double amountAccount;
    public String amountType;
    public String apr;
    /**
     * count and period are ints with no accessors that default to 0 when absent.
     */
    public int count;
    public int period;
    public String jxType;

    public String tenderCount;
    public String companyName;

    public String username;
    /**
     * status here is an int, unlike the String status in AuthenticationNewOutput, so callers
     * compare it numerically.
     */
    public int status;
    /**
     * awardScale, borrowAccountWait and borrowAccountScale are doubles with accessors, and each
     * defaults to 0.0.
     */
    public double awardScale;
    public String borrowStyle;
    public double borrowAccountWait;
    public double borrowAccountScale;

    public String rate;
    // 还款方式
    public String repaymentType;

    public String msg;
    /**
     * pwdFlag is the only field read through an is-prefixed accessor, isPwdFlag. The boolean flag
     * above has no accessor at all.
     */
    public boolean pwdFlag;

    /**
     * surplus and monthDay are text fields, and surplus has no accessor.
     */
    public String surplus;
    public String monthDay;
    public String vip;
    /**
     * serverTime and cutTime are Strings, so comparing them as times requires parsing.
     */
    public String serverTime;

    public String borrowPeriod;
    public String cutTime;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddtime1() {
        return addtime1;
    }

    public void setAddtime1(String addtime1) {
        this.addtime1 = addtime1;
    }

    public double getAccount() {
        return account;
    }

    public void setAccount(double account) {
        this.account = account;
    }

    public double getAmountAccount() {
        return amountAccount;
    }

    public void setAmountAccount(double amountAccount) {
        this.amountAccount = amountAccount;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public double getAwardScale() {
        return awardScale;
    }

    public void setAwardScale(double awardScale) {
        this.awardScale = awardScale;
    }

    public double getBorrowAccountScale() {
        return borrowAccountScale;
    }

    public void setBorrowAccountScale(double borrowAccountScale) {
        this.borrowAccountScale = borrowAccountScale;
    }

    public double getBorrowAccountWait() {
        return borrowAccountWait;
    }

    public void setBorrowAccountWait(double borrowAccountWait) {
        this.borrowAccountWait = borrowAccountWait;
    }

    public double getBorrowApr() {
        return borrowApr;
    }

    public void setBorrowApr(double borrowApr) {
        this.borrowApr = borrowApr;
    }

    public String getBorrowNid() {
        return borrowNid;
    }

    public void setBorrowNid(String borrowNid) {
        this.borrowNid = borrowNid;
    }

    public String getBorrowPeriod() {
        return borrowPeriod;
    }

    public void setBorrowPeriod(String borrowPeriod) {
        this.borrowPeriod = borrowPeriod;
    }

    public String getBorrowStyle() {
        return borrowStyle;
    }

    public void setBorrowStyle(String borrowStyle) {
        this.borrowStyle = borrowStyle;
    }

    public String getCustomBorrowType() {
        return customBorrowType;
    }

    public void setCustomBorrowType(String customBorrowType) {
        this.customBorrowType = customBorrowType;
    }

    public String getCutTime() {
        return cutTime;
    }

    public void setCutTime(String cutTime) {
        this.cutTime = cutTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaxTender() {
        return maxTender;
    }

    public void setMaxTender(String maxTender) {
        this.maxTender = maxTender;
    }

    public String getMinTender() {
        return minTender;
    }

    public void setMinTender(String minTender) {
        this.minTender = minTender;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPwdFlag() {
        return pwdFlag;
    }

    public void setPwdFlag(boolean pwdFlag) {
        this.pwdFlag = pwdFlag;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTenderAccountMax() {
        return tenderAccountMax;
    }

    public void setTenderAccountMax(int tenderAccountMax) {
        this.tenderAccountMax = tenderAccountMax;
    }

    public int getTenderAccountMin() {
        return tenderAccountMin;
    }

    public void setTenderAccountMin(int tenderAccountMin) {
        this.tenderAccountMin = tenderAccountMin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
