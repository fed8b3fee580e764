/*
 * Holds one loan or investment record that mixes typed numbers with text. Amounts and rates are
 * doubles, the loan id and status are ints, one flag is a boolean, and codes, periods and times
 * are Strings. Most fields start with explicit defaults of 0, 0.0, false or an empty string.
 * repayStatus, id, repayCapital, repayInterest, totalPeriod and investMoney have no initializer
 * and stay null until set. Each field has a getter and setter that store the value unchanged, with
 * no range or code check.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class RecycleInvestment implements Serializable {

    private int     borrowId          = 0;  // 借款Id
    private String  borrowLastTime    = ""; // 借款期限【投回收款实体】
    private double  borrowAccountScale = 0.0;// 已投百分比
    /**
     * Starts as an empty string, not null. On an unfilled object, a test for null alone reports
     * this field as set, so test for empty as well.
     */
    private String                         borrowNid          = ""; // 借款编号（此值为null时borrow_id为秒投ID，不为空时则为普通标列表）
    private String borrowPeriod = "";// 借款期限
    /**
     * Defaults to 0, which is none of the listed codes. The setter takes any int, so a value
     * outside 1 to 19 passes through unchanged.
     */
    private int     status            = 0;   // 借款状态【1：初审遗弃，2:等待初审，3:初审通过，4:初审失败，5:初审废弃，6:复审遗弃，7:等待复审
                                                // ，8:复审通过，9:复审失败，10:复审废弃，11:重新复审 , 12:等待满标审核  13:满标复审通过
                                                // ，14:满标复审失败，15:满标复审废弃,16:还款中,17:已还款，18：草稿，19：已撤回】
    private String borrowStyle     = ""; // 回款方式【投款后回款实体】
    private String  amountType       = ""; // 优惠券类型:1=加息劵 2=返点劵
    /**
     * tenderAccountMin and tenderAccount are set independently. Nothing here compares them, so any
     * ordering between them is up to the caller.
     */
    private double  tenderAccountMin = 0.0;// 最小投标额【投款后回款实体】
    /**
     * A double here, while NewInvestment keeps a field of the same name as a String. Code copying
     * between the two must parse or format the value.
     */
    private double  borrowAccountWait = 0.0;// 待还款项【投款后回款实体】
    private boolean pwdFlag       = false;// 是否在授权时间内【投款后回款实体】
    private String repayType     = "";// 回款方式  回款方式【投款后回款实体】	借款方式（1，按月分期；2，按季分期；3，按月付息，到期还本）
    private String repayPeriod   = "";// 设置月【投款后回款实体】
    /**
     * A String, while borrowAccountWait and recoverAccountYes are doubles. Amounts in this class
     * are not all one type, so check each field's type before doing arithmetic.
     */
    private String repayAccount  = "";// 待还金额

    /**
     * (1：投标中，2：还款中，3：已还款) 投款后回款(3:已还款,2:还款中，8:投标中，16:还款中,17:已还款) Integer
     * 回款状态 Integer 借款类型
     */
    private String repayStatus;// 回款状态

    private String repayTime     = "";// 设置日 【投款后回款实体】

    /**
     * borrowType（借款类型： 1：普通标；2：担保标；3：秒标；4：净值标；5：虚拟标） （1，按月分期；2，按季分期；3，按月付息，到期还本）
     */
    private String  borrowType     = "";

    /**
     * 我的投资列表 参数
     */
    private String id;

    private String repayCapital;

    private String repayInterest;

    private String totalPeriod;

    private String investMoney;

    /**
     * A double here but a String in NewInvestment, so copying needs a conversion; for example,
     * Double.parseDouble("1200.50") gives 1200.5.
     */
    private double  recoverAccountYes=0; //累计还款

    private String  name              = ""; // 借款标题

    /**
     * 借款利率（年）
     */
    private double borrowApr = 0.0;
    private double awardScale  =0.0;// 投标奖励利息百分比
    private double  tenderAccount        = 0.0; // 起投金额
    private double  voucherApr           = 0.0; // 加息利嘻率 [加息劵实体]
    private double account = 0.0;


    public double getAccount() {
        return account;
    }

    public String getAmountType() {
        return amountType;
    }

    public double getAwardScale() {
        return awardScale;
    }

    public double getBorrowAccountScale() {
        return borrowAccountScale;
    }

    public double getBorrowAccountWait() {
        return borrowAccountWait;
    }

    public double getBorrowApr() {
        return borrowApr;
    }

    public int getBorrowId() {
        return borrowId;
    }

    public String getBorrowLastTime() {
        return borrowLastTime;
    }

    public String getBorrowNid() {
        return borrowNid;
    }

    public String getBorrowPeriod() {
        return borrowPeriod;
    }

    public String getBorrowStyle() {
        return borrowStyle;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public String getId() {
        return id;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public String getName() {
        return name;
    }

    public double getRecoverAccountYes() {
        return recoverAccountYes;
    }

    public String getRepayAccount() {
        return repayAccount;
    }

    public String getRepayCapital() {
        return repayCapital;
    }

    public String getRepayInterest() {
        return repayInterest;
    }

    public String getRepayPeriod() {
        return repayPeriod;
    }

    /**
     * Returns null until set, because this field has no initializer, unlike the empty-string
     * defaults of the other repay fields. Its codes are compared as text.
     */
    public String getRepayStatus() {
        return repayStatus;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public String getRepayType() {
        return repayType;
    }

    public int getStatus() {
        return status;
    }

    public double getTenderAccount() {
        return tenderAccount;
    }

    public double getTenderAccountMin() {
        return tenderAccountMin;
    }

    public String getTotalPeriod() {
        return totalPeriod;
    }

    public double getVoucherApr() {
        return voucherApr;
    }

    /**
     * The boolean getter uses the is prefix, so bean-based tools see the property as pwdFlag.
     */
    public boolean isPwdFlag() {
        return pwdFlag;
    }

    public void setAccount(double account) {
        this.account = account;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public void setAwardScale(double awardScale) {
        this.awardScale = awardScale;
    }

    public void setBorrowAccountScale(double borrowAccountScale) {
        this.borrowAccountScale = borrowAccountScale;
    }

    public void setBorrowAccountWait(double borrowAccountWait) {
        this.borrowAccountWait = borrowAccountWait;
    }

    public void setBorrowApr(double borrowApr) {
        this.borrowApr = borrowApr;
    }

    public void setBorrowId(int borrowId) {
        this.borrowId = borrowId;
    }

    public void setBorrowLastTime(String borrowLastTime) {
        this.borrowLastTime = borrowLastTime;
    }

    public void setBorrowNid(String borrowNid) {
        this.borrowNid = borrowNid;
    }

    public void setBorrowPeriod(String borrowPeriod) {
        this.borrowPeriod = borrowPeriod;
    }

    public void setBorrowStyle(String borrowStyle) {
        this.borrowStyle = borrowStyle;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwdFlag(boolean pwdFlag) {
        this.pwdFlag = pwdFlag;
    }

    public void setRecoverAccountYes(double recoverAccountYes) {
        this.recoverAccountYes = recoverAccountYes;
    }

    public void setRepayAccount(String repayAccount) {
        this.repayAccount = repayAccount;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public void setRepayInterest(String repayInterest) {
        this.repayInterest = repayInterest;
    }

    public void setRepayPeriod(String repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public void setRepayStatus(String repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenderAccount(double tenderAccount) {
        this.tenderAccount = tenderAccount;
    }

    public void setTenderAccountMin(double tenderAccountMin) {
        this.tenderAccountMin = tenderAccountMin;
    }

    public void setTotalPeriod(String totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public void setVoucherApr(double voucherApr) {
        this.voucherApr = voucherApr;
    }
}
