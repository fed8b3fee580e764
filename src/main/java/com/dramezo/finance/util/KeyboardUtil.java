/*
 * Static helpers that hide the soft keyboard for a view's window and test whether a touch falls
 * outside an EditText.
 */
package com.dramezo.finance.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	/**
	 * 隐藏键盘
	 * @param v
	 */
	public static void hideKeyboard(View v) {
		if (v.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
		boolean ret = false;
		// Null or non-EditText views always yield false.
		if (null != view && view instanceof EditText) {
			int[] outLocation = new int[] {0, 0};
			view.getLocationInWindow(outLocation);
			int left = outLocation[0];
			int top = outLocation[1];
			int bottom = view.getHeight() + top;
			int right = view.getWidth() + left;

			// Edges count as outside. For example, left 100 and width 200 count only x strictly
			// between 100 and 300 as inside.
			if (event.getX() > left && event.getX() < right
							&& event.getY() > top && event.getY() < bottom) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}
}
