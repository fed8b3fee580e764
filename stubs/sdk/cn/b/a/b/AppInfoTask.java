/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the app's package info and the battery state kept by the BatteryReceiver that
 * FMAgent.init registers. The result stays in summary.
 */
package cn.b.a.b;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.b.a.e.Logger;

import java.util.concurrent.Callable;

public class AppInfoTask implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String summary = "";
    /** Registered by FMAgent.init, unregistered by FMAgent.stop. */
    public static BatteryReceiver batteryReceiver;

    private final Context context;
    private final String sessionId;

    public AppInfoTask(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public String call() {
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            sb.append("package=").append(context.getPackageName()).append(';');
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("versionName=").append(pi.versionName).append(';');
                sb.append("versionCode=").append(pi.versionCode).append(';');
                sb.append("firstInstall=").append(pi.firstInstallTime).append(';');
            } catch (Exception e) {
                sb.append("versionName=;");
            }
        }
        BatteryReceiver receiver = batteryReceiver;
        if (receiver != null) {
            sb.append("battery=").append(receiver.getLevelPercent()).append(';');
            sb.append("plugged=").append(receiver.getPlugged()).append(';');
        }
        summary = sb.toString();
        Logger.debug("FMAgent", "app info gathered for " + sessionId);
        return summary;
    }
}
