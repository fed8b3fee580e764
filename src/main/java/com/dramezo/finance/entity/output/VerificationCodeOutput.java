/*
 * Holds a code, an order number and a phone number as Strings with plain accessors.
 */
package com.dramezo.finance.entity.output;

public class VerificationCodeOutput extends BaseOutput {
	private String code;

	private String orderNo;

	private String phone;

	/**
	 * Overrides the inherited code accessors, so both getCode and setCode read and write the code
	 * field declared in this class.
	 */
	@Override
	public String getCode() {
		return code;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
