/*
 * Process-wide holder of the OkHttp setup. One lazily created instance owns a client builder with
 * an in-memory cookie jar, a Handler on the main looper used to deliver request callbacks, and
 * optional global params and headers that each new request copies. getClient builds a client from
 * the shared builder on every call. cancelRequests cancels queued and running calls by tag.
 */
package com.dramezo.finance.http.utils;

import android.os.Handler;
import android.os.Looper;

import com.dramezo.finance.e.cookie.InMemoryCookieJar;
import com.dramezo.finance.http.model.FormParams;
import com.dramezo.finance.http.model.HeaderMap;
import com.dramezo.finance.http.request.StringRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

@SuppressWarnings("unused")
public class HttpClientManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile HttpClientManager instance;

    private Handler mainHandler;
    private HostnameVerifier hostnameVerifier;
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * BaseRequest copies these into each new request, but only when they are non-null.
     */
    private FormParams params;
    private HeaderMap headers;

    private HttpClientManager() {
        super();

        this.clientBuilder.cookieJar(new InMemoryCookieJar());

        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static StringRequest newStringRequest(String url) {
        return new StringRequest(url);
    }

    public static HttpClientManager getInstance() {
        if (HttpClientManager.instance == null) {
            synchronized (HttpClientManager.class) {
                // The second check inside the lock stops two threads from each creating an
                // instance.
                if (HttpClientManager.instance == null) {
                    HttpClientManager.instance = new HttpClientManager();
                }
            }
        }

        return HttpClientManager.instance;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    /**
     * Compares with tag.equals, so tag must be non-null, and a call without a tag never matches.
     */
    public void cancelRequests(Object tag) {
        for(Call call : this.getClient().dispatcher().queuedCalls()) {
            if(tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for(Call call : this.getClient().dispatcher().runningCalls()) {
            if(tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Builds a new OkHttpClient from the shared builder on each call, with the platform default
     * hostname verifier while the field is null.
     */
    public OkHttpClient getClient() {
        if (this.hostnameVerifier == null) {
            this.clientBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }

        return this.clientBuilder.build();
    }

    public FormParams getParams() {
        return params;
    }

    public HeaderMap getHeaders() {
        return headers;
    }
}
