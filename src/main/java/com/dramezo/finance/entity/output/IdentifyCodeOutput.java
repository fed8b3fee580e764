package com.dramezo.finance.entity.output;

/**
 * 获取短信验证码返回数据: code holds what the server sends for the SMS (the code itself, its md5
 * or an SMS id, depending on the endpoint); it is the inherited code field.
 */
public class IdentifyCodeOutput extends BaseOutput {
}
