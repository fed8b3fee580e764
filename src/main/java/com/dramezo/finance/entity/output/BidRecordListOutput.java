/*
 * Paged response model for a project's investment records. It holds Bid rows in dataRows, plus int
 * items and pages that default to 0 when not set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Bid;

import java.util.List;

/**
 * 项目投资列表
 */
public class BidRecordListOutput extends BaseOutput {
    private List<Bid> dataRows;
    private int items;
    private int pages;

    public List<Bid> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setDataRows(List<Bid> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
