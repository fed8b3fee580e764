/*
 * Exposes five public string fields, with no accessors, on top of BaseOutput.
 */
package com.dramezo.finance.entity.output;

/**
 * 開始投標再次確認
 */
public class StartTenderOutput extends BaseOutput {
    public String amount;
    public String interest; // 收益
    public String money; // 最多可投
    public String tenderId;
    public String url;
}
