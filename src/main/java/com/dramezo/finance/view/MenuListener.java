package com.dramezo.finance.view;

/**
 * Receives the choice made in a MenuDialog.
 */
public interface MenuListener {
    void onCheckUpdate();

    void onCancel();
}
