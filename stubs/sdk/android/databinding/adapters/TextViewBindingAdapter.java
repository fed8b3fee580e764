/*
 * Stands in for the Android data-binding runtime's adapters (com.android.databinding:adapters, not
 * served): the TextView setters the generated bindings call for android:text and its two-way
 * text watcher.
 */
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class TextViewBindingAdapter {

    /**
     * The watcher each view last got from setTextWatcher, so a new one replaces it. The view itself
     * holds its watcher; this table holds both weakly.
     */
    private static final Map<TextView, WeakReference<TextWatcher>> sTextWatchers =
            new WeakHashMap<TextView, WeakReference<TextWatcher>>();

    /** Sets the text only when it differs, so a two-way binding does not loop. */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (!TextUtils.equals(text, oldText) && !(text == null && oldText.length() == 0)) {
            view.setText(text);
        }
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /** Watches the text for after and textAttrChanged; the callers always pass null for before and on. */
    public static synchronized void setTextWatcher(TextView view, BeforeTextChanged before,
            OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textAttrChanged.onChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (after != null) {
                    after.afterTextChanged(s);
                }
            }
        };
        WeakReference<TextWatcher> old = sTextWatchers.put(view, new WeakReference<TextWatcher>(watcher));
        if (old != null && old.get() != null) {
            view.removeTextChangedListener(old.get());
        }
        view.addTextChangedListener(watcher);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    public interface BeforeTextChanged {
    }

    public interface OnTextChanged {
    }
}
