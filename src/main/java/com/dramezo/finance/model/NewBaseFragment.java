/*
 * Base fragment that posts JSON requests and routes their results to subclass hooks. sendRequest
 * wraps the caller's parameters as a JSON string next to the app's common parameters, picks
 * timeouts by endpoint and enqueues the request through HttpClientManager. The callback passes
 * successful bodies to onRequestSuccess. The exception is a bank-refresh reply with blockStatus 1,
 * which instead shows a dialog that clears the session and returns to login. Failures that carry a
 * response show a toast with the status code, and failures without one go to onRequestFailed; the
 * view itself comes from createContentView and initData runs from onActivityCreated.
 */
package com.dramezo.finance.model;

import okhttp3.Request;
import okhttp3.Response;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.e.callback.ResponseCallback;
import com.dramezo.finance.http.request.BaseRequest;
import com.dramezo.finance.http.request.StringRequest;
import com.dramezo.finance.http.utils.HttpClientManager;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.JsonFormatter;
import com.dramezo.finance.util.SessionUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.StatusBarUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 基类Basefragment,需要实现onRequestSuccess和onRequestFailed方法
 */

public abstract class NewBaseFragment extends Fragment {

    /**
     * 父页面
     */
    private FragmentActivity hostActivity;
    /**
     * 获取主要Activity
     *
     * @return activity
     */
    public FragmentActivity getHostActivity() {
        // Null until onAttach; nothing in this class clears it afterwards.
        return hostActivity;
    }

