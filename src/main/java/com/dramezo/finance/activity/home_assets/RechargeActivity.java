/*
 * Recharge screen. On start it fetches the user's quick-pay bank card and shows its masked number,
 * logo and limits, then lets the user enter an amount and submit it. Requests go through
 * ApiClient.sendRequest, and the replies come back as EventBus events to the onEventMainThread
 * overloads, chosen by output type. A successful sign reply either opens
 * JingDongRechargeWebViewActivity for channel "jd" or starts the payment SDK activity for result
 * with request code 100. onActivityResult then reads PAY_RESULT and, on "1", finishes the related
 * recharge screens. The static currentInstance is set in initData and cleared in onDestroy.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.JingDongRechargeWebViewActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.MyBankCardOutput;
import com.dramezo.finance.entity.output.RechargeOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 充值界面
 */
public class RechargeActivity extends HttpTaskActivity implements View.OnClickListener {
    private ImageView backButton;//返回按钮
    private TextView titleText;//中间标题
    private TextView rightText;//右边文字
    private TextView confirmText;//确认按钮
    private ImageView bankLogoImage;//银行卡logo
    private ImageView bankLogoWatermark;//水印
    private TextView bankNameText;//银行卡名称
    private TextView bankCardIdText;//银行卡号
    private TextView bankCardNotesText;//银行卡说明
    private EditText inputAmountEdit;//充值金额输入框
    /**
     * Built in initListeners with 90 seconds total and one-second ticks; its tick and finish
     * callbacks do nothing.
     */
    private RechargeCountDownTimer countDownTimer;

    /**
     * Display strings from the card reply, shown only in the notes text.
     */
    private String singleLimit;//单笔限额
    private String oneDayLimit;//单日限额

    /**
     * Numeric limits parsed from the card reply. They stay null until it arrives, and while
     * singleLimitAmount is null the single-limit check in submitRecharge is skipped.
     */
    private Double singleLimitAmount;//单笔限额金额
    private Double oneDayLimitAmount;//单日限额金额

    /**
     * Set in initData and cleared in onDestroy. onActivityResult finishes the page through it
     * after a successful payment.
     */
    public static RechargeActivity currentInstance = null;//当前页面实例

    class RechargeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RechargeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 银行卡请求
     */
    private void requestBankCard() {
        ApiClient.showLoading(this);

        HashMap<String, Object> params = new HashMap<>();

        params.put("userId",
                SpUtil.get("user_id", 0));

        // The reply arrives as a MyBankCardOutput event, handled by the matching
        // onEventMainThread.
        ApiClient.sendRequest(this, ApiUrls.quickPayListUrl, params, MyBankCardOutput.class);
    }

