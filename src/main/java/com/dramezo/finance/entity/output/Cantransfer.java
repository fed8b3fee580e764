/*
 * Describes one row as public String fields with no accessors, each null until assigned; amounts
 * and rates stay text for the reader to parse.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

public class Cantransfer implements Serializable {
    public String type;
    public String tenderId;
    public String borrowNid;
    public String name;
    public String borrowApr;
    public String Interest;
    public String Interest2;
    public String monthDay;
    public String remainingProfit;
    public String fee;
    public String feeStatus;
    public String tzInterest;
    public String recoverCapital;// 持有本金
    public String remaining;// 持有本息
}
