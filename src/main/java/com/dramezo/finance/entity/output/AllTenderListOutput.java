/*
 * Paged response model for the project list. dataRows holds AllTender rows, while items and pages
 * are int counts that default to 0 until set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.AllTender;

import java.util.List;

/**
 * 项目列表查询
 */
public class AllTenderListOutput extends BaseOutput {
    private List<AllTender> dataRows;
    private int items;
    private int pages;

    public List<AllTender> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setDataRows(List<AllTender> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
