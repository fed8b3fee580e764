package com.dramezo.finance.http.utils;

import android.util.Log;

/**
 * Logs messages at error level under TAG, but only while enabled is true, which is false by
 * default.
 */
public class HttpLogger {

    public static boolean enabled = false;
    public static String TAG = "httputils.utils.OkHttpUtils";

    public static void log(String message) {
        if(HttpLogger.enabled) {
            Log.e(HttpLogger.TAG, message);
        }
    }

}
