/*
 * Pretty-prints a JSON string without parsing it. The string is split into tokens, the longest key
 * is measured, and the tokens are joined again with a newline and indent after "{", "[" and ",".
 * Keys are padded so their colons line up. For {"a":1,"bb":2} the longest key is "bb" with its
 * quotes (4 bytes), so "a" gets one space of padding and both colons sit in the same column.
 */
package com.dramezo.finance.util;

import java.util.ArrayList;

/**
 * Json 格式化类 用于格式化返回的json字符串
 */
public class JsonFormatter {
    /**
     * Indents each level with eight spaces.
     */
    public static String format(String originJson) {
        return format(originJson, "        ");
    }
    public static String format(String originJson, String tab) {
        // Null or blank input gives null, not an empty string.
        if (originJson == null || originJson.trim().length() == 0) return null;

        ArrayList<String> tokenList = new ArrayList<String>();
        String s = originJson;
        // 先分割
        while (s.length() > 0) {
            // nextToken leaves a structural character unconsumed, so the substring drops only the
            // token's own length. Leading spaces counted in that length are removed here, and the
            // stored token is trimmed.
            String token = nextToken(s);
            s = s.substring(token.length());
            tokenList.add(token.trim());
        }
        // 计算最长key的长度，用于对齐冒号
        int maxKeyLen = 0;
        for (int i=0; i<tokenList.size(); i++) {
            String o = tokenList.get(i);
            // Length is counted in bytes of the default charset, so a multi-byte key counts as
            // longer than its characters.
            int len = o.getBytes().length;
            // A token is a key only when the next token is ":".
            if (len > maxKeyLen && i < tokenList.size() -1
                    && tokenList.get(i+1).equals(":")) {
                maxKeyLen = len;
            }
        }

        // 拼接
        StringBuilder lv0Result = new StringBuilder();
        // Current depth: raised after an opening "{" or "[", and lowered before the newline of a
        // closing one.
        int lv = 0;
        for (int i=0; i<tokenList.size(); i++) {
            String curTok = tokenList.get(i);

            if (curTok.equals(",")) {
                lv0Result.append(curTok);
                appendTabs(lv0Result, lv, tab);
            } else if (curTok.equals(":")) {
                lv0Result.append(" ").append(curTok).append(" ");
            } else if (curTok.equals("{")) {
                // An empty object is written as "{ }" and the "}" is skipped, so depth does not
                // change.
                String nextToken = tokenList.get(i + 1);
                if (nextToken.equals("}")) {
                    lv0Result.append("{ }");
                    i++;
                } else {
                    lv++;
                    lv0Result.append(curTok);
                    appendTabs(lv0Result, lv, tab);
                }
            } else if (curTok.equals("}")) {
                // The closing bracket goes on its own line at the outer level.
                lv--;
                appendTabs(lv0Result, lv, tab);
                lv0Result.append(curTok);
            } else if (curTok.equals("[")) {
                String nextToken = tokenList.get(i + 1);
                if (nextToken.equals("]")) {
                    lv0Result.append("[ ]");
                    i++;
                } else {
                    lv++;
                    lv0Result.append(curTok);
                    appendTabs(lv0Result, lv, tab);
                }
            } else if (curTok.equals("]")) {
                lv--;
                appendTabs(lv0Result, lv, tab);
                lv0Result.append(curTok);
            } else {
                lv0Result.append(curTok);
                // Pads a key to maxKeyLen. For "a" (3 bytes) against 4, one space is added before
                // " : ".
                if (i < tokenList.size()-1 && tokenList.get(i+1).equals(":")) {
                    int curKeyLen = curTok.getBytes().length;
                    int delta = maxKeyLen - curKeyLen;
                    if (delta > 0) {
                        for (int j=0; j<delta; j++) {
                            lv0Result.append(" ");
                        }
                    }
                }
            }

        }
        return lv0Result.toString();
    }

    private static void appendTabs(StringBuilder lv0Result, int lv, String tab) {
        lv0Result.append("\n");
        for (int i=0; i<lv; i++) {
            lv0Result.append(tab);
        }
    }

    /**
     * Reads one token. Outside quotes, a structural character is itself the token only if nothing
     * came before it. Otherwise reading stops before it, and because the caller strips by token
     * length, the character starts the next call.
     */
    private static String nextToken(String s) {
        StringBuilder token = new StringBuilder();
        boolean inQuote = false;
        while (s.length() > 0) {
            String c = s.substring(0, 1);
            s = s.substring(1);
            if (!inQuote && (c.equals(":") || c.equals("{") || c.equals("}")
                    || c.equals("[") || c.equals("]") || c.equals(","))) {
                if (token.toString().trim().length() == 0) {
                    token.append(c);
                }
                break;
            } else if (c.equals("\\")) {
                // A backslash and the character after it are copied together, so an escaped quote
                // does not end the string.
                token.append(c);
                token.append(s.substring(0, 1));
                s = s.substring(1);
                continue;
            } else if (c.equals("\"")) {
                token.append(c);
                // A closing quote ends the token, so a quoted string is one token including both
                // quotes.
                if (inQuote == true) {
                    break;
                } else {
                    inQuote = true;
                    continue;
                }
            } else {
                token.append(c);
            }
        }
        return token.toString();
    }
}
