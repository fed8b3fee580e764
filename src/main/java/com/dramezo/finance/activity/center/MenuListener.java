package com.dramezo.finance.activity.center;

/**
 * Receives the choice made in a MenuDialog.
 */
public interface MenuListener {
    void onCheckUpdate();

    void onCancel();
}
