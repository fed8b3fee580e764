/*
 * The reply of the withdraw-preparation request. Because it extends BaseOutput, one parse carries
 * flag and msg together with the single card and set of balances that a withdraw screen needs.
 */
package com.dramezo.finance.entity.output;

/**
 * 准备提现返回数据: the card to withdraw to (id, bank, bankpic, account), the balances and the
 * withdraw limits. Amounts are text, so parse them before any arithmetic.
 */
public class PrepareWithdrawDepositOutput extends BaseOutput {

    /**
     * This is the card id, separate from the inherited code field, which holds the reply's status
     * code.
     */
    private String id;//银行卡id
    private String bank;//银行名称
    private String bankpic;//银行图标
    private String account;//银行卡号
    private String userBalance;//账户余额
    /**
     * Compare this with minMoney only after parsing both, since as text "100" sorts before "20".
     */
    private String userBalanceCash;//可提现金额
    private String minMoney;//最低提现金额
    /**
     * Unlike the amounts this is an int, so a reply without it leaves 0 remaining free
     * withdrawals.
     */
    private int times;//本月剩余免费提现次数
    private String result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankpic() {
        return bankpic;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getUserBalanceCash() {
        return userBalanceCash;
    }

    public void setUserBalanceCash(String userBalanceCash) {
        this.userBalanceCash = userBalanceCash;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
