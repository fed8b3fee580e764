package com.dramezo.finance.view;

/**
 * CircleView的状态: NONE = not animating, RUNNING = the ring is being drawn.
 */
public enum CircleStatus {
    NONE, RUNNING
}
