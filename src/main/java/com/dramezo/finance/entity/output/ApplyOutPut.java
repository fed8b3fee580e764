/*
 * Response model for a card application that adds one public String code.
 */
package com.dramezo.finance.entity.output;

/**
 * 申请银行卡
 */
public class ApplyOutPut extends BaseOutput {

    public String code;

}
