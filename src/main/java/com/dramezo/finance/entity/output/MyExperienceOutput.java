/*
 * A page of Experience rows with items and pages counts on top of BaseOutput. The counts are
 * stored, not computed, and dataRows is null until set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Experience;

import java.util.List;

public class MyExperienceOutput extends BaseOutput {
	private List<Experience> dataRows;

	private int items;

	private int pages;

	public List<Experience> getDataRows() {
		return dataRows;
	}

	public int getItems() {
		return items;
	}

	public int getPages() {
		return pages;
	}

	public void setDataRows(List<Experience> dataRows) {
		this.dataRows = dataRows;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
