/*
 * Base for fragments that fixes the order of the setup hooks across the lifecycle. onAttach stores
 * the host activity and onCreate runs initData. onCreateView subscribes to EventBus, styles the
 * status bar, inflates getLayoutId and then calls initViews, setupList and initListeners in that
 * order, so views exist before lists and listeners use them. The subscription made for each view
 * is dropped in onDestroyView, and resume and pause report page analytics, with resume also
 * checking the gesture lock.
 */
package com.dramezo.finance.model;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramezo.finance.receiver.SystemDialogReceiver;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.LogUtil;
import com.dramezo.finance.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * 父页面
     */
    private FragmentActivity hostActivity;

    /**
     * Null until onAttach runs.
     */
    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }
    /**
     * 主要用来初始化化View
     * @param fragmentView 当前对应的碎片View
     */
    protected abstract void initViews(View fragmentView);
    /**
     * 主要用于初始化数据
     */
    protected abstract void initData();
    /**
     * 数据初始化之后，立即就进入列表的设置，用于初始数据之后，
     * 对数据的展示进行设置
     */
    protected abstract void setupList();
    /**
     * 设置监听，包含初始化监听与绑定数据
     */
    protected abstract void initListeners();
    /**
     * 获取Fragment对应的Layout ID
     *
     * @return Layout ID
     */
    protected abstract int getLayoutId();

    private static SystemDialogReceiver sReceiver = null;

    /**
     * Read at the top of onCreateView and again in onDestroyView. Set it before onCreateView, for
     * example in initData, and keep it fixed so unregister matches register.
     */
    private boolean useEventBus = true;

    protected void setUseEventBus(boolean useEventBus) {
        this.useEventBus = useEventBus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logMessage("onCreateView");
        // Fragment初始化，在这里才去订阅事件
        if (useEventBus) {
            // EventBus 2 finds onEvent methods on the subclass by name, so a subscriber with none
            // is rejected when it registers.
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.applyStatusBarStyle(getHostActivity());
        // 获取Layout资源
        View fragmentView = inflater.inflate(getLayoutId(), container, false);
        // 初始化View对象
        initViews(fragmentView);
        // 数据初始化之后，立即就进入列表的设置，用于初始数据之后，对数据的展示进行设置
        setupList();
        // 初始化监听
        initListeners();
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity.
        setHostActivity((FragmentActivity) activity);
    }

    // 初始化数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logMessage("onCreate");
        // Runs before onCreateView, so data fields exist when setupList builds adapters. It runs
        // once per fragment instance, not once per recreated view.
        initData();
    }

    public void logMessage(String msg) {
        LogUtil.print(getClass().getSimpleName(), msg);
    }

    // 取消EventBus的订阅
    @Override
    public void onDestroyView() {
        logMessage("onDestroyView");
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // 检测手势密码
        AppLockUtil.checkGestureLock(getHostActivity());
    }

    @Override
    public void onPause() {
        logMessage("onPause");
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
