/*
 * Binds this device to a JPush alias, tagged android plus the device id. setAlias saves the
 * activity and posts message 1001. The handler then builds the tags and calls
 * JPushInterface.setAliasAndTags with tagAliasCallback. That callback records success in SpUtil,
 * and on a 6002 timeout it reposts the same message to retry.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * 极光推送:绑定别名
 */
public class JPushAliasManager {

    private static String logTag = "JPushSet";
    /**
     * 设置别名和标签的结果回调
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = "Set tag and alias success";
            switch (code) {
                case 0:
                    // 记录设置成功的状态
                    Log.i(logTag, logs);
                    // Success flag under isJPush, readable elsewhere through SpUtil.
                    SpUtil.put("isJPush", true);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(logTag, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(logTag, logs);
            }
        }
    };

    private Activity activity;
    private ActivityHelper helper;

    /**
     * 设置极光推送别名
     * @param string ：别名
     */
    public void setAlias(Activity activity,String string) {
        this.activity=activity;
        helper=new ActivityHelper(activity);
        // Routing through the handler lets the first attempt and timeout retries share one path.
        handler.sendMessage(handler.obtainMessage(1001, string));
    }

    /**
     * 极光推送:绑定别名
     * 标签设置为：android 和 deviceId
     */
    private final Handler handler = new Handler() {

        // A Handler built without a Looper binds to the constructing thread's Looper, so instances
        // must be created on a thread that has one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Log.d(logTag, "Set alias in handler.");

                    Set<String> tags = new HashSet<String>();
                    tags.add("android");
                    // Reads the activity saved by setAlias, so setAlias must run before any 1001
                    // message is handled.
                    tags.add(DeviceUtil.getDeviceId(activity));

                    JPushInterface.setAliasAndTags(activity, (String) msg.obj,
                            tags, tagAliasCallback);

                    break;

                default:
                    break;
            }
        }
    };
}
