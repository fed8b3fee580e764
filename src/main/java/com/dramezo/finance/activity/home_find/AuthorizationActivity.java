package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.databinding.AuthorizationBinding;
import com.dramezo.finance.entity.output.UpdateStatusOutput;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * This class represents the authorization activity of the application.
 * It enables automatic bidding for the user and, on success, opens the
 * automatic bid settings.
 */
public class AuthorizationActivity extends BaseActivity {

    // Binding for accessing layout views
    private AuthorizationBinding authorizationBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout file for the activity
        authorizationBinding = (AuthorizationBinding) DataBindingUtil.setContentView(this, R.layout.activity_authorization);
        // Load title bar text
        authorizationBinding.actionbar.setTitle("");
        authorizationBinding.actionbar.right.setVisibility(View.INVISIBLE);

        // Setup listeners
        setClickListeners();
    }

    /**
     * Setup click listeners for back button and authorization button.
     */
    private void setClickListeners() {
        // Backbutton click listener
        authorizationBinding.actionbar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Submit the authorization
        authorizationBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record the click action by using a UM analytics
                MobclickAgent.onEvent(AuthorizationActivity.this, "_opensettings");
                // Submit the authorization
                submitAuthorization();
            }
        });
    }

    /**
     * Submit the authorization by setting the automatic bid status to on.
     */
    private void submitAuthorization() {
        // Show the loading dialog
        ApiClient.showLoading(this);
        // Construct parameters
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("status", "1");
        // Send request to update the status
        requestData(this, ApiUrls.updateAutoStatusUrl, params);
    }

    /**
     * Handle a failed request.
     *
     * @param url Request URL
     */
    @Override
    public void onRequestSuccess(String url) {
        // Dismiss the loading dialog
        ApiClient.dismissLoading(this);
        // Display the prompt message when there is no network
        ToastUtil.showNotice(getString(R.string.no_network_prompt));
    }

    /**
     * Handle the response data.
     *
     * @param url Request URL
     * @param responseData Response data
     */
    @Override
    public void handleResponse(String url, final String responseData) {

        if (ApiUrls.updateAutoStatusUrl.equals(url)) {

            // Deserialize the response data as an instance of UpdateStatusOutput
            final UpdateStatusOutput dto = JSON.parseObject(responseData, UpdateStatusOutput.class);
            // Close the loading dialog
            ApiClient.dismissLoading(this);

            if (dto.getFlag()) {
                // Finish the activity if exists
                if (NewAutomaticBidActivity.instance != null) {
                    NewAutomaticBidActivity.instance.finish();
                }
                // Finish the activity if exists
                if (OpenDepositActivity.instance != null) {
                    OpenDepositActivity.instance.finish();
                }
                // Finish the current activity
                finish();
                // Go to the new automatic bid activity
                Intent intent = new Intent(AuthorizationActivity.this, NewAutomaticBidActivity.class);
                startActivity(intent);
            } else {
                // Notify user that authorization was not successful
                ToastUtil.show(dto.getMsg());
            }
        }
    }
}
