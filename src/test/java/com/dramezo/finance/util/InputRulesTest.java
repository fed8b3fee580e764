/*
 * Checks that RegexUtil.matches2 accepts only input the pattern matches in full, so a matching
 * prefix with extra characters fails.
 */
package com.dramezo.finance.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Input checks of the forms. */
public class InputRulesTest {

    @Test
    public void regexMustMatchTheWholeInput() {
        assertTrue(RegexUtil.matches2("\\d{3}", "123"));
        assertFalse(RegexUtil.matches2("\\d{3}", "1234"));
    }
}
