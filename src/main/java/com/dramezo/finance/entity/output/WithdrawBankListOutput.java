/*
 * Wraps a list of BankSimpleInfo entries with a getter and setter that store and return the same
 * list reference, and declares a fixed serialization version id.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.BankSimpleInfo;

import java.util.List;

public class WithdrawBankListOutput extends BaseOutput {

	private static final long serialVersionUID = 1L;

	private List<BankSimpleInfo> dataRows;

	public List<BankSimpleInfo> getDataRows() {
		return dataRows;
	}

	public void setDataRows(List<BankSimpleInfo> dataRows) {
		this.dataRows = dataRows;
	}

}
