/*
 * Five public string fields for one red packet entry, with no accessors.
 */
package com.dramezo.finance.entity.output;

public class RedPacketList {

    public String id;
    public String status;
    public String invalidTime;
    public String amount;
    public String tenderAmount;

}
