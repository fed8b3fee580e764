/*
 * Mutable holder for one selected id, which defaults to zero until it is set.
 */
package com.dramezo.finance.entity.Event;

public class ChangeBank {
    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    private int selectedId;

}
