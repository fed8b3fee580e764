/*
 * Builds an AlertDialog titled with the version passed to the constructor and shows the given
 * message. The positive button starts Umeng's update for the host; the negative button only closes
 * the dialog.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;

/**
 * 新版本提示（接口返回码 8888 时）：显示服务器给出的新版本号和更新内容，
 * "立即更新" 交给友盟自动更新（与设置页检查版本相同）下载新版本，"以后再说" 关闭提示。
 */
public class UpdateDialog {

    private final String lastVersion;

    public UpdateDialog(Activity activity, String lastVersion) {
        this.lastVersion = lastVersion;
    }

    /**
     * @param host    显示提示的页面（已离开页面时不提示）
     * @param anchor  触发提示的页面上的 View（对话框居中显示，不需要定位）
     * @param message 提示内容（含新版本号与更新内容）
     */
    public void show(final Activity host, View anchor, String message) {
        // A finishing host is skipped because a dialog cannot be attached to a window that is
        // going away.
        if (host == null || host.isFinishing()) {
            return;
        }
        // An empty or null lastVersion gives the bare title; otherwise a space and the version are
        // appended.
        String title = TextUtils.isEmpty(lastVersion) ? "发现新版本" : "发现新版本 " + lastVersion;
        new AlertDialog.Builder(host)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // update runs before dismiss; the dialog closes either way.
                        UmengUpdateAgent.update(host);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
