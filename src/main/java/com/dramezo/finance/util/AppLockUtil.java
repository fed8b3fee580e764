/*
 * Decides when to show the gesture-password unlock screen, using an exit time and flags saved in
 * SpUtil. It also keeps one static receiver for the close-system-dialogs broadcast and builds
 * image cache paths on external storage.
 */
package com.dramezo.finance.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import com.dramezo.finance.activity.common.GesturePwdDeblockingActivity;
import com.dramezo.finance.receiver.SystemDialogReceiver;

import java.io.File;

public class AppLockUtil {
	private static SystemDialogReceiver screenReceiver = null;
	
	/**
	 * Threshold in seconds, compared with the seconds elapsed since exit.
	 */
	private static int lockInterval = 300;
	
	public static String getImagePath(String fileName) {
		String path = null;
		// 文件名为空就返回null
		if (TextUtils.isEmpty(fileName)) {
			path = null;
		} else {
			// 在SDCard根目录下创建一个文件夹，命名为＂MGJ-IM＂，本机上图片的缓存目录。
			File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MGJ-IM" + File.separator + "images");

			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			path = cacheDir.getAbsolutePath() + File.separator + fileName;
		}
		return path;
	}
	
	/**
	 * 检查手势密码
	 * @param context
	 */
	public static void checkGestureLock(Context context){
		Long lastExitTime = (Long) SpUtil.get("exit_time", 0L);//记录退出的时间
		
		if(lastExitTime.intValue() != 0){
			boolean isLogined = (Boolean) SpUtil.get("is_logined", false);
			if(isLogined){//登录成功后，才开启手势密码
				boolean gestureLockOpen = (Boolean) SpUtil.get("gesture_open_or_not", false);
				if(gestureLockOpen){//用户开启了手势密码
					//退出时间（秒）达到锁定间隔后需要重新解锁，未达到则无需解锁
					Long interval = (System.currentTimeMillis() - lastExitTime) / 1000;
					// Example: an exit 400 s ago gives 400 >= 300, so unlock is required, while
					// 100 s skips it. Zero or negative, meaning the same second or a clock set
					// back, also locks.
					if(interval.intValue() >= lockInterval || interval.intValue() <= 0){
						// Finishing a running instance first avoids stacking two unlock screens.
						if (GesturePwdDeblockingActivity.instance != null) {
							GesturePwdDeblockingActivity.instance.finish();
						}
						context.startActivity(new Intent(context, GesturePwdDeblockingActivity.class));
					}
				}
			}
			// Cleared after every nonzero check, whether or not the lock showed, so the same exit
			// is judged once.
			SpUtil.put("exit_time", 0L);
		}
	}
	
	public static void  registerScreenReceiver(Context context){
		// Dropping the earlier registration first keeps repeated calls from piling up receivers.
		unregisterScreenReceiver(context);
		screenReceiver = new SystemDialogReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(screenReceiver, filter);
	}
	/**
	 * 取消广播
	 */
	public static void unregisterScreenReceiver(Context context){
		try {
			if(null != screenReceiver){
				context.unregisterReceiver(screenReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
