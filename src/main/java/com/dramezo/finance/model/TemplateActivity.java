/*
 * Base activity that builds a screen in onCreate: status bar style, enter animation,
 * setContentView, initViews, optional EventBus subscription, initData, initListeners and finally
 * setupToolbar, so listeners are bound before the toolbar is set up. Back and finishWithAnimation
 * play the reverse slide animation, and destroy drops the subscription. Resume and pause report
 * session analytics, and resume also checks the gesture lock. A move gesture that no view handles
 * hides the soft keyboard.
 */
package com.dramezo.finance.model;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.dramezo.finance.R;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

public abstract class TemplateActivity extends SessionCheckActivity {
    /**
     * Layout ID
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View对象
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected abstract void setupToolbar();

    /**
     * 初始化控件监听
     */
    protected abstract void initListeners();


    private Bundle savedState;

    /**
     * Read after initViews in onCreate and again in onDestroy. Change it no later than initViews
     * and keep it fixed so register and unregister pair up.
     */
    private boolean useEventBus = true;

    protected void setUseEventBus(boolean useEventBus) {
        this.useEventBus = useEventBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        StatusBarUtil.applyStatusBarStyle(this);
        playEnterAnimation();
        // 获取Layout资源
        setContentView(getLayoutId());
        // 初始化View对象
        initViews();
        // 根据需要判断订阅
        if (useEventBus) {
            //订阅EventBus
            EventBus.getDefault().register(this);
        }
        //初始化数据
        initData();
        //初始化监听
        initListeners();
        //初始化toolbar
        setupToolbar();
    }

    // 播放进入动画
    public void playEnterAnimation() {
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_left_out);
    }

    public void finishWithAnimation() {
        finish();
        // Called right after finish() so these animations replace the default close transition.
        overridePendingTransition(R.anim.fragment_left_in, R.anim.fragment_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 根据需要判断取消订阅
        if (useEventBus) {
            //取消订阅EventBus
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按键退出页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the animated finish replaces the default handling; other keys go
            // to the superclass.
            finishWithAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //前台回调，检查手势锁是否开启,如果开启则显示手势锁
        AppLockUtil.checkGestureLock(this);
    }

    /**
     * 滑动时隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Only ACTION_MOVE events that no child view consumed reach here. The keyboard is hidden
        // when a focused view with a window token exists.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
