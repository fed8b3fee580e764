/*
 * Builds a two-row vertical menu in code when the dialog is created and forwards each tap to the
 * listener set through setListener. Dismissing the dialog is left to that listener, and the theme
 * given to the constructor is passed straight to Dialog.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom menu of the about screen's update row: "检查更新" and "取消", reported to the listener.
 * It does not dismiss itself.
 */
public class MenuDialog extends Dialog {

    private MenuListener listener;

    public MenuDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createItem("检查更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before a row is tapped, because both click
                // handlers call the listener without checking it for null.
                listener.onCheckUpdate();
            }
        }));
        layout.addView(createItem("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        }));
        // The content spans the window's width and is only as tall as the two rows.
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createItem(String text, View.OnClickListener clickListener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // This is 15 dp converted to pixels by the screen density and truncated. At density 3.0 it
        // gives 45 px on every side, which makes each row's touch area larger than its text.
        int padding = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(clickListener);
        return item;
    }
}
