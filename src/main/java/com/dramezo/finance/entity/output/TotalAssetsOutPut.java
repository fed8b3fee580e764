/*
 * Holds an account's asset totals as eight String fields, each with a getter and setter that
 * simply read or write it. The fields are public, so code may also touch them directly and bypass
 * the accessors; both routes reach the same field.
 */
package com.dramezo.finance.entity.output;

public class TotalAssetsOutPut extends BaseOutput {
	/**
	 * Every amount is a String, so arithmetic needs parsing first, and nothing here checks that a
	 * value is numeric; unset fields are null.
	 */
	public String account_balance;
	public String account_frost;
	public String account_total;
	public String cash_frost;
	public String tender_frost;
	/**
	 * The three total_RecoverAccount fields are set separately, and nothing here keeps any sum
	 * between them consistent.
	 */
	public String total_RecoverAccount;
	public String total_RecoverAccountAll;
	public String total_RecoverAccountInterest;

	public String getAccount_balance() {
		return account_balance;
	}

	public String getAccount_frost() {
		return account_frost;
	}

	public String getAccount_total() {
		return account_total;
	}

	public String getCash_frost() {
		return cash_frost;
	}

	public String getTender_frost() {
		return tender_frost;
	}

	public String getTotal_RecoverAccount() {
		return total_RecoverAccount;
	}

	public String getTotal_RecoverAccountAll() {
		return total_RecoverAccountAll;
	}

	public String getTotal_RecoverAccountInterest() {
		return total_RecoverAccountInterest;
	}

	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}

	public void setAccount_frost(String account_frost) {
		this.account_frost = account_frost;
	}

	public void setAccount_total(String account_total) {
		this.account_total = account_total;
	}

	public void setCash_frost(String cash_frost) {
		this.cash_frost = cash_frost;
	}

	public void setTender_frost(String tender_frost) {
		this.tender_frost = tender_frost;
	}

	public void setTotal_RecoverAccount(String total_RecoverAccount) {
		this.total_RecoverAccount = total_RecoverAccount;
	}

	public void setTotal_RecoverAccountAll(String total_RecoverAccountAll) {
		this.total_RecoverAccountAll = total_RecoverAccountAll;
	}

	public void setTotal_RecoverAccountInterest(String total_RecoverAccountInterest) {
		this.total_RecoverAccountInterest = total_RecoverAccountInterest;
	}

}
