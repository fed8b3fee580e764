/*
 * Seven public String fields and no methods. Callers access the fields directly, and any field
 * never set stays null.
 */
package com.dramezo.finance.entity.simpleEntity;

public class ReplyListBean {
    public String recoverTime;
    public String recoverAccount;
    public String recoverInterest;
    public String capital;

    public String interest;
    public String status;
    public String repaymentTime;
}
