/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding, then Base64-encodes the ciphertext
 * with a space after every fifteenth four-character group. encryptDefault uses the class's fixed
 * key and IV and returns null when encryption throws, while desEncrypt takes the key text from the
 * caller. Both use the same IV.
 */
package com.dramezo.finance.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密工具类
 */
public class DesUtil {

    private static byte[] IV = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
    /**
     * Key text used by encryptDefault.
     */
    private static String KEY = "CHANGEME";

    public static String encryptDefault(String data) {
        String encryptData = null;
        try {
            // Any exception is printed and swallowed, so callers must cope with a null result.
            encryptData = desEncrypt(data, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    public static String desEncrypt(String data, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        IvParameterSpec zeroIv = new IvParameterSpec(IV);
        // The key and, below, the data are turned into bytes with the platform default charset.
        SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
        byte[] encryptData = cipher.doFinal(data.getBytes());
        String res = base64Encode(encryptData);
        return res;
    }

    /**
     * The standard Base64 alphabet, indexed by 6-bit values 0 to 63.
     */
    private static final char[] BASE64_CHARS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'};

    /**
     * base64编码，每15组后插入一个空格
     */
    public static String base64Encode(byte[] buf) {
        // Whole 3-byte groups become four characters, and a leftover of 1 or 2 bytes is padded
        // after the loop. For 16 bytes, five groups give 20 characters, and the last byte adds two
        // characters plus "==", 24 in total.
        int size = buf.length;
        StringBuffer sb = new StringBuffer(size * 3 / 2);
        int i = 0;
        int j = 0;
        while (i <= size - 3) {
            int i0 = buf[i++] & 0xff;
            int i1 = buf[i++] & 0xff;
            int i2 = buf[i++] & 0xff;
            // The three bytes are packed into 24 bits and split into four 6-bit indices, starting
            // from the top bits.
            int i3 = (i0 << 16) | (i1 << 8) | i2;
            int o0 = (i3 >>> 18) & 0x3f;
            int o1 = (i3 >>> 12) & 0x3f;
            int o2 = (i3 >>> 6) & 0x3f;
            int o3 = i3 & 0x3f;

            sb.append(BASE64_CHARS[o0]);
            sb.append(BASE64_CHARS[o1]);
            sb.append(BASE64_CHARS[o2]);
            sb.append(BASE64_CHARS[o3]);

            // j counts groups since the last space, so a space follows groups 15, 30 and so on; 45
            // input bytes give 60 characters and a trailing space.
            if (j++ >= 14) {
                j = 0;
                sb.append(" ");
            }
        }
        // Two bytes left: their 16 bits fill three characters, the last padded with zero bits,
        // followed by one "=".
        if (i == size - 2) {
            int i0 = buf[i++] & 0xff;
            int i1 = buf[i++] & 0xff;
            int i3 = (i0 << 16) | (i1 << 8);
            sb.append(BASE64_CHARS[(i3 >>> 18) & 0x3f]);
            sb.append(BASE64_CHARS[(i3 >>> 12) & 0x3f]);
            sb.append(BASE64_CHARS[(i3 >>> 6) & 0x3f]);
            sb.append("=");
        } else if (i == size - 1) {
            int i0 = buf[i++] & 0xff;
            int i3 = (i0 << 16);
            sb.append(BASE64_CHARS[(i3 >>> 18) & 0x3f]);
            sb.append(BASE64_CHARS[(i3 >>> 12) & 0x3f]);
            sb.append("==");
        }

        String s = sb.toString();
        return s;
    }
}
