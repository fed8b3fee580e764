/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the device's configuration (locale, time zone, screen, font scale) and works
 * out the device id that FMAgent puts under "device_id" (a name-based UUID of ANDROID_ID and the
 * build fingerprint). No network: the result stays in the static fields FMAgent reads.
 */
package cn.b.a.b;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.b.a.e.Logger;

import java.nio.charset.Charset;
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
    private final String sessionId;

    public ConfigInfoGatherer(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    /** The device id, "" until a gatherer has run. */
    public static String getBlackBoxData() {
        return deviceId;
    }

    @Override
    public String call() {
        StringBuilder sb = new StringBuilder();
        Locale locale = Locale.getDefault();
        sb.append("locale=").append(locale.toString()).append(';');
        sb.append("tz=").append(TimeZone.getDefault().getID()).append(';');
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append("screen=").append(dm.widthPixels).append('x').append(dm.heightPixels).append(';');
            sb.append("dpi=").append(dm.densityDpi).append(';');
            Configuration conf = context.getResources().getConfiguration();
            sb.append("font=").append(conf.fontScale).append(';');
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = UUID.nameUUIDFromBytes((androidId + "|" + Build.FINGERPRINT)
                    .getBytes(Charset.forName("UTF-8"))).toString();
        }
        profileSummary = sb.toString();
        Logger.debug("FMAgent", "config gathered for " + sessionId);
        return profileSummary;
    }
}
