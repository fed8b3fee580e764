/*
 * Saves a bitmap as a PNG file named by the current time in milliseconds, and records the outcome
 * of the most recent call in one static flag shared by all callers.
 */
package com.dramezo.finance.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到系统相册（公共图片目录下的 dramezo 文件夹），并通知媒体库扫描。
 * 结果由 isSaveSucceeded 读取。
 */
public class ImageUtils {

    private static boolean saveSucceeded;

    public static void saveImageToAlbum(Context context, Bitmap bitmap) {
        // Reset first, so every early return below leaves the flag false.
        saveSucceeded = false;
        if (bitmap == null) {
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dramezo");
        // mkdirs is tried only when the folder is missing; if it fails, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails; the quality value 100 is ignored for
            // lossless PNG.
            saveSucceeded = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saveSucceeded = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (saveSucceeded) {
            // The scan is requested only on success, so the media library is never told about an
            // empty or partial file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 上一次 saveImageToAlbum 是否保存成功
     */
    public static boolean isSaveSucceeded() {
        return saveSucceeded;
    }
}
