/*
 * Holds one page of GeneralizeIncome rows with item and page counts, plus three summary values: a
 * url, a user count and a cumulative total.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.GeneralizeIncome;

import java.util.List;

/**
 * 描    述：推广奖励获取列表实体类
 */
public class GeneralizeIncomeListOutput extends BaseOutput{

    /**
     * Null unless setUrl runs; it is not tied to the rows in dataRows.
     */
    private String url;
    /**
     * Together with cumulative, a summary value set beside the page rather than computed from
     * dataRows; they default to 0 and 0.0 when never set.
     */
    private int spreadsUserCount;
    private double cumulative;
    private List<GeneralizeIncome> dataRows;
    private  int items;
    private  int pages;

    public double getCumulative() {
        return cumulative;
    }

    public List<GeneralizeIncome> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public int getSpreadsUserCount() {
        return spreadsUserCount;
    }

    public String getUrl() {
        return url;
    }



    public void setCumulative(double cumulative) {
        this.cumulative = cumulative;
    }

    public void setDataRows(List<GeneralizeIncome> dataRows) {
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

    public void setUrl(String url) {
        this.url = url;
    }
}
