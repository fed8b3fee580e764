/*
 * Holds one page of CellList entries with total item and page counts, extending BaseOutput.
 */
package com.dramezo.finance.entity.output;

import java.util.List;

public class CellOutPut extends BaseOutput{

    private int items;
    private int pages;
    /**
     * Null until setDataRows runs; the getter hands back this same reference, so any edit the
     * caller makes to it changes the stored page.
     */
    private List<CellList> dataRows;

    public List<CellList> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }



    public void setDataRows(List<CellList> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }



}
