/*
 * Full-screen popup with a partly transparent background, built by four constructors over three
 * layouts: a message with a version label and one action, a message with a single confirm button,
 * a message with two buttons that share one listener, and an image-only layout that plays a GIF
 * through Glide. Each constructor inflates its layout, fills the views and then applies the same
 * window settings. The first two constructors can also dismiss on a touch released outside
 * title_popup_layout. Showing and dismissing are left to the caller.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dramezo.finance.R;

/**
 * Description ：弹层
 */
public class MessagePopup extends PopupWindow {
    /**
     * These hold views from whichever layout the constructor inflated. dividerView is set only by
     * the single-button constructor, and none of these fields are set by the image-only
     * constructor.
     */
    private View contentView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private ImageView dividerView;

    /**
     * cancel is shown as a version label prefixed with "V.", so "2.1" shows as "V.2.1". listener
     * goes only to the confirm view, and the label gets no click handler.
     */
    public MessagePopup(Context context, String message, String cancel, View.OnClickListener listener, boolean outCancelable) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.upadte_app, null);

        messageView = (TextView) contentView.findViewById(R.id.updata_content);
        cancelView = (TextView) contentView.findViewById(R.id.code);
        confirmView = (TextView) contentView.findViewById(R.id.update);

        messageView.setText(message);
        cancelView.setText("V." + cancel);
        confirmView.setOnClickListener(listener);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // Because the popup matches the parent in both directions, the content view covers the
        // whole window; the touch listener below therefore decides when a tap counts as outside.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A partly transparent colour fills the window around the laid-out content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        if (outCancelable) {
            // Dismisses only on ACTION_UP, and only when y lies at or beyond the top or bottom of
            // title_popup_layout. With top 400 and bottom 900, a release at y 300 dismisses and
            // one at y 600 does not. Returning true consumes every touch on the content view.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int top = contentView.findViewById(R.id.title_popup_layout).getTop();
                    int bottom = contentView.findViewById(R.id.title_popup_layout).getBottom();
                    int y = (int) motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (y <= top || y >= bottom) dismiss();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Single-button variant: the cancel view and the divider are hidden, and the confirm view gets
     * a background for a lone bottom button. isTopColor paints only the confirm text with
     * text_orange.
     */
    public MessagePopup(Context context, String message, String confirm, View.OnClickListener listener, boolean isTopColor, boolean outCancelable) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_dialog, null);

        messageView = (TextView) contentView.findViewById(R.id.dialog_tv_content);
        cancelView = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
        confirmView = (TextView) contentView.findViewById(R.id.dialog_tv_ok);

        confirmView.setBackgroundResource(R.drawable.bg_box_bottom);
        cancelView.setVisibility(View.GONE);
        dividerView = (ImageView) contentView.findViewById(R.id.line);
        dividerView.setVisibility(View.GONE);

        if (isTopColor) {
            confirmView.setTextColor(context.getResources().getColor(R.color.text_orange));
        }
        messageView.setText(message);
        confirmView.setText(confirm);
        confirmView.setOnClickListener(listener);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        if (outCancelable) {
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int top = contentView.findViewById(R.id.title_popup_layout).getTop();
                    int bottom = contentView.findViewById(R.id.title_popup_layout).getBottom();
                    int y = (int) motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (y <= top || y >= bottom) dismiss();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Two-button variant: both views share one listener, so the listener has to tell them apart by
     * view. This variant has no tap-outside dismissal.
     */
    public MessagePopup(Context context, String message, String left, String right, View.OnClickListener listener, boolean isTopColor) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_dialog, null);

        messageView = (TextView) contentView.findViewById(R.id.dialog_tv_content);
        cancelView = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
        confirmView = (TextView) contentView.findViewById(R.id.dialog_tv_ok);

        if (isTopColor) {
            cancelView.setTextColor(context.getResources().getColor(R.color.text_orange));
            confirmView.setTextColor(context.getResources().getColor(R.color.text_orange));
        }
        messageView.setText(message);
        cancelView.setText(left);
        confirmView.setText(right);
        cancelView.setOnClickListener(listener);
        confirmView.setOnClickListener(listener);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Image-only variant with no text or listeners.
     */
    public MessagePopup(Context context) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_dialog2, null);


        ImageView img = (ImageView) contentView.findViewById(R.id.iv_backgroud);
        // Glide loads the drawable resource as an animated GIF and keeps the source data in its
        // disk cache.
        Glide.with(context)
                .load(R.drawable.paidui)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(img);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

    }

}
