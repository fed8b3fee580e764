/*
 * Response model for the area list that holds Province rows in dataRows behind a getter and
 * setter.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Province;

import java.util.List;

/**
 * 地区列表查询
 */
public class AreaListOutput extends BaseOutput {
    /**
     * A fixed serialVersionUID, used only by Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private List<Province> dataRows;

    public List<Province> getDataRows() {
        return dataRows;
    }

    public void setDataRows(List<Province> dataRows) {
        this.dataRows = dataRows;
    }
}
