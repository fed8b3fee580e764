/*
 * Exposes a list of strings through IndexedSource by size and by index, with a fixed limit of 7
 * whatever the list length.
 */
package com.dramezo.finance.adapter;

import java.util.List;

public class StringWheelAdapter implements IndexedSource {

    private List<String> items;

    public StringWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public String getNameAt(int index) {
        return items.get(index);
    }

    @Override
    public int getLimit() {
        return 7;
    }
}
