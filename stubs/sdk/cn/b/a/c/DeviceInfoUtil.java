/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the string helpers FMAgent uses to encode its report.
 */
package cn.b.a.c;

import android.util.Base64;

import java.nio.charset.Charset;

public class DeviceInfoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * XORs the UTF-8 bytes of data with the UTF-8 bytes of key (repeated), then Base64-encodes
     * them. An empty key leaves the bytes as they are.
     */
    public static String xorBase64Encrypt(String data, String key) {
        byte[] bytes = data.getBytes(UTF8);
        byte[] k = key.getBytes(UTF8);
        if (k.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ k[i % k.length]);
            }
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String base64Encode(String data) {
        return Base64.encodeToString(data.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** True for null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
