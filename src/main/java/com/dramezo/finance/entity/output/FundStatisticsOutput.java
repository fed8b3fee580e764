/*
 * Holds an account's money summary as eight double totals: balance, account, cash, frost,
 * recharge, tender, recover account and its interest. Each has a plain getter and setter, and no
 * value is derived from another here.
 */
package com.dramezo.finance.entity.output;

public class FundStatisticsOutput extends BaseOutput {
        /**
         * Every total starts at 0.0 and is stored exactly as given; no setter checks sign or
         * range, and nothing here ties one total to another, such as cash to balance.
         */
        private  double total_balance;//账户资金
        private  double total_account;// 持有资产
        private  double total_cash;//可提现
        private  double total_frost;//冻结资金
        private  double total_recharge;//累计充值
        private  double total_tender;//累计出借
        private  double total_recoverAccount;//待收总计(本息)
        /**
         * The capital R sets this apart from total_recoverAccount above, and the accessor names
         * keep that case, giving getTotal_RecoverAccountInterest beside getTotal_recoverAccount.
         */
        private  double total_RecoverAccountInterest;//待收收益



    public double getTotal_RecoverAccountInterest() {
        return total_RecoverAccountInterest;
    }

    public double getTotal_account() {
        return total_account;
    }

    public double getTotal_balance() {
        return total_balance;
    }

    public double getTotal_cash() {
        return total_cash;
    }

    public double getTotal_frost() {
        return total_frost;
    }

    public double getTotal_recharge() {
        return total_recharge;
    }

    public double getTotal_recoverAccount() {
        return total_recoverAccount;
    }

    public double getTotal_tender() {
        return total_tender;
    }




    public void setTotal_RecoverAccountInterest(double total_RecoverAccountInterest) {
        this.total_RecoverAccountInterest = total_RecoverAccountInterest;
    }

    public void setTotal_account(double total_account) {
        this.total_account = total_account;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }

    public void setTotal_cash(double total_cash) {
        this.total_cash = total_cash;
    }

    public void setTotal_frost(double total_frost) {
        this.total_frost = total_frost;
    }

    public void setTotal_recharge(double total_recharge) {
        this.total_recharge = total_recharge;
    }

    public void setTotal_recoverAccount(double total_recoverAccount) {
        this.total_recoverAccount = total_recoverAccount;
    }

    public void setTotal_tender(double total_tender) {
        this.total_tender = total_tender;
    }
}
