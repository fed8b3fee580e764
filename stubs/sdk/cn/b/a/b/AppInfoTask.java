/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the app's package info and the battery state kept by the BatteryReceiver that
 * FMAgent.init registers. The result stays in summary.
 */
package cn.b.a.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

public class AppInfoTask implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String summary = "";
    /** Registered by FMAgent.init, unregistered by FMAgent.stop. */
    public static BatteryReceiver batteryReceiver;

    private final Context context;

    public AppInfoTask(Context context, String sessionId) {
        this.context = context;
    }

    @Override
    public String call() throws PackageManager.NameNotFoundException {
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        BatteryReceiver receiver = batteryReceiver;
        summary = "package=" + pi.packageName + ";versionName=" + pi.versionName
                + ";versionCode=" + pi.versionCode + ";" + (receiver == null ? "" : receiver.state);
        return summary;
    }
}
