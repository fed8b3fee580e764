/*
 * Describes one list entry: an amount, conditions on borrow period and invest amount, an invalid
 * date, a message, a status and an int type, each reached through a getter and setter.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

public class CellList implements Serializable{

    /**
     * These fields have package access, so code outside this package reaches them only through the
     * accessors below; all start as null except type, which starts at 0.
     */
    String amount;
    String borrowPeriodCondition;
    String invalidDate;
    String investAmountCondition;
    String message;
    /**
     * The accessor pair getStatuts and setStatuts keeps this spelling, so any lookup of the
     * property by name uses statuts.
     */
    String statuts;
    int type;


    public String getAmount() {
        return amount;
    }

    public String getBorrowPeriodCondition() {
        return borrowPeriodCondition;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public String getInvestAmountCondition() {
        return investAmountCondition;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns remark, which is declared at the bottom of the class; unlike the fields above it is
     * public, so it can also be set directly.
     */
    public String getRemark() {
        return remark;
    }

    public String getStatuts() {
        return statuts;
    }

    public int getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBorrowPeriodCondition(String borrowPeriodCondition) {
        this.borrowPeriodCondition = borrowPeriodCondition;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public void setInvestAmountCondition(String investAmountCondition) {
        this.investAmountCondition = investAmountCondition;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatuts(String statuts) {
        this.statuts = statuts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String remark;
}
