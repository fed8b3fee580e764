/*
 * Loan listing data held only in public fields with no accessors, so callers read and write the
 * fields directly. It repeats the fields of the tender-listing bean and adds image, company, type
 * and rate fields. apr is a String while borrowApr and platformApr are doubles, so the text and
 * numeric rates can differ.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class BortgageTender implements Serializable {
    public String borrowNid;
    // 预期年化
    public double borrowApr;
    public double borrowAccountWait;
    public double borrowAccountYes;
    public double awardScale;
    public double borrowAccountScale;
    public String borrowPeriod;
    public double tenderAccountMin;
    public double tenderAccountMax;
    // 还款方式
    public String borrowStyle;
    public int status;
    // 项目名称
    public String name;
    public String amountType;
    public String customBorrowText;
    public String addtime;
    public long addtimeLong;
    public long servTime;
    public int customBorrowType;
    public String username;
    public boolean pwdFlag;
    public double amountAccount;
    public double account;
    public int id;
    /**
     * Defaults to 0.0 until assigned, like every double field here.
     */
    public double rate;
    public String imgUrl;
    public String apr;
    public String companyName;
    public String period;
    public String typeName;
    public String orZhuan;
    public String desId;
    public String monthDay;
    public double platformApr;
}
