/*
 * Records when the user leaves the app by handling the close-system-dialogs broadcast, storing the
 * current time under "exit_time" for the home, recent-apps, lock and assist reasons. For every
 * such broadcast, if the gesture unlock screen instance is set, it then stores 1 instead and
 * finishes that screen.
 */
package com.dramezo.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramezo.finance.activity.common.GesturePwdDeblockingActivity;
import com.dramezo.finance.util.SpUtil;

/**
 * 监听Home键和锁屏键
 */
public class SystemDialogReceiver extends BroadcastReceiver {
    /**
     * Values of the "reason" extra that the system puts on ACTION_CLOSE_SYSTEM_DIALOGS; any other
     * reason records no time.
     */
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the close-system-dialogs broadcast is handled; any other action is ignored.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {//点击Home键
                SpUtil.put("exit_time",System.currentTimeMillis());
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {//点击多任务键
                SpUtil.put("exit_time",System.currentTimeMillis());

            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {//点击锁屏键
                SpUtil.put("exit_time",System.currentTimeMillis());

            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                SpUtil.put("exit_time",System.currentTimeMillis());

            }
            // Runs after the reason checks, so the value 1 written here replaces any time just
            // stored above.
            if (GesturePwdDeblockingActivity.instance != null){
                SpUtil.put("exit_time",1L);// the next check sees a long absence and locks again
                GesturePwdDeblockingActivity.instance.finish();
            }
        }
    }
}
