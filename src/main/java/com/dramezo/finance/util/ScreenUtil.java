/*
 * Lazily creates one shared instance that holds the default display and the metrics read when it
 * was built, and converts dp and sp values to pixels.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private Display display;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Built from the first Context passed to getInstance; later calls ignore their argument.
     */
    private static ScreenUtil instance;

    private Context context;

    public ScreenUtil(Context context) {
        display = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        // The application context is stored so the shared instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return display.getWidth();
    }

    public int getScreenHeight() {
        return display.getHeight();
    }

    /**
     * 把dp转换为px（像素）
     */
    public int dpToPx(int pxValue) {
        // Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) (pxValue * metrics.density);
    }

    /**
     * 把sp转换为px（像素）
     */
    public int spToPx(int pxValue) {
        // Reads the scaled density on each call and rounds the result: 14 sp at 1.5 gives 21 + 0.5
        // = 21.5, returned as 21.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * scale + 0.5f);
    }
}
