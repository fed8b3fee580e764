/*
 * Holds only a PointGoods list on BaseOutput, with no item or page counts; dataRows is null until
 * set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.PointGoods;

import java.util.List;

public class PointGoodsOutput extends BaseOutput {

	private static final long serialVersionUID = 1L;

	private List<PointGoods> dataRows;

	public List<PointGoods> getDataRows() {
		return dataRows;
	}

	public void setDataRows(List<PointGoods> dataRows) {
		this.dataRows = dataRows;
	}
}
