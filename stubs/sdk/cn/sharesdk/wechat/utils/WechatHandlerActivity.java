/*
 * Stand-in for ShareSDK's WeChat utils (not served): the Activity WeChat starts in this app
 * (activity/common/WXEntryActivity extends it). No WeChat is present, so no request ever arrives:
 * the two hooks are there to be overridden and the screen closes itself at once.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks this app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message this app sent. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
