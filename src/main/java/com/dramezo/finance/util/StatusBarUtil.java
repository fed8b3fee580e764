/*
 * On Android 4.4 (KitKat) and later, makes the status bar translucent and tints it black. Earlier
 * versions are left unchanged.
 */
package com.dramezo.finance.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.dramezo.finance.R;

/**
 * 沉浸式状态栏适配
 *
 */
public class StatusBarUtil {
    /**
     * 设置状态栏颜色
     *
     * @param activity
     */
    public static void applyStatusBarStyle(Activity activity){
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so the whole style is skipped
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true,activity);
            // Tinting is set up after the translucent flag so the tint colours the status bar
            // area.
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.black);
        }


    }

    /**
     * Sets or clears the translucent-status bit with a bit mask, leaving the window's other flags
     * as they are.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(boolean on,Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