    /**
     * 需要子类重写方法来创建View对象实例
     */
    public abstract View createContentView();
    /**
     * 重写onCreateView，让子类实现createContentView创建一个独立的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.applyStatusBarStyle(getHostActivity());
        // No layout is inflated and no EventBus subscription is made here; the subclass builds and
        // returns the whole view.
        return createContentView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity.
        setHostActivity((FragmentActivity) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 设置父页面
     *
     * @param activity activity
     */
    public void setHostActivity(FragmentActivity activity) {
        hostActivity = activity;
    }
    /**
     * 发送网络请求
     * @param context context
     * @param requestAction 请求地址
     * @param map 请求参数
     */
    public void sendRequest(Context context, String requestAction, HashMap<String, Object> map) {
        // Only the bank-refresh endpoint gets the stored login password, and it is written into
        // the caller's own map before serialization.
        if (ApiUrls.bankRefreshUrl.equals(requestAction)) {
            map.put("userpassword", SpUtil.get("logined_pwd", "").toString());
        }

        // 请求参数
        HashMap<String, Object> commonParams = new HashMap<>();
        // The caller's parameters travel as one JSON string nested in the outer body next to the
        // common parameters, so the body has the shape {jsonString: "<json text>", commenParams:
        // ...}.
        commonParams.put("jsonString", com.alibaba.fastjson.JSON.toJSONString(map));
        commonParams.put("commenParams", MyApplication.getCommonParams());
        // 打印请求参数，含密码的请求不打印
        String requestJsonParams = com.alibaba.fastjson.JSON.toJSONString(commonParams);
        // The bank-refresh body carries the password, so it is the one request left out of this
        // log.
        if (!ApiUrls.bankRefreshUrl.equals(requestAction)) {
            Log.e("\u8bf7\u6c42\u53c2\u6570\uff1a", requestJsonParams);
        }

        // 请求网络
        BaseRequest request = HttpClientManager.newStringRequest(requestAction)
                .setTag(context)
                .setMediaType(StringRequest.JSON_MEDIA_TYPE)
                .setJsonBody(com.alibaba.fastjson.JSON.toJSONString(commonParams));
        //处理不同接口的超时时间
        if (requestAction.equals(ApiUrls.helpUrl)) {
            // The help endpoint gets 1800000 ms, which is 30 minutes. Every other endpoint gets
            // 1000 * 60 * 2 = 120000 ms, two minutes, for write, connect and read.
            request.setWriteTimeout(1800000).setConnectTimeout(1800000).setReadTimeout(1800000);
        } else {
            request.setWriteTimeout(1000 * 60 * 2).setConnectTimeout(1000 * 60 * 2).setReadTimeout(1000 * 60 * 2);
        }
        executeRequest(request, requestAction);
    }
    /**
     * 执行请求
     *
     * @param request request请求
     * @param requestAction requestAction
     */
    private void executeRequest(BaseRequest request, final String requestAction) {
        // Every outcome is handled in onSuccess or onFailure; onStart and onResult only defer to
        // ResponseCallback.
        request.enqueue(new ResponseCallback<String>() {
            @Override
            public void onStart(BaseRequest baseRequest) {
                super.onStart(baseRequest);
            }

            @Override
            public void onSuccess(String response) {
                // 因冻结账户弹出弹框
                if (requestAction.contains(ApiUrls.bankRefreshUrl)) {
                    // The reply is parsed here only to read blockStatus. A null parse result, or
                    // any status other than 1, falls through to the normal dispatch.
                    RefreshUserInfoOutput refreshUserInfoOutput = com.alibaba.fastjson.JSON.parseObject(response, RefreshUserInfoOutput.class);
                    if (refreshUserInfoOutput != null && refreshUserInfoOutput.getBlockStatus() == 1) {
                        // A blocked account never reaches onRequestSuccess, so the loading overlay
                        // is dismissed here.
                        ApiClient.dismissLoading(getHostActivity());
                        // Taken before the dialog so the confirm handler can clear the session
                        // through it.
                        final Application application = getHostActivity().getApplication();
                        ErrorDialog errorDialog = new ErrorDialog(getHostActivity(),R.style.AppCompatDialogFragment);
                        errorDialog.setTitleText("\u8be5\u8d26\u6237\u5df2\u7ecf\u51bb\u7ed3\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                        errorDialog.setOnConfirmListener(new ErrorDialog.ErrorConfirmListener() {
                            @Override
                            public void onConfirm(View view) {
                                // Confirming clears the session, opens the phone login screen and
                                // finishes the host.
                                SessionUtil.clearSession(application);
                                getHostActivity().startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                                if (getHostActivity() instanceof MainActivity) {
                                    ((MainActivity) getHostActivity()).finish();
                                } else {
                                    getHostActivity().finish();
                                }
                            }
                        });
                        errorDialog.show();
                    } else {
                        dispatchResponse(requestAction, response);
                        // Response logging happens only when Log.isLoggable allows DEBUG for the
                        // NewBaseFragment tag, which the default level does not.
                        if (Log.isLoggable("NewBaseFragment", Log.DEBUG)) {
                            Log.e("\u8bf7\u6c42\u5730\u5740\uff1a", requestAction);
                            if (!TextUtils.isEmpty(response)) {
                                Log.e("\u8bf7\u6c42\u5230\u7684\u6570\u636e:", JsonFormatter.format(response));
                            }
                        }
                    }
                } else {
                    dispatchResponse(requestAction, response);
                    if (Log.isLoggable("NewBaseFragment", Log.DEBUG)) {
                        Log.e("\u8bf7\u6c42\u5730\u5740\uff1a", requestAction);
                        if (!TextUtils.isEmpty(response)) {
                            Log.e("\u8bf7\u6c42\u5230\u7684\u6570\u636e:", JsonFormatter.format(response));
                        }
                    }
                }
            }

            /**
             * 如果请求失败，这里返回失败的状态码
             * @param request request
             * @param response response
             * @param exception exception
             */
            @Override
            public void onFailure(Request request, @Nullable Response response, @Nullable Exception exception) {
                super.onFailure(request, response, exception);
                // When a response exists, only the toast with its status code is shown;
                // onRequestFailed runs only for failures that carry no response.
                if (response != null) {
                    ToastUtil.show("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff0c\u9519\u8bef\u4ee3\u7801\uff1a" + response.code());
                } else {
                    onRequestFailed(requestAction);
                }
                // Runs for both kinds of failure.
                ApiClient.dismissLoading(getActivity());
            }

            @Override
            public void onResult(@Nullable String result, Request okRequest, Response okResponse, @Nullable Exception e) {
                super.onResult(result, okRequest, okResponse, e);
            }
        });
    }
    /**
     * 分发请求结果
     *
     * @param requestAction 请求地址
     * @param responseString 服务器返回来的数据
     */
    private void dispatchResponse(String requestAction, String responseString) {
        // Exceptions thrown by the subclass handler, such as JSON parse errors, are printed and
        // swallowed here. A handler that throws before dismissing its loading UI leaves it
        // showing, because the success path here never dismisses it.
        try {
            onRequestSuccess(requestAction, responseString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 请求成功进入该方法
     *
     * @param requestAction 请求地址
     * @param result 服务器返回来的数据
     */
    public abstract void onRequestSuccess(String requestAction, String result);
    /**
     * 请求失败调用
     *
     * @param requestAction 请求地址
     */
    public abstract void onRequestFailed(String requestAction);
    /**
     * 初始化数据，需要先进行初始化时，子类重写该方法即可
     */
    public void initData() {
    }
    /**
     * 执行初始化数据方法
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the view, so views built in createContentView are
        // available to initData.
        initData();
    }
    /**
     * 在该方法中，取消请求
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpClientManager.getInstance().cancelRequests(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        AppLockUtil.checkGestureLock(getHostActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
