/*
 * Response model for the user's bound bank cards. It holds two separate BankList lists, allRows
 * and dataRows, each with its own getter and setter.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.BankList;

import java.util.List;

/**
 * 用户绑定银行卡列表查询
 */
public class BankListOutput extends BaseOutput {
    private static final long serialVersionUID = 1L;

    /**
     * allRows and dataRows are independent, so setting one never updates the other.
     */
    private List<BankList> allRows;
    private List<BankList> dataRows;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<BankList> getAllRows() {
        return allRows;
    }

    public List<BankList> getDataRows() {
        return dataRows;
    }

    public void setAllRows(List<BankList> allRows) {
        this.allRows = allRows;
    }

    public void setDataRows(List<BankList> dataRows) {
        this.dataRows = dataRows;
    }
}
