/*
 * Shows the withdrawal success screen, whose three exits (back arrow, hardware back, and the two
 * links) all first close the withdrawal screens still open. closeAllWithdrawPages finishes the
 * record list, the withdrawal form and the deposit-opening screen through their static instance
 * fields, then finishes itself. The request callbacks are empty because this screen sends no
 * requests.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.databinding.WithdrawSucceedBinding;
import com.dramezo.finance.model.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现成功
 */

public class NewWithdrawSucceedActivity extends BaseActivity {
    WithdrawSucceedBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw_succeed);
        // The right action bar button is hidden without removing its space.
        binding.actionBar.setTitle("");
        binding.actionBar.right.setVisibility(View.INVISIBLE);
        bindListeners();
    }

    private void bindListeners(){
        //返回
        binding.actionBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllWithdrawPages();
            }
        });
        //再次提现
        binding.tvContinueWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllWithdrawPages();
                // The new form is started after the old screens are finished, so only one
                // withdrawal form is in the stack.
                startActivity(new Intent(NewWithdrawSucceedActivity.this,NewWithdrawAboutDepositActivity.class));
            }
        });
        //查看明细
        binding.tvWithdrawRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllWithdrawPages();
                MobclickAgent.onEvent(NewWithdrawSucceedActivity.this, "_withdrawalrecord");
                Intent intent = new Intent(NewWithdrawSucceedActivity.this,RecordActivity.class);
                // Opens the record list with flag "1", the same extras the withdrawal form uses
                // for its record button.
                intent.putExtra("title","");
                intent.putExtra("flag","1");
                startActivity(intent);
            }
        });
    }

    /**
     * Each static instance is checked for null first, so the screens that are not open are
     * skipped.
     */
    private void closeAllWithdrawPages() {
        if (RecordActivity.instance != null) {
            RecordActivity.instance.finish();
        }
        if (NewWithdrawAboutDepositActivity.instance != null) {
            NewWithdrawAboutDepositActivity.instance.finish();
        }
        if (OpenDepositActivity.instance != null) {
            OpenDepositActivity.instance.finish();
        }
        finish();
    }
    @Override
    public void onRequestSuccess(String tag) {
    }

    @Override
    public void handleResponse(String tag,String backData) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back runs the same cleanup as the back arrow and then still passes the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAllWithdrawPages();
        }
        return super.onKeyDown(keyCode, event);
    }
}
