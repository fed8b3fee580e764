/*
 * Holds a page of BuyYet rows, with pages, items and code kept as public text fields that are null
 * until assigned.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.BuyYet;

import java.util.ArrayList;

public class BuyYetOutput extends BaseOutput{
    public String pages;
    public String items;
    /**
     * This field belongs to this class alone; BaseOutput's getCode and setCode are not overridden
     * here, so they never read or write it.
     */
    public String code;
    public ArrayList<BuyYet> dataRows;

}
