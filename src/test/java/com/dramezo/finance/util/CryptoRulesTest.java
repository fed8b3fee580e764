package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The password hash and the request-parameter cipher that the server checks. */
public class CryptoRulesTest {

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
        // first byte below 16: the leading zero must be kept
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
    }

    @Test
    public void desIsCbcWithFixedIvAndSpacedBase64() throws Exception {
        String plain = "android" + "12345678901234567890" + "42" + "android-long-enough-for-two-groups-of-sixty";
        String sent = DesUtil.encryptDefault(plain);
        // a space after every 15 groups of 4 characters
        assertEquals(' ', sent.charAt(60));
        assertTrue(sent.indexOf(' ') == 60);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(), "DES"),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        byte[] raw = Base64.getDecoder().decode(sent.replace(" ", ""));
        assertEquals(plain, new String(cipher.doFinal(raw)));
    }
}
