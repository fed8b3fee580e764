package com.dramezo.finance.entity.output;

/**
 * 会员信用信息
 */
public class UserCreditInfo extends BaseOutput {
	/**
	 * All fields are public Strings, so counts and amounts need parsing before arithmetic.
	 */
	public String canCount;//0表示没有可转让的，大于0表示有可转让的债权份数
	public String code;
	public String earnMoney;//预期收益
	public String holdCreditAmount;//持有债权金额
	public String sucCount;//成功转让次数
	public String sumAccount;//累计转让金额
	public String sumProfit;//累计转让收益
}
