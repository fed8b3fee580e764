package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

/**
 * 一条站内消息. tsType selects how the list opens it ("1", "2", "5" open url; "3", "4" fixed
 * pages; others the detail screen).
 */
public class Message implements Serializable {

    private String title; //标题
    private String content; //内容
    private String sendTime; //发送时间
    private String tsType; //消息类型
    private String url; //链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTsType() {
        return tsType;
    }

    public void setTsType(String tsType) {
        this.tsType = tsType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
