/*
 * Serializable bean for one bank entry in a list, holding only strings: name, value, transfer
 * limits, channel details and a picture. The doc comment's example shows the limits as text with a
 * unit suffix. They are display strings rather than numbers, so comparing or adding limits needs
 * parsing by the caller. Accessors pass values through unchanged.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class BankList implements Serializable{
    /**
     * With the UID fixed at 1, objects serialized before a compatible field change still
     * deserialize. Fields added later read back as null from that older data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * name : CMB value : 招商银行 singleAcc : 5000万元 oneDayAcc : 5000万元 single : 5万元
     * oneDay : 5万元
     */
    private String name;
    private String value;
    /**
     * The single and daily limits are stored independently; nothing checks that a single limit is
     * at most the daily one.
     */
    private String singleAcc;
    private String oneDayAcc;
    private String single;
    private String oneDay;
    /**
     * A String rather than an int, so "10" and "9" compare as text: "10" sorts before "9".
     */
    private String channelCount;
    private String bankName;
    private String channelName;
    private String channel;
    private String bankpic;

    /**
     * Static, so it returns the class constant rather than any per-instance value.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankpic() {
        return bankpic;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelCount() {
        return channelCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getName() {
        return name;
    }

    public String getOneDay() {
        return oneDay;
    }

    public String getOneDayAcc() {
        return oneDayAcc;
    }

    public String getSingle() {
        return single;
    }

    public String getSingleAcc() {
        return singleAcc;
    }

    public String getValue() {
        return value;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelCount(String channelCount) {
        this.channelCount = channelCount;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneDay(String oneDay) {
        this.oneDay = oneDay;
    }

    public void setOneDayAcc(String oneDayAcc) {
        this.oneDayAcc = oneDayAcc;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public void setSingleAcc(String singleAcc) {
        this.singleAcc = singleAcc;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
