/*
 * A page of BuyCouponVoucher rows with int items and pages counts, plus currentTime as text, added
 * to BaseOutput. BuyCouponVoucher comes from this same package, so it needs no import.
 */
package com.dramezo.finance.entity.output;

import java.util.List;

public class NewAvailableCouponVoucherOutput extends BaseOutput {
    /**
     * Kept as an unparsed String; nothing here converts it to a time value.
     */
    private String currentTime;
    private List<BuyCouponVoucher> dataRows;
    private int items;
    private int pages;

    public String getCurrentTime() {
        return currentTime;
    }

    public List<BuyCouponVoucher> getDataRows() {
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

    public void setDataRows(List<BuyCouponVoucher> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
