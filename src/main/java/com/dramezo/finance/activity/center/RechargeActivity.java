/*
 * Lets the user top up their account from the bound bank card. initData asks for the card through
 * loadBankCard, and the MyBankCardOutput reply fills in the card display and the limit hint. The
 * recharge button runs submitRecharge, and the RechargeOutput reply chooses a payment channel.
 * Channel jd opens JingDongRechargeWebViewActivity with a built URL. Any other channel starts
 * BaofooPayActivity for a result, which onActivityResult reads under request code 100.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.b.f_2;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.thirdparty.JingDongRechargeWebViewActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.MyBankCardOutput;
import com.dramezo.finance.entity.output.RechargeOutput;
import com.dramezo.finance.http.ApiClient;
import com.vincent.util.ImageOptionsUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.c;

import java.util.HashMap;

/**
 * 功能：充值
 */
public class RechargeActivity extends BaseActivity implements OnClickListener {

    private TextView titleView;
    private TextView rightText;
    private TextView bankName;
    private TextView cardNumber;
    private TextView limitHint;
    /**
     * 充值
     */
    private TextView rechargeButton;
    /**
     * 返回上一级
     */
    private ImageView backButton;
    private ImageView bankLogo;
    private ImageView bankBackground;
    EditText amountInput;
    private String singleLimit;
    private String dailyLimit;
    /**
     * 单笔限额数
     */
    Double singleLimitAmount;
    /**
     * 单日限额数
     */
    private Double dailyLimitAmount;

    /**
     * 全局
     */
    public static RechargeActivity currentInstance = null;
    /**
     * 倒计时器
     */
    private CountDownTimerTask countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        loadBankCard();
    }

    @Override
    protected void initViews() {
        currentInstance = this;
        titleView = (TextView) findViewById(R.id.textview_action_bar_title);
        //自定义
        rightText = (TextView) findViewById(R.id.textview_action_bar_right);
        //充值
        rechargeButton = (TextView) findViewById(R.id.tv_hint);
        bankName = (TextView) findViewById(R.id.bankName);
        cardNumber = (TextView) findViewById(R.id.cardNumber);
        limitHint = (TextView) findViewById(R.id.btn_feed);
        //后退
        backButton = (ImageView) findViewById(R.id.imageview_action_bar_back);
        bankLogo = (ImageView) findViewById(R.id.imgv_bank);
        bankBackground = (ImageView) findViewById(R.id.bank_bg);
        amountInput = (EditText) findViewById(R.id.amount_input);
    }

    @Override
    protected void fillViews() {

        rightText.setVisibility(View.INVISIBLE);
        titleView.setText("充值");
        countDownTimer = new CountDownTimerTask(this, 60 * 1500, 1000);
    }

    @Override
    protected void bindListeners() {

        //后退
        backButton.setOnClickListener(this);
        //充值
        rechargeButton.setOnClickListener(this);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    private void loadBankCard() {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        // Only the user id is sent; the reply type is MyBankCardOutput.
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.MY_BANK_CARD, map, MyBankCardOutput.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 100) {  // 宝付支付的requestCode
            // A missing result Intent or missing extras is treated as a cancelled payment.
            if (data == null || data.getExtras() == null) {
                Toast.makeText(this, "" + "支付已被取消" + "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // On PAY_RESULT 1, the message is shown, RECHARGE_SUCCESS is passed to c.a().c,
                // and the screen closes. Values -1, 0 and 10 only show the message, and any other
                // value shows nothing.
                String resultCode1 = data.getExtras().getString("PAY_RESULT");
                String msg = data.getExtras().getString("PAY_MESSAGE");
                if (resultCode1.equals("1")) {
                    Toast.makeText(this, "" + msg+"", Toast.LENGTH_SHORT).show();
                    c.a().c(RefreshRecharge.RECHARGE_SUCCESS);
                    goBack();
                } else if (resultCode1.equals("-1")) {
                    Toast.makeText(this, "" + msg+"", Toast.LENGTH_SHORT).show();
                } else if (resultCode1.equals("0")) {
                    Toast.makeText(this, "" + msg+"", Toast.LENGTH_SHORT).show();
                } else if (resultCode1.equals("10")) {
                    Toast.makeText(this, "" + msg+"", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hint:
                submitRecharge();
                break;
            case R.id.imageview_action_bar_back:
                goBack();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }

    /**
     * 接收事件
     **/
    public void onEventMainThread(MyBankCardOutput response) {
        ApiClient.dismissLoading(this);
        if (response.getFlag()) {
            //名称
            bankName.setText(response.getBank());
            //取最后四位
            int length = response.getAccount().length();
            // Last four characters of the account; for example, a length of 16 gives substring(12,
            // 16).
            String lastFour = response.getAccount().substring(length - 4, length);
            cardNumber.setText("**** **** **** " + lastFour);
            f_2.a().b(response.getBankpic(), bankLogo, ImageOptionsUtil.create(this,
                    R.mipmap.default_fixed, 0));

            // singleLimit and dailyLimit are the display strings used in the hint. The Acc fields
            // are parsed into numbers with Double.parseDouble.
            singleLimit = response.getSingle();
            dailyLimit = response.getOneDay();
            singleLimitAmount = Double.parseDouble(response.getSingleAcc());
            dailyLimitAmount = Double.parseDouble(response.getOneDayAcc());
            limitHint.setText("1、单笔限额充值" + singleLimit + "，" +
                    "单日限额充值" + dailyLimit + "。");

            ToastUtil.showMessage(response.getMsg());
        }
    }

    /**
     * 接收事件
     **/
    public void onEventMainThread(RechargeOutput response) {
        ApiClient.dismissLoading(this);
        if (response.getFlag()) {
            //渠道 ==> jd : 京东网页充值， 其他 ： 宝付
            String pattern = response.getChannel();
            // The jd URL joins serUrl, a serverUrl query value and the params string, which is
            // appended unchanged after an ampersand.
            if (pattern.equals("jd")) {
                Intent intent = new Intent(this, JingDongRechargeWebViewActivity
                        .class);
                intent.putExtra("url",
                        response.getSerUrl() + "?serverUrl=" + response.getServerUrl() + "&" + response.getParams());
                startActivity(intent);
            } else {
                SpUtil.put("bank", 1);
                Intent intent = new Intent(this, BaofooPayActivity.class);
                // tradeNo is passed on as PAY_TOKEN. Request code 100 matches the check in
                // onActivityResult.
                intent.putExtra("PAY_TOKEN", response.getTradeNo());
                intent.putExtra("PAY_BUSINESS", true);
                startActivityForResult(intent, 100);
            }
        } else {
            ToastUtil.showMessage(response.getMsg());
        }
    }

    private void submitRecharge() {
        // Checks run in this order: blank input, then non-numeric input, then amounts under 0.01.
        // For example, 0.005 is rejected and 0.01 passes.
        if (amountInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入充值金额");
            return;
        }
        try {
            if (Double.parseDouble(amountInput.getText().toString().trim()) < 0.01) {
                ToastUtil.showMessage("最少充值0.01元");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.showMessage("请输入充值金额");
            return;
        }
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        // The trimmed text is sent, not the parsed number, so 1.50 goes out as 1.50.
        map.put("money", amountInput.getText().toString().trim());
        map.put("rechargeSource", "android");
        // cert_no and real_name are read from SpUtil under card_id and real_name.
        map.put("cert_no", SpUtil.get("card_id", ""));
        map.put("real_name", SpUtil.get("real_name", ""));
        ApiClient.request(this, ApiUrls.RECHARGE, map, RechargeOutput.class);
    }

}
