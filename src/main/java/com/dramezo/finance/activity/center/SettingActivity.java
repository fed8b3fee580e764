/*
 * Settings screen where the back, about-us, update-check and logout actions all go through one
 * onClick switch. The update check runs UmengUpdateAgent with its automatic popup turned off and
 * an UpdateCheckListener bound to this activity; onDestroy unregisters that listener. Logout
 * resets the saved login flags, closes the account-management screen and leaves.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.umeng.update.UmengUpdateAgent;
import com.vincent.util.SpUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.c;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView rightText;
	private ImageView backButton;
	private TextView titleText;
	private TextView logoutButton;
	private RelativeLayout aboutUsItem, checkUpdateItem;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_setting;
	}

	@Override
	protected void initData() {
		setOptionEnabled(false);
	}

	@Override
	protected void initViews() {
		rightText = (TextView)findViewById(R.id.header_extend);
		backButton = (ImageView)findViewById(R.id.header_back);
		titleText = (TextView)findViewById(R.id.header_title);
		logoutButton = (TextView)findViewById(R.id.setting_logout);
		aboutUsItem = (RelativeLayout)findViewById(R.id.setting_detail_item_about_us_container);
		checkUpdateItem = (RelativeLayout)findViewById(R.id.setting_detail_item_check_update_container);
	}

	@Override
	protected void fillViews() {
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText("设置");
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		checkUpdateItem.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the listener set in onClick before the activity is destroyed, so the update agent
		// keeps no listener bound to this screen.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.header_back:
			goBack();
			break;
		case R.id.setting_detail_item_about_us_container:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.setting_detail_item_check_update_container:
			// With the agent's own popup turned off, the result of the check is handled by
			// UpdateCheckListener.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			UmengUpdateAgent.update(this);
			break;
		case R.id.setting_logout:
			//账号管理也退出
			if(AccountManageActivity.instance != null) {
				// The null check covers the case where no account-management instance is recorded.
				AccountManageActivity.instance.finish();
			}
			//清掉本地登录信息
			SpUtil.put("is_logined", false);
			//清掉手势操作
			SpUtil.put("gesture_open_or_not", false);
			//清掉保存密码的操作
			SpUtil.put("is_save_pwd", false);
			//发送自定义消息
			c.a().c(LoginEvent.LOGIN_FAILED);
			app.setApp(false);
			//推出
			goBack();
			break;
		}
	}

	
}
