/*
 * Full-screen contact popup with two actions: tapping the phone row logs an analytics event,
 * starts a call intent for a fixed number and closes the popup, and long-pressing the QQ row logs
 * an event and copies a fixed number to the clipboard. A translucent black background covers the
 * screen. A touch listener on the root view closes the popup when a release lands above or below
 * the title_popup_layout box.
 */
package com.dramezo.finance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dramezo.finance.R;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class ConnectionPopupWindow extends PopupWindow {
    private View contentView;
    private LinearLayout phoneLayout;
    private LinearLayout qqLayout;

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    public ConnectionPopupWindow(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_connection, null);
        phoneLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout_phone);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout_qq);

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the call is attempted, so it is recorded whichever
                // intent ends up starting.
                MobclickAgent.onEvent(context, "_callUs");
                // ACTION_CALL dials immediately and requires the CALL_PHONE permission. Without
                // it, startActivity throws a SecurityException and the dialer opens instead.
                Intent iphone = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
                try {
                    context.startActivity(iphone);
                } catch (SecurityException e) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                }
                dismiss();
            }
        });
        
        qqLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MobclickAgent.onEvent(context, "_qqUs");
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = "4000000001";
                // The deprecated android.text.ClipboardManager holds plain text only; the toast
                // appears only when reading the clipboard back gives non-empty text.
                clip.setText(text);
                if (!TextUtils.isEmpty(clip.getText())) {
                    ToastUtil.show("在线客服QQ已复制");
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // ARGB colour with alpha 0xB0 dims everything behind the full-screen window.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Both bounds are read on every touch, so they follow the current layout; example:
                // if the box reports top 300 and bottom 700, a release at y 200 or 750 dismisses
                // while one at y 500 does not.
                int height = contentView.findViewById(R.id.title_popup_layout).getTop();
                int bottom = contentView.findViewById(R.id.title_popup_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y <= height || y >= bottom) {
                        dismiss();
                    }
                }
                // Returning true claims the gesture, so the later events of the same touch,
                // including the ACTION_UP tested above, come back to this listener.
                return true;
            }
        });
    }

}
