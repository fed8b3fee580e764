/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): gathers the phone and network state that needs no extra permission (operator, SIM
 * country, phone type, active network type). No network use: the result stays in cachedInfo.
 */
package cn.b.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.b.a.e.Logger;

import java.util.concurrent.Callable;

public class PhoneStateGatherer implements Callable<String> {

    /** True when this part was already sent; FMAgent then writes "XX" in its place. */
    public static volatile boolean uploaded = false;
    public static volatile String cachedInfo = "";

    private final Context context;
    private final String sessionId;

    public PhoneStateGatherer(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public String call() {
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    sb.append("operator=").append(tm.getNetworkOperatorName()).append(';');
                    sb.append("sim=").append(tm.getSimCountryIso()).append(';');
                    sb.append("phoneType=").append(tm.getPhoneType()).append(';');
                }
            } catch (SecurityException e) {
                sb.append("phone=denied;");
            }
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                sb.append("net=").append(info == null ? "none" : info.getTypeName()).append(';');
            } catch (SecurityException e) {
                sb.append("net=denied;");
            }
        }
        cachedInfo = sb.toString();
        Logger.debug("FMAgent", "phone state gathered for " + sessionId);
        return cachedInfo;
    }
}
