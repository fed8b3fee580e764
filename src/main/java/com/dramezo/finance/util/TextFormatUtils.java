/*
 * Formats amounts, masks phone numbers, names and bank card numbers, and parses amount strings.
 * The amount helpers share one pattern: wrap the value in a BigDecimal, round half-up to two
 * places, convert back to double, then format with a DecimalFormat pattern. The methods are static
 * and independent of each other. formatAmountOrZero is the only one built on another, supplying a
 * fallback when formatAmount yields an empty string.
 */
package com.dramezo.finance.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TextFormatUtils {

    public static double roundTwoDecimals(double d) {
        // new BigDecimal(double) keeps the exact binary value of d, so the half-up rounding acts
        // on that value rather than on the decimal text a caller typed.
        BigDecimal bg = new BigDecimal(d);
        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }

    public static String formatAmount(Object obj) {
        // Only String (commas allowed), Double and Integer are handled; any other type, including
        // null, falls through every branch and returns this empty string.
        String str = "";
        // The pattern groups by thousands and always prints two decimals, so 1234.5 becomes
        // "1,234.50".
        DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
        if (obj instanceof String) {
            if (((String) obj).contains(",")) {
                obj = ((String) obj).replace(",", "");
            }
            // Throws NumberFormatException if the comma-free text is not a number.
            double d = Double.parseDouble((String) obj);
            BigDecimal bg = new BigDecimal(d);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            str = decimalFormat.format(f1);
            // The pattern forces no integer digit, so 0.5 prints as ".50"; an empty part before
            // the dot is rebuilt here as "0.50".
            if (str.contains(".")) {
                if (TextUtils.isEmpty(str.split("\\.")[0])) {
                    str = "0." + str.split("\\.")[1];
                }
            }

        } else if (obj instanceof Double) {
            BigDecimal bg = new BigDecimal((Double) obj);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            str = decimalFormat.format(f1);
            if (str.contains(".")) {
                if (TextUtils.isEmpty(str.split("\\.")[0])) {
                    str = "0." + str.split("\\.")[1];
                }
            }

        } else if (obj instanceof Integer) {
            // The Integer goes through its decimal text into a double so it follows the same
            // rounding and formatting path: 5 becomes "5.00".
            String str2 = String.valueOf(obj);
            double d = Double.parseDouble(str2);
            BigDecimal bg = new BigDecimal(d);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            str = decimalFormat.format(f1);
            if (str.contains(".")) {
                if (TextUtils.isEmpty(str.split("\\.")[0])) {
                    str = "0." + str.split("\\.")[1];
                }
            }

        }
        return str;
    }

    /**
     * 隐藏電話号
     */
    public static String maskPhoneNumber(String p) {
        String str = "";
        // Keeps the characters 11, 10 and 9 places from the end plus the last four and stars the
        // rest, so "13812345678" becomes "138****5678". Extra leading characters of a longer
        // string are starred; a 10-character string keeps its first two and last four.
        for (int i = 0; i < p.length(); i++) {
            if (i == p.length() - 11) {
                str += p.charAt(i);
            } else if (i == p.length() - 10) {
                str += p.charAt(i);
            } else if (i == p.length() - 9) {
                str += p.charAt(i);
            } else if (i == p.length() - 4) {
                str += p.charAt(i);
            } else if (i == p.length() - 3) {
                str += p.charAt(i);
            } else if (i == p.length() - 2) {
                str += p.charAt(i);
            } else if (i == p.length() - 1) {
                str += p.charAt(i);
            } else {
                str += "*";
            }
        }
        return str;
    }

    public static String formatDecimal(double value) {
        BigDecimal bg = new BigDecimal(value);
        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // "#.##" drops trailing zeros after rounding: 3.104 gives "3.1" and 3.0 gives "3".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String p = decimalFormat.format(f1);
        return p;
    }

    public static String formatAmountOrZero(Object obj) {
        String value = formatAmount(obj);
        // formatAmount returns "" for unsupported types or null, which becomes "0.0" here.
        if (TextUtils.isEmpty(value))
            value = "0.0";
        return value;
    }

    public static String maskName(String p) {
        String str = "";
        int n = p.length();
        // Two characters become "*" plus the last one; longer strings have their first two
        // replaced by "**", so "ABCD" becomes "**CD". Empty or one-character input returns "".
        if (n == 2) {
            str = "*" + p.substring(n - 1, n);
        } else if (n > 2) {
            str = "**" + p.substring(2, n);
        }

        return str;
    }

    public static String stripZeroDecimal(Object obj) {
        String decimal = "0";
        // Works on String.valueOf(obj): "12.00" gives "12", while "12.50" and "12" come back
        // unchanged, and a Double 12.0 gives "12".
        if (String.valueOf(obj).contains(".")) {
            int i = Integer.parseInt(String.valueOf(obj).split("\\.")[1]);
            if (i == 0) {
                decimal = String.valueOf(obj).split("\\.")[0];
            } else {
                decimal = String.valueOf(obj);
            }
        } else {
            decimal = String.valueOf(obj);
        }
        return decimal;
    }

    public static String maskBankCard(String cardNo) {
        // Keeps the first and last four characters around exactly ten stars, whatever the length;
        // input shorter than four characters throws StringIndexOutOfBoundsException.
        String maskCardNum = cardNo.substring(0, 4) + "**********" + cardNo.substring(cardNo.length() - 4, cardNo.length());
        return maskCardNum;
    }

    public static boolean isMobileNumber(String phoneNum) {
        // True only for eleven digits whose first digit is 1.
        return phoneNum.length() == 11 && phoneNum.matches("[1][0-9]\\d{9}");
    }

    public static String toLineBreaks(String content) {
        // Both the ASCII semicolon and the full-width one become CRLF; null or empty input yields
        // "".
        if (!TextUtils.isEmpty(content)) {
            if (content.contains(";"))
                content = content.replace(";", "\r\n");

            if (content.contains("；"))
                content = content.replace("；", "\r\n");
        } else {
            content = "";
        }
        return content;
    }

    public static double parseAmount(String s) {
        double d = 0d;
        try {
            // Commas are stripped first, so "1,234.5" gives 1234.5; null or unparsable text is
            // caught and 0 is returned.
            d = Double.parseDouble(s.replace(",", ""));
        } catch (Exception e) {
        }
        return d;
    }
}
