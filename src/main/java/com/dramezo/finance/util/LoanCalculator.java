package com.dramezo.finance.util;

//借款计算
public class LoanCalculator {

    //还款总利息;输入：参数一：原始借款金额；参数二：年利率； 参数三：还款月数
    public static double totalInterest(double money, double yearlyInterest,
            int months) {
        // Equal-installment loan: every month pays the same amount. Example: 12000 at 0.12 for 12
        // months pays about 1066.19 a month, about 794.23 interest in total.
        double interestSum = 0;
        double interestPer;
        double moneyPer;
        double monthlyInterest = yearlyInterest / 12; // 月利率
        // yearlyInterest must be above zero; at zero this divides 0 by 0.
        double monthlyPayment = ((money * monthlyInterest
                * Math.pow(1 + (monthlyInterest), months))
                / (Math.pow(1 + (monthlyInterest), months) - 1)); // 月还款额
        for (int i = 0; i < months; i++) {
            // Interest is charged on the balance still owed at the start of the month.
            interestPer = money * monthlyInterest; // 每个月利息
            if (i == months - 1) {
                moneyPer = 0;
            } else {
                moneyPer = money
                        - (monthlyPayment - interestPer); // 剩余本金
            }
            money = moneyPer;
            interestSum += interestPer; // 累计利息
        }
        return TextFormatUtils.roundTwoDecimals(interestSum);
    }
}
