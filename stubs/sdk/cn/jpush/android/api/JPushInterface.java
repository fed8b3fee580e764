/*
 * Stand-in for the JPush client SDK (not served): the static entry point the app calls
 * (application/MyApplication, util/JPushAliasManager, receiver/MyReceiver). There is no push
 * service here, so nothing is registered and no message is ever delivered: setDebugMode and init
 * do nothing, and setAliasAndTags answers its callback on the main thread with
 * RESULT_NOT_DONE (not 0, so no "set" flag is stored, and not the timeout code, so callers do not
 * retry). The actions match the intent filter of receiver/MyReceiver in the app's manifest.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** Actions: the names the app's manifest registers receiver/MyReceiver for. */
    private static final String ACTION_PREFIX = "cn.jpush.android.intent.";
    /** Extras: this stand-in's own names (prefix + constant name). */
    private static final String PREFIX = "cn.jpush.android.api.JPushInterface.";

    /** Result code given to TagAliasCallback: the alias and tags were not set (no push service). */
    private static final int RESULT_NOT_DONE = -1;

    public static final String ACTION_REGISTRATION_ID = ACTION_PREFIX + "REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = PREFIX + "EXTRA_REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = ACTION_PREFIX + "MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = PREFIX + "EXTRA_MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = ACTION_PREFIX + "NOTIFICATION_RECEIVED";
    /** Carries an int. */
    public static final String EXTRA_NOTIFICATION_ID = PREFIX + "EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_ALERT = PREFIX + "EXTRA_ALERT";
    public static final String ACTION_NOTIFICATION_OPENED = ACTION_PREFIX + "NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = ACTION_PREFIX + "RICHPUSH_CALLBACK";
    public static final String EXTRA_EXTRA = PREFIX + "EXTRA_EXTRA";
    public static final String ACTION_CONNECTION_CHANGE = ACTION_PREFIX + "CONNECTION";
    /** Carries a boolean. */
    public static final String EXTRA_CONNECTION_CHANGE = PREFIX + "EXTRA_CONNECTION_CHANGE";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * Answers the callback on the main thread with RESULT_NOT_DONE.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(RESULT_NOT_DONE, alias, tags);
            }
        });
    }
}
