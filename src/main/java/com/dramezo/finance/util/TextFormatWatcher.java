/*
 * Attaches a TextWatcher that lets a FormatCallback rewrite an EditText's text while keeping the
 * cursor sensible. beforeTextChanged counts spaces and clears the buffer, and onTextChanged copies
 * the new text and sets isChanged. afterTextChanged then strips spaces, formats through the
 * callback, writes the result back and reports it.
 */
package com.dramezo.finance.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;

/**
 * 对输入框进行格式化处理，增加对空格的处理逻辑
 */
public class TextFormatWatcher {

    public interface FormatCallback {
        /**
         * Must return a map holding konggeNumberC as an Integer, used as the new space count, and
         * buffer as the StringBuffer to show. A missing key fails the cast or the unboxing.
         */
        public HashMap<String, Object> formatText(StringBuffer buffer);

        public void onTextFormatted(Editable convertedText, String convertedOutput);
    }

    public static void addFormatWatcher(final EditText editText, final FormatCallback callback) {
        editText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            private char[] chars;
            boolean isChanged = false;
            int location = 0;// 记录光标的位置
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void afterTextChanged(Editable s) {

                String bankstring = "";
                //比较长度
                if (isChanged) {

                    /*光标定位*/
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // The index advances only when nothing was removed, so runs of adjacent spaces
                    // are all deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    //格式化
                    HashMap<String, Object> hashMap = callback.formatText(buffer);
                    int konggeNumberC = (int) hashMap.get("konggeNumberC");
                    StringBuffer buffer = (StringBuffer) hashMap.get("buffer");

                    // Only added spaces move the cursor. For example, 1234 plus a typed 5 leaves
                    // the cursor at 5, and if the callback returns 1234 5 with one space, location
                    // becomes 6.
                    if (konggeNumberC > konggeNumberB) {
                        location = location + (konggeNumberC - konggeNumberB);
                    }

                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    bankstring = buffer.toString();
                    if (location > bankstring.length()) {
                        location = bankstring.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText fires this watcher again while isChanged is still true.
                    // onTextChanged then sets it false in either branch, so the nested pass skips
                    // formatting and cannot loop.
                    editText.setText(bankstring);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

                // Runs on every pass. During the nested pass bankstring is still empty, so the
                // callback sees empty output before the outer pass reports the formatted string.
                callback.onTextFormatted(s, bankstring);
            }

            /**
             * 描述：执行时机比afterTextChanged前
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            /**
             * 描述：执行时机在beforeTextChanged执行之后
             */
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Only a length change marks the text for formatting.
                if (onTextLength != beforeTextLength) {
                    if (!isChanged) {
                        isChanged = true;
                    } else {
                        isChanged = false;
                    }
                } else {
                    isChanged = false;
                }
            }
        });
    }
}
