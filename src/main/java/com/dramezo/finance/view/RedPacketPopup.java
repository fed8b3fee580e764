/*
 * Full-screen popup showing a red packet amount that closes itself after a short countdown, or as
 * soon as any touch is released. A daemon Timer ticks once a second, and each tick moves to the
 * activity's UI thread to decrement countdown and dismiss the popup once the value drops below
 * zero.
 */
package com.dramezo.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取红包成功的弹出框
 */
public class RedPacketPopup extends PopupWindow {
    private Activity activity;
    /**
     * Starts at 2: the ticks at about 1 s and 2 s bring it to 1 and 0, and the tick at about 3 s
     * brings it to -1, which triggers the dismiss.
     */
    private int countdown = 2;

    private View contentView;
    private TextView moneyView;
    private Timer timer;
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            // The task runs on the timer thread, so the counter change and dismiss are posted to
            // the UI thread, where the popup's views live.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown < 0) {
                        // Cancelling stops further ticks after the popup closes.
                        if (timer != null) {
                            timer.cancel();
                        }
                        dismiss();
                    }
                }
            });
        }
    };

    public RedPacketPopup(Activity activity, String money) {
        super(activity);
        this.activity = activity;

        //加载布局
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_get_red_packet_success, null);
        //设置红包的金额
        moneyView = (TextView) contentView.findViewById(R.id.red_packet_tv_money);
        moneyView.setText(money);

        //设置弹窗的属性
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        ColorDrawable colorDrawable = new ColorDrawable(0x7f000000);
        setBackgroundDrawable(colorDrawable);

        //事件监听
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any release anywhere on the content dismisses the popup and stops the timer, so
                // the countdown cannot dismiss it again later.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    if (timer != null) {
                        timer.cancel();
                    }

                }
                return true;
            }
        });
        //启动定时器
        timer = new Timer(true);
        timer.schedule(countdownTask, 1000, 1000);
    }
}
