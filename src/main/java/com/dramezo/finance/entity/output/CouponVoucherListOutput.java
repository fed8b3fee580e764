/*
 * Holds one page of CouponVoucher entries with total item and page counts, extending BaseOutput.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.CouponVoucher;

import java.util.List;

public class CouponVoucherListOutput extends BaseOutput{

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public List<CouponVoucher> getDataRows() {
        return dataRows;
    }

    /**
     * Declared after the getters that read them; items and pages start at 0 and dataRows at null
     * until their setters run.
     */
    private int items;
    private int pages;
    private List<CouponVoucher> dataRows;

    public void setDataRows(List<CouponVoucher> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

}
