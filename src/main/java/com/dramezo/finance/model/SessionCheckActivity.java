/*
 * Base activity that, on every creation, applies the status bar style, opens the timeoutcheck
 * preferences and stores itself in the application's activity map under its simple class name. It
 * removes that entry on destroy and checks the gesture lock on each resume.
 */
package com.dramezo.finance.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.StatusBarUtil;

public class SessionCheckActivity extends FragmentActivity {

    /**
     * Static, so every creation reassigns the one handle shared by all instances.
     */
    private static SharedPreferences prefs;
    public MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBarStyle(this);
        prefs = getSharedPreferences("timeoutcheck",
                Context.MODE_PRIVATE);
        app = (MyApplication) getApplication();
        // The key is the simple class name, so a second live instance of the same class replaces
        // the first entry, and the first of the two to be destroyed removes the key for both.
        app.getActivityMap().put(getClass().getSimpleName(),this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getActivityMap().remove(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //前台回调，检查手势锁是否开启,如果开启则显示手势锁
        AppLockUtil.checkGestureLock(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
