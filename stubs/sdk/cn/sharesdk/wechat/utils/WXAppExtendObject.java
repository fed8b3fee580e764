/*
 * Stand-in for ShareSDK's WeChat utils (not served): the app-message content of a WXMediaMessage,
 * as activity/common/WXEntryActivity reads it (extInfo).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    /** Extra text the sending app attached. */
    public String extInfo;
}
