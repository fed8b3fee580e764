/*
 * Stand-in for afinal's FinalHttp (not served), as activity/home_find/UserInfActivity uses it:
 * post(url, params, callback) sends the params as a real multipart/form-data POST over
 * HttpURLConnection on a background thread and calls the callback on the main looper. The
 * response text (in the configured charset) is given to onSuccess as the callback's value.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charset = "utf-8";

    public void configCharset(String charSet) {
        if (charSet != null && charSet.trim().length() > 0) {
            this.charset = charSet;
        }
    }

    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                send(url, params, callBack);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void send(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
        HttpURLConnection conn = null;
        int status = 0;
        try {
            String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
            byte[] head = multipartHead(params, boundary);
            final long total = multipartLength(head, params, boundary);

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(total);

            OutputStream out = conn.getOutputStream();
            long sent = 0;
            out.write(head);
            sent += head.length;
            progress(callBack, total, sent);
            if (params != null) {
                byte[] buffer = new byte[8192];
                for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                    byte[] partHead = filePartHead(boundary, e.getKey(), e.getValue());
                    out.write(partHead);
                    sent += partHead.length;
                    InputStream in = new FileInputStream(e.getValue());
                    try {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            sent += n;
                            progress(callBack, total, sent);
                        }
                    } finally {
                        in.close();
                    }
                    out.write(bytes("\r\n"));
                    sent += 2;
                }
            }
            byte[] tail = bytes("--" + boundary + "--\r\n");
            out.write(tail);
            sent += tail.length;
            out.flush();
            out.close();
            progress(callBack, total, sent);

            status = conn.getResponseCode();
            InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final String text = body == null ? "" : readText(body);
            if (callBack == null) {
                return;
            }
            if (status >= 200 && status < 300) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess((T) text);
                    }
                });
            } else {
                fail(callBack, new IOException("HTTP " + status), status, text);
            }
        } catch (IOException e) {
            fail(callBack, e, status, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private byte[] multipartHead(AjaxParams params, String boundary) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getTextParams().entrySet()) {
                head.write(bytes("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=" + charset + "\r\n\r\n"));
                head.write(e.getValue().getBytes(charset));
                head.write(bytes("\r\n"));
            }
        }
        return head.toByteArray();
    }

    private byte[] filePartHead(String boundary, String name, File file) throws IOException {
        return ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(charset);
    }

    private long multipartLength(byte[] head, AjaxParams params, String boundary) throws IOException {
        long length = head.length;
        if (params != null) {
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                length += filePartHead(boundary, e.getKey(), e.getValue()).length + e.getValue().length() + 2;
            }
        }
        return length + bytes("--" + boundary + "--\r\n").length;
    }

    private String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    private static byte[] bytes(String ascii) {
        try {
            return ascii.getBytes("US-ASCII");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> void progress(final AjaxCallBack<T> callBack, final long total, final long sent) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, sent);
            }
        });
    }

    private <T> void fail(final AjaxCallBack<T> callBack, final Throwable t, final int status, final String msg) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, status, msg);
            }
        });
    }
}
