/*
 * Loads the finance-jni native library when the class is first initialised and hands out one
 * lazily created instance whose getUrl is supplied by that library.
 */
package com.dramezo.finance.util;

import junit.framework.Test;

/**
 * 本地URL
 */
public class Urls {
    static {
        System.loadLibrary("finance-jni");
    }


    private static Urls instance;

    public static Urls getInstance() {
        synchronized (Test.class) {
            if (instance == null) {
                instance = new Urls();
            }
        }
        return instance;
    }

    // 由 native 库提供地址
    public native String getUrl(int type);

}
