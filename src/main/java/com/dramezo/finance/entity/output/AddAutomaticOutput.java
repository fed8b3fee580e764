package com.dramezo.finance.entity.output;

/**
 * 新用户添加自动投标
 */

public class AddAutomaticOutput extends BaseOutput {
}
