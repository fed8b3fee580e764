/*
 * Serializable bean for one voucher, holding its id, rates, times, status, day and remark as
 * strings plus a boolean flag. Accessors pass values through unchanged. The time fields are
 * strings, so ordering them, for example checking currentTime against invalidTime, needs parsing
 * by the caller.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class CouponVoucher implements Serializable {

    public String getCouponVoucherApr() {
        return couponVoucherApr;
    }


    public String getCurrentTime() {
        return currentTime;
    }


    public String getDay() {
        return day;
    }


    public String getInvalidTime() {
        return invalidTime;
    }


    public String getInvalidTimeStr() {
        return invalidTimeStr;
    }


    public String getRemark() {
        return remark;
    }


    public String getStatus() {
        return status;
    }


    public String getUsableTime() {
        return usableTime;
    }


    public String getVoucherApr() {
        return voucherApr;
    }


    public String getVoucherId() {
        return voucherId;
    }


    public boolean isCheck() {
        return isCheck;
    }


    public void setCouponVoucherApr(String couponVoucherApr) {
        this.couponVoucherApr = couponVoucherApr;
    }


    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }


    public void setDay(String day) {
        this.day = day;
    }


    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }


    public void setInvalidTimeStr(String invalidTimeStr) {
        this.invalidTimeStr = invalidTimeStr;
    }


    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setUsableTime(String usableTime) {
        this.usableTime = usableTime;
    }


    public void setVoucherApr(String voucherApr) {
        this.voucherApr = voucherApr;
    }


    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    /**
     * Starts false until setIsCheck(true) is called.
     */
    private boolean isCheck;

    /**
     * couponVoucherApr and voucherApr are separate strings; nothing keeps them equal.
     */
    private String couponVoucherApr;
    private String currentTime;
    private String day;
    /**
     * invalidTime and invalidTimeStr are independent; setting one does not update the other.
     */
    private String invalidTime;
    private String invalidTimeStr;
    private String remark;
    /**
     * Status is text, so comparisons are by exact string: "1" and "01" differ.
     */
    private String status;
    private String usableTime;
    private String voucherApr;
    private String voucherId;

}
