/*
 * Holds one listing of SeckillTender rows with item and page counts. The list getter returns the
 * stored reference itself, so changes made through it show up in this object.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.SeckillTender;

import java.util.List;

/**
 * 秒标投资记录
 */
public class SeckillTenderListOutput extends BaseOutput {

    private List<SeckillTender> dataRows;
    private int items;
    private int pages;


    public List<SeckillTender> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setDataRows(List<SeckillTender> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

}
