/*
 * Holds one page of DailyTender rows with total item and page counts, extending BaseOutput.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.DailyTender;

import java.util.List;

public class DailyTenderListOutput extends BaseOutput {
    private int items;// 总数
    private int pages;// 页数
    private List<DailyTender> dataRows;// 列表数据

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setDataRows(List<DailyTender> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Returns the stored list directly, not a copy, and null when setDataRows has not been called.
     */
    public List<DailyTender> getDataRows() {
        return dataRows;
    }

}
