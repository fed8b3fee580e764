package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.EBaTong;

public class FirstRechargeOutput extends BaseOutput {

    /**
     * This class keeps its own code field, and the overridden getCode and setCode use only this
     * one.
     */
    private String code;
    private String channel;
    private String serverUrl;
    /**
     * serUrl and serverUrl are separate fields, each with its own accessors.
     */
    private String serUrl;
    private String params;
    private String tradeNo;
    private EBaTong data;

    public String getChannel() {
        return channel;
    }

    /**
     * Because this overrides BaseOutput, callers holding a BaseOutput reference also get this
     * field.
     */
    @Override
    public String getCode() {
        return code;
    }

    public EBaTong getData() {
        return data;
    }

    public String getParams() {
        return params;
    }

    public String getSerUrl() {
        return serUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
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
