package com.dramezo.finance;

/**
 * Ids of the bindable properties and layout variables, as the data-binding compiler generates them;
 * only the ids read by name. 0 stands for "every property".
 */
public class BR {
    public static final int _all = 0;
    public static final int rightText = 8;
    public static final int title = 9;
}
