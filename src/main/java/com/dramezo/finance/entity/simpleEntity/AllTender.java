/*
 * Serializable bean describing one loan listing as a flat set of fields. Amounts and rates are
 * doubles, timestamps are longs, and identifiers and display text are strings, alongside an int
 * status and a boolean password flag. Each accessor only reads or writes its own field. No value
 * is derived from another and no range is checked, so a caller filling the bean must keep related
 * values consistent itself. Fields are declared after the accessors, with the pwdFlag getter and
 * setter placed among them.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class AllTender implements Serializable {

	public double getAccount() {
		return account;
	}



	public String getAddtime() {
		return addtime;
	}



	public long getAddtimeLong() {
		return addtimeLong;
	}



	public double getAmountAccount() {
		return amountAccount;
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



	public double getBorrowAccountYes() {
		return borrowAccountYes;
	}



	public double getBorrowApr() {
		return borrowApr;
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



	public String getCustomBorrowText() {
		return customBorrowText;
	}



	public int getCustomBorrowType() {
		return customBorrowType;
	}



	public int getId() {
		return id;
	}



	public long getMs() {
		return ms;
	}



	public String getName() {
		return name;
	}



	public long getServTime() {
		return servTime;
	}



	public int getStatus() {
		return status;
	}



	public double getTenderAccountMax() {
		return tenderAccountMax;
	}



	public double getTenderAccountMin() {
		return tenderAccountMin;
	}



	public String getUsername() {
		return username;
	}



	public void setAccount(double account) {
		this.account = account;
	}



	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}



	public void setAddtimeLong(long addtimeLong) {
		this.addtimeLong = addtimeLong;
	}



	public void setAmountAccount(double amountAccount) {
		this.amountAccount = amountAccount;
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



	public void setBorrowAccountYes(double borrowAccountYes) {
		this.borrowAccountYes = borrowAccountYes;
	}



	public void setBorrowApr(double borrowApr) {
		this.borrowApr = borrowApr;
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



	public void setCustomBorrowText(String customBorrowText) {
		this.customBorrowText = customBorrowText;
	}



	public void setCustomBorrowType(int customBorrowType) {
		this.customBorrowType = customBorrowType;
	}



	public void setId(int id) {
		this.id = id;
	}



	public void setMs(long ms) {
		this.ms = ms;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setServTime(long servTime) {
		this.servTime = servTime;
	}



	public void setStatus(int status) {
		this.status = status;
	}



	public void setTenderAccountMax(double tenderAccountMax) {
		this.tenderAccountMax = tenderAccountMax;
	}



	public void setTenderAccountMin(double tenderAccountMin) {
		this.tenderAccountMin = tenderAccountMin;
	}



	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * account and amountAccount are independent doubles; setting one never changes the other.
	 */
	private double account;
	private String addtime;
	//标的发布时间
	private long addtimeLong;
	private double amountAccount;
	private String amountType;
	private double awardScale;
	//标的投资进度
	private double borrowAccountScale;
	private double borrowAccountWait;
	private double borrowAccountYes;
	//标的年利率
	private double borrowApr;

	/**
	 * The "is" prefix on a boolean getter makes bean-style mappers see a property named pwdFlag.
	 */
	public boolean isPwdFlag() {
		return pwdFlag;
	}

	public void setPwdFlag(boolean pwdFlag) {
		this.pwdFlag = pwdFlag;
	}

	/**
	 * Defaults to false until setPwdFlag is called.
	 */
	private boolean pwdFlag;
	//标的ID
	private String borrowNid;
	//标的期限
	private String borrowPeriod;
	//还款方式
	private String borrowStyle;
	private String customBorrowText;
	private int customBorrowType;
	private int id;
	private long ms;
	private String name;
	//服务器的当前时间
	private long servTime;
	private int status;
	/**
	 * Min and max are stored as given; nothing checks that tenderAccountMin is at most
	 * tenderAccountMax. For example, min 5000 with max 100 is accepted.
	 */
	private double tenderAccountMax;
	private double tenderAccountMin;
	/**
	 * username and name are separate strings with no link between them.
	 */
	private String username;

}
