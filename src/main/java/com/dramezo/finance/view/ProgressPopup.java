/*
 * Full-screen popup over a partly transparent background that holds the progress bar and the
 * progress label from pop_progress. It exposes both views through getters so callers can update
 * them while the popup is shown. No touch listener is installed, so the caller has to dismiss it.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramezo.finance.R;

/**
 * 弹出框:加载进度条
 */
public class ProgressPopup extends PopupWindow {
    private View contentView;
    private ProgressBar progressBar;
    private TextView progressText;

    public ProgressPopup(Context context) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_progress, null);

        // 初始化进度控件
        progressBar = (ProgressBar) contentView
                .findViewById(R.id.progressBar);
        progressText = (TextView) contentView
                .findViewById(R.id.tender_detail_tv_progress);
        // These setters only store the views that were just found, so the getters return views
        // inside the inflated layout.
        setProgressBar(progressBar);
        setProgressText(progressText);

        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Only replaces the stored reference; the view inside the displayed layout stays the same.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProgressText(TextView progressText) {
        this.progressText = progressText;
    }

    public TextView getProgressText() {
        return progressText;
    }
}
