/*
 * Adds a bank card or edits an existing one, chosen by the operator extra: "add" creates a card,
 * and any other value edits the BankInfo passed in the intent. The bank, province and city come
 * from picker dialogs filled by network lists; the pick listeners store the codes in
 * package-private fields and show the names. submit checks the fields in order and sends the add
 * or modify request, and on success the screen posts RefreshBankList.RECHARGE_SUCCESS and closes.
 * Every reply arrives as an event whose handler first dismisses the loading indicator.
 */
package com.dramezo.finance.activity.center;

import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshBankList;
import com.dramezo.finance.entity.output.AddBankOutput;
import com.dramezo.finance.entity.output.AreaListOutput;
import com.dramezo.finance.entity.output.ModifyBankOutput;
import com.dramezo.finance.entity.output.WithdrawBankListOutput;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.AreaPickerDialog;
import com.dramezo.finance.view.BankSimplePickerDialog;
import com.vincent.util.model.BaseActivity;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 添加或修改银行卡
 */
public class AddbankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points to the live screen from initData until onDestroy, then null.
     */
    public static AddbankActivity instance = null;
    private TextView titleText;
    private TextView subtitleText;
    TextView bankNameText;
    private LinearLayout areaLayout;
    private EditText accountEdit;
    private EditText branchEdit;
    TextView cityText;
    private EditText cardHolderEdit;
    /**
     * bankCode, provinceCode and cityCode are what the requests send; in edit mode fillViews
     * copies them from bankInfo, and in add mode they stay null until the pickers set them.
     */
    String bankCode;
    String provinceCode;
    String cityCode;
    private TextView submitButton;
    private ImageView backButton;
    AreaPickerDialog areaDialog;
    BankSimplePickerDialog bankListDialog;
    private AreaPickerDialog.AreaSelectListener areaDialogListener = new AreaPickListener(this);
    private BankSimplePickerDialog.OnBankSimpleConfirmListener bankListDialogListener = new BankPickListener(this);
    /**
     * Must be supplied in the intent; a missing extra leaves it null and equals throws
     * NullPointerException in initData.
     */
    private String operator;
    /**
     * Set only in edit mode, and read by fillViews and modifyBank.
     */
    private BankInfo bankInfo;

    /**
     * Builds a fresh area dialog from the fetched list and offsets it by half the screen, for
     * example lp.x -540 and lp.y 960 on a 1080x1920 screen, with the full display width.
     */
    private void showAreaDialog(AreaListOutput input) {
        areaDialog = new AreaPickerDialog(this, R.style.my_dialog, input);
        Window window = areaDialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = -ScreenUtil.getInstance(this).getScreenWidth() / 2;   //新位置X坐标
        lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; //新位置Y坐标
        lp.width = d.getWidth(); // 宽度
        window.setAttributes(lp);
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.setOnAreaSelectListener(areaDialogListener);
        areaDialog.show();
    }
    /**
     * Same placement as the area dialog; only the rows of the fetched list go to the picker.
     */
    private void showBankListDialog(WithdrawBankListOutput input) {
        bankListDialog = new BankSimplePickerDialog(this, R.style.my_dialog, input.getDataRows());
        Window window = bankListDialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = -ScreenUtil.getInstance(this).getScreenWidth() / 2;   //新位置X坐标
        lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; //新位置Y坐标
        lp.width = d.getWidth(); // 宽度
        window.setAttributes(lp);
        bankListDialog.setCanceledOnTouchOutside(true);
        bankListDialog.setConfirmListener(bankListDialogListener);
        bankListDialog.show();
    }

    private void loadWithdrawBankList() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        // Sent with no parameters; the reply arrives as a WithdrawBankListOutput event.
        ApiClient.sendRequest(this, ApiUrls.cashBankListUrl, params, WithdrawBankListOutput.class);
    }

    private void loadAreaList() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        // Sent with no parameters; the reply is read as AreaListOutput and opens the area dialog
        // on success.
        ApiClient.sendRequest(this, ApiUrls.couponUrl, params, AreaListOutput.class);
    }

    /**
     * Checks bank, card number, city and branch in that order and shows a toast for the first
     * problem only. The bank and city count as unpicked while their text still equals the hint
     * string; inputs are trimmed, so a card number of only spaces gives 请输入银行卡号.
     */
    private void submit() {
        if (bankNameText.getText().toString().trim().equals(this.getResources().getString(R.string.bank_name_hint))){
            ToastUtil.show("请先选择银行");
        }else if(accountEdit.getText().toString().trim().equals("")){
            ToastUtil.show("请输入银行卡号");
        }else if(cityText.getText().toString().trim().equals(this.getResources().getString(R.string.area_hint))){
            ToastUtil.show("请选择开户城市");
        }else if(branchEdit.getText().toString().trim().equals("")){
            ToastUtil.show("请输入开户支行名称");
        }else{
            // Only the exact value add creates a card; anything else modifies bankInfo.
            if (operator.equals("add")) {
                addBank();
            } else {
                modifyBank();
            }
        }
    }

    private void addBank() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("bank", bankCode);
        params.put("account", accountEdit.getText().toString().trim());
        params.put("city", cityCode);
        params.put("province", provinceCode);
        params.put("branch", branchEdit.getText().toString().trim());
        ApiClient.sendRequest(this, ApiUrls.ADD_BANK, params, AddBankOutput.class);
    }

    private void modifyBank() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        // bankInfo is set in initData whenever operator is not add, so it is present here.
        params.put("bankId", bankInfo.getId());
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("bank", bankCode);
        params.put("account", accountEdit.getText().toString().trim());
        params.put("city", cityCode);
        params.put("province", provinceCode);
        params.put("branch", branchEdit.getText().toString().trim());
        ApiClient.sendRequest(this, ApiUrls.MODIFY_BANK, params, ModifyBankOutput.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void initData() {
        instance = this;
        operator = getIntent().getStringExtra("operator");
        // Any operator other than add means edit mode and reads the BankInfo extra.
        if(!operator.equals("add")) {
            bankInfo = (BankInfo) getIntent().getSerializableExtra("BankInfo");
        }
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.text_title);
        subtitleText = (TextView) findViewById(R.id.text_subtitle);
        bankNameText = (TextView) findViewById(R.id.text_bank_name);
        cityText = (TextView) findViewById(R.id.text_city);
        submitButton = (TextView) findViewById(R.id.text_button);
        accountEdit = (EditText)findViewById(R.id.edit_account);
        branchEdit = (EditText)findViewById(R.id.edit_branch);
        cardHolderEdit = (EditText)findViewById(R.id.edit_holder_name);
        backButton = (ImageView) findViewById(R.id.image_back);
        areaLayout = (LinearLayout) findViewById(R.id.layout_area);
    }

    @Override
    protected void fillViews() {
        subtitleText.setVisibility(View.INVISIBLE);
        // The title reads 添加银行卡 in both modes.
        titleText.setText("添加银行卡");
        // Prefilling the codes lets an edit submit unchanged values when the user picks nothing
        // new; the filled texts no longer equal the hints, so submit passes those checks.
        if(!operator.equals("add")) {
            bankCode = bankInfo.getBankCode();
            cityCode = bankInfo.getCityCode();
            provinceCode = bankInfo.getProvinceCode();
            bankNameText.setText(bankInfo.getBank());
            branchEdit.setText(bankInfo.getBranch());
            accountEdit.setText(bankInfo.getAccount());
            cityText.setText(bankInfo.getPlace());
        }
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_bank_name:
                loadWithdrawBankList();
                break;
            case R.id.layout_area:
                loadAreaList();
                break;
            case R.id.text_button:
                submit();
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
     * On success the refresh event is posted, the message shown and the screen closed; on failure
     * only the message shows and the form stays open for another try.
     */
    public void onEventMainThread(AddBankOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            // 刷新数据
            EventBus.getDefault().post(RefreshBankList.RECHARGE_SUCCESS);
            ToastUtil.show(output.getMsg());
            finish();
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
    /**
     * A failed list request shows the server message and opens no dialog.
     */
    public void onEventMainThread(AreaListOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            showAreaDialog(output);
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
    /**
     * Handled like an add: the same RECHARGE_SUCCESS value is posted after an edit.
     */
    public void onEventMainThread(ModifyBankOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            // 刷新数据
            EventBus.getDefault().post(RefreshBankList.RECHARGE_SUCCESS);
            ToastUtil.show(output.getMsg());
            finish();
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    public void onEventMainThread(WithdrawBankListOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            showBankListDialog(output);
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    /**
     * 选择省市: keeps the picked province and city codes for the request and shows their names.
     */
    static class AreaPickListener implements AreaPickerDialog.AreaSelectListener {
        /**
         * Writes straight into the screen's package-private fields and dismisses the dialog stored
         * in areaDialog, which is the one the last showAreaDialog call built.
         */
        private final AddbankActivity activity;

        AreaPickListener(AddbankActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAreaSelected(String province, String provinceId, String city, String cityId) {
            activity.provinceCode = provinceId;
            activity.cityCode = cityId;
            // Shows both names with a space, so province 广东 and city 广州 give 广东 广州; that text no
            // longer equals the area hint, so submit passes the city check.
            activity.cityText.setText(province + " " + city);
            activity.areaDialog.dismiss();
        }
    }

    /**
     * 选择银行: keeps the picked bank's code for the request and shows its name.
     */
    static class BankPickListener implements BankSimplePickerDialog.OnBankSimpleConfirmListener {
        private final AddbankActivity activity;

        BankPickListener(AddbankActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(String code, String bank) {
            // Storing the code sets what the request sends; the new name text no longer equals the
            // bank name hint, so submit accepts the bank.
            activity.bankCode = code;
            activity.bankNameText.setText(bank);
            activity.bankListDialog.dismiss();
        }
    }
}
