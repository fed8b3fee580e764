package com.dramezo.finance.entity.output;

/**
 * 重置手机号outPut
 */
public class ResetPhoneOutput extends BaseOutput {
}
