/*
 * One experience-money voucher as the list shows it; every value, status included, is text.
 */
package com.dramezo.finance.entity.simpleEntity;

/**
 * 一张体验金. status: "1" 去使用, "2" 已使用, "3" 已过期, "4" 未生效.
 */
public class Experience {

    private String id;
    private String experienceAmount; //体验金金额
    /**
     * This is a string, so test it with equals, as in "1".equals(status); it is null when the
     * reply omits it, which matches none of the four states.
     */
    private String status; //状态
    /**
     * Both times arrive already formatted as text, and nothing here parses them.
     */
    private String invalidTimeStr; //过期时间
    private String usableTimeStr; //生效时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExperienceAmount() {
        return experienceAmount;
    }

    public void setExperienceAmount(String experienceAmount) {
        this.experienceAmount = experienceAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvalidTimeStr() {
        return invalidTimeStr;
    }

    public void setInvalidTimeStr(String invalidTimeStr) {
        this.invalidTimeStr = invalidTimeStr;
    }

    public String getUsableTimeStr() {
        return usableTimeStr;
    }

    public void setUsableTimeStr(String usableTimeStr) {
        this.usableTimeStr = usableTimeStr;
    }
}
