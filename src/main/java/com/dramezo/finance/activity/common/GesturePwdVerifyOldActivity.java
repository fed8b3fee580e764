/*
 * Checks the user's current gesture pattern before the gesture lock is changed or switched off.
 * initData must run before initListeners, which fills in the photo and the masked name or phone
 * from SpUtil and hands the stored pattern to a GestureGridLayout whose callbacks drive the rest.
 * A wrong pattern lowers a try count kept in SpUtil under gesture_error_count and logs the user
 * out once it reaches zero. A right pattern resets the count to 5 and then either opens
 * GesturePwdVerifySetActivity, when the change_pwd extra is non-empty, or turns the gesture lock
 * off. The forget link offers a popup whose relogin button takes the same logout path.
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
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.GestureDrawView;
import com.dramezo.finance.view.GestureGridLayout;
import com.dramezo.finance.view.MessagePopup;
import de.greenrobot.event.EventBus;

/**
 * 验证原手势密码
 */
public class GesturePwdVerifyOldActivity extends HttpTaskActivity implements
        View.OnClickListener {

    private FrameLayout bodyLayout;
    private ImageView userPhoto;
    private TextView accountText;
    private TextView promptText;
    private TextView cancelText;
    private TextView forgetText;

    private GestureGridLayout gestureLockView;
    /**
     * Tries left before a forced logout; it is loaded from gesture_error_count and written back
     * after every miss, so the count survives leaving this screen.
     */
    private int remainingAttempts;
    /**
     * A new popup is built on each tap of the forget link; dialogClickListener dismisses whichever
     * instance is current.
     */
    private MessagePopup forgetDialog;//忘记手势密码提示框


    private String changePwdFlag;//非空时验证通过后进入设置新手势密码

    // 用户选择忘记密码时，提示框的按钮监听
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is stored whichever button was pressed, before the id is checked; only the
            // dialog_tv_cancel button logs out, and any other button just closes the popup.
            SpUtil.put("is_show_dialog", true);
            switch (v.getId()) {
                case R.id.dialog_tv_cancel:// 重新登录
                    logoutToLogin();
                    break;
                default:
                    break;
            }
            forgetDialog.dismiss();// 隐藏弹出窗口
        }
    };

    // 用户选择重新登录后的动作
    private void logoutToLogin(){
        // A UserInfActivity that is still open is closed through its static instance before the
        // stored session data is wiped.
        if (UserInfActivity.instance != null) UserInfActivity.instance.finish();
        // 一些清除操作
        SpUtil.clear();
        // These two keys must be written after SpUtil.clear(), or the clear would wipe them; after
        // logout isFirstRun reads false and the error count reads 0.
        SpUtil.put("isFirstRun", false);
        SpUtil.put("gesture_error_count", 0);// 重置输错次数
        // Other EventBus subscribers learn of the logout through LOGIN_FAILED before this screen
        // finishes and the login screen opens.
        EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
        app.setForeground(false);
        finishWithAnimation();// 结束当前页
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        intent.putExtra("gesture","gesture");
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_pwd;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so both
        // mean the switch-off mode.
        changePwdFlag = getIntent().getStringExtra("change_pwd");
    }

    @Override
    protected void initData() {
        bodyLayout = (FrameLayout) findViewById(R.id.body_layout);
        userPhoto = (ImageView) findViewById(R.id.user_photo);
        accountText = (TextView) findViewById(R.id.account);
        promptText = (TextView) findViewById(R.id.prompt);
        cancelText = (TextView) findViewById(R.id.cancel);
        forgetText = (TextView) findViewById(R.id.forget);
    }

    @Override
    protected void initListeners() {
        // 读取可尝试错误次数
        remainingAttempts = (int) SpUtil.get("gesture_error_count", 0);

        ImageLoader.getInstance().displayImage(SpUtil.get("photo", "")+"",userPhoto, ImageOptions.createRoundedOptions(this,R.mipmap.password_head_portrait,65));
        // real_name is stored as a String, turned into "" when the server sends none, so the cast
        // holds; without a real name the masked login phone number is shown instead.
        if(!TextUtils.isEmpty((String) SpUtil.get("real_name","")))
        {
            accountText.setText(TextFormatUtils.maskName(SpUtil.get("real_name", "")+""));
        }else accountText.setText(TextFormatUtils.maskPhoneNumber(SpUtil.get("logined_account", "") + ""));
        String gesturePwd = (String) SpUtil.get("gesture_pwd", "");

        // The stored pattern goes to the grid together with the callbacks; only the mismatch and
        // match callbacks do any work here.
        gestureLockView = new GestureGridLayout(this, true,gesturePwd, new GestureDrawView.GestureCallback() {

            @Override
            public void onPatternSet(String pattern) {
            }

            @Override
            public void onPatternMismatch() {
                remainingAttempts--;
                promptText.setText("手势密码输入错误，还可以尝试" + remainingAttempts + "次");
                SpUtil.put("gesture_error_count", remainingAttempts);
                // 可尝试次数为零
                if (remainingAttempts <= 0) {
                    // logoutToLogin clears SpUtil and finishes this screen, but showResult below
                    // still runs on the grid during this same call.
                    logoutToLogin();
                }
                gestureLockView.showResult(500);
            }

            @Override
            public void onPatternMatched() {
                // 匹配后,重置可尝试次数
                SpUtil.put("gesture_error_count", 5);
                if (!TextUtils.isEmpty(changePwdFlag)) {
                    startActivity(new Intent(GesturePwdVerifyOldActivity.this, GesturePwdVerifySetActivity.class));
                }else{
                    //关闭手势密码
                    SpUtil.put("gesture_open_or_not", false);
                    ToastUtil.show("手势密码已关闭");
                }
                // The screen closes in both branches, after the new screen is started or the lock
                // is turned off.
                finish();
            }
        });
        gestureLockView.setParentView(bodyLayout);
    }

    @Override
    protected void setupToolbar() {
        cancelText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.forget: // 忘记手势密码提示
                // Centred by Gravity.CENTER with no offset; the listener decides from the clicked
                // id whether to log out.
                forgetDialog = new MessagePopup(this,"忘记手势密码，需要重新登录","取消","确定",dialogClickListener, true);
                forgetDialog.showAtLocation(userPhoto, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

}
