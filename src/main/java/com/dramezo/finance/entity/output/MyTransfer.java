/*
 * A plain Serializable record of sixteen public String fields with no accessors, so callers read
 * and write the fields directly. Numeric values such as borrowApr and fee need parsing before use.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

public class MyTransfer implements Serializable {

    public String account;

    public String accountNew;

    public String accountWait;

    public String addtime;

    public String borrowApr;

    public String borrowEndTime;

    public String borrowPeriod;

    public String borrowStyle;

    public String creditId;

    public String discount;

    public String discountStatus;

    public String fee;

    public String name;

    public String periodInterest;

    public String status;

    public String zrUrl;

}
