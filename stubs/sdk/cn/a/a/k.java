/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): the wrapper's configuration, made by the builder k.a_2 as application/MyApplication
 * does (common params, common headers, timeout in milliseconds, interceptors, debug flag) and
 * handed to j.a().a(k).
 */
package cn.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

public class k {

    private final List<l> commonParams;
    private final Headers commonHeaders;
    private final long timeout;
    private final List<Interceptor> interceptors;
    private final boolean debug;

    private k(a_2 builder) {
        this.commonParams = Collections.unmodifiableList(new ArrayList<l>(builder.commonParams));
        this.commonHeaders = builder.commonHeaders;
        this.timeout = builder.timeout;
        this.interceptors = Collections.unmodifiableList(new ArrayList<Interceptor>(builder.interceptors));
        this.debug = builder.debug;
    }

    public List<l> getCommonParams() {
        return commonParams;
    }

    public Headers getCommonHeaders() {
        return commonHeaders;
    }

    /** Milliseconds. */
    public long getTimeout() {
        return timeout;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Builder of k (obfuscated name of the nested class k.a, kept as the callers write it). */
    public static class a_2 {
        private List<l> commonParams = new ArrayList<l>();
        private Headers commonHeaders = new Headers.Builder().build();
        private long timeout = 30 * 1000;
        private List<Interceptor> interceptors = new ArrayList<Interceptor>();
        private boolean debug;

        /** Common parameters. */
        public a_2 a(List<l> params) {
            if (params != null) {
                this.commonParams = params;
            }
            return this;
        }

        /** Common headers. */
        public a_2 a(Headers headers) {
            if (headers != null) {
                this.commonHeaders = headers;
            }
            return this;
        }

        /** Connect, read and write timeout in milliseconds. */
        public a_2 a(long timeoutMillis) {
            this.timeout = timeoutMillis;
            return this;
        }

        /** Interceptors added to the client. */
        public a_2 b(List<Interceptor> interceptors) {
            if (interceptors != null) {
                this.interceptors = interceptors;
            }
            return this;
        }

        /** Debug logging. */
        public a_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public k a() {
            return new k(this);
        }
    }
}
