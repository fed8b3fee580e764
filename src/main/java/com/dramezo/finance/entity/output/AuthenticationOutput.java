package com.dramezo.finance.entity.output;

/**
 * 认证银行卡
 */

public class AuthenticationOutput extends BaseOutput {
}
