/*
 * The constructor adds a hidden, zero-height view at the top of the DecorView. Its insets listener
 * sizes it, setStatusBarTintEnabled shows or hides it, and setStatusBarTintResource paints it.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的状态栏着色：在 DecorView 顶部放一个与状态栏等高的 View，作为状态栏背景。
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The DecorView is a FrameLayout, hence FrameLayout params with TOP gravity; the height
        // stays 0 until insets arrive.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // as high as the window says the status bar is: where there is none, nothing covers the content
        statusBarTintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Changes the captured params object and sets it again, so the view is measured
                // anew at the new height.
                params.height = insets.getSystemWindowInsetTop();
                v.setLayoutParams(params);
                return insets;
            }
        });
        statusBarTintView.setVisibility(View.GONE);
        // Added last, so it is drawn above the content already in the DecorView.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int resId) {
        statusBarTintView.setBackgroundResource(resId);
    }
}
