/*
 * Holds one page of GeneralizeRecord rows with item and page counts, plus a user count and a
 * cumulative total.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.GeneralizeRecord;

import java.util.List;

/**
 * 描    述：推广记录获取列表实体类
 */
public class GeneralizeRecordListOutput extends BaseOutput {

    /**
     * Summary values stored as given, not computed from dataRows; they read 0 and 0.0 until their
     * setters run.
     */
    private int spreadsUserCount;
    private double cumulative;
    private List<GeneralizeRecord> dataRows;
    private  int items;
    private  int pages;



    public double getCumulative() {
        return cumulative;
    }

    public List<GeneralizeRecord> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }
    /**
     * Returns the stored count, which has no link to the size of the rows list.
     */
    public int getSpreadsUserCount() {
        return spreadsUserCount;
    }


    public void setCumulative(double cumulative) {
        this.cumulative = cumulative;
    }

    public void setDataRows(List<GeneralizeRecord> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSpreadsUserCount(int spreadsUserCount) {
        this.spreadsUserCount = spreadsUserCount;
    }
}
