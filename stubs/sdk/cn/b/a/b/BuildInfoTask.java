/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the android.os.Build fields. The result stays in buildSummary.
 */
package cn.b.a.b;

import android.content.Context;
import android.os.Build;

import cn.b.a.e.Logger;

import java.util.concurrent.Callable;

public class BuildInfoTask implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String buildSummary = "";

    private final Context context;
    private final String sessionId;

    public BuildInfoTask(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public String call() {
        StringBuilder sb = new StringBuilder();
        sb.append("brand=").append(Build.BRAND).append(';');
        sb.append("manufacturer=").append(Build.MANUFACTURER).append(';');
        sb.append("model=").append(Build.MODEL).append(';');
        sb.append("device=").append(Build.DEVICE).append(';');
        sb.append("product=").append(Build.PRODUCT).append(';');
        sb.append("release=").append(Build.VERSION.RELEASE).append(';');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append(';');
        sb.append("fingerprint=").append(Build.FINGERPRINT).append(';');
        buildSummary = sb.toString();
        Logger.debug("FMAgent", "build info gathered for " + sessionId);
        return buildSummary;
    }
}
