/*
 * Wraps a concurrent map of header names to values. Null keys, null values and empty source maps
 * are dropped silently, so callers can merge without checks.
 */
package com.dramezo.finance.http.model;

import java.util.concurrent.ConcurrentHashMap;

public class HeaderMap {
    public ConcurrentHashMap<String, String> headers;

    public HeaderMap() {
        super();
        this.initHeaders();
    }

    private void initHeaders() {
        this.headers = new ConcurrentHashMap<String, String>();
    }

    public void putAll(HeaderMap map) {
        if((map == null) || (map.headers == null) || (map.headers.isEmpty())) {
            return;
        }

        // Entries from the other map replace existing values that have the same key.
        this.headers.putAll(map.headers);
    }

    public void put(String key, String value) {
        // ConcurrentHashMap throws on null keys or values, so they are ignored here instead.
        if((key == null) || (value == null)) {
            return;
        }

        this.headers.put(key, value);
    }
}
