/*
 * Holds one listing of recharge records as a list of Recharge rows, plus the int counters items
 * and pages. The counters read 0 and the list null until their setters run.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Recharge;

import java.util.List;

/**
 * “充值记录”页面outPut
 */
public class RechargeRecordListOutput extends BaseOutput{

    private List<Recharge> dataRows;
    private int items;
    private int pages;

    public List<Recharge> getDataRows() {
        return this.dataRows;
    }

    public int getItems() {
        return this.items;
    }

    public int getPages() {
        return this.pages;
    }

    public void setDataRows(List<Recharge> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
