/*
 * Public fields on top of BaseOutput: rates and amounts as Strings, count, period and type as
 * ints, and flag as a boolean that defaults to false.
 */
package com.dramezo.finance.entity.output;

public class PeaceMindBean extends BaseOutput {
    public String amount;
    public String apr;
    public int count;
    public String desId;
    public boolean flag;
    public String joinId;
    public String minTenderFormat;
    public String name;
    public int period;
    public String platformApr;
    public String rate;
    public String repaymentType;
    public String surplus;
    public int type;
}
