/*
 * Stand-in for the Umeng update SDK (not served; the served Umeng analytics jar lacks it), as
 * activity/common/MainActivity and activity/home_find/SettingActivity call it. There is no update
 * service: update() always reports "no update" (status 1) to the listener, on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Checks for a newer version: the answer is always "no update". */
    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            // With no listener the SDK would pop up its own dialog only when there is an update.
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(1, new UpdateResponse());
            }
        });
    }

    /** This stand-in never reports an update, so there is no update dialog to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
