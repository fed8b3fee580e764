package com.dramezo.finance.util;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The as-you-type grouping of the login phone field and the bank-card field (TextFormatWatcher),
 * here with the phone field's grouping: a space before the 4th and the 8th digit.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFormatWatcherTest {

    private EditText input;
    private String lastFormatted;

    @Before
    public void setUp() {
        input = new EditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_Material_Light));
        TextFormatWatcher.addFormatWatcher(input, new TextFormatWatcher.FormatCallback() {
            @Override
            public HashMap<String, Object> formatText(StringBuffer buffer) {
                int spaces = 0;
                for (int j = 0; j < buffer.length(); j++) {
                    if (j == 3 || j == 8) {
                        buffer.insert(j, ' ');
                        spaces++;
                    }
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("konggeNumberC", spaces);
                map.put("buffer", buffer);
                return map;
            }

            @Override
            public void onTextFormatted(Editable s, String formatted) {
                lastFormatted = formatted;
            }
        });
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    @Test
    public void typedNumberIsGroupedWithTheCursorAtTheEnd() {
        type("13812345678");
        assertEquals("138 1234 5678", input.getText().toString());
        assertEquals(13, input.getSelectionEnd());
        // the screens read the formatted text from the last callback
        assertEquals("138 1234 5678", lastFormatted);
    }

    @Test
    public void deletingTheDigitAfterASpaceDropsTheSpace() {
        type("1381");
        input.getText().delete(4, 5);
        assertEquals("138", input.getText().toString());
        assertEquals(3, input.getSelectionEnd());
    }
}
