/*
 * Extends the detail-output type with extra tender-form state: strings for account, tender type,
 * day and fee, five booleans and a double interest value. The overrides of getFee, setFee,
 * getAccount and setAccount use this class's private fields. Through an instance of this class,
 * those four calls therefore never reach the superclass implementations. All booleans start false
 * and the strings start null.
 */
package com.dramezo.finance.entity.simpleEntity;

import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;

import java.io.Serializable;

public class CreditorIsRightStartTenderBean extends ZhaiQuanDetailInfoOutput implements Serializable {
    private String account, tenderType, day, fee;
    private boolean way, isNew, isZhaiQuan, isPwdFlag, isOrPwd;
    /**
     * A double, while fee and account are strings, so combining them needs the strings parsed
     * first.
     */
    private double periodInterestLixi;

    /**
     * The field itself is named isPwdFlag, but the accessors follow the bean form for a property
     * named pwdFlag.
     */
    public boolean isPwdFlag() {
        return isPwdFlag;
    }

    public void setPwdFlag(boolean pwdFlag) {
        isPwdFlag = pwdFlag;
    }

    public double getPeriodInterestLixi() {
        return periodInterestLixi;
    }

    public void setPeriodInterestLixi(double periodInterestLixi) {
        this.periodInterestLixi = periodInterestLixi;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Returns this class's own fee field, so a fee held by the superclass is not visible through
     * this call.
     */
    @Override
    public String getFee() {
        return fee;
    }

    @Override
    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Like getFee, this reads only the private field declared here and not the superclass value.
     */
    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isWay() {
        return way;
    }

    public void setWay(boolean way) {
        this.way = way;
    }

    /**
     * isNew() pairs with setNew, so bean mappers see the property as "new".
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isZhaiQuan() {
        return isZhaiQuan;
    }

    public void setZhaiQuan(boolean zhaiQuan) {
        isZhaiQuan = zhaiQuan;
    }

    public String getTenderType() {
        return tenderType;
    }

    public void setTenderType(String tenderType) {
        this.tenderType = tenderType;
    }

    public boolean isOrPwd() {
        return isOrPwd;
    }

    public void setOrPwd(boolean orPwd) {
        isOrPwd = orPwd;
    }
}
