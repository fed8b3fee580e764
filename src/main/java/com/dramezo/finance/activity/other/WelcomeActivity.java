/*
 * Acts as a splash screen that waits two seconds and then routes onward: to the guide on first
 * run, to the gesture unlock screen when a login is saved and the gesture lock is on, and to
 * MainActivity otherwise. It then finishes itself.
 */
package com.dramezo.finance.activity.other;

import android.content.Intent;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.GesturePwdDeblockingActivity;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.NewGuideActivity;
import com.dramezo.finance.util.SpUtil;
import com.umeng.analytics.MobclickAgent;
import com.vincent.util.model.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    
    private boolean isFirstRun = false;
    
    private void jumpToNext(){
        // Defaults to true, so a fresh install sees the guide; the flag is cleared below before
        // the next screen starts, so the guide shows only once.
        isFirstRun = (boolean) SpUtil.get("isFirstRun", true);
        Intent intent = new Intent();
        if(isFirstRun){
            intent.setClass(this, NewGuideActivity.class);
        }else{
            // Gesture unlock only applies when a login is saved; both other branches lead to
            // MainActivity.
            boolean isSaveLoginState = (boolean) SpUtil.get("is_logined", false);
            if(isSaveLoginState){
                boolean gestrueOpen = (boolean) SpUtil.get("gesture_open_or_not", false);
                if(gestrueOpen){
                    intent.setClass(this, GesturePwdDeblockingActivity.class);
                }else{
                    intent.setClass(this, MainActivity.class);
                }
            }else{
                intent.setClass(this, MainActivity.class);
            }
        }
        SpUtil.put("isFirstRun", false);
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back does not return to it.
        this.finish();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        setFlag(false);
    }

    @Override
    protected void initViews() {
        MobclickAgent.enableEncrypt(true);//数据加密传输
    }

    @Override
    protected void fillViews() {
        // the splash shows for two seconds without holding the main thread
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is already finishing when the delay ends, no next screen starts
                // and the first-run flag stays unchanged.
                if (!isFinishing()) {
                    jumpToNext();
                }
            }
        }, 2000);
    }

    @Override
    protected void bindListeners() {
        
    }
}
