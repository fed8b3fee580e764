package com.dramezo.finance.activity.home_find;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AddAutomaticOutput;
import com.dramezo.finance.entity.output.SetingAutomaticBidOutput;
import com.dramezo.finance.entity.output.UpdateStatusOutput;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.MonthPickerDialog;
import com.dramezo.finance.view.PercentWheelDialog;
import com.dramezo.finance.view.PlatformPickerDialog;
import com.dramezo.finance.view.YesNoWheelDialog;

import java.util.HashMap;

/**
 * This class represents the automatic bid setting activity of the application.
 * It switches automatic bidding on and off, loads the existing configuration
 * and submits new settings.
 */
public class AutomaticBidActivity extends HttpTaskActivity implements View.OnClickListener {

    // Static reference to the active instance
    public static AutomaticBidActivity activeInstance = null;

    // View components
    private ImageView backButton; // Back button
    private TextView centerTitle, rightText, confirmButton; // Title bar and confirm button
    private ImageView switchButton; // Toggle auto bid on/off
    private LinearLayout listLayout, interestRangeLayout, loanTermLayout ; // Layouts
    private LinearLayout platformAwardLayout, interestRateLayout; // Layouts
    private TextView balanceText, interestRangeText, loanTermText; // Text views
    private TextView platformAwardText, interestRateText; // Text views
    private EditText tenderAmountInput, minAccountInput; // Edit text input
    private String autoBidStatus = "0"; // 0: Auto bid off, 1: Auto bid on
    private String targetStatus = ""; // 0: Set auto bid off, 1: Set auto bid on

    // The remaining information of a bid order
    private String awardStatus = ""; // Sent as "awardStatus"
    private String useVoucherStatus = ""; // Sent as "useVoucher"
    // Dialogs
    private PercentWheelDialog interestRangeDialog;
    private MonthPickerDialog loanTermDialog;
    private PlatformPickerDialog platformAwardDialog;
    private YesNoWheelDialog interestRateDialog;

    @Override
    protected int getLayoutId() {
        // Returns the layout resource ID
        return R.layout.activity_automtic_bid;
    }

    @Override
    protected void initData() {
        // Set the active instance reference
        activeInstance = this;
        // Send out a request to load automatic bid settings
        loadAutomaticBidSettings();
    }

    @Override
    protected void initViews() {
        // Initialize the views
        backButton = (ImageView) findViewById(R.id.back);
        centerTitle = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        switchButton = (ImageView) findViewById(R.id.swich);
        balanceText = (TextView) findViewById(R.id.ky_money_data);
        listLayout = (LinearLayout) findViewById(R.id.layout_list);
        tenderAmountInput = (EditText) findViewById(R.id.kt_money_data);
        interestRangeLayout = (LinearLayout) findViewById(R.id.layout_interest_range);
        interestRangeText = (TextView) findViewById(R.id.choose_interest_range);
        loanTermLayout = (LinearLayout) findViewById(R.id.layout_loan_term);
        loanTermText = (TextView) findViewById(R.id.choose_loan_term);
        platformAwardLayout = (LinearLayout) findViewById(R.id.layout_platform_award);
        platformAwardText = (TextView) findViewById(R.id.choose_platform_award);
        interestRateLayout = (LinearLayout) findViewById(R.id.layout_interest_rate);
        interestRateText = (TextView) findViewById(R.id.choose_interest_rate);
        minAccountInput = (EditText) findViewById(R.id.input_bank_card);
        confirmButton = (TextView) findViewById(R.id.confirm);
    }

    @Override
    protected void setupToolbar() {
        // Initialize the title text view
        centerTitle.setText("");
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListeners() {
        // Add click listeners to buttons
        backButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        interestRangeLayout.setOnClickListener(this);
        loanTermLayout.setOnClickListener(this);
        platformAwardLayout.setOnClickListener(this);
        interestRateLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: // Back button clicked
                finishWithAnimation();
                break;
            case R.id.swich: { // Switch auto bid on / off
                if (autoBidStatus.equals("0")) {
                    targetStatus = "1";
                } else {
                    targetStatus = "0";
                }
                // Send out a request to update status based on the target status
                updateSwitchStatus(targetStatus);
            }
            break;
            case R.id.layout_interest_range: // Select the interest range
                showInterestRangeDialog();
                break;
            case R.id.layout_loan_term: // Select the loan term
                showLoanTermDialog();
                break;
            case R.id.layout_interest_rate: // Select whether to use an interest coupon
                showInterestRateDialog();
                break;
            case R.id.layout_platform_award:
                showPlatformAwardDialog();
                break;
            case R.id.confirm: // Submit the settings
                submitAutomaticBid();
                break;
            default:
                break;
        }
    }

    /**
     * Update the switch status of auto bidding based on the target status.
     *
     * @param status Target status, 1 -> On, 0 -> Off
     */
    private void updateSwitchStatus(String status) {
        // Show the loading dialog
        ApiClient.showLoading(this);
        // Construct HTTP parameters
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("status", status);
        // Send request
        ApiClient.sendRequest(this, ApiUrls.updateAutoStatusUrl, params, UpdateStatusOutput.class);
    }

