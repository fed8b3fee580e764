/*
 * Opens the login phone screen before each test and types digits one append at a time, so its
 * watcher runs per keystroke, then checks the field text, the cursor and the login button.
 */
package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The as-you-type grouping of the login phone field (TextFormatWatcher with LoginPhoneActivity's
 * own callback): a space before the 4th and the 8th digit, and the button only for a whole number.
 */
public class TextFormatWatcherTest extends ScreenTest {

    private LoginPhoneActivity screen;
    private EditText input;

    @Before
    public void openLogin() {
        screen = open(LoginPhoneActivity.class);
        input = (EditText) screen.findViewById(R.id.et_input_phone);
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    @Test
    public void typedNumberIsGroupedWithTheCursorAtTheEnd() {
        type("1381234567");
        // Ten digits are not a whole number, so the button stays unclickable.
        assertFalse(screen.findViewById(R.id.btn_login).isClickable());
        type("8");
        assertEquals("138 1234 5678", input.getText().toString());
        // Eleven digits plus two spaces put the cursor at 13, the end.
        assertEquals(13, input.getSelectionEnd());
        assertTrue(screen.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void deletingTheDigitAfterASpaceDropsTheSpace() {
        type("1381");
        // Removes the digit after the space in "138 1"; the space left trailing is dropped too.
        input.getText().delete(4, 5);
        assertEquals("138", input.getText().toString());
        assertEquals(3, input.getSelectionEnd());
    }
}
