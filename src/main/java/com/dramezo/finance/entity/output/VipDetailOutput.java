/*
 * Holds VIP detail data: a list of VIPInfo rows plus a level, an await amount and several String
 * values, each with a plain getter and setter. The class declares Serializable itself but no
 * serialVersionUID. Java serialization therefore derives the id from the class shape, and adding,
 * removing or retyping a field changes it.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.VIPInfo;

import java.io.Serializable;
import java.util.List;

/**
 * VIP详情
 */
public class VipDetailOutput extends BaseOutput implements Serializable {

	private double await;
	private String commitTime;
	private List<VIPInfo> dataRows;
	private String days;
	private String remindMoney;
	/**
	 * vipLevel and await are primitives and read as 0 or 0.0 until set.
	 */
	private int vipLevel;

	public double getAwait() {
		return await;
	}

	public String getCommitTime() {
		return commitTime;
	}

	public List<VIPInfo> getDataRows() {
		return dataRows;
	}

	public String getDays() {
		return days;
	}

	public String getRemindMoney() {
		return remindMoney;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setAwait(double await) {
		this.await = await;
	}

	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}

	public void setDataRows(List<VIPInfo> dataRows) {
		this.dataRows = dataRows;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setRemindMoney(String remindMoney) {
		this.remindMoney = remindMoney;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

}
