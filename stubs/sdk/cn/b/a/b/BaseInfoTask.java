/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): reads Settings.Secure.ANDROID_ID. The result stays in androidId.
 */
package cn.b.a.b;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.Callable;

public class BaseInfoTask implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String androidId = "";

    private final Context context;

    public BaseInfoTask(Context context, String sessionId) {
        this.context = context;
    }

    @Override
    public String call() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        return androidId;
    }
}
