/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the phone and network state (operator, SIM country, phone type, active
 * network type). No network use: the result stays in cachedInfo.
 */
package cn.b.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

public class PhoneStateGatherer implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String cachedInfo = "";

    private final Context context;

    public PhoneStateGatherer(Context context, String sessionId) {
        this.context = context;
    }

    @Override
    public String call() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        cachedInfo = "operator=" + tm.getNetworkOperatorName() + ";sim=" + tm.getSimCountryIso()
                + ";phoneType=" + tm.getPhoneType() + ";net=" + (info == null ? "none" : info.getTypeName()) + ";";
        return cachedInfo;
    }
}
