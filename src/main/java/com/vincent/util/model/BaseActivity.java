package com.vincent.util.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dramezo.finance.R;
import com.dramezo.finance.util.AppLockUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Base of the screens joined from the other version (WelcomeActivity, RegisterActivity,
 * AddbankActivity, AboutUsActivity). onCreate calls initData first, so a subclass can turn the
 * EventBus registration off there, then sets the layout and calls initViews, fillViews and
 * bindListeners in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Subscribers receive the outputs that progress.ApiClient posts. EventBus refuses a class with
     * no onEvent method, so such screens clear this flag in initData.
     */
    private boolean eventBusEnabled = true;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void fillViews();

    protected abstract void bindListeners();

    protected void setFlag(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        setContentView(getLayoutId());
        initViews();
        fillViews();
        bindListeners();
    }

    /**
     * Closes the screen with the slide-out animation.
     */
    public void goBack() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same flag gates the register call in onCreate.
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLockUtil.unregisterScreenReceiver(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Shows the gesture lock when it is on and the app was away long enough.
        AppLockUtil.checkGestureLock(this);
        AppLockUtil.registerScreenReceiver(this);
    }
}
