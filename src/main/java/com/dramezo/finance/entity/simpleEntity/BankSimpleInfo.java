package com.dramezo.finance.entity.simpleEntity;

/**
 * 可提现银行: name is shown, value is sent.
 */
public class BankSimpleInfo {

    private String name; //银行名称
    private String value; //银行代码

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
