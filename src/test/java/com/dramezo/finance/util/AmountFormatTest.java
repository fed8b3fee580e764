/*
 * Pins TextFormatUtils' display and parsing rules with fixed inputs, comparing doubles with zero
 * tolerance so any rounding change fails.
 */
package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How amounts, names, phone numbers and notes are shown (TextFormatUtils). */
@RunWith(RobolectricTestRunner.class)
public class AmountFormatTest {

    @Test
    public void roundsHalfUpToTwoPlaces() {
        // 0.125 is exact in binary: half-up gives 0.13 (half-even would give 0.12)
        assertEquals(0.13, TextFormatUtils.roundTwoDecimals(0.125), 0.0);
    }

    @Test
    public void amountTextMayCarryGroupingCommas() {
        // Text input with grouping commas is read back as a number and shown with two decimals.
        assertEquals("1,234.50", TextFormatUtils.formatAmount("1,234.5"));
    }

    @Test
    public void doubleAmountIsGroupedAndRounded() {
        // 1234567.891 rounds to .89 and is grouped in thousands.
        assertEquals("1,234,567.89", TextFormatUtils.formatAmount(1234567.891));
    }

    @Test
    public void amountBelowOneKeepsItsLeadingZero() {
        assertEquals("0.50", TextFormatUtils.formatAmount(0.5));
    }

    @Test
    public void integerAmountGetsTwoDecimals() {
        assertEquals("1,000.00", TextFormatUtils.formatAmount(1000));
    }

    @Test
    public void missingAmountShowsZero() {
        // Null gives one decimal place, unlike the two that formatAmount gives.
        assertEquals("0.0", TextFormatUtils.formatAmountOrZero(null));
    }

    @Test
    public void decimalDropsTrailingZerosAndGrouping() {
        // Rounded to two places without grouping; 3.0 loses its fraction entirely.
        assertEquals("1234.57", TextFormatUtils.formatDecimal(1234.567));
        assertEquals("3", TextFormatUtils.formatDecimal(3.0));
    }

    @Test
    public void zeroFractionIsDroppedOtherFractionKept() {
        assertEquals("12", TextFormatUtils.stripZeroDecimal("12.00"));
        assertEquals("12.50", TextFormatUtils.stripZeroDecimal("12.50"));
    }

    @Test
    public void amountTextIsParsedWithoutCommasElseZero() {
        assertEquals(1234.5, TextFormatUtils.parseAmount("1,234.50"), 0.0);
        // Text that is not a number yields 0.0 instead of an exception.
        assertEquals(0.0, TextFormatUtils.parseAmount("abc"), 0.0);
    }

    @Test
    public void phoneNumberShowsFirstThreeAndLastFour() {
        assertEquals("138****5678", TextFormatUtils.maskPhoneNumber("13812345678"));
    }

    @Test
    public void nameHidesTheLeadingCharacters() {
        // A two-character name keeps its last character, a four-character name its last two.
        assertEquals("*三", TextFormatUtils.maskName("张三"));
        assertEquals("**娜娜", TextFormatUtils.maskName("欧阳娜娜"));
    }

    @Test
    public void mobileNumberIsElevenDigitsStartingWithOne() {
        assertTrue(TextFormatUtils.isMobileNumber("13812345678"));
        // A leading 2 and a ten-digit number are both rejected.
        assertFalse(TextFormatUtils.isMobileNumber("23812345678"));
        assertFalse(TextFormatUtils.isMobileNumber("1381234567"));
    }

    @Test
    public void semicolonsOfBothWidthsBecomeLineBreaks() {
        // Both the ASCII and the full-width semicolon become CRLF.
        assertEquals("a\r\nb\r\nc", TextFormatUtils.toLineBreaks("a;b；c"));
    }
}
