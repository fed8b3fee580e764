/*
 * Hosts the four bottom tabs, each backed by a fragment that is created on first selection and
 * afterwards only hidden or shown inside one FragmentTransaction. Tab clicks, login and recharge
 * events arriving through EventBus, and the user-info reply all lead into switchTab or
 * requestUserInfo. The user-info reply is copied into SpUtil and then pushed to the center
 * fragment and to any of three other screens whose static instance is set. The static instance and
 * savedState fields let other classes reach this activity; onCreate sets both and onDestroy clears
 * instance.
 */
package com.dramezo.finance.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.device.fingerprint.DeviceFingerprint;
import com.dramezo.finance.MyApplication;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.AccountManageActivity;
import com.dramezo.finance.activity.center.ExchangePointActivity;
import com.dramezo.finance.activity.center.MyPointActivity;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.fragment.HostCenterFragment;
import com.dramezo.finance.fragment.HostFinancialFragment;
import com.dramezo.finance.fragment.HostHomeFragment;
import com.dramezo.finance.fragment.center.HostAssetsFrament;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.vincent.util.LogUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragmentActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout homeTab, financialTab, assetsTab, centerTab;
	private ImageView homeIcon, financialIcon, centerIcon, assetsIcon;
	private TextView homeText, financialText, centerText,assetsText;
	
	private HostHomeFragment homeFragment;
	private HostFinancialFragment financialFragment;
	private HostCenterFragment centerFragment;
    private HostAssetsFrament assetsFragment;
    
	/**
	 * Time of the last back press that did not exit, in milliseconds; 0 means no press yet.
	 */
	private long lastBackPressTime = 0;
	private FragmentManager fragmentManager;
	/**
	 * Set in onCreate and reset to null in onDestroy, so other classes must null-check it before
	 * use.
	 */
	public static MainActivity instance = null;
	/**
	 * Holds the Bundle passed to the last onCreate; it is null on a fresh start.
	 */
	public static Bundle savedState = null;
	
	/**
	 * 隐藏所有fragment
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Paging on the home fragment is stopped whenever it is hidden, which happens on every tab
		// switch, including a switch back to home itself.
		if(homeFragment != null){
			homeFragment.stopPaging();
			transaction.hide(homeFragment);
		}
		if(financialFragment != null){
			transaction.hide(financialFragment);
		}
		if(centerFragment != null){
			transaction.hide(centerFragment);
		}
        if(assetsFragment != null){
            transaction.hide(assetsFragment);
        }
	}
	
	/**
	 * 初始化views
	 */
	private void initViews(){
		homeTab = (RelativeLayout) findViewById(R.id.rl_home_tab);
		financialTab = (RelativeLayout) findViewById(R.id.rl_financial_tab);
		assetsTab = (RelativeLayout) findViewById(R.id.rl_assets_tab);
		centerTab = (RelativeLayout) findViewById(R.id.rl_center_tab);
		
		homeIcon = (ImageView) findViewById(R.id.iv_home_icon);
		financialIcon = (ImageView) findViewById(R.id.iv_financial_icon);
		centerIcon = (ImageView) findViewById(R.id.iv_center_icon);
		assetsIcon = (ImageView) findViewById(R.id.iv_assets_icon);
		
		homeText = (TextView) findViewById(R.id.tv_home_text);
		financialText = (TextView) findViewById(R.id.tv_financial_text);
		centerText = (TextView) findViewById(R.id.tv_center_text);
		assetsText = (TextView) findViewById(R.id.tv_assets_text);
		
		homeTab.setOnClickListener(this);
		financialTab.setOnClickListener(this);
		assetsTab.setOnClickListener(this);
		centerTab.setOnClickListener(this);
	}
	
	/**
	 * 请求用户信息
	 */
	private void requestUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Falls back to 0 when no user id is stored; the reply comes back as a
		// RefreshUserInfoOutput event.
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.request(MainActivity.this,ApiUrls.REFRESH_USER_INFO, params, RefreshUserInfoOutput.class);
	}
	
	/**
	 * 重置图标和文字颜色
	 */
	private void resetTabIcons(){
		homeIcon.setImageResource(R.drawable.host_home_normal);
		homeText.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
		
		financialIcon.setImageResource(R.drawable.host_financial_normal);
		financialText.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
		
		centerIcon.setImageResource(R.drawable.host_center_normal);
		centerText.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
		
        assetsIcon.setImageResource(R.drawable.host_assets_normal);
        assetsText.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
    }
	
	/**
	 * Resets all four tabs to their normal look, hides every existing fragment, then highlights
	 * and shows the chosen one, all in one transaction committed at the end. The first selection
	 * adds the fragment under a tag; later selections show it and call refresh. Positions 0, 1, 3
	 * and 4 are home, financial, center and assets; any other value leaves every tab unselected
	 * and every fragment hidden.
	 */
	public void switchTab(int position) {
		resetTabIcons();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (position) {
		case 0:
			homeIcon.setImageResource(R.drawable.host_home_selected);
			homeText.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
			if (homeFragment == null) {
				homeFragment = new HostHomeFragment();
				// The tag has to match the one onCreate looks up, or a restored activity would add
				// a second copy of the fragment.
				transaction.add(R.id.rl_fragment_container, homeFragment, "home");
			} else {
				transaction.show(homeFragment);
				homeFragment.refresh();
			}
			break;
		case 1:
			financialIcon.setImageResource(R.drawable.host_financial_selected);
			financialText.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
			if (financialFragment == null) {
				financialFragment = new HostFinancialFragment();
				transaction.add(R.id.rl_fragment_container, financialFragment, "financial");
			} else {
				transaction.show(financialFragment);
				financialFragment.refresh();
			}
			break;
		case 3:
			centerIcon.setImageResource(R.drawable.host_center_selected);
			centerText.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
			if (centerFragment == null) {
				centerFragment = new HostCenterFragment();
				transaction.add(R.id.rl_fragment_container, centerFragment, "center");
			} else {
				transaction.show(centerFragment);
				centerFragment.refresh();
			}
			break;
        case 4:
            assetsIcon.setImageResource(R.drawable.host_assets_selected);
            assetsText.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
            if (assetsFragment == null) {
                assetsFragment = new HostAssetsFrament();
                transaction.add(R.id.rl_fragment_container, assetsFragment, "assets");
            } else {
                transaction.show(assetsFragment);
                assetsFragment.refresh();
            }
            break;
		}
		transaction.commit();
	}

	/**
	 * A second press within 1000 ms of the previous one exits. Example: a press at 5000 and
	 * another at 5800 give 800, which is at most 1000, so the activity finishes; a second press at
	 * 6200 instead gives 1200, so the toast shows again and 6200 becomes the new reference.
	 */
	@Override
	public void onBackPressed() {
		if(lastBackPressTime <= 0){
			ToastUtil.show("再按一次退出程序");
			lastBackPressTime = System.currentTimeMillis();
		}else{
			long secondPressTime = System.currentTimeMillis();
			if(secondPressTime - lastBackPressTime > 1000){
				ToastUtil.show("再按一次退出程序");
				lastBackPressTime = secondPressTime;
			}else{
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		boolean isLoged,isSaveLoginState;
		Intent toLoginIntent;
		switch (v.getId()) {
		case R.id.rl_home_tab:
			switchTab(0);
			break;
		case R.id.rl_financial_tab:
			switchTab(1);
			break;
		case R.id.rl_assets_tab:
            // The assets and center tabs need a signed-in user. The saved-login flag lets the user
            // straight through; otherwise userSession decides; without either, the login screen
            // opens and the tab stays as it was. Each successful switch also requests fresh user
            // info.
            isSaveLoginState = (boolean) SpUtil.get("is_save_pwd", false);
            if(isSaveLoginState){
                switchTab(4);
                requestUserInfo();
            }else{
                isLoged = userSession.isLoggedIn();
                if(isLoged){
                    switchTab(4);
                    requestUserInfo();
                }else{
                    toLoginIntent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(toLoginIntent);
                }
            }
			break;
		case R.id.rl_center_tab:
		    isSaveLoginState = (boolean) SpUtil.get("is_save_pwd", false);
			if(isSaveLoginState){
				switchTab(3);
				requestUserInfo();
			}else{
				isLoged = userSession.isLoggedIn();
                if(isLoged){
				    switchTab(3);
				    requestUserInfo();
                }else{
                    toLoginIntent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(toLoginIntent);
                }
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a static field so other classes can read it.
		savedState = savedInstanceState;
		instance = this;
		((MyApplication) getApplication()).getActivityList().add(this);
		setContentView(R.layout.activity_main);
		DeviceFingerprint.init(instance, true);

		// Registered before any request is made so the user-info reply and the login and recharge
		// events reach this activity; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		fragmentManager = getSupportFragmentManager();
		// After a restart the fragment manager restores the fragments itself, so the fields are
		// rebound by tag instead of being recreated; without this, switchTab would add duplicates
		// on top of the restored ones.
		if (savedInstanceState != null) {
			homeFragment = (HostHomeFragment) fragmentManager.findFragmentByTag("home");
			financialFragment = (HostFinancialFragment) fragmentManager.findFragmentByTag("financial");
			centerFragment = (HostCenterFragment) fragmentManager.findFragmentByTag("center");
			assetsFragment = (HostAssetsFrament) fragmentManager.findFragmentByTag("assets");
		}
		UmengUpdateAgent.setUpdateOnlyWifi(false);// 是否使用wifi环境
		UmengUpdateAgent.update(this);
		// Has to run before switchTab(0), which sets the icon and text views and uses the
		// fragmentManager assigned above.
		initViews();
		switchTab(0);
	}

	@Override
	protected void onDestroy() {
		LogUtil.log("MainActivity", "onDestroy");
		super.onDestroy();
		instance = null;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A successful login jumps to the center tab (3); a failed one falls back to home (0).
	 */
	public void onEventMainThread(LoginEvent event) {
		LogUtil.log("MainActivity","onEventMainThread");
		switch (event) {
		case LOGIN_SUCCESS: // 登录成功
			switchTab(3);
			break;
		case LOGIN_FAILED:
			switchTab(0);
			break;
		}
	}
	
	/**
	 * After a recharge the balances are fetched again, so the stored values and the open screens
	 * update.
	 */
	public void onEventMainThread(RefreshRecharge event) {
	    switch (event) {
	        case RECHARGE_SUCCESS:
	            requestUserInfo();
	            break;
	    }
	}

	/**
	 * 刷新用户信息结果
	 * @param outUserInfo
	 */
	public void onEventMainThread(RefreshUserInfoOutput outUserInfo) {
		// Only a successful reply is stored; on failure nothing changes. A null real name or card
		// id is saved as an empty string. After storing, the center fragment and any of the three
		// screens whose static instance is set are told to reload from the new values.
		if (outUserInfo.getFlag()) {
			SpUtil.put("await", outUserInfo.getAwait());
			SpUtil.put("balance", outUserInfo.getBalance());
			SpUtil.put("balance_cash", outUserInfo.getBalancecash());
			SpUtil.put("countRec", outUserInfo.getCountRec());
			SpUtil.put("frost", outUserInfo.getFrost());
			SpUtil.put("repay", outUserInfo.getRepay());
			SpUtil.put("total", outUserInfo.getTotal());
			SpUtil.put("user_id", outUserInfo.getUserid());
			SpUtil.put("photo", outUserInfo.getPicUrl());
			SpUtil.put("authentication", outUserInfo.getRealnameStatus());
			SpUtil.put("vip_status", outUserInfo.getVipStatus());
			SpUtil.put("bank", outUserInfo.getBankFlag());
			SpUtil.put("real_name", outUserInfo.getRealname()==null?"":outUserInfo.getRealname());
			SpUtil.put("card_id", outUserInfo.getCardId()==null?"":outUserInfo.getCardId());
			SpUtil.put("novice", outUserInfo.getRookieFlag());
			SpUtil.put("userPoint", outUserInfo.getUserPoint());
			SpUtil.put("voucherCount", outUserInfo.getVoucherCount());
			if(centerFragment != null){
				centerFragment.refresh();
			}
			if(MyPointActivity.currentInstance != null){
			    MyPointActivity.currentInstance.refreshBalance();
			}
			if(ExchangePointActivity.instance != null){
			    ExchangePointActivity.instance.refreshPointsLabel();
			}
			if(AccountManageActivity.instance != null){
			    AccountManageActivity.instance.refreshVoucherAndPoint();
			}
		}
	}

    @Override
    public void onPause() {
        LogUtil.log("MainActivity", "onPause");
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume, and both use the class's simple name
        // as the page name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName()); 
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
	
	@Override
	protected void onStart() {
		LogUtil.log("MainActivity", "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		LogUtil.log("MainActivity", "onStop");
		super.onStop();
	}
}
