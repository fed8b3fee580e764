/*
 * Public fields holding a list of ProjectZhaiQuan rows, with items and pages kept as Strings.
 */
package com.dramezo.finance.entity.output;

import java.util.ArrayList;

public class ProjectZhaiQuanOutput extends BaseOutput {
    public String code;

    public ArrayList<ProjectZhaiQuan> dataRows;

    public String items;

    public String pages;
}
