/*
 * Checks an 18-character ID number in three steps: the format by regex, the birth date in
 * characters 7–14, then the weighted check character.
 */
package com.dramezo.finance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号码校验：17 位数字加校验码（数字或 X），出生日期有效，校验码按 GB 11643 计算相符
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idNumber) {
        // Trimming and upper-casing first lets surrounding spaces and a lowercase x check
        // character pass the regex.
        String id = idNumber.trim().toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
            // them over into a later month.
            format.setLenient(false);
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 100 gives 100 % 11 = 1, so the last character must be '0'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
