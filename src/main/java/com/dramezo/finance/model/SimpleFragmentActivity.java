/*
 * Lighter abstract FragmentActivity base with a JSON request pipeline: requestData builds a
 * jsonString/commenParams body and executeRequest enqueues it. The reply then goes to
 * handleResponse unless a bank-refresh reply flags the account as blocked. onCreate sets the
 * layout from getLayoutId and calls initView, initData, initListener and initEvents in that order.
 * Requests get no explicit timeouts, and there is no opening or back-key animation and no screen
 * receiver. Loading dismissal, the dialog and navigation all use this activity rather than the
 * context given to requestData.
 */
package com.dramezo.finance.model;

import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.e.callback.ResponseCallback;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.http.request.BaseRequest;
import com.dramezo.finance.http.request.StringRequest;
import com.dramezo.finance.http.utils.HttpClientManager;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.JsonFormatter;
import com.dramezo.finance.util.KeyboardUtil;
import com.dramezo.finance.util.SessionUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.StatusBarUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class SimpleFragmentActivity extends FragmentActivity {

    /**
     * Takes no context: the callback uses this activity for the loading indicator, the dialog and
     * navigation.
     */
    private void executeRequest(final BaseRequest baseRequest, final String url) {
        baseRequest.enqueue(new ResponseCallback<String>() {
            @Override
            public void onStart(BaseRequest baseRequest) {
                super.onStart(baseRequest);

            }

            @Override
            public void onSuccess(String response) {
                // Bank-refresh replies are matched by substring, while requestData adds the
                // password only on an exact match; the body is parsed to read the block flag.
                if (url.contains(ApiUrls.bankRefreshUrl)) {
                    RefreshUserInfoOutput output = JSON.parseObject(response, RefreshUserInfoOutput.class);
                    // Only a block status of exactly 1 diverts the reply, dismissing loading
                    // because the subclass never receives it; a null parse result or any other
                    // value goes to handleResponse.
                    if (null != output && 1 == output.getBlockStatus()) {
                        ApiClient.dismissLoading(SimpleFragmentActivity.this);
                        ErrorDialog dialog = new ErrorDialog(SimpleFragmentActivity.this, R.style.AppCompatDialogFragment);
                        dialog.setTitleText("该账户已经冻结，请重新登录");
                        // Confirming clears the session, opens phone login and finishes this
                        // activity so it leaves the back stack.
                        dialog.setOnConfirmListener(new ErrorDialog.ErrorConfirmListener() {
                            @Override
                            public void onConfirm(View view) {
                                SessionUtil.clearSession(getApplication());
                                startActivity(new Intent(SimpleFragmentActivity.this, LoginPhoneActivity.class));
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        // Subclass exceptions are printed and dropped so the DEBUG-gated logging
                        // below still runs.
                        handleResponseSafely(url, response);
                        if (Log.isLoggable("SimpleFragmentActivity", Log.DEBUG)) {
                            Log.e("请求地址：", url);
                            if (!TextUtils.isEmpty(response)) {
                                Log.e("请求到的数据:", JsonFormatter.format(response));
                            }
                        }
                    }
                } else {
                    handleResponseSafely(url, response);
                    if (Log.isLoggable("SimpleFragmentActivity", Log.DEBUG)) {
                        Log.e("请求地址：", url);
                        if (!TextUtils.isEmpty(response)) {
                            Log.e("请求到的数据:", JsonFormatter.format(response));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, @Nullable Response response, @Nullable Exception e) {
                super.onFailure(request, response, e);
                // An HTTP error reply is toasted with its code, e.g. 404; no response at all goes
                // to onRequestSuccess, and loading is dismissed either way.
                if (null != response) {
                    ToastUtil.show("服务器繁忙，请稍后再试，错误代码：" + response.code());
                } else {
                    onRequestSuccess(url);
                }
                ApiClient.dismissLoading(SimpleFragmentActivity.this);
            }

            @Override
            public void onResponse(@Nullable String response, Request request, Response rawResponse, @Nullable Exception e) {
                super.onResponse(response, request, rawResponse, e);
            }
        });
    }

    private void handleResponseSafely(String url, String response) {
        try {
            handleResponse(url, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the exact bank-refresh URL the saved password is put into the caller's map as
     * userpassword, so the map must be non-null and mutable and keeps the key; params {id:1}
     * become {"jsonString":"{\"id\":1}","commenParams":...}.
     */
    public void requestData(Context context, String url, HashMap<String, Object> params) {
        if (ApiUrls.bankRefreshUrl.equals(url)) {
            String pwd = SpUtil.get("logined_pwd", "").toString();
            params.put("userpassword", pwd);
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("jsonString", JSON.toJSONString(params));
        stringObjectHashMap.put("commenParams", MyApplication.getCommonParams());
        // 请求参数中含有密码时不打印
        if (params == null || !params.containsKey("userpassword")) {
            // Reached only when no userpassword key is present, so bank-refresh bodies, which just
            // had it added, are never printed.
            Log.e("请求参数：", JSON.toJSONString(stringObjectHashMap));
        }
        // The context is used only as the request tag, and no timeouts are set, so the request
        // keeps whatever newStringRequest provides.
        BaseRequest baseRequest = HttpClientManager.newStringRequest(url).setTag(context)
                .setMediaType(StringRequest.JSON_MEDIA_TYPE)
                .setJsonBody(JSON.toJSONString(stringObjectHashMap));
        executeRequest(baseRequest, url);
    }

    /**
     * 处理请求返回的数据
     */
    public abstract void handleResponse(String url, String response);

    /**
     * 获取布局文件id
     *
     * @return 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 触摸输入框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture; the event
        // always reaches super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            if (KeyboardUtil.isTouchOutsideEditText(view, ev)) {
                KeyboardUtil.hideKeyboard(view);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    /**
     * 初始化事件
     */
    public abstract void initEvents();

    /**
     * 请求失败且没有返回响应时回调
     */
    public abstract void onRequestSuccess(String url);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBarStyle(this);
        // The layout is set before initView so lookups find its views; initListener runs before
        // initEvents here.
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        // Only cancelRequests runs after super.onDestroy; nothing else is cancelled on teardown.
        super.onDestroy();
        // 当Activity销毁的时候取消掉相关任务
        HttpClientManager.getInstance().cancelRequests(this);
    }


    // -------------重写事件监听方法-----------------//


    /**
     * 页面统计
     */
    @Override
    protected void onPause() {
        // Only the analytics session is paused; no page name is ended, matching onResume, which
        // starts none.
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
        // The gesture lock is checked on every resume, with no screen receiver registered.
        AppLockUtil.checkGestureLock(this);
    }
}
