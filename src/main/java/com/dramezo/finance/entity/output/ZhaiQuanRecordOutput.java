/*
 * Exposes a list of ZhaiQuanRecord rows with code, items and pages as public fields and no
 * accessors; items and pages are Strings here.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.ZhaiQuanRecord;

import java.util.List;

/** 债权记录输出 */
public class ZhaiQuanRecordOutput extends BaseOutput {
	public String code;
	public List<ZhaiQuanRecord> dataRows;
	public String items;
	public String pages;
}
