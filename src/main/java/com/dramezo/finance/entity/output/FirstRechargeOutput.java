/*
 * Carries the reply to a first recharge: channel, serverUrl, serUrl, params and tradeNo as
 * strings, plus one EBaTong object. Each of these starts null until its setter runs. The code
 * value is not stored here; both of its accessors pass straight through to BaseOutput, so a
 * subclass field can never hide the inherited one.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.EBaTong;

public class FirstRechargeOutput extends BaseOutput {

    private String channel;
    private String serverUrl;
    private String serUrl;
    private String params;
    private String tradeNo;
    private EBaTong data;

    public String getChannel() {
        return channel;
    }

    /**
     * code is BaseOutput's field: a second field of the same name would make Gson refuse the class.
     */
    @Override
    public String getCode() {
        return super.getCode();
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

    /**
     * Mirrors the getCode override above by delegating to BaseOutput, so reading and writing code
     * both reach the same inherited state.
     */
    @Override
    public void setCode(String code) {
        super.setCode(code);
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
