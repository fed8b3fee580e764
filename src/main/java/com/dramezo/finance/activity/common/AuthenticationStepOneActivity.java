/*
 * Collects the bank half of identity verification: the user picks a bank and an account-opening
 * city from server-loaded pickers, types a card number and a branch name, and is sent on to
 * AuthenticationStepTwoActivity with these values as extras. Tapping a picker row sends a request,
 * and the matching onEventMainThread overload gets the parsed list, hides the loading indicator
 * and opens the dialog. Each dialog's listener writes the chosen codes into fields that
 * submitStepOne reads later. The static instance lets the second page close this one once
 * verification succeeds.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AreaListOutput;
import com.dramezo.finance.entity.output.BankListOutput;
import com.dramezo.finance.entity.simpleEntity.BankList;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.AreaPickerDialog;
import com.dramezo.finance.view.BankPickerDialog;

import java.util.HashMap;
import java.util.List;

/**身份认证(第一页)*/
public class AuthenticationStepOneActivity extends HttpTaskActivity implements View.OnClickListener {
    private EditText bankCardInput,depositBankInput;
    private TextView centerTitle, rightButton, nextButton, bankChooseText, cityChooseText;
    private ImageView backButton;
    /**
     * Filled by the two picker listeners. The bank code, province and city are set together with
     * the labels that submitStepOne checks, so once those checks pass these fields hold values.
     */
    private String bankCardCode, bankId, bankType, province, city;
    private AreaPickerDialog areaDialog;
    private BankPickerDialog bankDialog;
    private LinearLayout layoutChooseCity;
    /**
     * Set in initViews and cleared in onDestroy, so it is non-null only while this page exists.
     * AuthenticationStepTwoActivity reads it to finish this page after a successful submit.
     */
    public static AuthenticationStepOneActivity instance = null;

    /**
     * Builds a new area picker from each response, so every tap reloads the list and shows it
     * again. Deprecation warnings are suppressed because Display.getWidth is used.
     */
    @SuppressWarnings("deprecation")
    private void showAreaDialog(AreaListOutput result) {
        areaDialog = new AreaPickerDialog(AuthenticationStepOneActivity.this,
                R.style.MyDialog, result);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = areaDialog.getWindow().getAttributes();
        // The offsets are minus half the screen width and plus half the screen height. On a
        // 1080×1920 screen that gives x = -540 and y = 960; how they shift the window depends on
        // the gravity the dialog's window uses. The width then spans the whole display.
        lp.x = -(ScreenUtil.getInstance(AuthenticationStepOneActivity.this).getScreenWidth() / 2);
        lp.y = ScreenUtil.getInstance(AuthenticationStepOneActivity.this).getScreenHeight() / 2;
        lp.width = display.getWidth();
        areaDialog.getWindow().setAttributes(lp);
        // Tapping outside cancels without a selection, so the previous province, city and label
        // stay as they were.
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.setOnAreaSelectListener(areaSelectListener);
        areaDialog.show();
    }

    /**
     * Same window setup as showAreaDialog, but for the bank picker, whose confirm listener fills
     * the bank fields.
     */
    @SuppressWarnings("deprecation")
    private void showBankDialog(BankListOutput result) {
        bankDialog = new BankPickerDialog(AuthenticationStepOneActivity.this,
                R.style.MyDialog, result);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = bankDialog.getWindow().getAttributes();
        lp.x = -(ScreenUtil.getInstance(AuthenticationStepOneActivity.this).getScreenWidth() / 2);
        lp.y = ScreenUtil.getInstance(AuthenticationStepOneActivity.this).getScreenHeight() / 2;
        lp.width = display.getWidth();
        bankDialog.getWindow().setAttributes(lp);
        bankDialog.setCanceledOnTouchOutside(true);
        bankDialog.setConfirmListener(bankSelectListener);
        bankDialog.show();
    }

