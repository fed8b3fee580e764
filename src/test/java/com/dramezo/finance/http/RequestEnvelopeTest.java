/*
 * Starts a JDK HttpServer on a free loopback port before each test, captures the body and
 * Content-Type of the request it receives, answers {"flag":true} and releases a one-count latch.
 * Each test sends params() through requestData or ApiClient.sendRequest, then sentBody waits on
 * the latch and parses the captured body with fastjson, so the assertions read exactly what went
 * over the wire. The server is stopped after each test.
 */
package com.dramezo.finance.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app POSTs: the OkHttp path of the screens (BaseActivity.requestData, "jsonString" is a
 * JSON-encoded string) and the ApiClient path ("jsonString" is a nested object), both with
 * "commenParams". A server on 127.0.0.1 records the one body each test sends.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {

    /** A screen of the main family; only requestData is used. */
    public static class EnvelopeActivity extends BaseActivity {
        /**
         * Both callbacks are empty: only the outgoing request is checked, never the reply.
         */
        @Override
        public void handleResponse(String url, String response) {
        }

        @Override
        public void onRequestSuccess(String url) {
        }
    }

    private HttpServer server;
    /**
     * JUnit makes a new instance per test, so each test gets a fresh latch sized for its single
     * request.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    /**
     * Written on the server's handler thread and read on the test thread after the latch opens.
     */
    private volatile String body;
    private volatile String contentType;
    private Context context;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and url() reads back the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /screen, /refresh and /client all reach this
        // handler.
        server.createContext("/", exchange -> {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply = "{\"flag\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            // Counted down last, so body and contentType are set before await returns.
            received.countDown();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String pathAndQuery) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
    }

    private JSONObject sentBody() throws InterruptedException {
        // Fails after ten seconds rather than hanging when nothing arrives.
        assertTrue("no request reached the server", received.await(10, TimeUnit.SECONDS));
        return JSON.parseObject(body);
    }

    /**
     * userId 7 and tenderPage 1 are the values the tests look for in the inner object.
     */
    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", 7);
        params.put("tenderPage", 1);
        return params;
    }

    @Test
    public void commonParamsNameTheAppAndAStableDevice() {
        JSONObject common = JSON.parseObject(MyApplication.getCommonParams());
        assertEquals("android", common.getString("appType"));
        assertEquals("1.0", common.getString("version")); // versionName of the manifest
        String deviceId = common.getString("deviceId");
        // Round-tripping through UUID parsing requires the id to be a UUID in its canonical
        // lower-case form; the next line requires the same id on a second call.
        assertEquals(deviceId, UUID.fromString(deviceId).toString());
        assertEquals(deviceId, JSON.parseObject(MyApplication.getCommonParams()).getString("deviceId"));
    }

    @Test
    public void screenRequestSendsParamsAsJsonEncodedString() throws Exception {
        new EnvelopeActivity().requestData(context, url("/screen"), params());

        JSONObject sent = sentBody();
        assertTrue(contentType.startsWith("application/json"));
        Object jsonString = sent.get("jsonString");
        assertTrue("jsonString must be a string", jsonString instanceof String);
        // The inner string parses to an object holding the same params.
        JSONObject inner = JSON.parseObject((String) jsonString);
        assertEquals(7, inner.getIntValue("userId"));
        assertEquals(1, inner.getIntValue("tenderPage"));
        // commenParams is compared as the very string getCommonParams returns.
        assertEquals(MyApplication.getCommonParams(), sent.get("commenParams"));
    }

    @Test
    public void bankRefreshRequestCarriesMd5OfTheSavedLoginPassword() throws Exception {
        SpUtil.put("logined_pwd", "e14fcd72fc01736928c70c08a0328de5");   // login saves the md5 of 123456
        // requestData tests url.contains(ApiUrls.bankRefreshUrl)
        new EnvelopeActivity().requestData(context, url("/refresh?of=" + ApiUrls.bankRefreshUrl), params());

        // The saved value reaches the server unchanged under userpassword, next to the other
        // params.
        JSONObject inner = JSON.parseObject(sentBody().getString("jsonString"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", inner.getString("userpassword"));
    }

    @Test
    public void apiClientSendsParamsAsNestedObject() throws Exception {
        ApiClient.sendRequest(context, url("/client"), params(), BaseOutput.class);

        JSONObject sent = sentBody();
        Object jsonString = sent.get("jsonString");
        // Here the params are embedded as an object, not encoded to a string as on the screen
        // path.
        assertTrue("jsonString must be an object", jsonString instanceof JSONObject);
        assertEquals(7, ((JSONObject) jsonString).getIntValue("userId"));
        assertEquals(1, ((JSONObject) jsonString).getIntValue("tenderPage"));
        assertEquals(MyApplication.getCommonParams(), sent.get("commenParams"));
    }
}
