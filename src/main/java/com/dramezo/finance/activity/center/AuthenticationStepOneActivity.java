/*
 * First step of bank card binding. The user picks a bank and an account city from dialogs filled
 * by server lists, then types a card number and a branch name. Valid values go as Intent extras to
 * AuthenticationStepTwoActivity. Tapping the bank text or the area row fires requestBankList or
 * requestAreaList. The two onEventMainThread overloads get the replies and open a BankDialog or
 * AreaDialog wired to the listener fields. checkInput treats the bank and city views as unset
 * while they still show their placeholder strings from resources.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.AreaListOutput;
import com.dramezo.finance.entity.output.BankListOutput;
import com.dramezo.finance.view.AreaDialog;
import com.dramezo.finance.view.AreaPickCallback;
import com.dramezo.finance.view.BankDialog;
import com.dramezo.finance.view.BankPickCallback;
import com.vincent.util.ScreenUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

/**
 * 认证第一步：填写银行卡信息
 */
public class AuthenticationStepOneActivity extends BaseActivity implements View.OnClickListener {
    // 标题相关视图
    private TextView titleText;
    /**
     * Hidden in initTitle, because this screen uses no right-hand title action.
     */
    private TextView rightText;
    // 选择银行
    TextView bankNameText;
    // 填写卡号
    private EditText cardNumberEdit;
    // 选择开户城市
    TextView cityText;
    // 填写开户行名称
    private EditText branchNameEdit;
    // 下一步
    private TextView nextButton;
    // 返回
    private ImageView backButton;
    // 银行列表
    BankDialog bankDialog;
    // 银行回调
    private BankPickCallback bankListener = new BankSelectListener(this);
    // 地区列表
    AreaDialog provinceDialog;
    // 城市按钮
    private LinearLayout areaLayout;
    // 回调
    private AreaPickCallback areaListener = new AreaSelectListener(this);

    /**
     * Package-visible and not assigned anywhere in this class; checkInput forwards its current
     * value as the bankCardCode extra.
     */
    String bankCardCode;

    // 省份
    String province;
    // 城市
    String city;
    String branchCode;
    String accountName;

    /**
     * Set in initData and cleared in onDestroy. After a successful submission, step two uses it to
     * finish this form.
     */
    public static AuthenticationStepOneActivity instance = null;


    /**
     * 展现地区列表
     */
    private void showAreaDialog(AreaListOutput output) {
        // A new dialog is built for every successful list reply, so the list shown always matches
        // the latest response.
        provinceDialog = new AreaDialog(this, R.style.money_dialog, output);
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = provinceDialog.getWindow().getAttributes();
        // The offsets come from the screen size. On a 1080 by 1920 screen, x becomes -540 and y
        // becomes 960, and the width is set to the full display width.
        p.x = -(ScreenUtil.getInstance(this).getWidth() / 2);
        p.y = ScreenUtil.getInstance(this).getHeight() / 2;
        p.width = d.getWidth();
        provinceDialog.getWindow().setAttributes(p);
        // Tapping outside the dialog dismisses it without a pick.
        provinceDialog.setCanceledOnTouchOutside(true);
        // The pick is passed to areaListener, an AreaSelectListener holding this activity.
        provinceDialog.setPickCallback(areaListener);
        provinceDialog.show();
    }

    /**
     * 展示银行列表
     *
     */
    private void showBankDialog(BankListOutput output) {
        // Built and placed exactly like the area dialog, but with the bank list and bankListener.
        bankDialog = new BankDialog(this, R.style.money_dialog, output);
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = bankDialog.getWindow().getAttributes();
        p.x = -(ScreenUtil.getInstance(this).getWidth() / 2);
        p.y = ScreenUtil.getInstance(this).getHeight() / 2;
        p.width = d.getWidth();
        bankDialog.getWindow().setAttributes(p);
        bankDialog.setCanceledOnTouchOutside(true);
        bankDialog.setPickCallback(bankListener);
        bankDialog.show();
    }

    /**
     * 检测信息
     */
    private void checkInput() {
        // An unchanged placeholder text from R.string.please_choose_bank means no bank has been
        // picked yet.
        if (bankNameText.getText().toString().trim().equals(getResources().getString(R.string.please_choose_bank))) {
            ToastUtil.show("请先选择银行");
        } else if (cardNumberEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入银行卡号");
        } else if (cityText.getText().toString().trim().equals(getResources().getString(R.string.please_choose_open_bank_city))) {
            ToastUtil.show("请选择开户城市");
        } else if (branchNameEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入开户行名称");
        } else {
            // The extra keys must match the getStringExtra names in step two's initData, or those
            // fields arrive as null there.
            Intent intent = new Intent(this, AuthenticationStepTwoActivity.class);
            intent.putExtra("bankCardCode", bankCardCode);
            intent.putExtra("bankCardId", cardNumberEdit.getText().toString().trim());
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("depositedBank", branchNameEdit.getText().toString().trim());
            // This screen is not finished here, so Back from step two returns to the filled form.
            // Step two finishes it only on success.
            startActivity(intent);
        }
    }


    /**
     * 获取地区列表
     */
    private void requestAreaList() {
        // startLoading here is paired with stopLoading in the area-list callback.
        ApiClient.startLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The map is sent empty; this request carries no parameters.
        ApiClient.request(this, ApiUrls.AREA_LIST, params, AreaListOutput.class);
    }

    /**
     * 获取银行列表
     */
    private void requestBankList() {
        ApiClient.startLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiClient.request(this, ApiUrls.BANK_LIST, params, BankListOutput.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_authentication_step_one;
    }

    @Override
    protected void initData() {
        instance = this;
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_util);
        bankNameText = (TextView) findViewById(R.id.tv_choose_bank);
        // The next-step view has the id R.id.verify_phone, and that is why onClick sends this id
        // to checkInput.
        nextButton = (TextView) findViewById(R.id.verify_phone);
        cityText = (TextView) findViewById(R.id.tv_open_bank_city);
        cardNumberEdit = (EditText) findViewById(R.id.et_authentication_phone);
        branchNameEdit = (EditText) findViewById(R.id.et_open_bank_name);
        backButton = (ImageView) findViewById(R.id.title_back);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);

    }

    @Override
    protected void initTitle() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("实名认证");
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verify_phone:
                checkInput();
                break;
            case R.id.tv_choose_bank:
                // Every tap asks the server for a fresh list; lists are not cached between taps.
                requestBankList();
                break;
            case R.id.ll_area:
                requestAreaList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * 地区列表回调
     */
    public void onEventMainThread(AreaListOutput output) {
        // Loading is stopped before the branch, so the indicator ends on both success and failure.
        ApiClient.stopLoading(this);
        if (output.getFlag()) {
            showAreaDialog(output);
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    /**
     * 银行列表回调
     */
    public void onEventMainThread(BankListOutput output) {
        ApiClient.stopLoading(this);
        if (output.getFlag()) {
            showBankDialog(output);

        } else {
            ToastUtil.show(output.getMsg());
        }
    }
}
