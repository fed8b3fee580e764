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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

public class FinalHttp {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charset = "utf-8";

    public void configCharset(String charSet) {
        this.charset = charSet;
    }

    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(url, params, callBack);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private <T> void send(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
        int status = 0;
        String text;
        try {
            String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.getTextParams().entrySet()) {
                // Text fields always go into a multipart body here, even when no file is attached,
                // whereas afinal itself sends a request without files as a URL-encoded form and
                // uses multipart only once a file is added.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(charset));
            }
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
                body.write(Files.readAllBytes(e.getValue().toPath()));
                body.write("\r\n".getBytes(charset));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(charset));

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            out.write(body.toByteArray());
            out.close();
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    answer.write(chunk, 0, n);
                }
                in.close();
            }
            conn.disconnect();
            text = answer.toString(charset);
        } catch (IOException e) {
            text = String.valueOf(e.getMessage());
        }
        final boolean ok = status >= 200 && status < 300;
        final int errorNo = status;
        final String result = text;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess((T) result);
                } else {
                    callBack.onFailure(new IOException("HTTP " + errorNo + ": " + result), errorNo, result);
                }
            }
        });
    }
}
