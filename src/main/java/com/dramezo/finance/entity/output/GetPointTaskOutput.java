/*
 * Wraps a single list of PointTask entries in a BaseOutput, with no paging counts.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.PointTask;

import java.util.List;

/**
 * 描    述：任务列表
 */
public class GetPointTaskOutput extends BaseOutput{

    /**
     * Null until setDataRows runs; the getter returns this reference, not a copy.
     */
    private List<PointTask> dataRows;

    public List<PointTask> getDataRows() {
        return dataRows;
    }

    public void setDataRows(List<PointTask> dataRows) {
        this.dataRows = dataRows;
    }
}
