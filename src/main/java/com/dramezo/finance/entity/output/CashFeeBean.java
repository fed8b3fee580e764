/*
 * Carries a cash fee and a finish time as text; the public fields and their getters and setters
 * reach the same values, so either path works.
 */
package com.dramezo.finance.entity.output;

public class CashFeeBean extends BaseOutput{
    public String cashFee;
    public String finishTime;
    public String getCashFee() {
        return cashFee;
    }
    public String getFinishTime() {
        return finishTime;
    }

    public void setCashFee(String cashFee) {
        this.cashFee = cashFee;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}
