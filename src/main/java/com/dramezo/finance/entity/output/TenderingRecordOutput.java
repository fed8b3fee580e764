/*
 * Carries one page of TenderingRecord rows plus two int counters, items and pages, all set and
 * read through plain accessors. The list is stored by reference, and both counters stay 0 until
 * set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.TenderingRecord;

import java.util.List;

public class TenderingRecordOutput extends BaseOutput {
	private List<TenderingRecord> dataRows;
	private int items;
	private int pages;

	public List<TenderingRecord> getDataRows() {
		return dataRows;
	}

	public int getItems() {
		return items;
	}

	public int getPages() {
		return pages;
	}

	public void setDataRows(List<TenderingRecord> dataRows) {
		this.dataRows = dataRows;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

}
