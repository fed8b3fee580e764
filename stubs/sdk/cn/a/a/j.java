/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): the process-wide wrapper that application/MyApplication initialises with a k. It keeps
 * the wrapper's own OkHttpClient, built from the config (timeouts, interceptors); f cancels
 * the calls of that client by tag. The app's own requests go through http/utils/HttpClientManager,
 * not through this client.
 */
package cn.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class j {

    private static j instance;

    private OkHttpClient client;

    private j() {
    }

    public static synchronized j a() {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** Initialises the wrapper with the given config. */
    public synchronized void a(k config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.timeout, TimeUnit.MILLISECONDS);
        builder.interceptors().addAll(config.interceptors);
        this.client = builder.build();
    }

    /** The wrapper's client, or null before a(k). */
    synchronized OkHttpClient getClient() {
        return client;
    }
}
