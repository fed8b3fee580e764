/*
 * A stand-alone reply for the SMS-code check. It does not extend BaseOutput, so it has no code or
 * version fields, and a caller reads success from isResult or isFlag.
 */
package com.dramezo.finance.entity.output;

/**
 * 短信验证码校验返回数据: the check passed when either result or flag is true.
 */
public class CodeBaseOutput {

    private boolean flag;
    private boolean result;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
