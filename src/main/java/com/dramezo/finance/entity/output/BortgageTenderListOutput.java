/*
 * Holds one page of BortgageTender rows together with the total item count and page count, on top
 * of whatever BaseOutput supplies.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.BortgageTender;

import java.util.List;

public class BortgageTenderListOutput extends BaseOutput {
    private int items;// 总数
    private int pages;// 页数
    private List<BortgageTender> dataRows;// 列表数据
    /**
     * Returns the stored list itself, not a copy; it stays null until setDataRows runs, so callers
     * must check before iterating.
     */
    public List<BortgageTender> getDataRows() {
        return dataRows;
    }
    public int getItems() {
        return items;
    }
    public int getPages() {
        return pages;
    }

    public void setDataRows(List<BortgageTender> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
