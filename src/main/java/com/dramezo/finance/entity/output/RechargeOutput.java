/*
 * Carries the values for the recharge page, on top of whatever BaseOutput holds: a channel, an
 * EBaTong payload, a params string, two URL strings and a trade number. Each field is written by
 * its setter and returned unchanged by its getter. Nothing is validated, so every field stays null
 * until its setter runs.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.EBaTong;

/**
 * 充值页面outPut
 */
public class RechargeOutput extends BaseOutput {
    private String channel;
    private EBaTong data;
    private String params;
    /**
     * serUrl and serverUrl are separate fields, so setting one leaves the other untouched and a
     * caller must pick the one it needs.
     */
    private String serUrl;
    private String serverUrl;
    private String tradeNo;

    public String getChannel() {
        return this.channel;
    }

    public EBaTong getData() {
        return this.data;
    }

    public String getParams() {
        return this.params;
    }

    public String getSerUrl() {
        return this.serUrl;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(EBaTong data) {
        this.data = data;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSerUrl(String serUrl) {
        this.serUrl = serUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
