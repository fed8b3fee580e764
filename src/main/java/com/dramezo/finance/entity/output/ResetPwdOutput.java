package com.dramezo.finance.entity.output;

/**
 * 忘记密码
 */
public class ResetPwdOutput  extends BaseOutput{
}
