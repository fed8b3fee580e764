/*
 * Response model for home-page carousel adverts that holds ADInfo rows in a private ArrayList
 * behind getDataRows and setDataRows.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.ADInfo;

import java.util.ArrayList;

/**
 * 首页轮播广告
 */
public class AdvertisementOutput extends BaseOutput {
    private ArrayList<ADInfo> dataRows;

    public ArrayList<ADInfo> getDataRows() {
        return dataRows;
    }

    public void setDataRows(ArrayList<ADInfo> dataRows) {
        this.dataRows = dataRows;
    }

}
