/*
 * Shows the text passed in the "content" argument followed by a highlighted phrase, and a tap on
 * that text opens either the coupon list or the login screen. The network callbacks are empty, so
 * this fragment makes no requests of its own.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.NewYouHuiListActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.util.SpUtil;

public class NewPersonIntroduceFragment extends NewBaseFragment implements View.OnClickListener{
	
	public TextView contentText;
	
	public MyApplication app;

	@Override
	public View createContentView() {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tender_detail_new_person, null);
		contentText = (TextView) v.findViewById(R.id.tv_content);
		return v;
	}

	@Override
	public void onRequestFailed(String flag) {
	}

	@Override
	public void onRequestSuccess(String flag, String data) {
	}

	@Override
	public void initData() {
		super.initData();
		app = (MyApplication) getActivity().getApplication();
		app.getActivityMap().put(getClass().getSimpleName(), getActivity());
		initListeners();
		
		Bundle b = getArguments();
		// getArguments() must be non-null. Html.fromHtml renders the font tag, so the appended
		// phrase shows in colour #ff711c.
		contentText.setText(Html.fromHtml(b.get("content")+"\uff0c<font color=\"#ff711c\">\u7acb\u5373\u9886\u53d6</font>"));
	}

	public void initListeners() {
		contentText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_content:
			// The same saved-password-or-foreground test the asset fragment uses; when it fails,
			// the user is sent to phone login instead.
			if((Boolean)SpUtil.get("is_save_pwd", false) || app.isForeground()){
				//跳转到优惠券列表界面
				startActivity(new Intent(getActivity(), NewYouHuiListActivity.class));
				
			}else{
				startActivity(new Intent(getActivity(), LoginPhoneActivity.class));
			}
			
			break;
		}
	}

}
