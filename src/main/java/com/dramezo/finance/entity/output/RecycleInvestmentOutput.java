/*
 * Holds a list of RecycleInvestment rows with item and page counts, plus two amounts, accountWait
 * and tenderInterestYes, kept as strings rather than numbers. Getters return exactly what the
 * setters stored, so any arithmetic on the two amounts needs parsing first.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.RecycleInvestment;

import java.util.List;

/**
 * 回收投资
 */
public class RecycleInvestmentOutput extends BaseOutput {
    /**
     * Stored as text and null until setAccountWait runs.
     */
    private String accountWait;
    private List<RecycleInvestment> dataRows;
    private int items;
    private int pages;
    private String tenderInterestYes;

    public String getAccountWait() {
        return this.accountWait;
    }

    public List<RecycleInvestment> getDataRows() {
        return this.dataRows;
    }

    public int getItems() {
        return this.items;
    }

    public int getPages() {
        return this.pages;
    }

    public String getTenderInterestYes() {
        return this.tenderInterestYes;
    }

    public void setAccountWait(String accountWait) {
        this.accountWait = accountWait;
    }

    public void setDataRows(List<RecycleInvestment> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTenderInterestYes(String tenderInterestYes) {
        this.tenderInterestYes = tenderInterestYes;
    }
}