    /**
     * Checks in order and stops at the first failure with a toast. The bank and city labels still
     * equal their placeholder strings until a picker sets them, and the card number and branch
     * name must be non-empty after trimming. This page is not finished when it forwards, so
     * pressing back on step two returns here.
     */
    private void submitStepOne(){
        if (bankChooseText.getText().toString().trim().equals(getResources().getString(R.string.choose_bank))) {
            ToastUtil.show("请先选择银行");
        } else if (bankCardInput.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入银行卡号");
        } else if(cityChooseText.getText().toString().trim().equals(getResources().getString(R.string.choose_area))){
            ToastUtil.show("请选择开户城市");
        } else if (depositBankInput.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入开户行名称");
        } else {
            Intent intent = new Intent(AuthenticationStepOneActivity.this, AuthenticationStepTwoActivity.class);
            intent.putExtra("bankCardCode", bankCardCode);
            // Inputs are trimmed before they are forwarded. The extra keys must match the ones
            // AuthenticationStepTwoActivity reads in initViews.
            intent.putExtra("bankCardId", bankCardInput.getText().toString().trim());
            intent.putExtra("province", province);
            intent.putExtra("city",city);
            intent.putExtra("depositedBank", depositBankInput.getText().toString().trim());
            startActivity(intent);
        }
    }

    /**获取地区*/
    private void requestAreaList() {
        // The loading indicator shown here is dismissed in the AreaListOutput handler. The request
        // carries an empty parameter map.
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.sendRequest(AuthenticationStepOneActivity.this, ApiUrls.couponUrl,
                params, AreaListOutput.class);
    }

    /**获取银行列表*/
    private void requestBankList() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.sendRequest(AuthenticationStepOneActivity.this, ApiUrls.quickBankListUrl,
                params, BankListOutput.class);
    }

    /**
     * Stores the ids, not the display text, as province and city for submission. The label shows
     * the two names joined by one space, so province text A and city text B give "A B".
     */
    private AreaPickerDialog.AreaSelectListener areaSelectListener = new AreaPickerDialog.AreaSelectListener() {
        @Override
        public void onAreaSelected(String text, String areaId, String cityText, String cityId) {
            province = areaId;
            city = cityId;
            cityChooseText.setText(text + " " + cityText);
            areaDialog.dismiss();
        }
    };

    /**
     * Only bankname, bankcode, bankid and banktype are taken from the confirmed row. Moving the
     * label away from its placeholder is what lets submitStepOne pass its first check.
     */
    private BankPickerDialog.OnBankConfirmListener bankSelectListener = new BankPickerDialog.OnBankConfirmListener() {
        @Override
        public void onConfirm(String local_code, String local_name, String bankcode, String bankname,
                              String bankid, String banktype, String date, String cvv, List<BankList> rightList) {
            bankChooseText.setText(bankname);
            bankCardCode = bankcode;
            bankId = bankid;
            bankType = banktype;
            bankDialog.dismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_step_one;
    }

    @Override
    protected void initViews() {
        instance = this;
    }

    /**
     * Looks up the views used by initListeners, setupToolbar and onClick, so it must run before
     * them.
     */
    @Override
    protected void initData() {
        centerTitle = (TextView) findViewById(R.id.center);
        rightButton = (TextView) findViewById(R.id.right);
        bankChooseText = (TextView) findViewById(R.id.choose_card_style);
        nextButton = (TextView) findViewById(R.id.next);
        cityChooseText = (TextView) findViewById(R.id.choosed_city);
        bankCardInput = (EditText) findViewById(R.id.input_phone);
        depositBankInput = (EditText) findViewById(R.id.bank_of_deposit);
        backButton = (ImageView) findViewById(R.id.back);
        layoutChooseCity = (LinearLayout) findViewById(R.id.layout_choose_city);
    }

    @Override
    protected void initListeners() {
        rightButton.setVisibility(View.INVISIBLE);
        centerTitle.setText("实名认证");
    }

    /**
     * Wires the click handlers. All four views share onClick, which dispatches by view id.
     */
    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bankChooseText.setOnClickListener(this);
        layoutChooseCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_card_style:
                requestBankList();
                break;
            case R.id.layout_choose_city:
                requestAreaList();
                break;
            case R.id.next:
                submitStepOne();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Handles the area list response, matched by parameter type under the EventBus
     * onEventMainThread convention. A false flag shows the server message instead of opening a
     * dialog.
     */
    public void onEventMainThread(AreaListOutput result) {
        ApiClient.dismissLoading(this);
        if (result.getFlag()) {
            showAreaDialog(result);
        } else {
            ToastUtil.show(result.getMsg());
        }
    }

    /**
     * Same pattern for the bank list response.
     */
    public void onEventMainThread(BankListOutput result) {
        ApiClient.dismissLoading(this);
        if (result.getFlag()) {
            showBankDialog(result);
        } else {
            ToastUtil.show(result.getMsg());
        }
    }
}
