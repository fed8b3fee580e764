/*
 * Prepares a dramezo_apatch folder and an empty tdjf.apk file on external storage, and sets
 * patchReady to whether that succeeded.
 */
package com.dramezo.finance.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 补丁存储相关
 */

public class PatchStorage {
	// 是否可使用 sdcard
	public static boolean patchReady = false;
	public static File patchDir = null;
	public static File patchFile = null;
	
	//读写sdcard
	public static void initPatchStorage() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
			patchReady = true;
			patchDir = new File(Environment.getExternalStorageDirectory() + "/dramezo_apatch");
			patchFile = new File(patchDir + "/tdjf.apk");
			if (!patchDir.exists()) {
				patchDir.mkdirs();
			}
			if (!patchFile.exists()) {
				try {
					patchFile.createNewFile();
				} catch (IOException e) {
					// Marks storage unusable, though patchDir and patchFile stay set.
					patchReady = false;
					e.printStackTrace();
				}
			}
		} else {
			patchReady = false;
			
		}
	}
}
