/*
 * Holds the account data returned at sign-in, layered on BaseOutput: money totals as doubles,
 * identity and contact text as strings, and yes/no states as int flags. It has no logic of its
 * own. Each field has one getter and one setter that store and return the value unchanged, so
 * nothing is validated, rounded or derived here.
 */
package com.dramezo.finance.entity.output;

/**
 * 登录返回数据 实体类
 */

public class LoginOutput extends BaseOutput{

    /**
     * Every amount field keeps Java's default of 0.0 until it is set, so an object that was never
     * filled looks the same as an account with a zero balance and zero totals.
     */
    private double await;//待收本息
    private double balance;//可用余额
    private double balancecash;//可提现
    private double balancefrost;//可用
    /**
     * Left unset this reads 0, which the 0/1 scheme treats as no card bound, so a blank object
     * looks like an account without a card.
     */
    private int bankFlag;//绑卡标识 : 是否绑卡, 0-未绑卡 1-绑卡
    private String cardId;//	身份证
    private int chickInStatus;//签到提醒标识
    private double countRec;//累计回款
    private double expend;//累计支出（充值+投资）
    private double frost;//投资中
    private double frostcash;//提现中
    /**
     * Stored as given. Nothing here computes it from countRec and expend, so setting those two
     * does not update it, and the three values can disagree.
     */
    private double income;//累计收益（回款-支出）
    private String picUrl;//头像
    private String realname;//姓名
    /**
     * Defaults to 0, the not-verified value, just as bankFlag defaults to its unbound value.
     */
    private int realnameStatus;//实名认证状态 : 是否实名, 0-未实名 1-实名
    private double repay;//累计借款（还款）贷款总额
    private int rookieFlag;//是否 新手 : 0-未激活 1-激活
    /**
     * The only amount without a note; no code in this class relates it to the other amounts.
     */
    private double total;
    private String userPhone;//手机号码
    /**
     * A String, although the other counters are ints, so callers must parse it before doing
     * arithmetic and must allow for null when it was never set.
     */
    private String userPoint;//	总积分
    /**
     * An int id that is 0 when unset, which callers cannot tell apart from a real id of 0.
     */
    private int userid;//		当前用户标识ID
    private int videoStatus;//视频认证状态
    private int vipStatus;//vip状态：0是普通用户，1是vip
    private int voucherCount;//代金券总数量


    public double getAwait() {
        return await;
    }

    public double getBalance() {
        return balance;
    }

    public double getBalancecash() {
        return balancecash;
    }

    public double getBalancefrost() {
        return balancefrost;
    }

    public int getBankFlag() {
        return bankFlag;
    }

    public String getCardId() {
        return cardId;
    }

    public int getChickInStatus() {
        return chickInStatus;
    }

    public double getCountRec() {
        return countRec;
    }

    public double getExpend() {
        return expend;
    }

    public double getFrost() {
        return frost;
    }

    public double getFrostcash() {
        return frostcash;
    }

    public double getIncome() {
        return income;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRealname() {
        return realname;
    }

    public int getRealnameStatus() {
        return realnameStatus;
    }

    public double getRepay() {
        return repay;
    }

    public int getRookieFlag() {
        return rookieFlag;
    }

    public double getTotal() {
        return total;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public int getUserid() {
        return userid;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setAwait(double await) {
        this.await = await;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalancecash(double balancecash) {
        this.balancecash = balancecash;
    }

    public void setBalancefrost(double balancefrost) {
        this.balancefrost = balancefrost;
    }

    public void setBankFlag(int bankFlag) {
        this.bankFlag = bankFlag;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChickInStatus(int chickInStatus) {
        this.chickInStatus = chickInStatus;
    }

    public void setCountRec(double countRec) {
        this.countRec = countRec;
    }

    public void setExpend(double expend) {
        this.expend = expend;
    }

    public void setFrost(double frost) {
        this.frost = frost;
    }

    public void setFrostcash(double frostcash) {
        this.frostcash = frostcash;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRealnameStatus(int realnameStatus) {
        this.realnameStatus = realnameStatus;
    }

    public void setRepay(double repay) {
        this.repay = repay;
    }

    public void setRookieFlag(int rookieFlag) {
        this.rookieFlag = rookieFlag;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }
}
