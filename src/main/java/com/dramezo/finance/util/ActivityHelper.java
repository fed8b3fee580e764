/*
 * Keeps one UUID per installation. The first call in a process reads a saved value from shared
 * preferences. If there is none, it derives a UUID from ANDROID_ID, or makes a random one when
 * ANDROID_ID is empty or BROKEN_ANDROID_ID, and saves it.
 */
package com.dramezo.finance.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识：首次取用时由 ANDROID_ID 生成（取不到或是已知的重复值时随机生成），
 * 保存在 "device_uuid" 偏好文件中，以后每次取同一个值。
 */
public class ActivityHelper {

    private static final String PREFS_FILE = "device_uuid";
    private static final String PREFS_KEY = "device_uuid";
    /** 部分设备共有的 ANDROID_ID，不能用来区分设备 */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * Static, so every ActivityHelper shares it; it is set once per process under the class lock.
     */
    private static UUID uuid;

    private final Context context;

    public ActivityHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public UUID getDeviceUuid() {
        synchronized (ActivityHelper.class) {
            if (uuid == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                String saved = prefs.getString(PREFS_KEY, null);
                // A saved value wins over a new derivation, so later calls never change the UUID;
                // malformed saved text makes fromString throw IllegalArgumentException.
                if (saved != null) {
                    uuid = UUID.fromString(saved);
                } else {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                        // nameUUIDFromBytes is deterministic: the same ANDROID_ID always gives the
                        // same UUID.
                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                    } else {
                        uuid = UUID.randomUUID();
                    }
                    // commit writes synchronously, so the value is on disk before the method
                    // returns.
                    prefs.edit().putString(PREFS_KEY, uuid.toString()).commit();
                }
            }
            return uuid;
        }
    }
}
