/*
 * Settings screen with four clickable items, all handled in onClick: back, log out, about us and
 * check for updates. Logging out clears three saved flags through SpUtil, posts LOGIN_FAILED on
 * the default EventBus, marks the app as not in the foreground and closes the screen. The update
 * check turns off the Umeng agent's automatic popup and installs a listener that turns each
 * returned status into an update dialog or a toast. onDestroy removes that listener again.
 */
package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.AboutUsActivity;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import de.greenrobot.event.EventBus;

/**
 * 个人中心:设置界面
 */
public class SettingActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backButton;//返回按钮
    private TextView titleText;
    private TextView rightText;
    private TextView logoutButton;//安全退出按钮
    private RelativeLayout layoutAboutUs;//关于我们
    private RelativeLayout layoutCheckVersion;//检查版本

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // logout posts through EventBus.getDefault() directly, and posting does not require this
        // activity to be registered.
        setUseEventBus(false);

    }

    @Override
    protected void initData() {
        // The title bar's right slot is looked up here only so initListeners can hide it.
        rightText = (TextView) findViewById(R.id.right);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.center);
        logoutButton = (TextView) findViewById(R.id.logout);
        layoutAboutUs = (RelativeLayout) findViewById(R.id.layout_about_us);
        layoutCheckVersion = (RelativeLayout) findViewById(R.id.layout_check_version);
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("设置");
    }

    @Override
    protected void setupToolbar() {

        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        layoutAboutUs.setOnClickListener(this);
        layoutCheckVersion.setOnClickListener(this);
    }

    //安全退出
    private void logout(){
        // The login, gesture-lock and saved-password flags are written before LOGIN_FAILED is
        // posted.
        SpUtil.put("is_logined", false);
        SpUtil.put("gesture_open_or_not",false);
        SpUtil.put("is_save_pwd", false);
        EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);

        app.setForeground(false);
        finishWithAnimation();
    }

    //检测更新
    private void checkVersion(){
        // With automatic popup off, the listener below decides what to show for each result,
        // including showing the update dialog itself.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        ToastUtil.showToast("已是最新版本");
                        break;
                    case 2: // none wifi
                        ToastUtil.showToast("没有wifi连接,只在wifi下更新");
                        break;
                    case 3: // time out
                        ToastUtil.showToast("网络较差，请重试");
                        break;
                }
            }
        });
        // Starts the check. The result arrives later in the listener installed above.
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onDestroy() {
        // The anonymous listener holds a reference to this activity, so it is removed from the
        // static agent before the activity is destroyed.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.layout_check_version:
                checkVersion();
                break;
        }


    }
}
