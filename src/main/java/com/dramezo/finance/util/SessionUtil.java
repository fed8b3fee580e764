/*
 * clearSession wipes stored values and resets the application's foreground flag; logout only calls
 * it.
 */
package com.dramezo.finance.util;

import android.app.Application;

import com.dramezo.finance.application.MyApplication;

/**
 * 退出登录：清除本地保存的登录信息（保留"非首次启动"标记），并把应用标为未登录
 */
public class SessionUtil {

    public static void clearSession(Application application) {
        SpUtil.clear();
        // Written after clear, so that the clear does not remove it.
        SpUtil.put("isFirstRun", false);
        ((MyApplication) application).setForeground(false);
    }

    public static void logout(Application application) {
        clearSession(application);
    }
}
