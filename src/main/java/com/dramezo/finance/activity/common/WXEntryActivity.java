/*
 * Receives WeChat callbacks through ShareSDK's WechatHandlerActivity. A get-message request brings
 * this app up through its launcher intent, and a show-message request shows the extInfo text of an
 * app-extend payload as a toast.
 */
package com.dramezo.finance.activity.common;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    // 微信请求获取消息时启动本应用
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    // 微信请求显示消息时提示附带的信息
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // A missing message or any other payload type shows nothing.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) wxMediaMessage.mediaObject).extInfo,
                    Toast.LENGTH_SHORT).show();

        }
    }

}
