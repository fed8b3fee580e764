/*
 * Holds a list of HomeProject entries with a server time, extending BaseOutput.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.HomeProject;

import java.util.List;

public class HomeProjectListOutput extends BaseOutput {
	/**
	 * A long that stays 0 until setServTime runs.
	 */
	private long servTime;// 当前时间
	/**
	 * Null until set; returned as stored, not copied.
	 */
	private List<HomeProject> dataRows;// 列表数据

	public List<HomeProject> getDataRows() {
		return dataRows;
	}

	public long getServTime() {
		return servTime;
	}

	public void setDataRows(List<HomeProject> dataRows) {
		this.dataRows = dataRows;
	}

	public void setServTime(long servTime) {
		this.servTime = servTime;
	}
}
