/*
 * Serializable value object for a transfer listing with twelve public String fields, so rates and
 * amounts stay as whatever text the caller passed. Four constructors fill growing subsets of the
 * fields; none of them sets id, and only the last sets from.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class Transfer implements Serializable {

	public String deadline;

	public String repaymentType;

	public String name;

	public String borrowId;

	public String borrowApr;

	public String awardApr;

	public String creditorMoney;

	public String borrowAccountScale;

	public String status;

	public String buyMoney;

	/**
	 * Left null by every constructor; only a direct assignment to this public field sets it.
	 */
	public String id;

	public String from;

	/**
	 * Takes deadline first, while the other three constructors take it seventh; because every
	 * parameter is a String, a misordered call still compiles and stores values in the wrong
	 * fields. Leaves borrowAccountScale, status, buyMoney and from null.
	 */
	public Transfer(String deadline, String repaymentType, String name,
			String borrowId, String borrowApr, String awardApr, String creditorMoney) {
		super();
		this.deadline = deadline;
		this.repaymentType = repaymentType;
		this.name = name;
		this.borrowId = borrowId;
		this.borrowApr = borrowApr;
		this.awardApr = awardApr;
		this.creditorMoney = creditorMoney;
	}


	/**
	 * Adds borrowAccountScale and status to the first constructor's fields; buyMoney and from stay
	 * null.
	 */
	public Transfer(String repaymentType, String name,
			String borrowId, String borrowApr, String awardApr, String creditorMoney, String deadline, String borrowAccountScale, String status) {
		super();
		this.repaymentType = repaymentType;
		this.name = name;
		this.borrowId = borrowId;
		this.borrowApr = borrowApr;
		this.awardApr = awardApr;
		this.creditorMoney = creditorMoney;
		this.deadline = deadline;
		this.borrowAccountScale = borrowAccountScale;
		this.status = status;
	}

	public Transfer(String repaymentType, String name,
					String borrowId, String borrowApr, String awardApr, String creditorMoney, String deadline, String borrowAccountScale, String status, String buyMoney) {
		super();
		this.repaymentType = repaymentType;
		this.name = name;
		this.borrowId = borrowId;
		this.borrowApr = borrowApr;
		this.awardApr = awardApr;
		this.creditorMoney = creditorMoney;
		this.deadline = deadline;
		this.borrowAccountScale = borrowAccountScale;
		this.status = status;
		this.buyMoney = buyMoney;
	}

	public Transfer(String repaymentType, String name,
					String borrowId, String borrowApr, String awardApr, String creditorMoney, String deadline, String borrowAccountScale, String status, String buyMoney, String from) {
		super();
		this.repaymentType = repaymentType;
		this.name = name;
		this.borrowId = borrowId;
		this.borrowApr = borrowApr;
		this.awardApr = awardApr;
		this.creditorMoney = creditorMoney;
		this.deadline = deadline;
		this.borrowAccountScale = borrowAccountScale;
		this.status = status;
		this.buyMoney = buyMoney;
		this.from = from;
	}
}
