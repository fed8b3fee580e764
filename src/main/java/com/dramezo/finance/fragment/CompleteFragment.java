/*
 * Shows a text passed in the fragment arguments and a button that leads either to the automatic
 * bid screen or to the phone login screen. createContentView binds the two views, and initData
 * then attaches the click listener, records the host activity in the application's activity map
 * and fills the text.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_find.NewAutomaticBidActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.util.SpUtil;

public class CompleteFragment extends NewBaseFragment implements View.OnClickListener {

    public TextView contentText;
    public TextView getButton;

    public MyApplication app;

    @Override
    public View createContentView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tender_detail_complete, null);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        getButton = (TextView) view.findViewById(R.id.tv_get);
        return view;
    }

    @Override
    public void onRequestFailed(String message) {
    }

    @Override
    public void onRequestSuccess(String url, String response) {
    }

    @Override
    public void initData() {
        super.initData();
        initListeners();
        app = (MyApplication) getActivity().getApplication();
        // The host activity is stored under this class's simple name, so other code can look it up
        // by that key.
        app.getActivityMap().put(getClass().getSimpleName(),getActivity());
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle holding a "content" string;
        // getArguments returns null when none was set, and this line would then fail.
        contentText.setText(bundle.getString("content"));
    }

    public void initListeners(){
        getButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get:
                // Not logged in: go to the login page first
                if((boolean)SpUtil.get("is_save_pwd",false) || app.isForeground()){
                    startActivity(new Intent(getActivity(), NewAutomaticBidActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginPhoneActivity.class));
                }
                break;

        }
    }
}
