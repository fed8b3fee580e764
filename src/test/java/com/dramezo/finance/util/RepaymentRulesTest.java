package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

/**
 * The earnings and repayment figures of the calculators: equal installments (等额本息) and
 * interest first, principal at the end (先息后本). Expected values are worked by hand.
 */
public class RepaymentRulesTest {

    @Test
    public void equalInstallmentTotalInterest() {
        // 12000 at 12 % a year, 12 months: monthly rate 0.01, 1.01^12 = 1.1268250,
        // installment = 120 * 1.1268250 / 0.1268250 = 1066.18546, interest = 12 * 1066.18546 - 12000 = 794.2256
        assertEquals(794.23, LoanCalculator.totalInterest(12000, 0.12, 12), 0.0);
    }

    @Test
    public void equalInstallmentSplitsEachPeriodIntoInterestAndPrincipal() {
        // 1000 at 12 % a year, 2 months: installment = 1000 * 0.01 * 1.0201 / 0.0201 = 507.5124;
        // month 1: interest 1000 * 0.01 = 10.00, principal 497.51; balance 502.4876;
        // month 2: interest 5.0249, principal 502.4876
        assertEquals(507.51, LoanRepaymentUtils.getPerMonthRepayment(1000, 0.12, 2), 0.0);
        Map<Integer, BigDecimal> interest = LoanRepaymentUtils.getPerMonthInterest(1000, 0.12, 2);
        Map<Integer, BigDecimal> principal = LoanRepaymentUtils.getPerMonthPrincipal(1000, 0.12, 2);
        assertEquals(new BigDecimal("10.00"), interest.get(1));
        assertEquals(new BigDecimal("5.02"), interest.get(2));
        assertEquals(new BigDecimal("497.51"), principal.get(1));
        assertEquals(new BigDecimal("502.49"), principal.get(2));
    }

    @Test
    public void equalInstallmentRepaysAllPrincipal() {
        // 12000 at 12 % over 12 months: the rounded principals add up to the sum lent;
        // first period 946.19 (1066.19 - 120.00), last 1055.63
        Map<Integer, BigDecimal> principal = LoanRepaymentUtils.getPerMonthPrincipal(12000, 0.12, 12);
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal part : principal.values()) {
            sum = sum.add(part);
        }
        assertEquals(12, principal.size());
        assertEquals(new BigDecimal("12000.00"), sum);
        assertEquals(new BigDecimal("946.19"), principal.get(1));
        assertEquals(new BigDecimal("1055.63"), principal.get(12));
    }

    @Test
    public void equalInstallmentAtZeroRateRepaysEvenParts() {
        assertEquals(100.0, LoanRepaymentUtils.getPerMonthRepayment(1200, 0, 12), 0.0);
        assertEquals(new BigDecimal("100.00"), LoanRepaymentUtils.getPerMonthPrincipal(1200, 0, 12).get(7));
        assertEquals(new BigDecimal("0.00"), LoanRepaymentUtils.getPerMonthInterest(1200, 0, 12).get(7));
    }

    @Test
    public void interestFirstRepaysPrincipalInTheLastPeriod() {
        Map<Integer, BigDecimal> plan = RepaymentPlanUtils.getRepaymentPlan(10000, 3);
        assertEquals(3, plan.size());
        assertEquals(new BigDecimal("0.00"), plan.get(1));
        assertEquals(new BigDecimal("0.00"), plan.get(2));
        assertEquals(new BigDecimal("10000.00"), plan.get(3));
    }
}
