package com.dramezo.finance.entity.simpleEntity;

/**
 * 一个每日标. ms is the countdown's remaining time in seconds, written by TimerTextViewDaily.
 */
public class DailyTender {

    private long ms;

    public void setMs(long ms) {
        this.ms = ms;
    }
}
