/*
 * Paged response model for usable red packets. dataRows holds CouponVoucher rows, items and pages
 * hold counts, and currentTime is a String time value that callers parse themselves.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.CouponVoucher;

import java.util.List;

/**
 * 查询可用红包
 */
public class AvailableCouponVoucherOutput extends BaseOutput {
    private String currentTime;
    private List<CouponVoucher> dataRows;
    /**
     * items and pages are primitive ints that default to 0 when absent.
     */
    private int items;
    private int pages;

    public String getCurrentTime() {
        return currentTime;
    }

    public List<CouponVoucher> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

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
