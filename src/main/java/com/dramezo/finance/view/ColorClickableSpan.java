/*
 * A clickable text span that draws its text in the color given at construction, with no underline
 * and no shadow layer; subclasses still supply onClick.
 */
package com.dramezo.finance.view;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {
    private int mColor;

    public ColorClickableSpan(int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
