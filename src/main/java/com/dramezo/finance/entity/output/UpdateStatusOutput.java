package com.dramezo.finance.entity.output;

/**
 * 标的状态查询输出
 */
public class UpdateStatusOutput extends BaseOutput{
}
