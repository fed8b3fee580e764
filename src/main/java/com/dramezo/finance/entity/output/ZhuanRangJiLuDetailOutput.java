package com.dramezo.finance.entity.output;

/** 转让记录详情 */
public class ZhuanRangJiLuDetailOutput extends BaseOutput {

}
