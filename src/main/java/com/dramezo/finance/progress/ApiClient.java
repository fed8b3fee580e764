/*
 * Posts JSON requests with a shared AsyncHttpClient and delivers parsed results through EventBus.
 * toJsonString wraps the caller's parameters and optional detail rows together with the
 * application's common parameters; postJson sends the result, and its handler parses the reply
 * into the caller's BaseOutput subclass, posts it on the default EventBus and logs it with the
 * password masked. showLoading and dismissLoading share the single loading dialog stored on
 * MyApplication, so the context passed in must be an Activity. A frozen-account reply to the bank
 * refresh URL shows an error dialog leading to logout and the phone login screen instead of
 * posting a result.
 */
package com.dramezo.finance.progress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.util.JsonFormatter;
import com.dramezo.finance.util.SessionUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.view.ErrorDialog;
import com.dramezo.finance.view.LoadingDialog;
import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    public static AsyncHttpClient client;

    private static ApiClient instance;
    private ApiClient(){}


    /**
     * The single instance is created lazily, and the lock is taken only while none exists yet.
     */
    public static ApiClient getInstance() {

        if(instance == null)
        {
            synchronized (ApiClient.class) {
                if(instance == null)
                {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    /**
     * For example, params {a:1} with one selecter row {b:2} give
     * {"jsonString":{"a":1,"detail":[{"b":2}]},"commenParams":...}; with a null selecter there is
     * no "detail" key.
     */
    public static String toJsonString(Map<String, Object> hashMap, List<HashMap<String, Object>> selecter)
    {

        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();
        JSONObject jsonString = null;

        try {

            while(iterator.hasNext())
            {
                Map.Entry<String, Object> entry = iterator.next();
                json.put(entry.getKey(), entry.getValue());

            }

            if(selecter != null)
            {
                for (int i = 0; i < selecter.size(); i++) {
                    HashMap<String, Object> map = selecter.get(i);

                    Iterator<Map.Entry<String, Object>> iterator1 = map.entrySet().iterator();
                    JSONObject json2 = new JSONObject();
                    while(iterator1.hasNext())
                    {
                        Map.Entry<String, Object> entry = iterator1.next();
                        json2.put(entry.getKey(), entry.getValue());
                    }

                    // Each row goes in at its list index, so the array keeps the order of
                    // selecter.
                    array.put(i, json2);
                }
                json.put("detail", array);
            }

            jsonString = new JSONObject();
            jsonString.put("jsonString", json);
            // The common parameters sit beside jsonString at the top level, not inside it, in
            // every request body.
            jsonString.put("commenParams", MyApplication.getCommonParams());

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return jsonString.toString();
    }


    public static void showLoading(final Context context){
        MyApplication mApp = (MyApplication) ((Activity) context).getApplication();
        // A dialog that is still showing is dismissed before the new one replaces it in
        // MyApplication, because only the stored dialog can be closed later by dismissLoading.
        if (mApp.getDialog() != null && mApp.getDialog().isShowing()) {
            mApp.getDialog().dismiss();
        }

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mApp.setDialog(dialog);
    }

    public static void sendRequest(Context context, String url, Map<String, Object> params, Class<?> clazz)
    {
        if(ApiUrls.bankRefreshUrl.equals(url))
        {
            // Only for the bank refresh URL the saved login password is added, as an empty string
            // when none is saved; this writes into the caller's own map.
            params.put("userpassword", SpUtil.get("logined_pwd","").toString());
        }

        postJson(context, url, params, null, clazz);
    }


    public static void postJson(final Context context, final String url, final Map<String, Object> params, List<HashMap<String, Object>> requests, final Class<?> clazz)
    {
        try {
            StringEntity entity = new StringEntity(toJsonString(params, requests), "UTF-8");
            // createClient hands back a new client only while the field is null, and storing it
            // here makes later calls reuse it; the 5000 ms timeout is applied again on every call.
            client = createClient();
            client.setTimeout(5000);
            client.post(context, url, entity , "utf-8", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    try {
                        Gson gson=new Gson();
                        // new String(byte[]) decodes the body with the platform default charset.
                        String getInfo=new String(responseBody);


                        // contains rather than equals is used, so any URL containing the refresh
                        // URL takes this branch; a block status of 1 returns after showing the
                        // dialog, with no event posted and nothing logged.
                        if(url.contains(ApiUrls.bankRefreshUrl)) {
                            RefreshUserInfoOutput output = JSON.parseObject(getInfo, RefreshUserInfoOutput.class);
                            if(output.getBlockStatus() == 1)
                            {
                                dismissLoading(context);
                                ErrorDialog dialog = new ErrorDialog(context);
                                dialog.setTitleText("该账户已经冻结，请重新登录");
                                dialog.setOnConfirmListener(new ErrorDialog.ErrorConfirmListener() {
                                    @Override
                                    public void onConfirm(View v) {
                                        SessionUtil.logout(((Activity) context).getApplication());
                                        context.startActivity(new Intent(context, LoginPhoneActivity.class));
                                    }
                                });
                                dialog.show();
                                return;

                            }
                        }
                        // Gson parses into the class the caller passed; if that class is not a
                        // BaseOutput the cast throws, the catch below prints it and nothing is
                        // posted.
                        BaseOutput output=(BaseOutput) gson.fromJson(getInfo, clazz);
                        EventBus.getDefault().post(output);
                        Log.e("请求地址：", url);
                        // 日志中隐藏密码
                        HashMap<String, Object> logParams = new HashMap<>(params);
                        if (logParams.containsKey("userpassword")) logParams.put("userpassword", "***");
                        Log.e("请求参数：", logParams.toString());
                        if(!TextUtils.isEmpty(getInfo)) Log.e("请求返回数据：", JsonFormatter.format(getInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached whether parsing succeeded or threw an Exception; only the
                    // frozen-account branch returns before this, after dismissing the dialog
                    // itself.
                    dismissLoading(context);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failure only closes the loading dialog; no event is posted, so subscribers
                    // get nothing for a failed request.
                    MyApplication mApp = (MyApplication) ((Activity) context).getApplication();
                    if (mApp.getDialog() != null && mApp.getDialog().isShowing()) {
                        mApp.getDialog().dismiss();
                    }
                    if (error != null && error.getMessage() != null) {
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static AsyncHttpClient createClient() {

        // Returns the existing client when there is one; a new client is not stored here, so the
        // caller has to keep it in the field.
        if(client == null)
        {
            synchronized (AsyncHttpClient.class) {
                if (client == null)
                {
                    return new AsyncHttpClient();
                }
            }
        }


        return client;
    }

    /**
     * 退出屏蔽dialog
     */
    public static void dismissLoading(Context context) {
        // The cast requires an Activity, as in showLoading; the check then covers an application
        // that is not available.
        MyApplication mApp = (MyApplication) ((Activity) context).getApplication();
        if (mApp != null) {
            LoadingDialog dialog = mApp.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }



}
