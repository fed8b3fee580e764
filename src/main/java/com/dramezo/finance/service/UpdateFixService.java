/*
 * Downloads a patch file from the URL in the start intent into PatchStorage's file on a background
 * thread, showing progress in an ongoing notification, then loads it through the application's
 * patch manager. onStartCommand reads the app name and URL and prepares storage. Only when storage
 * is ready does it show the notification and then start the thread, and the download loop writes
 * into that notification. The thread reports back through the handler with 1 when more than zero
 * bytes arrived and 0 when an exception was thrown, and the handler stops the service in both
 * cases.
 */
package com.dramezo.finance.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.dramezo.finance.R;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.util.PatchStorage;
import com.dramezo.finance.util.ToastUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Patch版本更新下载
 */
public class UpdateFixService extends Service {
    /**
     * Set by showNotification and used by both the download loop and the handler, so
     * showNotification must run before startDownload.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;

    private String appName;
    /**
     * Static, so it is shared by every instance and replaced on each start command.
     */
    private static String downloadUrl;

    /**
     * Bound to the thread that constructs the service, so messages from DownloadThread are handled
     * there and not on the download thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Failure replaces the ongoing flag with auto-cancel, so the failed notice can
                    // be dismissed.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.setLatestEventInfo(UpdateFixService.this, appName, "下载失败", null);
                    notificationManager.notify(R.layout.notification_item, notification);
                    stopSelf();
                    break;
                case 1:
                    ToastUtil.show("下载完成");
                    // 加载补丁
                    try {
                        // Existing patches are removed first so only the new file is applied; if
                        // loading throws, the progress notice is cancelled and the service still
                        // stops.
                        MyApplication.getPatchManager().removeAllPatch();
                        MyApplication.getPatchManager().addPatch(PatchStorage.patchFile.toString());
                        stopSelf();
                    } catch (Exception e) {
                        e.printStackTrace();
                        notificationManager.cancel(R.layout.notification_item);
                        stopSelf();
                    }
                    break;
            }
        }
    };

    /**
     * 下载补丁文件
     *
     * @return 已下载的字节数
     */
    public long downloadFile(String path, String filepath) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        // The Content-Length header value, used below as the 100% mark.
        int count = conn.getContentLength();
        // Only 404 is rejected here; other status codes go on to getInputStream.
        if (conn.getResponseCode() == 404)
            throw new Exception("fail!");
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = conn.getInputStream();
            // The false flag truncates the file, so an earlier patch file is overwritten and not
            // appended to.
            fos = new FileOutputStream(filepath, false);
            byte[] buffer = new byte[1024];
            int len = 0;
            int total = 0;
            int percent = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // The first chunk always shows 1%; after that, percent rises by at most one per
                // chunk, and only once total*100/count - 1 has reached it. With count 100000 and
                // 1024-byte reads, total 2048 gives 2048*100/100000 - 1 = 1, which is not below 1,
                // so percent becomes 2.
                if (percent != 0 && total * 100 / count - 1 < percent) {
                    continue;
                }
                percent++;
                remoteViews.setTextViewText(R.id.notificationPercent, percent + "%");
                remoteViews.setProgressBar(R.id.notificationProgress, 100, percent, false);
                notification.contentView = remoteViews;
                notificationManager.notify(R.layout.notification_item, notification);
            }
            // The total number of bytes written, which the caller treats as success only when it
            // is above zero.
            return total;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // Network access runs off the main thread; the result comes back through the handler.
        new DownloadThread().start();
    }

    public void showNotification() {
        // FLAG_ONGOING_EVENT keeps the notice in place while the download runs.
        notification = new Notification(R.drawable.ic_share_icon, appName + "正在下载新增内容", System.currentTimeMillis());
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // The layout's resource ID also serves as the notification ID, so every later notify or
        // cancel with it acts on this same notice.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item);
        remoteViews.setTextViewText(R.id.notificationTitle, appName + "正在下载");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification);
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            // When downloadFile returns zero without throwing, no message is sent, so neither
            // handler branch runs.
            Message message = new Message();
            try {
                long downloadSize = downloadFile(downloadUrl, PatchStorage.patchFile.toString());
                if (downloadSize > 0) {
                    // 下载成功
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL or name, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        appName = intent.getStringExtra("Key_App_Name");
        downloadUrl = intent.getStringExtra("Key_Down_Url");
        //初始化Storage目录
        PatchStorage.initPatchStorage();
        // initPatchStorage sets patchReady; when it stays false, only a toast is shown and no
        // notification is created.
        if (PatchStorage.patchReady) {
            showNotification();
            startDownload();
        } else {
            ToastUtil.show("下载失败");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
