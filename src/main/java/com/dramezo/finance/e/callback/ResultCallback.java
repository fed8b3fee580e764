/*
 * Base callback for HTTP requests: subclasses must supply parseResponse to turn a Response into T
 * and onSuccess to receive that result, while the progress, error and raw-response hooks do
 * nothing by default and handleFailure only prints or logs. passThrough is a ready instance whose
 * parse step hands back the Response unchanged.
 */
package com.dramezo.finance.e.callback;

import okhttp3.Request;
import okhttp3.Response;

import android.support.annotation.Nullable;

import com.dramezo.finance.http.request.BaseRequest;
import com.dramezo.finance.http.utils.HttpLogger;

import java.io.IOException;

public abstract class ResultCallback<T> {

    /**
     * 进度回调 onProgress
     */
    public void onProgress(long progress, long total, float speed, long percent) {
    }

    /**
     * 请求处理异常
     *
     * @param call
     * @param response
     * @param e
     */
    public void handleFailure(Request call, @Nullable Response response, @Nullable Exception e) {
        // An exception takes precedence over a response; when both are null nothing is reported at
        // all.
        if (e != null) {
            e.printStackTrace();

        } else if (response != null) {
            HttpLogger.log("服务器内部错误，或者找不到页面等");
        }
    }

    public void onError(BaseRequest call) {
    }

    /**
     * 将 Response 解析为结果对象
     *
     * @param response
     */
    public abstract T parseResponse(Response response) throws IOException;

    /**
     * 请求成功
     *
     * @param response
     */
    public abstract void onSuccess(T response);

    public void onResponse(@Nullable T data, Request call, Response response, @Nullable Exception e) {
    }


    // 直接返回原始 Response 的回调
    public static final ResultCallback passThrough = new ResultCallback() {
        @Override
        public Object parseResponse(Response response) {
            return response;
        }

        @Override
        public void onSuccess(Object response) {

        }
    };


}
