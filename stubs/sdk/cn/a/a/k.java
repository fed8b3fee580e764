/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): the wrapper's configuration, made by the builder k.a_2 as application/MyApplication
 * does and handed to j.a().a(k). Only the timeout (milliseconds) and the interceptors shape the
 * wrapper's client; the common params, common headers and debug flag are taken and not kept,
 * as that client sends no requests of the app's own.
 */
package cn.a.a;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

public class k {

    final long timeout;
    final List<Interceptor> interceptors;

    private k(a_2 builder) {
        this.timeout = builder.timeout;
        this.interceptors = builder.interceptors;
    }

    /** Builder of k (obfuscated name of the nested class k.a, kept as the callers write it). */
    public static class a_2 {
        private long timeout;
        private List<Interceptor> interceptors;

        /** Common parameters. */
        public a_2 a(List<l> params) {
            return this;
        }

        /** Common headers. */
        public a_2 a(Headers headers) {
            return this;
        }

        /** Connect, read and write timeout in milliseconds. */
        public a_2 a(long timeoutMillis) {
            this.timeout = timeoutMillis;
            return this;
        }

        /** Interceptors added to the client. */
        public a_2 b(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /** Debug logging. */
        public a_2 a(boolean debug) {
            return this;
        }

        public k a() {
            return new k(this);
        }
    }
}
