/*
 * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters, or "" if
 * MD5 is not available.
 */
package com.dramezo.finance.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string2MD5) {
        String reStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string2MD5.getBytes());
            byte[] bytes = md.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                // Java bytes are signed, so adding 256 maps −1..−128 to 255..128.
                int b = bytes[i];
                if (b < 0) {
                    b += 256;
                }
                // Pads values below 16 to two digits, so 0x0a gives "0a" rather than "a".
                if (b < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(b));
            }
            reStr = stringBuffer.toString();
            return reStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }
}
