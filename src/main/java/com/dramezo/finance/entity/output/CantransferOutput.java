/*
 * Holds a page of Cantransfer rows, with items, pages and code as public text fields.
 */
package com.dramezo.finance.entity.output;

import java.util.ArrayList;

public class CantransferOutput extends BaseOutput{
    public String items;
    public String pages;
    /**
     * Separate from BaseOutput's getCode and setCode, which this class does not override.
     */
    public String code;
    public ArrayList<Cantransfer> dataRows;
}
