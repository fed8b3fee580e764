/*
 * Describes one bank card record: account, bank and branch names, holder name, an id and several
 * money limits, all of them strings except id. It extends BaseOutput, is Serializable, and routes
 * code through BaseOutput rather than keeping its own copy. Every accessor stores or returns its
 * value unchanged.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing a field changes that ID, and older serialized copies then fail to read back.
 */
public class MyBankCardOutput extends BaseOutput implements Serializable {

    private String account;

    private String bank;

    private String bankCode;

    private String bankpic;

    private String branch;

    private int id;

    /**
     * minMoney, money and the oneDay and single fields are Strings, so comparing any of them with
     * an amount needs a parse first, and each is null when unset.
     */
    private String minMoney;

    private String money;

    private String oneDay;

    private String oneDayAcc;

    private String place;

    private String realname;

    /**
     * A separate String from code; nothing here links the two.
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

    public String getBankpic() {
        return this.bankpic;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }

    public String getBranch() {
        return this.branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    /**
     * code is BaseOutput's field: a second field of the same name would make Gson refuse the class.
     */
    @Override
    public String getCode() {
        return super.getCode();
    }

    @Override
    public void setCode(String code) {
        // Delegates, so the value lands in BaseOutput's field and getCode above reads that same
        // field.
        super.setCode(code);
    }

    /**
     * The only numeric field, 0 until set.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMinMoney() {
        return this.minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getMoney() {
        return this.money;
    }

    public void setMoney(String money) {
        this.money = money;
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
