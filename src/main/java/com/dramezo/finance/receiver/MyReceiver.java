/*
 * Receives JPush broadcasts and branches on the intent action, logging every broadcast together
 * with a dump of its extras. Only a tap on a notification leads to navigation: the stored
 * "is_save_pwd" flag chooses between the phone login screen and the message list. Registration
 * IDs, notifications, rich-push callbacks and connection changes are only logged, and custom
 * messages go to a handler with an empty body.
 */
package com.dramezo.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dramezo.finance.activity.home_find.MessageListActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.util.SpUtil;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read once and used by the logging call and by most branches below.
        final Bundle bundle = intent.getExtras();

        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Read as an int, the same typed getter bundleToString uses for this key.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // SpUtil.get returns a Boolean because the default is a Boolean, so the cast unboxes
            // it; a missing key yields false and the user is sent to the login screen.
            boolean isSavePwd = (boolean) SpUtil.get("is_save_pwd", false);
            if (!isSavePwd) {
                // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start one from here.
                context.startActivity(new Intent(context, LoginPhoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                Intent intent2 = new Intent(context, MessageListActivity.class);
                // If a message list already exists in the task, CLEAR_TOP removes the activities
                // above it instead of stacking another list on top.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Unlike the other branches, this reads from the intent directly and treats a missing
            // extra as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }



    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        // Each key goes on its own line; the notification ID and the connection flag use their
        // typed getters and every other key is read as a string, so an extra of another type
        // prints as null.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    
    // 自定义消息暂不处理
    private void handleCustomMessage(Context context, Bundle bundle) {
    }
}
