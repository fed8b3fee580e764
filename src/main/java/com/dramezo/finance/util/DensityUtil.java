package com.dramezo.finance.util;

import android.util.TypedValue;

import com.dramezo.finance.application.MyApplication;

/**
 * 描述:像素转换工具<br>
 * <p>
 * dp换算为像素的工具类
 * </p>
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 *
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(int dpValue) {
		// The cast truncates: 3 dp at density 1.5 gives 4.5, returned as 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
				MyApplication.getAppContext().getResources().getDisplayMetrics());
	}
}
