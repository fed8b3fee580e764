/*
 * Runs a per-second countdown of hours, minutes and seconds by reposting itself to its own message
 * queue, printing the time after a prefix and, when a tender is set, passing it the total
 * remaining seconds. setTimes just stores the values and raises the running flag, so the first run
 * must come from the caller; stop lowers the flag and removes pending reposts.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dramezo.finance.entity.simpleEntity.SeckillTender;

public class TimerTextViewSeckill extends TextView implements Runnable {
    private long hours;
    private long minutes;
    private long seconds;

    private SeckillTender tender;
    private boolean running = false;

    public TimerTextViewSeckill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Borrows from the larger unit, e.g. 2:00:00 becomes 1:59:59; once 0:00:00 ticks again, hours
     * reach -1 and stop is called.
     */
    private void tick() {
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
                hours--;
            }
            if (hours < 0) {
                this.stop();
            }
        }
    }

    public void setTimes(long[] ts) {
        hours = ts[0];
        minutes = ts[1];
        seconds = ts[2];
        running = true;
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
    }

    private static final String PREFIX = "倒计时  ";

    @Override
    public void run() {
        if (running) {
            tick();
            setText(PREFIX + hours + "时" + minutes + "分" + seconds + "秒");
            if (tender != null) {
                tender.setMs(hours * 3600 + minutes * 60 + seconds);
            }
            postDelayed(this, 1000);
            if (hours < 0) {
                setText("立即投标");
            }
        } else {
            removeCallbacks(this);
        }
    }
}
