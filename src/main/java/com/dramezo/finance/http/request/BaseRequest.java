/*
 * Base for OkHttp requests: a subclass supplies the body and the Request, and this class adds
 * shared params and headers, progress reporting, per-request timeouts and certificates, and
 * asynchronous dispatch. enqueue builds the body, wraps it in a ProgressRequestBody, lets the
 * subclass build the Request, gets a Call from createCall and queues it. On OkHttp's worker
 * thread, 4xx/5xx codes and parse exceptions are routed to onFailure and other responses to
 * onSuccess. Both post to the main-looper Handler, so the ResultCallback runs on the main thread.
 * Setters return R so calls chain on the concrete type.
 */
package com.dramezo.finance.http.request;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.dramezo.finance.e.callback.ResultCallback;
import com.dramezo.finance.e.ssl.SslHelper;
import com.dramezo.finance.http.model.FormParams;
import com.dramezo.finance.http.model.HeaderMap;
import com.dramezo.finance.http.utils.HttpClientManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * R is the concrete subclass, so each setter casts this to R before returning it.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * Attached to the built Request, which is what HttpClientManager.cancelRequests matches on.
     */
    protected Object tag;
    protected String url;
    /**
     * Timeouts are in milliseconds; zero or a negative value keeps the shared client's setting.
     */
    protected long writeTimeout;
    protected long connectTimeout;
    protected long readTimeout;

    /**
     * When non-null, createCall builds a client whose SSL socket factory is made from these
     * streams.
     */
    protected InputStream[] certificates;
    protected FormParams params = new FormParams();
    protected HeaderMap headers = new HeaderMap();

    private ResultCallback callback;

    /**
     * Seeds params and headers from the manager's global ones when those are set. A header put
     * later with the same key replaces the global value.
     */
    public BaseRequest(String url) {
        super();
        this.url = url;

        if(HttpClientManager.getInstance().getParams() != null) {
            this.params.putAll(HttpClientManager.getInstance().getParams());
        }
        if(HttpClientManager.getInstance().getHeaders() != null) {
            this.headers.putAll(HttpClientManager.getInstance().getHeaders());
        }
    }

    public abstract Request buildRequest(RequestBody body);

    public abstract RequestBody buildRequestBody();

    /**
     * Each chunk written reports bytes sent, the total and the speed. The update is posted to the
     * main thread and skipped if no callback is set. For example, 512 of 2048 bytes gives a
     * fraction of 0.25, and an unknown total of -1 gives a negative fraction.
     */
    public RequestBody wrapWithProgress(RequestBody requestBody) {
        return new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {

            public void onProgress(final long currentLength, final long contentLength, long speed) {

                HttpClientManager.getInstance().getMainHandler().post(new Runnable() {

                    public void run() {
                        if(callback != null) {
                            callback.onProgress(currentLength, contentLength, (currentLength * 1.0f / contentLength), speed);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("resource")
    public Call createCall(Request request) {
        // Per-request timeouts or certificates need a derived client
        if((this.connectTimeout > 0) || (this.readTimeout > 0) || (this.writeTimeout > 0) || (this.certificates != null)) {
            // Derives a one-off client from the shared one; only the options set below differ from
            // it.
            OkHttpClient.Builder clientBuilder = HttpClientManager.getInstance().getClient().newBuilder();

            if(this.connectTimeout > 0) {
                clientBuilder.connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if(this.readTimeout > 0) {
                clientBuilder.readTimeout(this.readTimeout, TimeUnit.MILLISECONDS);
            }
            if(this.writeTimeout > 0) {
                clientBuilder.writeTimeout(this.writeTimeout, TimeUnit.MILLISECONDS);
            }
            if(this.certificates != null) {
                clientBuilder.sslSocketFactory(SslHelper.createSocketFactory(this.certificates, null, null));
            }

            return clientBuilder.build().newCall(request);
        } else {
            return HttpClientManager.getInstance().getClient().newCall(request);
        }
    }

    /**
     * Copies every stored header into a fresh Headers object and replaces the builder's headers
     * with it. The builder is left untouched when none are stored. Headers.Builder.add throws on
     * an invalid name or value.
     */
    protected Request.Builder applyHeaders(Request.Builder builder) {
        Headers.Builder headerBuilder = new Headers.Builder();
        ConcurrentHashMap<String, String> headers = this.headers.headers;

        if(!headers.isEmpty()) {
            for(String headerKey : headers.keySet()) {
                headerBuilder.add(headerKey, headers.get(headerKey));
            }

            builder.headers(headerBuilder.build());
        }

        return builder;
    }

    @SuppressWarnings("unchecked")
    public R setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setTag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Returns at once; the results arrive later through the callback on the main thread. A null
     * callback becomes ResultCallback.passThrough, so later steps need no null checks. The
     * callback is kept in a field, so progress goes to the latest enqueue's callback.
     */
    public <T> void enqueue(final ResultCallback<T> callback) {
        this.callback = callback;

        if(this.callback == null) {
            this.callback = ResultCallback.passThrough;
        }
        this.callback.onError(this);

        // The body must exist before buildRequest runs, because StringRequest reads its length for
        // the Content-Length header.
        Request request = this.buildRequest(this.wrapWithProgress(this.buildRequestBody()));
        Call call = this.createCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any status from 400 to 599 is a failure and the body is not parsed. For example,
                // 404 goes to onFailure with a null exception, while 200 is parsed.
                if((response.code() >= 400) && (response.code() <= 599)) {
                    BaseRequest.this.onFailure(response.request(), response, null, BaseRequest.this.callback);
                } else try {
                    // parseResponse runs on OkHttp's worker thread, off the main thread, and any
                    // exception it throws becomes a failure carrying that exception.
                    Object result = BaseRequest.this.callback.parseResponse(response);
                    onSuccess(result, response.request(), response, BaseRequest.this.callback);
                } catch(Exception e) {
                    BaseRequest.this.onFailure(response.request(), response, e, BaseRequest.this.callback);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                BaseRequest.this.onFailure(call.request(), null, exception, BaseRequest.this.callback);
            }
        });

    }

    /**
     * Posts to the main thread, then calls onSuccess before onResponse, which receives a null
     * exception.
     */
    public <T> void onSuccess(final T result, final Request request, final Response response, final ResultCallback<T> callback) {
        HttpClientManager.getInstance().getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(result);
                callback.onResponse(result, request, response, null);
            }
        });
    }

    /**
     * Posts to the main thread, where handleFailure runs first and then onResponse with a null
     * result. The response is null for transport errors, and the exception is null for 4xx/5xx
     * codes.
     */
    public <T> void onFailure(final Request request, final Response response, final Exception exception, final ResultCallback<T> callback) {
        HttpClientManager.getInstance().getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                callback.handleFailure(request, response, exception);
                callback.onResponse(null, request, response, exception);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public R setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return (R) this;
    }
}
