/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): keeps the last battery state. FMAgent.init registers it for ACTION_BATTERY_CHANGED;
 * the constructor starts from the sticky battery broadcast when there is one.
 */
package cn.b.a.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {

    private volatile int level = -1;
    private volatile int scale = -1;
    private volatile int plugged = -1;

    public BatteryReceiver(Context context) {
        try {
            Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                read(sticky);
            }
        } catch (Exception e) {
            // no sticky state: wait for the first broadcast
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            read(intent);
        }
    }

    /** Battery level in percent, -1 when unknown. */
    public int getLevelPercent() {
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** BatteryManager.EXTRA_PLUGGED of the last state, -1 when unknown. */
    public int getPlugged() {
        return plugged;
    }

    private void read(Intent intent) {
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }
}
