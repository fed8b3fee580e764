/*
 * Lists the keys of a numeric keypad, each pairing an action kind with a string value. The ten
 * digit keys add their digit. The delete, clear, cancel and confirm keys carry Chinese labels as
 * their values.
 */
package com.dramezo.finance.view.dialog;

/**
 * 支付密码键盘的按键: each key has its action type and the value it types ("0" to "9" for the
 * digits).
 */
public enum KeyboardInput {
    one(KeyType.add, "1"),
    two(KeyType.add, "2"),
    three(KeyType.add, "3"),
    four(KeyType.add, "4"),
    five(KeyType.add, "5"),
    sex(KeyType.add, "6"),
    seven(KeyType.add, "7"),
    eight(KeyType.add, "8"),
    nine(KeyType.add, "9"),
    zero(KeyType.add, "0"),
    del(KeyType.delete, "删除"),
    longdel(KeyType.longClick, "清空"),
    cancel(KeyType.cancel, "取消"),
    sure(KeyType.sure, "确定");

    /**
     * The action kind of a key; in this enum, only the digit keys have add.
     */
    public enum KeyType {
        add, delete, longClick, cancel, sure
    }

    private final KeyType type;
    private final String value;

    KeyboardInput(KeyType type, String value) {
        this.type = type;
        this.value = value;
    }

    public KeyType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
