package com.dramezo.finance.e.callback;

import okhttp3.Request;
import okhttp3.Response;

import android.support.annotation.Nullable;

import com.dramezo.finance.http.request.BaseRequest;

/**
 * String/JSON result callback (parsing as in JsonResultCallback) with the hook names its users
 * override. BaseRequest calls onError(request) when the request starts, onSuccess(result) then
 * onResponse(result, ..) on success, handleFailure(..) then onResponse(null, ..) on failure; each is
 * passed on here:
 * start: onStart then onRequest; success: onResponse(result); after either: onResult then
 * onSuccess(result, request, response, e); failure: onFailure.
 */
public abstract class ResponseCallback<T> extends JsonResultCallback<T> {

    @Override
    public void onError(BaseRequest request) {
        onStart(request);
    }

    public void onStart(BaseRequest request) {
        onRequest(request);
    }

    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onSuccess(T response) {
        onResponse(response);
    }

    public void onResponse(T response) {
    }

    @Override
    public void handleFailure(Request call, @Nullable Response response, @Nullable Exception e) {
        onFailure(call, response, e);
    }

    public void onFailure(Request call, @Nullable Response response, @Nullable Exception e) {
        super.handleFailure(call, response, e);
    }

    @Override
    public void onResponse(@Nullable T data, Request call, Response response, @Nullable Exception e) {
        onResult(data, call, response, e);
    }

    public void onResult(@Nullable T data, Request call, Response response, @Nullable Exception e) {
        onSuccess(data, call, response, e);
    }

    public void onSuccess(@Nullable T data, Request call, Response response, @Nullable Exception e) {
    }
}
