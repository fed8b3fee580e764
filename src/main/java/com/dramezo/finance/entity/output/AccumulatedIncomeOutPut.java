/*
 * Response model for accumulated account income that extends BaseOutput with five String amounts
 * behind plain getters and setters. Every amount stays text, so callers must parse it before doing
 * arithmetic and must handle null when a value was never set.
 */
package com.dramezo.finance.entity.output;

/**
 * 我的账户-累计收益
 */

public class AccumulatedIncomeOutPut extends BaseOutput {
    // 累计收益：allIntrest
    public String allIntrest;

    // 已投资金额：tenderAccount
    public String tenderAccount;

    // 累计使用奖励：tenderAward
    public String tenderAward;

    // 已收利息：tenderInterestYes
    public String tenderInterestYes;

    // 累计使用抵用券
    public String VoucherAccount;

    public String getAllIntrest() {
        return allIntrest;
    }

    public String getTenderAccount() {
        return tenderAccount;
    }

    public String getTenderAward() {
        return tenderAward;
    }

    public String getTenderInterestYes() {
        return tenderInterestYes;
    }

    public String getVoucherAccount() {
        return VoucherAccount;
    }

    public void setAllIntrest(String allIntrest) {
        this.allIntrest = allIntrest;
    }

    public void setTenderAccount(String tenderAccount) {
        this.tenderAccount = tenderAccount;
    }

    public void setTenderAward(String tenderAward) {
        this.tenderAward = tenderAward;
    }

    public void setTenderInterestYes(String tenderInterestYes) {
        this.tenderInterestYes = tenderInterestYes;
    }

    /**
     * The field is spelled VoucherAccount with a capital V. It therefore differs from the
     * parameter by case alone, and the assignment needs no this qualifier.
     */
    public void setVoucherAccount(String voucherAccount) {
        VoucherAccount = voucherAccount;
    }
}
