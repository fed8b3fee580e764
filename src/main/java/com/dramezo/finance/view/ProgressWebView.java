/*
 * Extends WebView with three parts. A 3 dp horizontal progress bar sits at its top-left as a child
 * view. A chrome client drives that bar and copies each page title into a caller-supplied
 * TextView. A web client keeps navigation inside the view and hides a caller-supplied right-hand
 * button whenever a page starts loading. Both TextViews must be supplied through the setters
 * before the first page loads, because the clients use them without null checks.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带进度条的WebView: a thin progress bar along the top follows the page load, the page title is
 * written into the title view, and links open in this view. Each new page hides the right-hand
 * button, which the page may show again through the JS bridge.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private TextView mTvTitle;
    private TextView mTextViewRight;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // The bar fills the view's width and is the 3 dp height rounded to whole pixels, placed at
        // x 0, y 0.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so the next load makes
                // it reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTvTitle.setText(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this view instead
                // of handing the URL elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // INVISIBLE keeps the button's space in the layout, and making it unclickable
                // stops taps on it until it is shown again.
                mTextViewRight.setVisibility(View.INVISIBLE);
                mTextViewRight.setClickable(false);
            }
        });
    }

    public void setmTvTitle(TextView mTvTitle) {
        this.mTvTitle = mTvTitle;
    }

    public void setmTextViewRight(TextView mTextViewRight) {
        this.mTextViewRight = mTextViewRight;
    }
}
