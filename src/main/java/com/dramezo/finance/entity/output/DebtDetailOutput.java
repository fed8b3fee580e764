/*
 * Holds one page of DebtDetail rows with total item and page counts, plus a separate url string,
 * extending BaseOutput.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.DebtDetail;

import java.util.List;

public class DebtDetailOutput extends BaseOutput {
    private int items;// 总数
    private int pages;// 页数
    private List<DebtDetail> dataRows;// 列表数据
    /**
     * Independent of the paging fields; it stays null until setUrl runs, and nothing here checks
     * its form.
     */
    private String url;

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public String getUrl() {
        return url;
    }

    public void setDataRows(List<DebtDetail> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Returns the list reference as stored, so changes the caller makes affect this object.
     */
    public List<DebtDetail> getDataRows() {
        return dataRows;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
