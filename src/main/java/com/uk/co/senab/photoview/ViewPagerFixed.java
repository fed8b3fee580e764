/*
 * ViewPager that catches IllegalArgumentException from its touch handling, prints it, and reports
 * the event as not handled instead of letting the exception propagate.
 */
package com.uk.co.senab.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swallows IllegalArgumentException thrown by ViewPager touch handling.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the exception is caught, the pager declines to intercept, so the child keeps the
        // gesture.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean onTouchEvent = false;
		// Returns false, meaning not consumed, when the exception is caught.
		try {
			onTouchEvent = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return onTouchEvent;
	}
}