    /**
     * Validate and submit the automatic bid settings.
     */
    private void submitAutomaticBid() {
        // Validate inputs
        if (tenderAmountInput.getText().toString().trim().equals("")) { // Tender account
            ToastUtil.show("");
            return;
        } else if (interestRangeText.getText().toString().trim().equals("")) { // Annual interest rate
            ToastUtil.show("");
            return;
        } else if (loanTermText.getText().toString().trim().equals("")) { // Borrow period
            ToastUtil.show("");
            return;
        } else if (platformAwardText.getText().toString().trim()
                .equals("\u662f\u5426\u51fa\u501f\u6709\u5e73\u53f0\u5956\u52b1\u7684\u6807")) { // Platform award not chosen
            ToastUtil.show("\u662f\u5426\u51fa\u501f\u6709\u5e73\u53f0\u5956\u52b1\u7684\u6807");
            return;
        } else if (interestRateText.getText().toString().trim().equals("\u662f\u5426\u4f7f\u7528\u52a0\u606f\u5238")) { // Interest coupon not chosen
            ToastUtil.show("\u662f\u5426\u4f7f\u7528\u52a0\u606f\u5238");
            return;
        } else if (minAccountInput.getText().toString().trim().equals("")) {
            ToastUtil.show("");
            return;
        }
        // Split the annual interest rate
        String aprInterestRateRange = interestRangeText.getText().toString();
        String[] aprIRRange = aprInterestRateRange.split("\\~");
        String aprFirst = aprIRRange[0].replace("%", "");
        String aprLast = aprIRRange[1].replace("%", "");
        // Split month period
        String monthPeriod = loanTermText.getText().toString();
        String[] period = monthPeriod.split("\\~");
        String monthFirst = period[0].replace("个月", "");
        String monthLast = period[1].replace("个月", "");
        // Handle award status
        if (platformAwardText.getText().toString().trim().equals("")) {
            awardStatus = "0";
        } else {
            awardStatus = "1";
        }
        // Handle use voucher status
        if (interestRateText.getText().toString().trim().equals("")) {
            useVoucherStatus = "1";
        } else {
            useVoucherStatus = "0";
        }
        // Show the loading dialog
        ApiClient.showLoading(this);
        // Construct HTTP parameters
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("tenderAccount", tenderAmountInput.getText().toString().trim());
        params.put("aprFirst", aprFirst);
        params.put("", aprLast);
        params.put("monthFirst", monthFirst);
        params.put("monthLast", monthLast);
        params.put("awardStatus", awardStatus);
        params.put("useVoucher", useVoucherStatus);
        params.put("minAccount", minAccountInput.getText().toString().trim());
        // Send request
        ApiClient.sendRequest(this, ApiUrls.addAutoUrl, params, AddAutomaticOutput.class);
    }

    /**
     * Load automatic bid settings data.
     */
    private void loadAutomaticBidSettings() {
        // Show the loading dialog
        ApiClient.showLoading(this);
        // Set HTTP parameters
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        // Send request
        ApiClient.sendRequest(this, ApiUrls.getAutoUrl, params, SetingAutomaticBidOutput.class);
    }

    /**
     * Display the dialog that allows users to select whether to use an interest coupon.
     */
    private void showInterestRateDialog() {
        interestRateDialog = new YesNoWheelDialog(this, R.style.MyDialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = interestRateDialog.getWindow().getAttributes();
        params.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2); // Horizontal offset
        params.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; // Vertical offset
        params.width = d.getWidth(); // Set view width
        interestRateDialog.getWindow().setAttributes(params);
        interestRateDialog.setCanceledOnTouchOutside(true);
        interestRateDialog.setListener(interestRateListener);
        interestRateDialog.show();
    }

    /**
     * Display the dialog that allows users to select whether to use platform award.
     */
    private void showPlatformAwardDialog() {
        platformAwardDialog = new PlatformPickerDialog(this, R.style.MyDialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = platformAwardDialog.getWindow().getAttributes();
        params.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2); // Horizontal offset
        params.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; // Vertical offset
        params.width = d.getWidth(); // Set view width
        platformAwardDialog.getWindow().setAttributes(params);
        platformAwardDialog.setCanceledOnTouchOutside(true);
        platformAwardDialog.setConfirmListener(platformAwardListener);
        platformAwardDialog.show();
    }

    /**
     * Display the dialog that allows users to select loan term.
     */
    private void showLoanTermDialog() {
        loanTermDialog = new MonthPickerDialog(this, R.style.MyDialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = loanTermDialog.getWindow().getAttributes();
        params.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2); // Horizontal offset
        params.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; // Vertical offset
        params.width = d.getWidth(); // Set view width
        loanTermDialog.getWindow().setAttributes(params);
        loanTermDialog.setCanceledOnTouchOutside(true);
        loanTermDialog.setConfirmListener(loanTermListener);
        loanTermDialog.show();
    }

