/*
 * Maps a type string to the period unit 个月 or 天 through one method that three aliases call, and
 * scans text for characters outside the accepted text ranges.
 */
package com.dramezo.finance.util;

/**
 * 标的类型（amountType / borrowType）与期限单位，以及输入内容检查
 */
public class AmountTypeUtils {

    /**
     * 期限单位："pawn"（抵押标）、"second"（秒标）和空类型按月计，其余类型（如 "day" 天标）按天计，
     * 与 CalculateEarningsActivity 的计算一致
     */
    public static String getUnit(String amountType) {
        // Example: "second" or null gives 个月, while "day" or any unknown string gives 天; matching
        // is case-sensitive, so "Pawn" gives 天.
        if (amountType == null || "".equals(amountType) || "pawn".equals(amountType) || "second".equals(amountType)) {
            return "个月";
        }
        return "天";
    }

    /** 标的期限单位，同 getUnit */
    public static String getPeriodUnit(String amountType) {
        return getUnit(amountType);
    }

    /** 列表中的期限单位，同 getUnit */
    public static String getTypeName(String amountType) {
        return getUnit(amountType);
    }

    /** 首页标的期限单位（borrowType），同 getUnit */
    public static String getBorrowTypeName(String borrowType) {
        return getUnit(borrowType);
    }

    /**
     * 是否含有表情等基本多文种平面以外的字符（代理对）或其他不能作为文字的字符
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            // Surrogates (0xD800–0xDFFF) fall outside the ranges, so an emoji stored as a
            // surrogate pair is caught at its first half. Control characters other than tab, line
            // feed and carriage return also count, as do 0xFFFE and 0xFFFF; null or empty text
            // gives false.
            if (!isTextCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTextCharacter(char c) {
        return (c == 0x9) || (c == 0xA) || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD));
    }
}
