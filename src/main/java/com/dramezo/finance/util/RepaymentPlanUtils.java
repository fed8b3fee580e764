/*
 * Fills a map keyed 1 to months from the principal alone; no rate is read.
 */
package com.dramezo.finance.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 先息后本（按月付息、到期还本）的本金计划：前面各期还本金 0，最后一期还清全部本金。
 * 每期利息相同，由调用方按单利计算。Map 以期数（从 1 开始）为键，金额保留两位小数。
 * 例：10000 元、3 期 → {1=0.00, 2=0.00, 3=10000.00}。
 */
public class RepaymentPlanUtils {

    public static Map<Integer, BigDecimal> getRepaymentPlan(double principal, int months) {
        Map<Integer, BigDecimal> plan = new HashMap<>();
        for (int i = 1; i <= months; i++) {
            // months of 0 or less gives an empty map; with months 1, the single entry is the whole
            // principal.
            double part = (i == months) ? principal : 0;
            plan.put(i, new BigDecimal(Double.toString(part)).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        return plan;
    }
}
