/*
 * Response model for bound bank cards that holds BankInfo rows and a String result. It declares
 * Serializable itself, so each BankInfo must be serializable for an instance to serialize.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.BankInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定银行卡列表查询
 */
public class BindBankListOutput extends BaseOutput implements Serializable {
    private List<BankInfo> dataRows;
    private String result;

    public List<BankInfo> getDataRows() {
        return dataRows;
    }

    public String getResult() {
        return result;
    }

    public void setDataRows(List<BankInfo> dataRows) {
        this.dataRows = dataRows;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
