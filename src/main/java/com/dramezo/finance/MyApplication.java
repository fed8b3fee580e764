/*
 * Keeps process-wide state: a static application Context, an activity list and a name-keyed
 * activity map, a feature flag and an AppListener, all reached through plain getters and setters.
 * onCreate sets the static context and creates both collections, so they read as null until it
 * runs. It then passes a config built from this application to f_2.a(), turns off analytics
 * duration tracking and calls f.a twice.
 */
package com.dramezo.finance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.b.f;

import com.b.a.b.f_2;
import com.b.a.b.h;
import com.umeng.analytics.MobclickAgent;
import com.vincent.util.listener.AppListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application {

    private static Context appContext;
    private HashMap<String, Activity> activityMap;
    private List<Activity> activityList;
    private boolean featureEnabled;
    private AppListener listener;

    public static Context getAppContext() {
        return appContext;
    }

    public void setListener(AppListener listener) {
        this.listener = listener;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }

    public HashMap<String, Activity> getActivityMap() {
        return activityMap;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public AppListener getListener() {
        return listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        activityList = new ArrayList<>();
        activityMap = new HashMap<>();
        h config = h.a(this);
        f_2.a().a(config);
        // With automatic per-activity duration tracking off, Umeng analytics does not time each
        // Activity on its own.
        MobclickAgent.openActivityDurationTrack(false);

        f.a(true);
        f.a(this);
    }

}
