/*
 * Stand-in for the ShareSDK framework (not served): the entry point that activity/common/WebActivity,
 * fragment/GeneralizeRecordFragment and util/H5JsBridge call before building their share menu.
 * No share service is present: initSDK does nothing, and getPlatform (for
 * the share menu in view/share) hands out a Platform whose share() answers "not done".
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    /** A platform by its name ("Wechat", "WechatMoments", "SinaWeibo", "QQ", "ShortMessage", ...). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
