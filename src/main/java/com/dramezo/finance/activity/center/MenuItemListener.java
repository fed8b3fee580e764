package com.dramezo.finance.activity.center;

import com.dramezo.finance.view.MenuListener;
import com.umeng.update.UmengUpdateAgent;

/**
 * The about screen's menu choices: check for an update, or close the menu.
 */
class MenuItemListener implements MenuListener {
    private final AboutUsActivity activity;

    MenuItemListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckUpdate() {
        activity.dialog.dismiss();
        UmengUpdateAgent.update(activity);
    }

    @Override
    public void onCancel() {
        activity.dialog.dismiss();
    }
}
