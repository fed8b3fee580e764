/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): the process-wide wrapper that application/MyApplication initialises with a k. It keeps
 * the config and builds from it the wrapper's own OkHttpClient (timeouts, interceptors); f cancels
 * the calls of that client by tag. The app's own requests go through http/utils/HttpClientManager,
 * not through this client.
 */
package cn.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class j {

    private static j instance;

    private k config;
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
                .connectTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        this.config = config;
        this.client = builder.build();
    }

    /** The config given to a(k), or null before. */
    public synchronized k getConfig() {
        return config;
    }

    /** The wrapper's client, or null before a(k). */
    synchronized OkHttpClient getClient() {
        return client;
    }
}
