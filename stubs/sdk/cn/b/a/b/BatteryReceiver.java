/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): keeps the last battery state. FMAgent.init registers it for ACTION_BATTERY_CHANGED,
 * whose sticky broadcast gives it the current state at once.
 */
package cn.b.a.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {

    /** Level, scale and plug of the last battery broadcast, "" before the first. */
    volatile String state = "";

    public BatteryReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        state = "battery=" + intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                + "/" + intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                + ";plugged=" + intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) + ";";
    }
}
