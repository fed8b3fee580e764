/*
 * Holds a list of ReplyListBean rows and two URL strings, acunUrl and url. Each getter returns the
 * stored reference unchanged, so the list from getDataRows is the same object the setter received.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.ReplyListBean;

import java.util.List;

/**
 * 集团回访outPut
 */
public class ReplyListOutput extends BaseOutput {
    private String acunUrl;
    private List<ReplyListBean> dataRows;
    private String url;

    public String getAcunUrl() {
        return this.acunUrl;
    }

    public List<ReplyListBean> getDataRows() {
        return this.dataRows;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAcunUrl(String acunUrl) {
        this.acunUrl = acunUrl;
    }

    public void setDataRows(List<ReplyListBean> dataRows) {
        this.dataRows = dataRows;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
