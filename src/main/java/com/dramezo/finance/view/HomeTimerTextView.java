/*
 * Counts down hours, minutes and seconds once a second and shows the time as text in one of three
 * formats chosen by flag. start() calls run() directly. Each run decrements the time through
 * countDown, pads each part to two digits, sets the text and posts itself again one second later.
 * When the count passes zero, countDown calls stop() and run applies an end state: with flag 2 the
 * view is hidden and the optional linked views are disabled or recoloured. Otherwise the view
 * becomes an enabled button. setTimes and setFlag supply the values start() counts from and
 * formats with.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;

/**
 * 倒计时
 */
public class HomeTimerTextView extends TextView implements Runnable {
    private long seconds;// 秒
    private long minutes;// 分
    private long hours;// 小时
    private boolean running = false;
    private String hoursText;
    private String minutesText;
    private String secondsText;
    /**
     * 1 selects hour, minute and second unit characters, 2 a leading prefix, and 0 or any other
     * value a trailing suffix.
     */
    private int flag = 0;
    private TextView tv_type;
    private RelativeLayout mLayoutBottom;
    private ImageView mImageView;

    public HomeTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时计算
     */
    private void countDown() {
        // Borrows across units: one tick from {1,0,0} gives {0,59,59}.
        seconds = seconds - 1;
        if (seconds < 0) {
            minutes = minutes - 1;
            seconds = 59;
            if(minutes < 0) {
                minutes = 59;
                hours = hours - 1;
            }
            // Hours drop below zero only when 00:00:00 is decremented, and that ends the count.
            if (hours < 0) {
                stop();
            }
        }
    }

    public void start() {
        running = true;
        // run is called directly, so the first decrement happens at once: {0,0,5} shows 00:00:04
        // immediately. Any pending tick is removed first, so only one one-second chain exists.
        this.removeCallbacks(this);
        this.run();
    }

    public void stop() {
        running = false;
        this.removeCallbacks(this);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTimes(long[] times) {
        // Expects at least three elements, in the order hours, minutes, seconds.
        this.hours = times[0];
        this.minutes = times[1];
        this.seconds = times[2];
    }

    public TextView getTv_type() {
        return tv_type;
    }

    public void setTv_type(TextView tv_type) {
        this.tv_type = tv_type;
    }

    @Override
    public void run() {
        if (running) {
            countDown();
            // Values from 0 to 9 are zero-padded; a negative value, which can occur on the final
            // tick, is printed as it is.
            if (hours >= 0
                    && hours < 10) {
                hoursText = "0" + hours;
            }else
                hoursText = String.valueOf(hours);

            if (minutes >= 0
                    && minutes < 10) {
                minutesText = "0" + minutes;
            }
            else
                minutesText = String.valueOf(minutes);

            if (seconds >= 0
                    && seconds < 10) {
                secondsText = "0" + seconds;
            }
            else
                secondsText = String.valueOf(seconds);
            String text;
            switch (getFlag()) {
                case 0:
                    text = hoursText + ":" + minutesText + ":" + secondsText
                            + "后开抢";
                    break;
                case 1:
                    text = hoursText + "时" + minutesText + "分" + secondsText
                            + "秒";
                    break;
                case 2:
                    text = "剩余时间：" + hoursText + ":" + minutesText + ":"
                            + secondsText;
                    break;
                default:
                    text = hoursText + ":" + minutesText + ":" + secondsText
                            + "后开抢";
            }
            setText(text);
            // This is posted on the final tick as well; stop() has already cleared running, so
            // that next run only removes callbacks.
            this.postDelayed(this, 1000);
            // Starting from {0,0,1}, the first tick shows 00:00:00 and the next one takes hours to
            // -1, so the end state below takes over.
            if (hours < 0) {
                switch (getFlag()) {
                    case 2:
                        this.setVisibility(GONE);
                        if(tv_type!=null)
                            tv_type.setText("已结束");
                        if(mLayoutBottom!=null){
                            mLayoutBottom.setEnabled(false);
                            mLayoutBottom.setBackgroundColor(Color.parseColor("#a3a3a3"));
                        }
                        if(getmImageView()!=null){
                            getmImageView().setBackgroundColor(getResources().getColor(R.color.text_color_7));
                        }
                        break;
                    default:
                        // Turns this view into an enabled, clickable button with new text and an
                        // orange background.
                        setEnabled(true);
                        setClickable(true);
                        setText("立即投标");
                        setBackgroundColor(Color.parseColor("#FA7D0A"));
                        if(getmImageView()!=null){
                            getmImageView().setBackgroundColor(Color.parseColor("#ed600c"));
                        }
                }
            }
        } else
            this.removeCallbacks(this);
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public void setmImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public RelativeLayout getmLayoutBottom() {
        return mLayoutBottom;
    }

    public void setmLayoutBottom(RelativeLayout mLayoutBottom) {
        this.mLayoutBottom = mLayoutBottom;
    }
}
