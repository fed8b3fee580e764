/*
 * Reads and writes the private "share_file" preferences of the application context, and the
 * runtime type of the value or default picks the typed setter or getter. Every change is saved
 * with commit.
 */
package com.dramezo.finance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramezo.finance.application.MyApplication;

/**
 * SharePre封装
 */
public class SpUtil {

    public static void clear() {
        SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("share_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void remove(String key) {
        SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("share_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The commit still runs when the key is absent.
        if (sp.contains(key)) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void put(String key, Object value) {
        SharedPreferences spf = MyApplication.getAppContext().getSharedPreferences("share_file",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // Integer, Boolean, Float and Long keep their types; anything else, such as a Double, is
        // stored through toString, and a null value throws there.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        // commit writes synchronously and returns a boolean, which is ignored here.
        editor.commit();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences spf = MyApplication.getAppContext().getSharedPreferences(
                "share_file", Context.MODE_PRIVATE);
        // The default's type picks the getter, so it must match what put stored: a key saved as a
        // Long and read with an Integer default throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return spf.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return spf.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return spf.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return spf.getLong(key, (Long) defaultValue);
        } else {
            return spf.getString(key, defaultValue.toString());
        }
    }

}
