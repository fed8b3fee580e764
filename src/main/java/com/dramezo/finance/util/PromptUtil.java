/*
 * getInstance builds a new wrapper on every call, so nothing is cached between prompts.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.view.Gravity;

import com.dramezo.finance.view.PromptPopupWindow;

/**
 * 在 activity 上弹出一条提示（PromptPopupWindow）
 */
public class PromptUtil {

    private final Activity activity;

    private PromptUtil(Activity activity) {
        this.activity = activity;
    }

    public static PromptUtil getInstance(Activity activity) {
        return new PromptUtil(activity);
    }

    public void showPrompt(String content) {
        // A finishing activity's window may no longer accept a popup, so the prompt is dropped.
        if (activity.isFinishing()) {
            return;
        }
        new PromptPopupWindow(activity, content)
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
