package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The earnings figure of the loan calculator: equal installments (等额本息). The expected value is
 * worked by hand.
 */
public class RepaymentRulesTest {

    @Test
    public void equalInstallmentTotalInterest() {
        // 12000 at 12 % a year, 12 months: monthly rate 0.01, 1.01^12 = 1.1268250,
        // installment = 120 * 1.1268250 / 0.1268250 = 1066.18546, interest = 12 * 1066.18546 - 12000 = 794.2256
        assertEquals(794.23, LoanCalculator.totalInterest(12000, 0.12, 12), 0.0);
    }
}
