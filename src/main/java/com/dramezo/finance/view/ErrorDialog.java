/*
 * Dialog showing a title and an OK button, with a window centred on screen at two thirds of the
 * screen width; touching outside it does not cancel it. setTitleText and setOnConfirmListener are
 * meant to be called before the dialog is created, because onCreate copies titleText into the view
 * only once. Tapping OK dismisses the dialog first and then calls the listener, if one is set.
 */
package com.dramezo.finance.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dramezo.finance.R;

public class ErrorDialog extends Dialog {
    /**
     * On KITKAT and later this must be an Activity, because onCreate casts it to get the window
     * manager.
     */
    public Context context;
    private ErrorConfirmListener listener;
    private String titleText;
    protected int screenWidth;
    protected int screenHeight;

    public ErrorDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setOnConfirmListener(ErrorConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.user_error_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // From KITKAT on, getRealMetrics returns the full display size including system bars;
        // earlier versions use the display metrics from resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

        }
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Width truncates toward zero: for 1080 px, 1080 * 0.66 = 712.8, which becomes 712.
        window.setLayout((int) (screenWidth * 0.66), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) view.findViewById(R.id.title)).setText(titleText);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; without one, OK only dismisses.
                if (listener != null) listener.onConfirm(v);
            }
        });
    }

    public interface ErrorConfirmListener {
        void onConfirm(View v);
    }

}
