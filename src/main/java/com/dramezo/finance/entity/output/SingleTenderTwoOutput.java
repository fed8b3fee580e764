/*
 * Holds one tender's amount and apr as doubles, period and userId as ints, and endTime,
 * experienceStatus and tenderFlag as strings, each passed straight through its getter and setter.
 * It matches SingleTenderOutput field for field, except that it has no status.
 */
package com.dramezo.finance.entity.output;

public class SingleTenderTwoOutput extends BaseOutput {
    private double amount;
    private double apr;
    private String endTime;
    private String experienceStatus;
    /**
     * period and userId are ints that read 0 until set, which looks like a real value.
     */
    private int period;
    private String tenderFlag;
    private int userId;

    public double getAmount() {
        return this.amount;
    }

    public double getApr() {
        return this.apr;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getExperienceStatus() {
        return this.experienceStatus;
    }

    public int getPeriod() {
        return this.period;
    }

    public String getTenderFlag() {
        return this.tenderFlag;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApr(double apr) {
        this.apr = apr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExperienceStatus(String experienceStatus) {
        this.experienceStatus = experienceStatus;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setTenderFlag(String tenderFlag) {
        this.tenderFlag = tenderFlag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
