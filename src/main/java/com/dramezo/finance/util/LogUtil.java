/*
 * print writes at debug level and log at info level; String.valueOf logs a null msg as the text
 * "null".
 */
package com.dramezo.finance.util;

import android.util.Log;

/**
 * 日志：tag 为类名，内容为打印的信息
 */
public class LogUtil {

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
