package com.dramezo.finance.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式校验类
 */
public class RegexUtil {

    /**
     * 正则表达式验证字符串
     *
     * @param Regex 正则表达式
     * @param input 验证内容
     * @return 是否完全匹配
     */
    public static boolean matches2(String Regex, String input) {
        Pattern mPattern = Pattern.compile(Regex);
        Matcher mMatcher = mPattern.matcher(input);
        return mMatcher.matches();
    }
}
