/*
 * Returns android.os.Build fields as they are, with no formatting and no handling of null.
 */
package com.dramezo.finance.util;

import android.os.Build;

/**
 * 手机系统信息（公共请求参数 mobileBrand、mobileModel、mobileVersion）
 */
public class SystemInfoUtil {

    /** 手机品牌 */
    public static String getBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }

    /** 系统版本号，如 "9" */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
