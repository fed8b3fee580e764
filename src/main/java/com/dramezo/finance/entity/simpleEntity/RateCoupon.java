/*
 * Serializable coupon record whose four fields are public and also have getters and setters.
 * Callers may reach the same values either way.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class RateCoupon implements Serializable {
    public String id;
    public int number;
    public String time;
    public String voucherApr;

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public String getVoucherApr() {
        return voucherApr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVoucherApr(String voucherApr) {
        this.voucherApr = voucherApr;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as null. For example, id "7", time unset, voucherApr
        // "1.5" and number 2 give RateCoupon{id='7', time='null', voucherApr='1.5', number=2}.
        return "RateCoupon{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", voucherApr='" + voucherApr + '\'' +
                ", number=" + number +
                '}';
    }
}
