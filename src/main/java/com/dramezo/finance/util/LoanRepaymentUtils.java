/*
 * Each public method rebuilds the powers of the monthly rate by itself, so any one of them can be
 * called without the others.
 */
package com.dramezo.finance.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 等额本息：每月还款额相同，月利率 = 年利率 / 12。
 * 每月还款额 = 本金 × 月利率 × (1 + 月利率)^期数 / ((1 + 月利率)^期数 − 1)，
 * 第 i 期利息 = 本金 × 月利率 × ((1 + 月利率)^期数 − (1 + 月利率)^(i − 1)) / ((1 + 月利率)^期数 − 1)，
 * 第 i 期本金 = 每月还款额 − 第 i 期利息。年利率为小数（12% 传 0.12），期数为月数；
 * 年利率为 0 时每期还本金 / 期数，利息为 0。
 * 例：12000 元、0.12、12 期，每月还 1066.19，第 1 期利息 120.00、本金 946.19。
 * 各期的 Map 以期数（从 1 开始）为键，金额保留两位小数（四舍五入）。
 */
public class LoanRepaymentUtils {

    /**
     * 每月还款额（两位小数）
     */
    public static double getPerMonthRepayment(double principal, double yearRate, int months) {
        return round(monthlyRepayment(principal, yearRate, months)).doubleValue();
    }

    /**
     * 各期利息
     */
    public static Map<Integer, BigDecimal> getPerMonthInterest(double principal, double yearRate, int months) {
        Map<Integer, BigDecimal> interests = new HashMap<>();
        double monthRate = yearRate / 12;
        // A months value of 0 or less skips the loop and returns an empty map, here and in
        // getPerMonthPrincipal.
        for (int i = 1; i <= months; i++) {
            double interest;
            // A zero rate would make total − 1 zero in the formula below, so it is handled
            // separately.
            if (monthRate == 0) {
                interest = 0;
            } else {
                double total = Math.pow(1 + monthRate, months);
                // For the 12000 / 0.12 / 12 loan, period 12 gives 120 × (1.126825 − 1.115668) /
                // 0.126825 ≈ 10.56.
                interest = principal * monthRate * (total - Math.pow(1 + monthRate, i - 1)) / (total - 1);
            }
            interests.put(i, round(interest));
        }
        return interests;
    }

    /**
     * 各期本金
     */
    public static Map<Integer, BigDecimal> getPerMonthPrincipal(double principal, double yearRate, int months) {
        Map<Integer, BigDecimal> principals = new HashMap<>();
        double monthRate = yearRate / 12;
        for (int i = 1; i <= months; i++) {
            double part;
            if (monthRate == 0) {
                part = principal / months;
            } else {
                // Same loan, period 12: 120 × 1.115668 / 0.126825 ≈ 1055.63, and 1055.63 + 10.56 =
                // 1066.19. Each period is rounded on its own, so the parts may not add up to
                // exactly the principal.
                part = principal * monthRate * Math.pow(1 + monthRate, i - 1) / (Math.pow(1 + monthRate, months) - 1);
            }
            principals.put(i, round(part));
        }
        return principals;
    }

    private static double monthlyRepayment(double principal, double yearRate, int months) {
        double monthRate = yearRate / 12;
        if (monthRate == 0) {
            return principal / months;
        }
        double total = Math.pow(1 + monthRate, months);
        return principal * monthRate * total / (total - 1);
    }

    private static BigDecimal round(double value) {
        // Going through Double.toString rounds the printed decimal: 1.005 stays "1.005" and
        // becomes 1.01, whereas new BigDecimal(1.005) would hold 1.00499… and give 1.00.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
