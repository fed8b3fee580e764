/*
 * A bindable service that, as soon as it is created, posts the common parameters to the operation
 * award URL and saves the parsed app-state reply through AppConfig. The request is tagged with the
 * service itself so that onDestroy can cancel it by that tag. Binding only hands the caller this
 * service instance through LocalBinder.
 */
package com.dramezo.finance.service;

import okhttp3.Request;
import okhttp3.Response;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.e.callback.ResponseCallback;
import com.dramezo.finance.entity.output.AppStateOutput;
import com.dramezo.finance.http.request.BaseRequest;
import com.dramezo.finance.http.request.StringRequest;
import com.dramezo.finance.http.utils.HttpClientManager;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

public class AppStateService extends Service {

    private final String TAG = "AppStateService";

    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"onCreate");
        // Called with null parameters, so jsonString holds whatever fastjson produces for null,
        // sent alongside the common parameters.
        postAppState(ApiUrls.operationAwardUrl, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this service in postAppState.
        HttpClientManager.getInstance().cancelRequests(this);
    }

    private void postAppState(String url, HashMap<String, Object> paramsMap) {
        // The parameters are wrapped twice: serialised to a JSON string, placed under "jsonString"
        // next to the common parameters, and then the whole map is serialised again as the request
        // body.
        HashMap<String, Object> finalParams = new HashMap<>();
        String jsonString = JSON.toJSONString(paramsMap);
        finalParams.put("jsonString", jsonString);
        finalParams.put("commenParams", MyApplication.getCommonParams());
        BaseRequest request = HttpClientManager.newStringRequest(url)
                .setTag(this)
                .setMediaType(StringRequest.JSON_MEDIA_TYPE)
                .setJsonBody(JSON.toJSONString(finalParams));
        // All three timeouts are 120000 ms, which is two minutes each.
        request.setWriteTimeout(120000L).setConnectTimeout(120000L).setReadTimeout(120000L);
        request.enqueue(new ResponseCallback<String>() {

            @Override
            public void onFailure(Request call, @Nullable Response response, @Nullable Exception e) {
                super.onFailure(call, response, e);
                // With no response at all nothing is shown; only an HTTP failure toasts its status
                // code, for example 503 appended to the message.
                if (response == null) {
                    return;
                }
                String errorCode = response.code() + "";
                ToastUtil.show("服务器繁忙，请稍后再试，错误代码：" + errorCode);
            }

            @Override
            public void onSuccess(@Nullable String result, Request call, Response response, @Nullable Exception e) {
                super.onSuccess(result, call, response, e);

            }

            @Override
            public void onRequest(BaseRequest request) {
                super.onRequest(request);
            }

            @Override
            public void onResponse(String result) {
                Log.e(TAG, result);
                // A null or empty body leaves the saved app state as it was; otherwise the body is
                // parsed into AppStateOutput and handed to AppConfig.
                if (!TextUtils.isEmpty(result)) {
                    AppStateOutput appStateOutput = JSON.parseObject(result, AppStateOutput.class);
                    AppConfig.INSTANCE.saveAppState(appStateOutput);
                }
            }
        });
    }

    /**
     * Returned by onBind so a client in the same process can call the running service directly.
     */
    public class LocalBinder extends Binder {

        public AppStateService getService() {
            return AppStateService.this;
        }

    }

}
