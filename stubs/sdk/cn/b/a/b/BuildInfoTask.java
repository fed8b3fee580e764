/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the android.os.Build fields. The result stays in buildSummary.
 */
package cn.b.a.b;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Callable;

public class BuildInfoTask implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String buildSummary = "";

    public BuildInfoTask(Context context, String sessionId) {
    }

    @Override
    public String call() {
        buildSummary = "brand=" + Build.BRAND + ";model=" + Build.MODEL + ";release=" + Build.VERSION.RELEASE
                + ";sdk=" + Build.VERSION.SDK_INT + ";fingerprint=" + Build.FINGERPRINT + ";";
        return buildSummary;
    }
}
