/*
 * A page of NewInvestment rows with items and pages counts, added to BaseOutput. Neither count is
 * checked against dataRows.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.NewInvestment;

import java.util.List;

public class MyInvestmentOutput extends BaseOutput {

 /**
  * Null, not empty, when never set.
  */
 private List<NewInvestment> dataRows;
 private int items;
    private int pages;

    public List<NewInvestment> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setDataRows(List<NewInvestment> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
