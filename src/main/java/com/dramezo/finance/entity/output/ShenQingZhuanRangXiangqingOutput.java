/*
 * Holds six string values: accout, fee, profit, zqAccout and two interest values, Interest2 and
 * tzInterest. Interest2 and tzInterest are public, so they can be set directly as well as through
 * their accessors, while the other four are private. All values stay text, and none is derived
 * from another here.
 */
package com.dramezo.finance.entity.output;

public class ShenQingZhuanRangXiangqingOutput extends BaseOutput {
    private String accout;
    private String fee;
    /**
     * setInterest2 writes this capitalised field from its lower-case parameter.
     */
    public String Interest2;
    private String profit;
    public String tzInterest;
    private String zqAccout;


    public String getAccout() {
        return this.accout;
    }

    public String getFee() {
        return this.fee;
    }

    public String getInterest2() {
        return this.Interest2;
    }

    public String getProfit() {
        return this.profit;
    }

    public String getTzInterest() {
        return this.tzInterest;
    }

    public String getZqAccout() {
        return this.zqAccout;
    }

    public void setAccout(String accout) {
        this.accout = accout;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setInterest2(String interest2) {
        this.Interest2 = interest2;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setTzInterest(String tzInterest) {
        this.tzInterest = tzInterest;
    }

    public void setZqAccout(String zqAccout) {
        this.zqAccout = zqAccout;
    }
}
