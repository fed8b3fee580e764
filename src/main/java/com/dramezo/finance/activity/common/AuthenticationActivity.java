/*
 * Runs the real-name verification screen, where the user enters a name and an ID number. The
 * confirm button becomes clickable only when both fields are filled and the ID is exactly 18
 * characters long. submitRealName sends the trimmed values with the stored user id, and the reply
 * arrives as an AuthenticationNewOutput event in onEventMainThread. On success that handler caches
 * the values, opens the success screen and posts two events. When the "rigster" extra is
 * non-empty, a right-hand option lets the user skip ahead to the main screen.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.SuccessActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.AuthenticationEvent;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.AuthenticationNewOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AuthenticationActivity extends HttpTaskActivity implements View.OnClickListener {
    /**
     * Set in initViews and reset to null in onDestroy, so other code sees this screen only between
     * those two calls.
     */
    public static AuthenticationActivity instance = null;

    private TextView titleView;
    private EditText nameInput;
    private EditText idCardInput;
    private Button confirmButton;
    private ImageView backButton;
    private String fromRegister;
    private TextView rightView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initViews() {
        instance = this;
        // Any non-empty value marks entry from registration; setupToolbar reads it to decide
        // whether the skip option is shown.
        fromRegister = getIntent().getStringExtra("rigster");
    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
        confirmButton = (Button) findViewById(R.id.confirm);
        nameInput = (EditText) findViewById(R.id.input_name);
        idCardInput = (EditText) findViewById(R.id.id_card);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void setupToolbar() {
        if (!TextUtils.isEmpty(fromRegister)) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("稍后实名");
        } else
            rightView.setVisibility(View.INVISIBLE);
        titleView.setText("实名认证");
    }

    @Override
    protected void initListeners() {
        rightView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Must come after setOnClickListener, which makes a view clickable again; the button
        // starts disabled until updateConfirmButton enables it.
        confirmButton.setClickable(false);
        nameInput.addTextChangedListener(new InputWatcher());
        idCardInput.addTextChangedListener(new InputWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                submitRealName();
                break;
            // Skipping verification leads back to the main screen: if a main screen instance
            // already exists, this screen just closes; otherwise a new main screen is started
            // before closing.
            case R.id.right:
                if (MainActivity.instance != null)
                    finishWithAnimation();
                else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Handles the verification reply on the main thread and dismisses loading in both outcomes. On
     * success it marks the account as verified and stores the fields' trimmed text. It then opens
     * SuccessActivity with type "authentication", posts the success and recharge-refresh events,
     * and closes.
     */
    public void onEventMainThread(AuthenticationNewOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            SpUtil.put("authentication", 1);
            SpUtil.put("card_id", idCardInput.getText().toString().trim());
            SpUtil.put("real_name", nameInput.getText().toString().trim());
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("type", "authentication");
            startActivity(intent);
            EventBus.getDefault().post(AuthenticationEvent.AUTHENTICATION_SUCCESS);
            EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
            finish();
        } else
            ToastUtil.showText(output.getMsg());
    }

    /**
     * Both fields use an instance of this watcher, so editing either one re-evaluates the button
     * after each change.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    }

    /**
     * Only a non-empty trimmed name together with a trimmed ID of exactly 18 characters enables
     * the button and gives it the orange background. For example, a 17-character ID keeps it
     * unclickable with the _d background. The ID's content is not checked here beyond its length.
     */
    private void updateConfirmButton() {
        if (!TextUtils.isEmpty(nameInput.getText().toString().trim())
                && !TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
            if (idCardInput.getText().toString().trim().length() == 18) {
                confirmButton.setClickable(true);
                confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
            } else {
                confirmButton.setClickable(false);
                confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
            }
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
        }
    }

    /**
     * The reply type AuthenticationNewOutput is what routes the result to onEventMainThread, where
     * the loading shown here is dismissed.
     */
    private void submitRealName() {
        ApiClient.showLoading(this);
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", SpUtil.get("user_id", 0));
        param.put("name", nameInput.getText().toString().trim());
        param.put("IDcard", idCardInput.getText().toString().trim());
        ApiClient.sendRequest(this, ApiUrls.versionUrl, param, AuthenticationNewOutput.class);
    }
}
