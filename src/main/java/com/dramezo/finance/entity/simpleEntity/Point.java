/*
 * Serializable record of one points entry with six String fields. Each field has a plain getter
 * and setter with no checks, so any field never set is null.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class Point implements Serializable {
    private String addtime;
    private String description;
    private String eventType;
    private String eventTypeName;
    private String income;
    private String type;

    public String getAddtime() {
        return addtime;
    }

    public String getDescription() {
        return description;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    /**
     * Income is kept as text. Any sum or sign test needs the caller to parse it, and parsing fails
     * on null or non-numeric text.
     */
    public String getIncome() {
        return income;
    }

    public String getType() {
        return type;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setType(String type) {
        this.type = type;
    }
}
