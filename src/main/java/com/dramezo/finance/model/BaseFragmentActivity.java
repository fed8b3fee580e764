/*
 * Abstract FragmentActivity base that combines a JSON request pipeline with a fixed setup
 * template. onCreate applies the status bar style and the opening animation, sets the layout from
 * getLayoutId, then calls initView, initData, initEvents and initListener in that order.
 * requestData builds a jsonString/commenParams body, logs it unless a password is present, sets
 * timeouts and enqueues it through executeRequest. Replies reach handleResponse unless a
 * bank-refresh reply flags the account as blocked.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.JsonFormatter;
import com.dramezo.finance.util.KeyboardUtil;
import com.dramezo.finance.util.LogUtil;
import com.dramezo.finance.util.SessionUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.StatusBarUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Bundle
     */
    private Bundle savedBundle;
    /**
     * 增加一个标识HttpTaskKey,用于区分多个异步任务
     * 可以同时进行任务的取消
     */
    protected final String httpTaskKey = "HttpTaskKey_" + this.hashCode();


    /**
     * The passed context dismisses the loading indicator and also builds the blocked-account
     * dialog and the login intent, while startActivity and finish act on this activity.
     */
    private void executeRequest(final Context context, final BaseRequest request, final String url) {
        request.enqueue(new ResponseCallback<String>() {
            @Override
            public void onStart(BaseRequest baseRequest) {
                super.onStart(baseRequest);

            }

            @Override
            public void onSuccess(String response) {
                // Matched by substring here, whereas requestData adds the password only on an
                // exact URL match; the body is parsed to read the block flag.
                if (url.contains(ApiUrls.bankRefreshUrl)) {
                    RefreshUserInfoOutput output = JSON.parseObject(response, RefreshUserInfoOutput.class);
                    // Only a block status of exactly 1 diverts the reply, and loading is dismissed
                    // because the subclass never sees it; a null parse result or any other value
                    // falls through to handleResponse.
                    if (null != output && 1 == output.getBlockStatus()) {
                        ApiClient.dismissLoading(context);
                        ErrorDialog dialog = new ErrorDialog(context, R.style.AppCompatDialogFragment);
                        dialog.setTitleText("该账户已经冻结，请重新登录");
                        // Cancel is disabled, so the dialog closes only by confirming, which
                        // clears the session, opens phone login and finishes this activity.
                        dialog.setCancelable(false);
                        dialog.setOnConfirmListener(new ErrorDialog.ErrorConfirmListener() {
                            @Override
                            public void onConfirm(View view) {
                                SessionUtil.clearSession(getApplication());
                                startActivity(new Intent(context, LoginPhoneActivity.class));
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        // Exceptions from the subclass hook are printed and dropped; the logging
                        // after it needs the BaseFragmentActivity tag loggable at DEBUG.
                        handleResponseSafely(url, response);
                        if (Log.isLoggable("BaseFragmentActivity", Log.DEBUG)) {
                            Log.e("请求地址：", url);
                            if (!TextUtils.isEmpty(response)) {
                                Log.e("请求到的数据:", JsonFormatter.format(response));
                            }
                        }
                    }
                } else {
                    handleResponseSafely(url, response);
                    if (Log.isLoggable("BaseFragmentActivity", Log.DEBUG)) {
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
                // A non-null response is an HTTP error reply, e.g. 500, which is toasted with its
                // code; with no response the subclass hears through onRequestSuccess, and loading
                // is dismissed on both branches.
                if (null != response) {
                    ToastUtil.show("服务器繁忙，请稍后再试，错误代码：" + response.code());
                } else {
                    onRequestSuccess(url);
                }
                ApiClient.dismissLoading(context);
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
     * Takes any Map; for the exact bank-refresh URL it first puts the saved login password into it
     * as userpassword, so that map must be non-null and mutable and keeps the key. The params are
     * wrapped as a string, e.g. {id:1} becomes {"jsonString":"{\"id\":1}","commenParams":...}.
     */
    public void requestData(Context context, String url, java.util.Map<String, Object> params) {
        if (ApiUrls.bankRefreshUrl.equals(url)) {
            String pwd = SpUtil.get("logined_pwd", "").toString();
            params.put("userpassword", pwd);
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("jsonString", JSON.toJSONString(params));
        stringObjectHashMap.put("commenParams", com.dramezo.finance.application.MyApplication.getCommonParams());
        // 请求参数中含有密码时不打印
        if (params == null || !params.containsKey("userpassword")) {
            // The test runs after the password may have been added, so bank-refresh bodies are
            // never printed, while a null params map still prints.
            Log.e("请求参数：", JSON.toJSONString(stringObjectHashMap));
        }
        BaseRequest baseRequest = HttpClientManager.newStringRequest(url).setTag(context)
                .setMediaType(StringRequest.JSON_MEDIA_TYPE)
                .setJsonBody(JSON.toJSONString(stringObjectHashMap));
        // An exact help URL match gets 1,800,000 ms (30 minutes) for write, connect and read; any
        // other URL gets 120,000 ms (2 minutes).
        if (url.equals(ApiUrls.helpUrl)) {
            baseRequest.setWriteTimeout(1800000L).setConnectTimeout(1800000L).setReadTimeout(1800000L);
        } else {
            baseRequest.setWriteTimeout(120000L).setConnectTimeout(120000L).setReadTimeout(120000L);
        }
        executeRequest(context, baseRequest, url);
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a wrong type fails
     * with ClassCastException at the call site, and an unknown id yields null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * 处理请求返回的数据
     */
    public abstract void handleResponse(String url, String response);


    /**
     * 设置activity启动动画效果
     */
    public void setTransitionAnimation() {
        // Runs from onCreate before the layout is set, so the activity opens by sliding in from
        // the right.
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_left_out);
    }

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
    protected abstract void initData();

    /**
     * 打印log:打印类名 + 打印的内容
     *
     * @param str 打印内容
     */
    public void logMessage(String str) {
        // Tags output with the concrete subclass's simple name, e.g. a subclass DetailActivity
        // logs under "DetailActivity".
        LogUtil.log(this.getClass().getSimpleName(), str);
    }

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化事件
     */
    protected abstract void initEvents();

    /**
     * 请求失败且没有返回响应时回调
     */
    public abstract void onRequestSuccess(String url);

    /**
     * 关闭activity（带动画效果）
     */
    public void finishWithAnimation() {
        // overridePendingTransition is called right after finish so the closing activity uses
        // these slide animations rather than the default.
        finish();
        // 设置默认退出动画
        overridePendingTransition(R.anim.fragment_left_in,
                R.anim.fragment_right_out);
    }

    /**
     * 获取当前Activity的Context对象
     *
     * @return context
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedBundle = savedInstanceState;
        StatusBarUtil.applyStatusBarStyle(this);
        // 设置activity启动动画效果
        setTransitionAnimation();
        // The layout is set before initView so view lookups find it; initData, initEvents and
        // initListener then follow in this fixed order.
        setContentView(getLayoutId());
        initView();
        initData();
        initEvents();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 当Activity销毁的时候取消掉相关任务
        cn.a.a.f.a().a(httpTaskKey);
        // super.onDestroy runs first, then the key is passed on and this activity is handed to
        // cancelRequests; requestData tags each request with the context it receives.
        HttpClientManager.getInstance().cancelRequests(this);
    }


    // -------------重写事件监听方法-----------------//


    /**
     * 监听物理键盘的点击事件（监听返回键）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and always exits through finishWithAnimation, returning true so default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * 页面统计
     */
    @Override
    public void onPause() {
        // Pages are named by the concrete subclass's simple name; this ends the page started in
        // onResume and unregisters the screen receiver registered there.
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        AppLockUtil.unregisterScreenReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        AppLockUtil.checkGestureLock(this);
        AppLockUtil.registerScreenReceiver(this);
    }

    /**
     * 隐藏输入法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches no view consumed, and needs a focused view with a window token
        // before asking the input method manager to hide.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
