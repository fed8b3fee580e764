package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Input checks of the account-opening, recharge and feedback forms. */
public class InputRulesTest {

    @Test
    public void idNumberWithMatchingCheckCodeIsValid() {
        // weighted sum of 11010519491231002 = 167, 167 mod 11 = 2 -> check code 'X'
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
    }

    @Test
    public void idNumberWithWrongCheckCodeIsInvalid() {
        assertFalse(IdCardValidator.isValid("110105194912310021"));
    }

    @Test
    public void idNumberWithImpossibleBirthDateIsInvalid() {
        // 1949-02-30 does not exist; the check code matches (sum 155, 155 mod 11 = 1 -> '0')
        assertFalse(IdCardValidator.isValid("110105194902300020"));
    }

    @Test
    public void regexMustMatchTheWholeInput() {
        assertTrue(RegexUtil.matches2("\\d{3}", "123"));
        assertFalse(RegexUtil.matches2("\\d{3}", "1234"));
    }

    @Test
    public void emojiIsRefusedPlainTextIsNot() {
        assertTrue(AmountTypeUtils.containsEmoji("好评\uD83D\uDE00"));
        assertFalse(AmountTypeUtils.containsEmoji("好评 5 星，很好用\n"));
    }

    @Test
    public void pawnTendersRunInMonths() {
        assertEquals("个月", AmountTypeUtils.getUnit("pawn"));
    }

    @Test
    public void dayTendersRunInDays() {
        assertEquals("天", AmountTypeUtils.getUnit("day"));
    }
}
