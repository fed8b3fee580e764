/*
 * Carries one page of TradeRecord rows with int counters items and pages. The accessors only read
 * or write the fields, the list is kept by reference, and the counters stay 0 until set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.TradeRecord;

import java.util.List;

public class TradeRecordOutput extends BaseOutput {
	private List<TradeRecord> dataRows;
	private int items;
	private int pages;

	public List<TradeRecord> getDataRows() {
		return dataRows;
	}

	public int getItems() {
		return items;
	}

	public int getPages() {
		return pages;
	}

	public void setDataRows(List<TradeRecord> dataRows) {
		this.dataRows = dataRows;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

}