    /**
     * 提交充值请求
     */
    private void submitRecharge() {
        // The checks run in order: empty input, then parse and single limit, then the 100 minimum,
        // and only then the request.
        if (inputAmountEdit.getText().toString().trim().equals("")) {//充值金额为空
            ToastUtil.showMessage("请输入充值金额");
        } else {

            //判断是否超过单笔限额
            String money = inputAmountEdit.getText().toString().trim();
            // Text that Double.parseDouble rejects shows an input-error toast and returns before
            // the minimum check parses it again.
            try {
                double amount = Double.parseDouble(money);
                // With singleLimitAmount 5000, an input of 5000.01 is refused while exactly 5000
                // passes.
                if (singleLimitAmount != null && amount > singleLimitAmount) {
                    ToastUtil.showToast("单笔限额充值" + singleLimitAmount);
                    return;
                }

            } catch (Exception e) {
                ToastUtil.showToast("金额输入错误");
                return;
            }

            // The same trimmed text already parsed above, so it cannot throw here; 99.99 is
            // refused and 100 passes.
            if (Double.parseDouble(inputAmountEdit.getText().toString().trim()) < 100) {
                ToastUtil.showMessage("最少充值100元");
            } else {
                ApiClient.showLoading(this);

                HashMap<String, Object> params = new HashMap<>();

                params.put("userId",
                        SpUtil.get("user_id", 0));
                params.put("money",
                        inputAmountEdit.getText().toString().trim());
                params.put("rechargeSource", "android");
                params.put("cert_no", SpUtil.get("card_id", ""));
                params.put("real_name", SpUtil.get("real_name", ""));
                // yqParam is DES of user id, amount text and "android" joined in that order; user
                // 12 with "100" signs "12100android".
                params.put("yqParam", DesUtil.encryptDefault(SpUtil.get("user_id", 0) + inputAmountEdit.getText().toString().trim() + "android"));

                params.put("orYq", "1");
                // The reply is handled by onEventMainThread(RechargeOutput).
                ApiClient.sendRequest(this, ApiUrls.paySignUrl, params, RechargeOutput.class);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        // Starts the card lookup as the page initialises; its reply fills the card views looked up
        // in initData.
        requestBankCard();
    }

    @Override
    protected void initData() {
        currentInstance = this;
        titleText = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        confirmText = (TextView) findViewById(R.id.confirm);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        bankCardIdText = (TextView) findViewById(R.id.bank_card_id);
        bankCardNotesText = (TextView) findViewById(R.id.notes);
        backButton = (ImageView) findViewById(R.id.back);
        bankLogoImage = (ImageView) findViewById(R.id.bank_logo);
        bankLogoWatermark = (ImageView) findViewById(R.id.bank_logo_watermark);
        inputAmountEdit = (EditText) findViewById(R.id.input_number);

    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("充值记录");
        titleText.setText("充值");
        // 1000 * 90 ms is 90 seconds with a 1000 ms interval; the timer is only built here, not
        // started.
        countDownTimer = new RechargeCountDownTimer(1000 * 90, 1000);

    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        inputAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. "12.345" has three characters after the dot, so it
                // is cut to "12.34" and the cursor moves to the end; setText fires the watcher
                // again with the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        inputAmountEdit.setText(s);
                        inputAmountEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputAmountEdit.setText(s);
                    inputAmountEdit.setSelection(2);
                }

                // A leading zero stays only when a dot follows it: "05" is reset to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputAmountEdit.setText(s.subSequence(0, 1));
                        inputAmountEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is clickable and orange only while the field has text; an empty field
                // greys it out and disables it.
                if (s.length() > 0) {
                    confirmText.setClickable(true);
                    confirmText.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirmText.setClickable(false);
                    confirmText.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100 matches the request code used when the payment SDK activity is started.
        if (requestCode == 100) {
            // A result with no data or no extras is reported as a cancelled payment.
            if (data != null && data.getExtras() != null) {
                String payResult = data.getExtras().getString("PAY_RESULT");
                String payMessage = data.getExtras().getString("PAY_MESSAGE");
                // On "1" the message is shown and the first-recharge, current recharge and
                // new-recharge screens are finished, then this one closes with animation. "-1",
                // "0" and "10" only show the message, and any other value does nothing.
                if (payResult.equals("1")) {
                    Toast.makeText(this, "" + payMessage, Toast.LENGTH_SHORT).show();
                    if (FirstRechargeActivity.instance != null) {
                        FirstRechargeActivity.instance.finish();
                    }

                    if (RechargeActivity.currentInstance != null) {
                        RechargeActivity.currentInstance.finish();

                    }
                    if (NewRechargeActivity.instance != null) {
                        NewRechargeActivity.instance.finish();
                    }
                    finishWithAnimation();
                } else if (payResult.equals("-1")) {
                    Toast.makeText(this, "" + payMessage, Toast.LENGTH_SHORT).show();
                } else if (payResult.equals("0")) {
                    Toast.makeText(this, "" + payMessage, Toast.LENGTH_SHORT).show();
                } else if (payResult.equals("10")) {
                    Toast.makeText(this, "" + payMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "" + "支付已被取消" + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.confirm:
                submitRecharge();
                MobclickAgent.onEvent(this, "_determinetopup");
                break;

            case R.id.right:
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("title", "充值记录");
                // Passes the title and flag "0" to the record screen.
                intent.putExtra("flag", "0");
                startActivity(intent);
                MobclickAgent.onEvent(this,"_chargerecord");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so the static field no longer points at the destroyed activity.
        currentInstance = null;
    }

    public void onEventMainThread(MyBankCardOutput event) {
        ApiClient.dismissLoading(this);
        if (event.getFlag()) {
            bankNameText.setText(event.getBank());
            int cardLength = event.getAccount().length();
            // Keeps the last four characters of the account, so "6222000012345678" shows as "****
            // **** **** 5678".
            String cardID = event.getAccount().substring(cardLength - 4, cardLength);
            bankCardIdText.setText("**** **** **** " + cardID);
            ImageLoader.getInstance().displayImage(event.getBankpic(), bankLogoImage, ImageOptions.createRoundedOptions(this, R.mipmap.ic_nodate, 0));
            singleLimit = event.getSingle();
            oneDayLimit = event.getOneDay();

            // The numeric limits come from the separate *Acc fields, while the notes text uses the
            // display strings read just above.
            singleLimitAmount = Double.parseDouble(event.getSingleAcc());
            oneDayLimitAmount = Double.parseDouble(event.getOneDayAcc());

            bankCardNotesText.setText("1、单笔限额充值" + singleLimit + "，单日限额充值" + oneDayLimit + "。");
        } else {
            ToastUtil.showMessage(event.getMsg());
        }
    }

    public void onEventMainThread(RechargeOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            // Channel "jd" opens the web recharge page with a URL built from serUrl, serverUrl and
            // params. Any other channel goes to the payment SDK.
            if (output.getChannel().equals("jd")) {
                Intent intent = new Intent(this, JingDongRechargeWebViewActivity.class);
                intent.putExtra("url", output.getSerUrl() + "?serverUrl=" + output.getServerUrl() + "&" + output.getParams());
                startActivity(intent);
            } else {
                // Stores 1 under "bank" and posts RECHARGE_SUCCESS before the SDK screen opens.
                SpUtil.put("bank", 1);//为宝付支付

                EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);

                Intent intent = new Intent(this, BaofooPayActivity.class);
                intent.putExtra("PAY_TOKEN", output.getTradeNo());
                intent.putExtra("PAY_BUSINESS", true);
                // The outcome comes back to onActivityResult under request code 100.
                startActivityForResult(intent, 100);
                if (!TextUtils.isEmpty(output.getMsg())) {
                    ToastUtil.showMessage(output.getMsg());
                }
            }
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }
}
