/*
 * Has the same shape as the other paged outputs, here for Transfer rows: a list plus int items and
 * pages, with plain accessors and no check that the list size matches either counter.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Transfer;

import java.util.List;

public class TransferOutput extends BaseOutput {

	private List<Transfer> dataRows;
	private int items;
	private int pages;

	public List<Transfer> getDataRows() {
		return dataRows;
	}

	public int getItems() {
		return items;
	}

	public int getPages() {
		return pages;
	}

	public void setDataRows(List<Transfer> dataRows) {
		this.dataRows = dataRows;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

}
