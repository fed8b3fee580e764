/*
 * Sets up process-wide services when the app starts and holds state that screens share. onCreate
 * first stores the application context in a static field, then creates the collections and
 * configures the image loader, the analytics and push SDKs, the HTTP client and the patch manager.
 * getCommonParams reads that static context, so it only works after onCreate has run; it packs app
 * and device details into one JSON string.
 */
package com.dramezo.finance.application;

import okhttp3.Headers;
import okhttp3.Interceptor;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.a.a.j;
import cn.a.a.l;
import cn.jpush.android.api.JPushInterface;

import com.alipay.euler.andfix.patch.PatchManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dramezo.finance.util.ActivityHelper;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.SystemInfoUtil;
import com.dramezo.finance.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate; getAppContext returns null, and getCommonParams cannot work,
     * before then.
     */
    private static Context appContext;
    /**
     * Created empty in onCreate and handed out by reference through its getter, so callers change
     * the shared map directly; null before onCreate.
     */
    private HashMap<String, Activity> activityMap;

    /**
     * Same lifecycle as activityMap: created empty in onCreate and returned by reference, not
     * copied.
     */
    private List<Activity> activityList;

    private LoadingDialog dialog;
    /**
     * Starts false and changes only through setForeground; it has no synchronization.
     */
    private boolean foreground;

    /**
     * Static so other code can reach it through getPatchManager; initPatch assigns it during
     * onCreate, so it is null until then.
     */
    private static PatchManager patchManager;


    public static Context getAppContext() {
        return appContext;
    }

    public static void setPatchManager(PatchManager patchManager) {
        MyApplication.patchManager = patchManager;
    }

    public static PatchManager getPatchManager() {
        return patchManager;
    }

    /**
     * Builds a new map on each call and serializes it with fastjson into one JSON object with
     * seven entries: version name, appType android, device id, channel, OS version, model and
     * brand. HashMap keeps no order, so the key order in the JSON text is not stable.
     */
    public static String getCommonParams() {
        HashMap<String, Object> commonParams = new HashMap();
        commonParams.put("version", DeviceUtil.getVersionName(appContext));
        commonParams.put("appType", "android");
        commonParams.put("deviceId", new ActivityHelper(appContext).getDeviceUuid().toString());
        commonParams.put("channel", DeviceUtil.getChannel(appContext));
        commonParams.put("mobileVersion", SystemInfoUtil.getSystemVersion());
        commonParams.put("mobileModel", SystemInfoUtil.getModel());
        commonParams.put("mobileBrand", SystemInfoUtil.getBrand());
        return com.alibaba.fastjson.JSON.toJSONString(commonParams);
    }

    /**
     * The version name goes to init before loadPatch runs, so the manager knows the app version
     * when it loads stored patches.
     */
    private void initPatch() {
        patchManager = new PatchManager(getApplicationContext());
        patchManager.init(DeviceUtil.getVersionName(getApplicationContext()));
        patchManager.loadPatch();
        MyApplication.setPatchManager(patchManager);
    }

    /**
     * Configures the global ImageLoader once: memory and disk caching, disk file names from an MD5
     * of the image URL, only one size of each image kept in memory, thread priority 3, and
     * newest-queued tasks run first (LIFO). The rounded displayer gets radius 0, so corners stay
     * square.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
                .build();
        ImageLoaderConfiguration loaderConfig = new ImageLoaderConfiguration.Builder(appContext)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(loaderConfig);
    }

    /**
     * Every input is empty or fixed: a header set with no entries, empty listener and interceptor
     * lists, a true flag and one long value.
     */
    private void initHttpClient(){

        Headers requestConfig = new Headers.Builder()
                .build();

        ArrayList<l> requestBeforeListeners = new ArrayList<>();

        // 60 * 1000 = 60,000 milliseconds, one minute; the int product is well inside int range
        // before it widens to long.
        long retryWaitMillis = 60 * 1000;

        ArrayList<Interceptor> exceptionInterceptors = new ArrayList<>();

        cn.a.a.k.a_2 clientBuilder = new cn.a.a.k.a_2()
                .a(requestBeforeListeners)
                .a(requestConfig)
                .a(retryWaitMillis)
                .b(exceptionInterceptors)
                .a(true);

        j.a().a(clientBuilder.a());
    }

    public void setDialog(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public HashMap<String, Activity> getActivityMap() {
        return activityMap;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public boolean isForeground() {
        return foreground;
    }

    public LoadingDialog getDialog() {
        return dialog;
    }

    /**
     * appContext must be assigned before initImageLoader, which builds its configuration from that
     * static field. The collections must exist before any activity calls their getters.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        activityList = new ArrayList();
        activityMap = new HashMap();
        initImageLoader();
        MobclickAgent.openActivityDurationTrack(false);
        // Debug mode is set before JPush init, so the setting is already in place when the SDK
        // starts.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        initHttpClient();
        initPatch();
    }
}
