/*
 * Stand-in for ShareSDK's WeChat utils (not served): the message WeChat hands to
 * WechatHandlerActivity, as activity/common/WXEntryActivity reads it (mediaObject).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The attached content; an app message is a WXAppExtendObject. */
    public Object mediaObject;
}
