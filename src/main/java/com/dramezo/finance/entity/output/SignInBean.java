/*
 * Groups the current experience, point and voucherList values with their next counterparts,
 * nextExperience, nextPoint and nextVoucherList, together with nextDay, signed and two cumulative
 * markers. Every scalar is a string, and both lists are null until set. Getters and setters pass
 * references straight through without copying.
 */
package com.dramezo.finance.entity.output;

import java.util.List;

/**
 * 签到vo
 */
public class SignInBean {

    private String experience;
    /**
     * hasCumulative and hasNextCumulative are strings, so any check on them compares text rather
     * than booleans.
     */
    private String hasCumulative;
    private String hasNextCumulative;
    private String nextDay;
    private String nextExperience;
    private String nextPoint;
    /**
     * nextVoucherList and voucherList are separate lists; setting one leaves the other unchanged,
     * and either may be null.
     */
    private List<VoucherVo> nextVoucherList;
    private String point;
    /**
     * signed is text; nothing here restricts its values.
     */
    private String signed;
    private List<VoucherVo> voucherList;

    public String getExperience() {
        return this.experience;
    }

    public String getHasCumulative() {
        return this.hasCumulative;
    }

    public String getHasNextCumulative() {
        return this.hasNextCumulative;
    }

    public String getNextDay() {
        return this.nextDay;
    }

    public String getNextExperience() {
        return this.nextExperience;
    }

    public String getNextPoint() {
        return this.nextPoint;
    }

    public List<VoucherVo> getNextVoucherList() {
        return this.nextVoucherList;
    }

    public String getPoint() {
        return this.point;
    }

    public String getSigned() {
        return this.signed;
    }

    public List<VoucherVo> getVoucherList() {
        return this.voucherList;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setHasCumulative(String hasCumulative) {
        this.hasCumulative = hasCumulative;
    }

    public void setHasNextCumulative(String hasNextCumulative) {
        this.hasNextCumulative = hasNextCumulative;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }

    public void setNextExperience(String nextExperience) {
        this.nextExperience = nextExperience;
    }

    public void setNextPoint(String nextPoint) {
        this.nextPoint = nextPoint;
    }

    public void setNextVoucherList(List<VoucherVo> nextVoucherList) {
        this.nextVoucherList = nextVoucherList;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public void setVoucherList(List<VoucherVo> voucherList) {
        this.voucherList = voucherList;
    }
}
