/*
 * A WebView that shows plain text as HTML styled by a stylesheet from the app assets, with a
 * transparent background and an optional height cap applied when measuring.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class JustifiedWebView extends WebView {

    /**
     * A value of -1 turns the height cap off in onMeasure.
     */
    private int mMaxHeight = -1;

    public JustifiedWebView(Context context) {
        this(context, null, 0);
    }

    public JustifiedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void makeTransparent() {
        try {
            // The catch lets this run on platforms where setLayerType
            // does not exist.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodError e) {
            // setLayerType 不可用时忽略
        }
        setBackgroundColor(0x00000000);
        setBackgroundDrawable(null);
        setBackgroundResource(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a cap set, a taller measured height is cut down to the cap, and the measured width
        // is kept.
        if (mMaxHeight > -1) {
            if (this.getMeasuredHeight() > mMaxHeight) {
                this.setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
            }
        }
    }

    public void setText(String text) {
        // Newlines become <br /> tags. The text is otherwise inserted as raw HTML, so any markup
        // it contains is rendered.
        text = text.replace("\n", "<br />");

        // Wrap the text in HTML that links `justified_textview.css`.
        String newHTML = "<html><head>";
        newHTML += "<link rel=\"stylesheet\" type=\"text/css\" href=\"justified_textview.css\" />";
        newHTML += "</head><body>";
        newHTML += text + "</body></html>";

        // The asset base URL lets the relative stylesheet link resolve to justified_textview.css
        // in the app assets.
        loadDataWithBaseURL("file:///android_asset/", newHTML, "text/html", "UTF8", null);

        makeTransparent();
    }
}
