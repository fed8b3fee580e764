/*
 * Static helpers that read app and device facts from a Context: screen size through ScreenUtil,
 * version name and channel from the PackageManager, the installation UUID from ActivityHelper, and
 * foreground and network state from system services. A missing package entry or value gives ""
 * instead of an exception.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * 设备与应用信息：版本号、渠道、设备标识、屏幕尺寸（ScreenUtil）、前台与网络状态
 */
public class DeviceUtil {

    /** 渠道号所在的 manifest meta-data 名 */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * 以 activity 取得 ScreenUtil，之后的 getScreenWidth / getScreenHeight 都用它所在的屏幕
     */
    public static void init(Activity activity) {
        ScreenUtil.getInstance(activity);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getInstance(context).getScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getInstance(context).getScreenHeight();
    }

    /**
     * 应用版本名（versionName），取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; returning "" keeps callers from
            // seeing null.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 显示用的版本号，同 getVersionName
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * 渠道号：manifest 中 application 的 meta-data UMENG_CHANNEL，没有时为 ""
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is required; without it metaData is null and no channel would be
            // found.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    // toString rather than a cast: the manifest parser stores a numeric meta-data
                    // value as an Integer, so a channel such as 1001 arrives as a number.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设备标识，与公共参数 deviceId 相同（ActivityHelper.getDeviceUuid）
     */
    public static String getDeviceId(Context context) {
        // A new ActivityHelper on each call costs little, since the UUID stays in its static field
        // after the first call.
        return new ActivityHelper(context).getDeviceUuid().toString();
    }

    /**
     * 本应用的进程是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The name match is exact, so only the process named after the package counts and a
            // secondary process such as "<package>:push" never does. The equality test on
            // IMPORTANCE_FOREGROUND excludes merely visible processes.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; isConnected also rules
        // out a network that is still connecting.
        return info != null && info.isConnected();
    }
}
