/*
 * Holds the detail view of a debt claim as a flat set of public String fields, each also reachable
 * through a getter and setter that read or write it without checks. Because the fields are public,
 * code can assign them directly and skip the accessors; both paths share the same storage. The
 * class declares Serializable itself but no serialVersionUID, so Java serialization derives the id
 * from the class shape, and adding, removing or retyping any field changes that id.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

/** 债权详情信息输出 */
public class ZhaiQuanDetailInfoOutput extends BaseOutput implements
		Serializable {
	/**
	 * Every value, including those named like amounts and rates, is a String, so it must be parsed
	 * before arithmetic, and nothing here checks that it holds a number.
	 */
	public String account;
	public String accountNew;
	public String accountScale;
	public String accountWait;
	/**
	 * addtime, addtime1, endtime, cutTime and serverTime are plain Strings, so no date format is
	 * parsed, compared or enforced here.
	 */
	public String addtime;//加入时间
	public String addtime1;//到期时间
	public String awardScale;
	/**
	 * The before-prefixed fields are set independently of borrowNid and borrowPeriod, and nothing
	 * here links or checks them against each other.
	 */
	public String beforeBorrowNid;//前标标识
	public String beforeId;
	public String beforePeriod;
	public String borrowApr;//借款利率
	public String borrowName;//借款标题
	public String borrowNid;//借款标识
	/**
	 * Two fields carry a period, borrowPeriod and days; they are set separately, and nothing keeps
	 * them in step.
	 */
	public String borrowPeriod;//期限
	public String borrowStyle;//还款方式
	public String borrowType;//债权类型
	/**
	 * This class declares its own code field, and the overridden accessors further down are what
	 * make getCode and setCode use it.
	 */
	public String code;
	public String companyName;//公司名称
	public String creditId;
	public String creditor;
	public String customId;
	public String customText;//新手标·农产品专享
	public String cutTime;
	public String days;//期限
	public String endtime;//还款日期
	public String fee;
	public String periodInterest;
	public String periodVoucherInterest;
	public String profit;
	public String serverTime;
	/**
	 * status is a String, so any test against status values must use string equality, not a
	 * numeric comparison.
	 */
	public String status;
	/**
	 * tenderAccountMin is a String too, so a caller comparing a bid amount with it has to parse it
	 * first.
	 */
	public String tenderAccountMin;
	/**
	 * tenderCount is text as well, so a count comes back as, for example, "3" and not 3.
	 */
	public String tenderCount;
	public String url;

	public String getAccount() {
		return account;
	}

	public String getAccountNew() {
		return accountNew;
	}

	public String getAccountScale() {
		return accountScale;
	}

	public String getAccountWait() {
		return accountWait;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getAddtime1() {
		return addtime1;
	}

	public String getAwardScale() {
		return awardScale;
	}

	public String getBeforeBorrowNid() {
		return beforeBorrowNid;
	}

	public String getBeforeId() {
		return beforeId;
	}

	public String getBeforePeriod() {
		return beforePeriod;
	}

	public String getBorrowApr() {
		return borrowApr;
	}

	public String getBorrowName() {
		return borrowName;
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

	/**
	 * Overrides the inherited getter so it returns this class's code field.
	 */
	@Override
	public String getCode() {
		return code;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCreditId() {
		return creditId;
	}

	public String getCreditor() {
		return creditor;
	}

	public String getCustomId() {
		return customId;
	}

	public String getCustomText() {
		return customText;
	}

	public String getCutTime() {
		return cutTime;
	}

	public String getDays() {
		return days;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFee() {
		return fee;
	}

	public String getPeriodInterest() {
		return periodInterest;
	}

	public String getPeriodVoucherInterest() {
		return periodVoucherInterest;
	}

	public String getProfit() {
		return profit;
	}

	public String getServerTime() {
		return serverTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTenderAccountMin() {
		return tenderAccountMin;
	}

	public String getTenderCount() {
		return tenderCount;
	}

	public String getUrl() {
		return url;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountNew(String accountNew) {
		this.accountNew = accountNew;
	}

	public void setAccountScale(String accountScale) {
		this.accountScale = accountScale;
	}

	public void setAccountWait(String accountWait) {
		this.accountWait = accountWait;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setAddtime1(String addtime1) {
		this.addtime1 = addtime1;
	}

	public void setAwardScale(String awardScale) {
		this.awardScale = awardScale;
	}

	public void setBeforeBorrowNid(String beforeBorrowNid) {
		this.beforeBorrowNid = beforeBorrowNid;
	}

	public void setBeforeId(String beforeId) {
		this.beforeId = beforeId;
	}

	public void setBeforePeriod(String beforePeriod) {
		this.beforePeriod = beforePeriod;
	}

	public void setBorrowApr(String borrowApr) {
		this.borrowApr = borrowApr;
	}

	public void setBorrowName(String borrowName) {
		this.borrowName = borrowName;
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

	/**
	 * Overrides the inherited setter so it stores into this class's code field.
	 */
	@Override
	public void setCode(String code) {
		this.code = code;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public void setCreditor(String creditor) {
		this.creditor = creditor;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setCustomText(String customText) {
		this.customText = customText;
	}

	public void setCutTime(String cutTime) {
		this.cutTime = cutTime;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setPeriodInterest(String periodInterest) {
		this.periodInterest = periodInterest;
	}

	public void setPeriodVoucherInterest(String periodVoucherInterest) {
		this.periodVoucherInterest = periodVoucherInterest;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTenderAccountMin(String tenderAccountMin) {
		this.tenderAccountMin = tenderAccountMin;
	}

	public void setTenderCount(String tenderCount) {
		this.tenderCount = tenderCount;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
