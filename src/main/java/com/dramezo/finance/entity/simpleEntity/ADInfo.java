/*
 * Mutable holder for one advertisement: an int id, a picture URL and a click-through URL. Each
 * accessor reads or writes its field with no checks, so the id stays 0 and the strings stay null
 * until they are set.
 */
package com.dramezo.finance.entity.simpleEntity;

/**
 * 标签描述:广告信息
 */
public class ADInfo {

    private int id;
    /** 图片URL */
    private String picTarget;
    /** 点击跳转的URL */
    private String url;

    public int getId() {
        return id;
    }

    public String getPicTarget() {
        return picTarget;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicTarget(String picTarget) {
        this.picTarget = picTarget;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
