/*
 * Response model that extends BaseOutput with one list of RedPacketList rows. Because dataRows is
 * public, callers can read it directly or through its accessors.
 */
package com.dramezo.finance.entity.model;

import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.RedPacketList;

import java.util.List;

/**
 * 已发送红包列表
 */
public class AlreadyRedPacketList extends BaseOutput{

    public List<RedPacketList> dataRows;

    public List<RedPacketList> getDataRows() {
        return dataRows;
    }

    public void setDataRows(List<RedPacketList> dataRows) {
        this.dataRows = dataRows;
    }
}