    /**
     * Display the dialog that allows users to select interest range.
     */
    private void showInterestRangeDialog() {
        interestRangeDialog = new PercentWheelDialog(this, R.style.MyDialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = interestRangeDialog.getWindow().getAttributes();
        params.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2); // Horizontal offset
        params.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; // Vertical offset
        params.width = d.getWidth(); // Set view width
        interestRangeDialog.getWindow().setAttributes(params);
        interestRangeDialog.setCanceledOnTouchOutside(true);
        interestRangeDialog.setListener(interestRangeListener);
        interestRangeDialog.show();
    }

    /**
     * Event listener for the interest range selector dialog.
     */
    private PercentWheelDialog.OnPercentSelectedListener interestRangeListener = new PercentWheelDialog.OnPercentSelectedListener() {
        @Override
        public void onRateSelected(String option1, String option2) {
            interestRangeText.setText(option1 + "~" + option2);
            interestRangeDialog.dismiss();
        }
    };

    /**
     * Event listener for the loan term selector dialog.
     */
    private MonthPickerDialog.OnMonthConfirmListener loanTermListener = new MonthPickerDialog.OnMonthConfirmListener() {
        @Override
        public void onConfirm(String leftText, String rightText) {
            loanTermText.setText(leftText + "~" + rightText);
            loanTermDialog.dismiss();
        }
    };

    /**
     * Event listener for the platform award selector dialog.
     */
    private PlatformPickerDialog.OnPlatformConfirmListener platformAwardListener
            = new PlatformPickerDialog.OnPlatformConfirmListener() {
        @Override
        public void onConfirm(String currentInfo) {
            platformAwardText.setText(currentInfo);
            platformAwardDialog.dismiss();
        }
    };

    /**
     * Event listener for the interest coupon selector dialog.
     */
    private YesNoWheelDialog.OnYesNoSelectedListener interestRateListener = new YesNoWheelDialog.OnYesNoSelectedListener() {
        @Override
        public void onOptionSelected(String currentOption) {
            interestRateText.setText(currentOption);
            interestRateDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset the static reference
        activeInstance = null;
    }

    /**
     * Handle the data returned by the add auto bid server action.
     *
     * @param dto AddAutomaticOutput class instance
     */
    public void onEventMainThread(final AddAutomaticOutput dto) {
        // Close the loading dialog
        ApiClient.dismissLoading(this);
        // Handle response
        if (dto.getFlag()) { // Automatic bid success
            ToastUtil.show(dto.getMsg());
        } else {
            ToastUtil.show(dto.getMsg());
        }
    }

    /**
     * Handle the response data returned by the get auto bid information server action.
     *
     * @param dto SetingAutomaticBidOutput class instance
     */
    public void onEventMainThread(final SetingAutomaticBidOutput dto) {
        // Dismiss the loading dialog
        ApiClient.dismissLoading(this);
        // Handle response
        if (dto.getFlag()) {
            String status = dto.getStatus(); // Automatic bid status
            if (status.equals("1")) { // On status
                autoBidStatus = dto.getStatus();
                // Show the settings
                listLayout.setVisibility(View.VISIBLE);
                switchButton.setImageResource(R.mipmap.ic_swich_on);
                // Show balance
                balanceText.setText(dto.getBalance());
                // Fill in the saved settings
                tenderAmountInput.setText(dto.getTenderAccount());
                interestRangeText.setText(dto.getAprFirst() + "%~" + dto.getAprLast() + "%");
                loanTermText.setText(dto.getMonthFirst() + "个月~" + dto.getMonthLast() + "个月");
                // Platform award
                if (dto.getAwardStatus().equals("0")) {
                    platformAwardText.setText("");
                } else {
                    platformAwardText.setText("");
                }
                // Interest coupon
                if (!TextUtils.isEmpty(dto.getUseVoucher())) {
                    if (dto.getUseVoucher().equals("0")) {
                        interestRateText.setText("");
                    } else {
                        interestRateText.setText("");
                    }
                }
                // Minimum bid amount
                minAccountInput.setText(dto.getMinAccount());
            }
        } else {
            ToastUtil.show(dto.getMsg());
        }
    }

    /**
     * Handle the data returned by the status update.
     * Set status to value indicated by targetStatus.
     *
     * @param dto DTO instance
     */
    public void onEventMainThread(final UpdateStatusOutput dto) {
        // Dismiss the loading dialog
        ApiClient.dismissLoading(this);

        if (dto.getFlag()) { // Response of the status is correct
            if (targetStatus.equals("1")) { // Status for on
                listLayout.setVisibility(View.VISIBLE);
                switchButton.setImageResource(R.mipmap.ic_swich_on);
                autoBidStatus = "1";
                // Reload the automatic bid settings
                loadAutomaticBidSettings();
            } else {
                listLayout.setVisibility(View.GONE);
                switchButton.setImageResource(R.mipmap.ic_swich_off);
                autoBidStatus = "0";
            }
            ToastUtil.show(dto.getMsg());
        } else {
            ToastUtil.show(dto.getMsg());
        }
    }
}
