package com.dramezo.finance.entity.output;

/**
 * 新手标OUtput
 */
public class StartSingleTenderOutput extends BaseOutput {
}
