/*
 * Five public string fields with no accessors or behaviour.
 */
package com.dramezo.finance.entity.output;

public class TZRedPacket {

    public String count;
    public String regCount;
    public String result;
    public String time;
    public String tzhb;

}
