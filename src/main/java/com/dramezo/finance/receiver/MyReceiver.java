package com.dramezo.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.b.f;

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
        final Bundle bundle = intent.getExtras();

        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (f.b.equals(intent.getAction())) {
            String regId = bundle.getString(f.m_2);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (f.f.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(f.u));
            handleCustomMessage(context, bundle);
        } else if (f.g.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(f.y);
            String message = bundle.getString(f.t);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (f.h_3.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            boolean isSavePwd = (boolean) SpUtil.get("is_save_pwd", false);
            if (!isSavePwd) {
                context.startActivity(new Intent(context, LoginPhoneActivity.class));
            } else {
                Intent intent2 = new Intent(context, MessageListActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }

        } else if (f.F.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(f.x));

        } else if (f.a.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(f.l_2, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }



    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(f.y)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(f.l_2)) {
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
