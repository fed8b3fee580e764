/*
 * Holds the fields of a tender confirmation as a plain bean extending BaseOutput: each private
 * field has one getter and one setter that read or write it directly, with no checks or derived
 * values. Numbers are primitives, so an unset amount, rate, period, id or status reads as 0 or 0.0
 * and an unset flag as false, which cannot be told apart from a real zero; the String fields start
 * as null.
 */
package com.dramezo.finance.entity.output;

/**
 * 投标确认信息
 */
public class TenderOutput extends BaseOutput {

	/**
	 * Amount fields here are doubles, and no rounding is applied when they are set or read.
	 */
	private double account;
	/**
	 * addtime is kept as a String, so no date format is parsed or enforced here.
	 */
	private String addtime;
	private double amountAccount;
	private String amountType;
	private double awardScale;
	private double borrowAccountScale;
	private double borrowAccountWait;
	private double borrowAccountYes;
	private double borrowApr;
	private String borrowNid;
	private int borrowPeriod;
	private String borrowStyle;
	private String customBorrowText;
	private int customBorrowType;
	private int id;
	private String name;
	/**
	 * The boolean uses the is-prefixed getter isPwdFlag, so JavaBeans-style tools see the property
	 * as pwdFlag.
	 */
	private boolean pwdFlag;
	/**
	 * status is a bare int, and this class defines no allowed values for it.
	 */
	private int status;
	/**
	 * The max and min bounds are stored independently, and nothing here checks that min is not
	 * above max: min 100.0 with max 50.0 is accepted as is.
	 */
	private double tenderAccountMax;
	private double tenderAccountMin;

	public double getAccount() {
		return account;
	}

	public String getAddtime() {
		return addtime;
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

	public int getBorrowPeriod() {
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

	public String getName() {
		return name;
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

	public boolean isPwdFlag() {
		return pwdFlag;
	}

	public void setAccount(double account) {
		this.account = account;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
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

	public void setBorrowPeriod(int borrowPeriod) {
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

	public void setName(String name) {
		this.name = name;
	}

	public void setPwdFlag(boolean pwdFlag) {
		this.pwdFlag = pwdFlag;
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

}
