/*
 * Carries card and account details (real name, card id, bank name, code and picture, account and
 * phone) as public strings, with two boolean flags, each exposed by a getter and setter as well.
 */
package com.dramezo.finance.entity.output;

public class GetOpenDepositBean extends BaseOutput{
    public String realname;
    public String cardId;
    public String bankname;
    public String bankcode;
    public String account;
    public String bankpic;
    public String userPhone;
    /**
     * Defaults to false, as readOnly does; both getters use the boolean is-prefix, giving
     * isHasOldCard and isReadOnly.
     */
    public boolean hasOldCard;

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Declared below its getter; being public, it can be set directly as well as through
     * setReadOnly.
     */
    public boolean readOnly;//只读

    public boolean isHasOldCard() {
        return hasOldCard;
    }

    public String getBankpic() {
        return bankpic;
    }

    public String getAccount() {
        return account;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardId() {
        return cardId;
    }

    public String getRealname() {
        return realname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setHasOldCard(boolean hasOldCard) {
        this.hasOldCard = hasOldCard;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
