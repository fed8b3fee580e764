/*
 * Holds the same card fields as MyBankCardOutput except bankpic, minMoney and money, and lacks the
 * code overrides, so code is reached only through what BaseOutput itself provides. Every accessor
 * stores or returns its field unchanged.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID of its own, so the derived ID changes whenever a field is
 * added or removed, and previously serialized copies stop reading back.
 */
public class MyBankCardTwoOutput extends BaseOutput implements Serializable{

    private String account;

    private String bank;

    private String bankCode;

    private String branch;

    /**
     * 0 until set, which looks the same as an id of 0.
     */
    private int id;

    /**
     * Limits such as oneDay and single are Strings, not numbers, so callers must parse them before
     * comparing and must allow for null when unset.
     */
    private String oneDay;

    private String oneDayAcc;

    private String place;

    private String realname;

    /**
     * result is independent of BaseOutput's code; setting one leaves the other untouched.
     */
    private String result;

    private String single;

    private String singleAcc;

    private String username;

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return this.bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranch() {
        return this.branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOneDay() {
        return this.oneDay;
    }

    public void setOneDay(String oneDay) {
        this.oneDay = oneDay;
    }

    public String getOneDayAcc() {
        return this.oneDayAcc;
    }

    public void setOneDayAcc(String oneDayAcc) {
        this.oneDayAcc = oneDayAcc;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getRealname() {
        return this.realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSingle() {
        return this.single;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public String getSingleAcc() {
        return this.singleAcc;
    }

    public void setSingleAcc(String singleAcc) {
        this.singleAcc = singleAcc;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
