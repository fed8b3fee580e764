/*
 * A page of Point rows with items and pages counts on BaseOutput. The counts are taken as given,
 * not derived from dataRows.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Point;

import java.util.List;

public class PointDetailListOutput extends BaseOutput {

	/**
	 * Fixes the serialization ID at 1L so that Java serialization does not derive one from the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private List<Point> dataRows;

	private int items;

	private int pages;

	public List<Point> getDataRows() {
		return dataRows;
	}

	public int getItems() {
		return items;
	}

	public int getPages() {
		return pages;
	}

	public void setDataRows(List<Point> dataRows) {
		this.dataRows = dataRows;
	}

	public void setItems(int items) {
		this.items = items;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
