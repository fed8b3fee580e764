/*
 * Serializable bean for a bank account record tied to a user. It holds strings for the account,
 * bank, bank code, picture, branch, place, province and city codes, holder name and a result, plus
 * two int ids. Each accessor reads or writes its field without validation, so unset strings are
 * null and unset ints are 0.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class BankInfo implements Serializable{

	public String getAccount() {
		return account;
	}

	public String getBank() {
		return bank;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankpic() {
		return bankpic;
	}

	public String getBranch() {
		return branch;
	}

	public String getCityCode() {
		return cityCode;
	}

	public int getId() {
		return id;
	}

	public String getPlace() {
		return place;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getRealname() {
		return realname;
	}

	public String getResult() {
		return result;
	}

	public int getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankpic(String bankpic) {
		this.bankpic = bankpic;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Held as a String, so digits keep leading zeros and any length exactly as given, which a
	 * numeric type would not do.
	 */
	private String account;
	private String bank;
	private String bankCode;
	private String bankpic;
	private String branch;
	/**
	 * cityCode and provinceCode are set independently; nothing checks that the city belongs to the
	 * province.
	 */
	private String cityCode;
	/**
	 * id and userId are separate ints; this class links them to nothing.
	 */
	private int id;
	private String place;
	private String provinceCode;
	private String realname;
	/**
	 * A free-form string set by the caller; this class gives it no meaning.
	 */
	private String result;
	private int userId;
	private String username;

}
