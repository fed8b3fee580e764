/*
 * Unlocks the app with the stored gesture pattern. It shows the user's photo and masked real name,
 * or the masked phone number when no name is saved. A matching pattern resets the allowed-attempt
 * counter to 5 and opens MainActivity. Each mismatch lowers the counter stored in
 * "gesture_error_count"; at zero or below, logoutToLogin wipes saved data and sends the user to
 * the phone login screen. The two text options open a confirmation popup whose button with id
 * dialog_tv_cancel leads to the same logout.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_find.UserInfActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.view.GestureDrawView;
import com.dramezo.finance.view.GestureGridLayout;
import com.dramezo.finance.view.MessagePopup;
import de.greenrobot.event.EventBus;

/**
 * 手势密码解锁：点击忘记密码或其它账号登录，清空手势密码，回到登录界面
 */
public class GesturePwdDeblockingActivity extends HttpTaskActivity implements View.OnClickListener {

    private GestureGridLayout gestureView;

    private TextView cancelView;

    private TextView forgetView;

    private ImageView userPhoto;

    private TextView promptView;

    private TextView accountView;

    private FrameLayout bodyLayout;

    /**
     * Attempts left, read from preferences when the screen is built and written back after every
     * mismatch.
     */
    private int errorCount;

    public static GesturePwdDeblockingActivity instance;
    private MessagePopup dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_debocking;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        // The static instance lets other screens reach this one. onDestroy clears it only while it
        // still points here.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initData() {
        bodyLayout = (FrameLayout) findViewById(R.id.body_layout);
        userPhoto = (ImageView) findViewById(R.id.user_photo);
        accountView = (TextView) findViewById(R.id.account);
        promptView = (TextView) findViewById(R.id.prompt);
        cancelView = (TextView) findViewById(R.id.cancel);
        forgetView = (TextView) findViewById(R.id.forget);

    }

    @Override
    protected void setupToolbar() {

        // Defaults to 0 when nothing is stored, so in that case the first mismatch gives -1 and
        // logs out at once.
        errorCount = (int) SpUtil.get("gesture_error_count", 0);
        // Stores 0 under exit_time each time this screen is built.
        SpUtil.put("exit_time", 0l);

        ImageLoader.getInstance().displayImage("" + SpUtil.get("photo", ""), userPhoto, ImageOptions.createRoundedOptions(this, R.mipmap.password_head_portrait, 65));
        if (!TextUtils.isEmpty((String) SpUtil.get("real_name", ""))) {
            accountView.setText(TextFormatUtils.maskName(SpUtil.get("real_name", "") + ""));
        } else {
            accountView.setText(TextFormatUtils.maskPhoneNumber(SpUtil.get("logined_account", "") + ""));
        }

        String gesturePwd = (String) SpUtil.get("gesture_pwd", "");
        gestureView = new GestureGridLayout(this, true, gesturePwd, new GestureDrawView.GestureCallback() {

            @Override
            public void onPatternSet(String gesturePwd) {

            }

            @Override
            public void onPatternMismatch() {
                // From 5, one wrong pattern shows 还可以尝试4次 and saves 4. The fifth wrong pattern
                // reaches 0 and triggers logout.
                errorCount = errorCount - 1;
                promptView.setText("手势密码输入错误，还可以尝试" + errorCount + "次");
                SpUtil.put("gesture_error_count", errorCount);
                if (errorCount <= 0) {
                    logoutToLogin();
                }
                gestureView.showResult(500L);
            }

            @Override
            public void onPatternMatched() {
                BankLogos.selectedTab = 0;//回去选中第一个tab
                // A correct pattern restores the full five attempts for the next unlock.
                SpUtil.put("gesture_error_count", 5);
                Intent intent = new Intent(GesturePwdDeblockingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        gestureView.setParentView(bodyLayout);
    }

    @Override
    protected void initListeners() {
        cancelView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: // 其它账号登录
                dialog = new MessagePopup(this, "确定切换为其它账号登录？", "取消", "确定",
                        dialogClickListener, true);
                break;
            case R.id.forget: // 忘记密码
                dialog = new MessagePopup(GesturePwdDeblockingActivity.this, "忘记手势密码，需要重新登录", "取消", "确定",
                        dialogClickListener, true);
                break;

        }
        // Both options reuse this call, so the popup built in either case is shown centred over
        // the photo.
        dialog.showAtLocation(userPhoto, Gravity.CENTER, 0, 0);
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stored whichever popup button was tapped, before the id is checked.
            SpUtil.put("is_show_dialog", true);
            switch (v.getId()) {
                // Only the view with this id logs out; any other button just dismisses the popup
                // below.
                case R.id.dialog_tv_cancel:
                    logoutToLogin();
                    break;
            }
            dialog.dismiss();
        }
    };

    private void logoutToLogin() {
        if (UserInfActivity.instance != null) {
            UserInfActivity.instance.finish();
        }
        // Clearing removes every saved value, so isFirstRun is written back afterwards.
        SpUtil.clear();
        SpUtil.put("isFirstRun", false);
        EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);


        // Written after the clear, so the next unlock screen starts with zero attempts unless the
        // value is reset.
        SpUtil.put("gesture_error_count", 0);
        app.setForeground(false);
        finishWithAnimation();

        Intent intent = new Intent(GesturePwdDeblockingActivity.this, LoginPhoneActivity.class);
        // The "gesture" extra tells LoginPhoneActivity that this screen started it.
        intent.putExtra("gesture", "gesture");
        startActivity(intent);
    }

}
