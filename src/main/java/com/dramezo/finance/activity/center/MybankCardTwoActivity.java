/*
 * Shows the user's bound bank card. initData sends the MY_BANK_CARD request, and onEventMainThread
 * fills in the bank name, a masked card number, and the bank's logo and card background. The
 * static currentInstance points at this activity from initViews until onDestroy.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankResources;
import com.dramezo.finance.entity.output.MyBankCardTwoOutput;
import com.dramezo.finance.http.ApiClient;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

/**
 * 功能：我的银行卡
 */
public class MybankCardTwoActivity extends BaseActivity implements OnClickListener {

    private TextView titleView;
    private TextView rightText;
    private TextView bankName;
    private TextView cardNumber;
    private TextView hintText;
    private ImageView backButton;
    private ImageView bankLogo;
    private ImageView bankBackground;

    /**
     * 当前实例
     */
    public static MybankCardTwoActivity currentInstance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mybankcard_two;
    }

    @Override
    protected void initData() {
        loadBankCard();
    }

    @Override
    protected void initViews() {
        currentInstance = this;
        titleView = (TextView) findViewById(R.id.textview_action_bar_title);
        rightText = (TextView) findViewById(R.id.textview_action_bar_right);
        bankName = (TextView) findViewById(R.id.bankName);
        cardNumber = (TextView) findViewById(R.id.cardNumber);
        hintText = (TextView) findViewById(R.id.btn_feed);
        backButton = (ImageView) findViewById(R.id.imageview_action_bar_back);
        bankLogo = (ImageView) findViewById(R.id.imgv_bank);
        bankBackground = (ImageView) findViewById(R.id.bank_bg);

    }

    @Override
    protected void fillViews() {
        rightText.setVisibility(View.INVISIBLE);
        titleView.setText("我的银行卡");
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_action_bar_back:
                goBack();
                break;
        }
    }

    /**
     * 加载银行卡信息
     */
    private void loadBankCard() {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.MY_BANK_CARD, map, MyBankCardTwoOutput.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }

    /**
     * 接收事件
     **/
    public void onEventMainThread(MyBankCardTwoOutput response) {
        ApiClient.dismissLoading(this);
        if (response.getFlag()) {
            //名称
            bankName.setText(response.getBank());
            //取最后四位
            int length = response.getAccount().length();
            // Keeps the last four characters: an account of length 16 gives substring(12, 16).
            String lastFour = response.getAccount().substring(length - 4, length);

            // Only those four characters come from the account; the rest is fixed masking text.
            cardNumber.setText("**** **** **** " + lastFour);

            // The bank code is upper-cased to match the keys of BankResources.bankLogos and
            // bankBackgrounds, whose values are passed on as drawable resource ids.
            bankLogo.setBackgroundResource(
                    BankResources.bankLogos.get(response.getBankCode().toUpperCase()));
            bankBackground.setBackgroundResource(
                    BankResources.bankBackgrounds.get(response.getBankCode().toUpperCase()));

            // The server message is shown on success as well as on failure.
            ToastUtil.showMessage(response.getMsg());
        } else {
            ToastUtil.showMessage(response.getMsg());
        }
    }
}
