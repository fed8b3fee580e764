package com.dramezo.finance.entity.simpleEntity;

import com.dramezo.finance.entity.output.BaseOutput;

/**
 * 手机号是否已注册: type is "login" for a registered phone, "reg" for a new one.
 */
public class IsLoginOutput extends BaseOutput {

    public String type;
}
