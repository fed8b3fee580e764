/*
 * All eight entry points run show, which makes the Toast once and afterwards only changes its text
 * and shows it again.
 */
package com.dramezo.finance.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.dramezo.finance.application.MyApplication;

/**
 * 提示信息：全应用共用一个 Toast（基于 MyApplication.getAppContext()），新的提示替换正在显示的文字。
 * 各个名字（show、showMessage、showToast、showError、showTip、showMsg、showText、showNotice）
 * 都是同一个短时提示；空文字不提示。须在主线程调用。
 */
public class ToastUtil {

    /**
     * Created on the first non-empty message and kept for the life of the process, bound to the
     * application context rather than to an activity.
     */
    private static Toast toast;

    public static void show(CharSequence message) {
        // Covers null and "" alike.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        } else {
            // setText on the existing Toast avoids queuing a second toast behind the first.
            toast.setText(message);
        }
        toast.show();
    }

    public static void showMessage(CharSequence message) {
        show(message);
    }

    public static void showToast(CharSequence message) {
        show(message);
    }

    public static void showError(CharSequence message) {
        show(message);
    }

    public static void showTip(CharSequence message) {
        show(message);
    }

    public static void showMsg(CharSequence message) {
        show(message);
    }

    public static void showText(CharSequence message) {
        show(message);
    }

    public static void showNotice(CharSequence message) {
        show(message);
    }
}
