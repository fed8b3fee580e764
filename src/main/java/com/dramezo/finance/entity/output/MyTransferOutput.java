/*
 * Exposes a list of MyTransfer rows in public fields, with items and pages kept as Strings.
 */
package com.dramezo.finance.entity.output;

import java.util.ArrayList;

public class MyTransferOutput extends BaseOutput {

    public String code;

    public ArrayList<MyTransfer> dataRows;

    public String items;

    public String pages;

}
