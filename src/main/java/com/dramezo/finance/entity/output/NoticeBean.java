/*
 * Holds a name and url pair in public fields, with no superclass and no methods.
 */
package com.dramezo.finance.entity.output;

public class NoticeBean {
    public String name;

    public String url;
}
