/*
 * Hosts the bottom tab bar and swaps four fragments in and out of R.id.content. The chosen tab
 * index is kept in the static BankLogos.selectedTab, so it survives recreation and is applied
 * again in onCreate and onNewIntent. The assets tab opens only when is_save_pwd is set or
 * app.isForeground() is true; otherwise the login screen opens, and opening the tab also asks the
 * server to refresh the account figures. EventBus handlers refresh those figures after a recharge
 * and copy each successful reply into SpUtil for other screens. Registrations come in lifecycle
 * pairs: EventBus in onCreate and onDestroy, the screen receiver and Umeng statistics in onResume
 * and onPause, and the AppStateService binding in onStart and onStop.
 */
package com.dramezo.finance.activity.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.activity.home_assets.MyPointActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.fragment.FindFragment;
import com.dramezo.finance.fragment.HomePageFragment;
import com.dramezo.finance.fragment.MoneyManagementFragment;
import com.dramezo.finance.fragment.NewAssetsFragment;
import com.dramezo.finance.model.SessionCheckActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.service.AppStateService;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import de.greenrobot.event.EventBus;
import cn.b.a.a_2;

import java.util.HashMap;

public class MainActivity extends SessionCheckActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;

    private RelativeLayout entertainmentLayout;
    private ImageView entertainmentIcon;
    private TextView entertainmentText;

    private RelativeLayout courseLayout;
    private ImageView courseIcon;
    private TextView courseText;

    private RelativeLayout settingLayout;
    private ImageView settingIcon;
    private TextView settingText;

    private RelativeLayout assetLayout;
    private ImageView assetIcon;
    private TextView assetText;

    /**
     * These stay null until their tab is first chosen; hideFragments and the refresh in the reply
     * handler skip null ones.
     */
    private NewAssetsFragment assetsFragment;
    private MoneyManagementFragment financeFragment;
    private FindFragment mineFragment;
    private HomePageFragment discoverFragment;

    /**
     * Public static copy of the bundle passed to the latest onCreate; it is null on a fresh start.
     */
    public static Bundle savedState;

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long exitTime = 0;

    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static MainActivity instance = null;

    private AppStateService appStateService;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or onStop, so onStop
     * unbinds only after a connection was reported.
     */
    private boolean serviceBound = false;

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden; a null field means its tab was never
        // opened.
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (financeFragment != null) {
            transaction.hide(financeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (assetsFragment != null) {
            transaction.hide(assetsFragment);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        entertainmentLayout = (RelativeLayout) findViewById(R.id.layout_entertainment);
        courseLayout = (RelativeLayout) findViewById(R.id.layout_course);
        assetLayout = (RelativeLayout) findViewById(R.id.layout_asset);
        settingLayout = (RelativeLayout) findViewById(R.id.layout_setting);

        entertainmentIcon = (ImageView) findViewById(R.id.entertainment_image);
        courseIcon = (ImageView) findViewById(R.id.course_image);
        settingIcon = (ImageView) findViewById(R.id.setting_image);
        assetIcon = (ImageView) findViewById(R.id.asset_image);

        entertainmentText = (TextView) findViewById(R.id.entertainment_text);
        courseText = (TextView) findViewById(R.id.course_text);
        settingText = (TextView) findViewById(R.id.setting_text);
        assetText = (TextView) findViewById(R.id.asset_text);

        entertainmentLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        assetLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

    }


    private void refreshUserInfo() {
        // Sends the stored user_id, or 0 when none is stored; the reply type RefreshUserInfoOutput
        // is the type the onEventMainThread handler below stores.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        ApiClient.sendRequest(this, ApiUrls.bankRefreshUrl, params, RefreshUserInfoOutput.class);
    }


    /**
     * 重置所有文本的选中状态
     */
    private void resetTabs() {
        // Puts all four tabs back to the unchecked icon and grey text, so switchTab only has to
        // highlight one tab.
        entertainmentIcon.setImageResource(R.mipmap.ic_home_unchecked);
        entertainmentText.setTextColor(getResources().getColor(R.color.text_color_3));
        courseIcon.setImageResource(R.mipmap.ic_financial_unchecked);
        courseText.setTextColor(getResources().getColor(R.color.text_color_3));
        settingIcon.setImageResource(R.mipmap.ic_center_unchecked);
        settingText.setTextColor(getResources().getColor(R.color.text_color_3));
        assetIcon.setImageResource(R.mipmap.ic_assets_unchecked);
        assetText.setTextColor(getResources().getColor(R.color.text_color_3));
    }

    public void switchTab(int index) {
        resetTabs();
        // Each call hides every existing fragment first, then adds or shows only the chosen one,
        // all in one transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Only indices 0, 1, 3 and 4 have a case; any other value, such as 2, leaves every tab
        // unchecked and every fragment hidden.
        switch (index) {

            case 0:
                entertainmentIcon.setImageResource(R.mipmap.ic_home_checked);
                entertainmentText.setTextColor(getResources().getColor(R.color.text_orange));
                // The home tab is rebuilt on every selection: the old fragment is removed and a
                // fresh one added, so its content reloads each time.
                if (discoverFragment != null) {
                    transaction.remove(discoverFragment);
                }
                discoverFragment = new HomePageFragment();
                transaction.add(R.id.content, discoverFragment);
                MobclickAgent.onEvent(this, "_homePage");

                break;

            case 1:
                courseIcon.setImageResource(R.mipmap.ic_financial_checked);
                courseText.setTextColor(getResources().getColor(R.color.text_orange));
                // The finance fragment is created once; later selections only show it again and
                // call refreshCurrentTab on it.
                if (financeFragment == null) {
                    financeFragment = new MoneyManagementFragment();
                    transaction.add(R.id.content, financeFragment);
                } else {
                    transaction.show(financeFragment);
                    financeFragment.refreshCurrentTab();
                }
                MobclickAgent.onEvent(this, "_fiance");

                break;

            case 3:
                settingIcon.setImageResource(R.mipmap.ic_center_checked);
                settingText.setTextColor(getResources().getColor(R.color.text_orange));
                // Tab 3 works like the finance tab: it is created once, then shown again with
                // refreshLoginState.
                if (mineFragment == null) {
                    mineFragment = new FindFragment();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                    mineFragment.refreshLoginState();
                }
                MobclickAgent.onEvent(this, "_discover");
                break;

            case 4:
                assetIcon.setImageResource(R.mipmap.ic_assets_checked);
                assetText.setTextColor(getResources().getColor(R.color.text_orange));
                // Like the home tab, the assets fragment is replaced by a new one on every
                // selection.
                if (assetsFragment != null) {
                    transaction.remove(assetsFragment);
                }
                assetsFragment = new NewAssetsFragment();
                transaction.add(R.id.content, assetsFragment);
                MobclickAgent.onEvent(this, "_money");
                break;
        }
        transaction.commit();
    }

    /**
     * 点击事件处理
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_entertainment: // 首页
                switchTab(0);
                // The index is stored after switching so that onCreate and onNewIntent reopen the
                // same tab.
                BankLogos.selectedTab = 0;
                break;

            case R.id.layout_course: // 理财
                switchTab(1);
                BankLogos.selectedTab = 1;
                break;

            case R.id.layout_setting: // 发现
                switchTab(3);
                BankLogos.selectedTab = 3;
                break;

            case R.id.layout_asset:
                // The cast expects is_save_pwd to be stored as a Boolean; when it is false, the
                // foreground check decides.
                if((Boolean) SpUtil.get("is_save_pwd", false))
                {
                    switchTab(4);
                    refreshUserInfo();
                    BankLogos.selectedTab = 4;
                }
                else {
                    // Example: with is_save_pwd false and isForeground() false, LoginPhoneActivity
                    // opens, the tab does not change and selectedTab keeps its old value.
                    if (app.isForeground()) {
                        switchTab(4);
                        refreshUserInfo();
                        BankLogos.selectedTab = 4;
                    } else
                        startActivity(new Intent(this, LoginPhoneActivity.class));
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;
        instance = this;
        ((MyApplication) getApplication()).getActivityList().add(this);
        setContentView(R.layout.activity_main);
        a_2.a(instance, true);
        // Registered here and unregistered in onDestroy, so the two onEventMainThread handlers
        // receive events for this activity's whole life.
        EventBus.getDefault().register(this);

        fragmentManager = getSupportFragmentManager();
        // After recreation the manager restores the old fragments, while the fragment fields of
        // this new instance start null; removing them keeps switchTab from leaving stale fragments
        // it cannot hide stacked under the new ones.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == R.id.content) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }

        UmengUpdateAgent.setUpdateOnlyWifi(false); // 设置非WiFi环境下也会提示更新信息
        UmengUpdateAgent.update(this); // 友盟进行版本更新询问

        initViews();
        // initViews has to run before this, because switchTab sets icons and colours on the views
        // it looks up.
        switchTab(BankLogos.selectedTab);
        DeviceUtil.init(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared so that the static handle does not point at a destroyed activity.
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新账户总资产
     */
    public void onEventMainThread(RefreshRecharge refresh) {
        // Only RECHARGE_SUCCESS triggers a refresh; any other value is ignored.
        switch (refresh) {
            case RECHARGE_SUCCESS:
                refreshUserInfo();
                break;

            default:
                break;
        }
    }

    /**
     * 刷新用户的余额
     */
    public void onEventMainThread(RefreshUserInfoOutput userinf) {
        // A reply whose flag is false leaves every stored value unchanged.
        if (userinf.getFlag()) {
            SpUtil.put("await", userinf.getAwait());
            SpUtil.put("balance", userinf.getBalance());
            SpUtil.put("balance_cash", userinf.getBalancecash());
            SpUtil.put("countRec", userinf.getCountRec());
            SpUtil.put("frost", userinf.getFrost());
            SpUtil.put("repay", userinf.getRepay());
            SpUtil.put("total", userinf.getTotal());
            SpUtil.put("user_id", userinf.getUserid());
            SpUtil.put("photo", userinf.getPicUrl());
            SpUtil.put("authentication", userinf.getRealnameStatus());
            SpUtil.put("vip_status", userinf.getVipStatus());
            SpUtil.put("bank", userinf.getBankFlag());
            // A null real name or card id is turned into "" before storing, so readers such as the
            // gesture screens can cast real_name to String and test it with TextUtils.isEmpty.
            SpUtil.put("real_name", userinf.getRealname() == null ? "" : userinf.getRealname());
            SpUtil.put("card_id", userinf.getCardId() == null ? "" : userinf.getCardId());

            SpUtil.put("novice", userinf.getRookieFlag());
            SpUtil.put("userPoint", userinf.getUserPoint());
            SpUtil.put("voucherCount", userinf.getVoucherCount());
            // After storing, each screen that shows these values is told to refresh, through the
            // fragment field or a static instance, but only if it is present.
            if (mineFragment != null)
                mineFragment.refreshLoginState();
            if (MyPointActivity.instance != null)
                MyPointActivity.instance.refreshPointBalance();
            if (ExchangePointActivity.instance != null)
                ExchangePointActivity.instance.refreshPointText();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back leads to an exit only when AppConfig2.showGuide is set.
        if (AppConfig2.showGuide) {
            // 按两次返回键，退出程序
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Example: a first press at time t stores t; a press at t+800 ms finishes the
                // activity, while one at t+1500 ms shows the toast again and stores the new time.
                if (exitTime > 0) {
                    long time = System.currentTimeMillis();
                    if (time - exitTime > 1000) {
                        ToastUtil.show("再按一次退出程序");
                        exitTime = time;
                    } else {
                        finish();
                    }
                } else {
                    ToastUtil.show("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                }
            }

        }
        // Back is always reported as handled, so the default back action never runs and, with
        // showGuide off, back does nothing here; other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    /**
     * 当MainActivity已存在时被其他Activity调起
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the stored tab again when the existing activity is brought forward with a new
        // intent.
        switchTab(BankLogos.selectedTab);
    }

    /**
     * 注销应答监听器
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the screen receiver is only active while
        // this activity is in the foreground.
        AppLockUtil.unregisterScreenReceiver(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 注册息屏应答监听器
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppLockUtil.registerScreenReceiver(this);
        //记录页面统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent(this, AppStateService.class);
        // BIND_AUTO_CREATE creates the service if needed; serviceBound is set only later, in
        // onServiceConnected.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unbindService is skipped when no connection was reported or the service already
        // disconnected.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to AppStateService.LocalBinder, so the bound service has to
            // return that type.
            AppStateService.LocalBinder binder = (AppStateService.LocalBinder) service;
            appStateService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here; appStateService still refers to the last service
            // object.
            serviceBound = false;
        }
    };

}
