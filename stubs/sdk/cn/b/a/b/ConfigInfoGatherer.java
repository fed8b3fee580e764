/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the device's configuration (locale, time zone, screen) and works out the
 * device id that FMAgent puts under "device_id" (a name-based UUID of ANDROID_ID and the build
 * fingerprint). No network: the result stays in the static fields FMAgent reads.
 */
package cn.b.a.b;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ConfigInfoGatherer implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String profileSummary = "";
    /** Milliseconds FMAgent.init took. */
    public static volatile long timestamp = 0;

    private static volatile String deviceId = "";

    private final Context context;

    public ConfigInfoGatherer(Context context, String sessionId) {
        this.context = context;
    }

    /** The device id, "" until a gatherer has run. */
    public static String getBlackBoxData() {
        return deviceId;
    }

    @Override
    public String call() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = UUID.nameUUIDFromBytes((androidId + "|" + Build.FINGERPRINT)
                .getBytes(StandardCharsets.UTF_8)).toString();
        profileSummary = "locale=" + Locale.getDefault() + ";tz=" + TimeZone.getDefault().getID()
                + ";screen=" + dm.widthPixels + "x" + dm.heightPixels + ";dpi=" + dm.densityDpi + ";";
        return profileSummary;
    }
}
