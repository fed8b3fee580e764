package com.dramezo.finance.entity.output;

/**
 * 申请会员
 */

public class ApplyVIPOutput extends BaseOutput {
}
