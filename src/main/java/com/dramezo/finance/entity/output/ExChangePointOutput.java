package com.dramezo.finance.entity.output;

/**
 * 描    述：积分兑换-兑换
 */
public class ExChangePointOutput extends BaseOutput{
}
