/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): the task canceller that model/{BaseActivity,BaseFragmentActivity,HttpTaskActivity}
 * call in onDestroy with their "HttpTaskKey_" + hashCode() key. a(key) cancels the queued and
 * running calls of the wrapper's client (j) whose request tag is that key. It does not delegate to
 * http/utils/HttpClientManager: the app tags its own requests with the Activity, and BaseActivity
 * and BaseFragmentActivity already cancel those by that tag.
 */
package cn.a.a;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class f {

    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    /** Cancels the wrapper's calls tagged with key. */
    public void a(String key) {
        OkHttpClient client = j.a().getClient();
        if (client == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (key.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (key.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
