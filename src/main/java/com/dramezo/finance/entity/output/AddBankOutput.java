package com.dramezo.finance.entity.output;

/**
 * 认证银行卡输出
 */

public class AddBankOutput extends BaseOutput {
}
