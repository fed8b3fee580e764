/*
 * Holds ten string values for automatic bidding, among them the paired aprFirst/aprLast and
 * monthFirst/monthLast values, a balance, minAccount and tenderAccount. Every value is text, so
 * nothing here checks that a first value is not above its last one or that amounts are numeric.
 * Each getter simply returns what its setter stored.
 */
package com.dramezo.finance.entity.output;

public class SetingAutomaticBidOutput extends BaseOutput {
    /**
     * aprFirst and aprLast are set independently, so a caller comparing them must parse both
     * strings; compared as text, "10" sorts before "9".
     */
    private String aprFirst;
    private String aprLast;
    private String awardStatus;
    private String balance;
    private String minAccount;
    private String monthFirst;
    private String monthLast;
    /**
     * status, awardStatus and useVoucher are strings with no listed values; any text is accepted.
     */
    private String status;
    private String tenderAccount;
    private String useVoucher;

    public String getAprFirst() {
        return this.aprFirst;
    }

    public String getAprLast() {
        return this.aprLast;
    }

    public String getAwardStatus() {
        return this.awardStatus;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getMinAccount() {
        return this.minAccount;
    }

    public String getMonthFirst() {
        return this.monthFirst;
    }

    public String getMonthLast() {
        return this.monthLast;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTenderAccount() {
        return this.tenderAccount;
    }

    public String getUseVoucher() {
        return this.useVoucher;
    }

    public void setAprFirst(String aprFirst) {
        this.aprFirst = aprFirst;
    }

    public void setAprLast(String aprLast) {
        this.aprLast = aprLast;
    }

    public void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMinAccount(String minAccount) {
        this.minAccount = minAccount;
    }

    public void setMonthFirst(String monthFirst) {
        this.monthFirst = monthFirst;
    }

    public void setMonthLast(String monthLast) {
        this.monthLast = monthLast;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenderAccount(String tenderAccount) {
        this.tenderAccount = tenderAccount;
    }

    public void setUseVoucher(String useVoucher) {
        this.useVoucher = useVoucher;
    }
}
