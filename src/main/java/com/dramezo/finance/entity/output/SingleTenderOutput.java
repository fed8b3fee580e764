/*
 * Holds one tender's values: amount and apr as doubles, period and userId as ints, and endTime,
 * experienceStatus, status and tenderFlag as strings. It has the same fields as
 * SingleTenderTwoOutput plus status, and every accessor only stores or returns its field.
 */
package com.dramezo.finance.entity.output;

public class SingleTenderOutput extends BaseOutput {
    /**
     * amount and apr are doubles that default to 0.0, so an unset value cannot be told apart from
     * a real zero.
     */
    private double amount;
    private double apr;
    /**
     * endTime is kept as a string; no date parsing or format check happens here.
     */
    private String endTime;
    private String experienceStatus;
    private int period;
    private String status;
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

    public String getStatus() {
        return this.status;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenderFlag(String tenderFlag) {
        this.tenderFlag = tenderFlag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
