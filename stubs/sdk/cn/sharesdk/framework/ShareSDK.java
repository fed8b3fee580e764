/*
 * Stand-in for the ShareSDK framework (not served): the entry point that activity/common/WebActivity,
 * fragment/GeneralizeRecordFragment and util/H5JsBridge call before building their share menu.
 * No share service is present: initSDK only keeps the application context, and getPlatform (for
 * the share menu in view/share) hands out a Platform whose share() answers "not done".
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** A platform by its name ("Wechat", "WechatMoments", "SinaWeibo", "QQ", "ShortMessage", ...). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
