/*
 * Pairs two String values, apr and num, with plain accessors; unlike the outputs beside it, it
 * does not extend BaseOutput.
 */
package com.dramezo.finance.entity.output;

public class VoucherVo {
	private String apr;
	private String num;

	public String getApr() {
		return apr;
	}

	public String getNum() {
		return num;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
