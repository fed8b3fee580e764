/*
 * Enumerates success and failure of setting a gesture.
 */
package com.dramezo.finance.entity.Event;

public enum SetGestureEvent {
    SET_GESTURE_SUCCESS,
    SET_GESTURE_FAILED
}
