/*
 * Response model for the activity page that extends BaseOutput with private String flags and URLs
 * plus a list of image strings, each reached only through its getter and setter. The display flags
 * are Strings rather than booleans, so callers compare their text to decide whether a section
 * shows.
 */
package com.dramezo.finance.entity.output;

import java.util.ArrayList;

/**
 * 活动页面的内容
 */
public class ActivityBean extends BaseOutput{

    // 消费是否显示
    private String orXf;
    // 首部是否显示
    private String orIcon;
    // 消费地址
    private String xfUrl;
    // 是否显示弹窗
    private String orTc;
    // 弹窗地址
    private String tcUrl;
    // 跳转地址
    private String xfGoUrl;
    private String tcGoUrl;
    // 图片
    private ArrayList<String> iconList;

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object. It is
     * null if never set.
     */
    public ArrayList<String> getIconList() {
        return iconList;
    }

    public String getOrIcon() {
        return orIcon;
    }

    public String getOrTc() {
        return orTc;
    }

    public String getOrXf() {
        return orXf;
    }

    public String getTcGoUrl() {
        return tcGoUrl;
    }

    public String getTcUrl() {
        return tcUrl;
    }

    public String getXfGoUrl() {
        return xfGoUrl;
    }

    public String getXfUrl() {
        return xfUrl;
    }


    public void setIconList(ArrayList<String> iconList) {
        this.iconList = iconList;
    }

    public void setOrIcon(String orIcon) {
        this.orIcon = orIcon;
    }

    public void setOrTc(String orTc) {
        this.orTc = orTc;
    }

    public void setOrXf(String orXf) {
        this.orXf = orXf;
    }

    public void setTcGoUrl(String tcGoUrl) {
        this.tcGoUrl = tcGoUrl;
    }

    public void setTcUrl(String tcUrl) {
        this.tcUrl = tcUrl;
    }

    public void setXfGoUrl(String xfGoUrl) {
        this.xfGoUrl = xfGoUrl;
    }

    public void setXfUrl(String xfUrl) {
        this.xfUrl = xfUrl;
    }
}
