/*
 * Holds one tender record in typed fields: ints, longs, doubles, one boolean and Strings, each
 * with a getter and setter that store the value unchanged. None of the fields has an initializer,
 * so an unfilled object reads 0, 0.0, false or null. The add time is kept twice, as addtime text
 * and as the addtimeLong number, and nothing keeps the two in step.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class SeckillTender implements Serializable {

    private int id;
    private long ms;
    private String username;
    private String name;
    private String borrowNid;
    private int status;
    private String addtime;
    /**
     * Amounts and rates here are doubles, so sums can pick up binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004. Round or format them before display.
     */
    private double awardScale;
    private String borrowStyle;
    private double account;
    /**
     * Neither setter compares tenderAccountMin with tenderAccountMax. A caller that needs min at
     * or below max must check it before use.
     */
    private double tenderAccountMin;
    private double tenderAccountMax;
    private double borrowAccountWait;
    private double borrowAccountYes;
    private double borrowAccountScale;
    /**
     * amountAccount is a double and amountType a String, and neither setter touches the other.
     */
    private double amountAccount;
    private String amountType;
    private String borrowPeriod;
    /**
     * Set independently of addtime, so updating one leaves the other as it was. A caller that
     * changes the time must set both.
     */
    private long addtimeLong;
    private double borrowApr;
    private boolean pwdFlag;
    /**
     * customBorrowType and customBorrowText have separate setters with no link, so changing the
     * type does not refresh the text.
     */
    private int customBorrowType;
    private String customBorrowText;
    /**
     * A long like addtimeLong; it reads 0 until setServTime is called.
     */
    private long servTime;

    public double getAccount() {
        return account;
    }

    public String getAddtime() {
        return addtime;
    }

    public long getAddtimeLong() {
        return addtimeLong;
    }

    public double getAmountAccount() {
        return amountAccount;
    }

    public String getAmountType() {
        return amountType;
    }

    public double getAwardScale() {
        return awardScale;
    }

    public double getBorrowAccountScale() {
        return borrowAccountScale;
    }

    public double getBorrowAccountWait() {
        return borrowAccountWait;
    }

    public double getBorrowAccountYes() {
        return borrowAccountYes;
    }

    public double getBorrowApr() {
        return borrowApr;
    }

    public String getBorrowNid() {
        return borrowNid;
    }

    public String getBorrowPeriod() {
        return borrowPeriod;
    }

    public String getBorrowStyle() {
        return borrowStyle;
    }

    public String getCustomBorrowText() {
        return customBorrowText;
    }

    public int getCustomBorrowType() {
        return customBorrowType;
    }

    public int getId() {
        return id;
    }

    public long getMs() {
        return ms;
    }

    public String getName() {
        return name;
    }

    public long getServTime() {
        return servTime;
    }

    public int getStatus() {
        return status;
    }

    public double getTenderAccountMax() {
        return tenderAccountMax;
    }

    public double getTenderAccountMin() {
        return tenderAccountMin;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPwdFlag() {
        return pwdFlag;
    }

    public void setAccount(double account) {
        this.account = account;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAddtimeLong(long addtimeLong) {
        this.addtimeLong = addtimeLong;
    }

    public void setAmountAccount(double amountAccount) {
        this.amountAccount = amountAccount;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public void setAwardScale(double awardScale) {
        this.awardScale = awardScale;
    }

    public void setBorrowAccountScale(double borrowAccountScale) {
        this.borrowAccountScale = borrowAccountScale;
    }

    public void setBorrowAccountWait(double borrowAccountWait) {
        this.borrowAccountWait = borrowAccountWait;
    }

    public void setBorrowAccountYes(double borrowAccountYes) {
        this.borrowAccountYes = borrowAccountYes;
    }

    public void setBorrowApr(double borrowApr) {
        this.borrowApr = borrowApr;
    }

    public void setBorrowNid(String borrowNid) {
        this.borrowNid = borrowNid;
    }

    public void setBorrowPeriod(String borrowPeriod) {
        this.borrowPeriod = borrowPeriod;
    }

    public void setBorrowStyle(String borrowStyle) {
        this.borrowStyle = borrowStyle;
    }

    public void setCustomBorrowText(String customBorrowText) {
        this.customBorrowText = customBorrowText;
    }

    public void setCustomBorrowType(int customBorrowType) {
        this.customBorrowType = customBorrowType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMs(long ms) {
        this.ms = ms;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwdFlag(boolean pwdFlag) {
        this.pwdFlag = pwdFlag;
    }

    public void setServTime(long servTime) {
        this.servTime = servTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenderAccountMax(double tenderAccountMax) {
        this.tenderAccountMax = tenderAccountMax;
    }

    public void setTenderAccountMin(double tenderAccountMin) {
        this.tenderAccountMin = tenderAccountMin;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
