/*
 * Collects a bank, card number and reserved phone number to bind a card and start a first recharge
 * for the amount passed in the money intent extra. Tapping the bank row fetches the bank list and
 * shows it in a bottom dialog, whose item click stores the bank name, code and channel; tapping
 * confirm validates the inputs and posts them to signUrl. handleResponse routes the sign result
 * either to a JD web page or to the Baofoo SDK activity, and onActivityResult reads the Baofoo
 * outcome and, on success, closes this and other recharge screens. Three text watchers keep the
 * confirm button enabled only while all three fields are non-empty.
 */
package com.dramezo.finance.activity.home_assets;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.JingDongRechargeWebViewActivity;
import com.dramezo.finance.adapter.BankListAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.BankListOutput;
import com.dramezo.finance.entity.output.FirstRechargeOutput;
import com.dramezo.finance.entity.simpleEntity.BankList;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.RegexUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FirstRechargeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Live instance between initView and onDestroy, null otherwise; onActivityResult uses it and
     * the other recharge screens' static fields to close them.
     */
    public static FirstRechargeActivity instance = null;
    private TextView titleView;
    private TextView rightView;

    private ImageView backButton;
    private EditText cardNumberInput;
    private EditText phoneInput;
    private TextView realNameView;
    private ImageView bankIconView;
    private RelativeLayout chooseCardLayout;
    private TextView confirmButton;
    private TextView chooseCardText;

    /**
     * Amount read from the intent in initData; it is sent as-is in the request and is part of the
     * yqParam source string.
     */
    private String money;
    /**
     * bankName, bankCode and bankChannel are set only by a bank list item click and stay null
     * until a bank is chosen.
     */
    private String bankName;
    private String bankCode;
    private String bankChannel;
    /**
     * 显示银行卡列表的dialog
     * @param outPut
     */
    private void showBankListDialog(BankListOutput outPut){
        // A new dialog with the AnimBottom style and a new adapter over the given bank list is
        // built on every call.
        final Dialog dialog = new Dialog(this, R.style.AnimBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_bank_list, null);
        dialog.setContentView(view);
        RecyclerView lv = (RecyclerView)view.findViewById(R.id.lv_popupwindow);
        LinearLayout closeIcon = (LinearLayout)view.findViewById(R.id.icon_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(layoutManager);
        // A tap on the list view itself also closes the dialog.
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BankListAdapter adapter = new BankListAdapter(this,outPut);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BankList data) {
                bankName = data.getName();
                bankChannel = data.getChannel();
                bankCode = data.getValue();
                // Shows the check icon inside the tapped row; setting chooseCardText fires its
                // text watcher, so the confirm button state is checked again.
                view.findViewById(R.id.icon_cloose).setVisibility(View.VISIBLE);
                chooseCardText.setText(bankName);
                //根据银行图标地址，显示银行图标
                ImageLoader.getInstance().displayImage(data.getBankpic(), bankIconView, ImageOptions.createDefaultOptions(R.mipmap.ic_no_banl_icon));
                // The 200 ms pause lets the tapped row's check icon show before the dialog closes;
                // an interrupt skips the dismissal and only prints the stack trace.
                new Thread(new Runnable() {
                    @Override
                    public void run(){
                        try{
                            Thread.sleep(200);
                            dialog.dismiss();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        Window window = dialog.getWindow();
        // notificationBar holds the screen width. setLayout first applies half that width and the
        // full screen height, but the width in the attributes is then replaced by MATCH_PARENT, so
        // the dialog ends up full width and screen height, anchored to the bottom.
        int notificationBar = DeviceUtil.getScreenWidth(this);
        window.setLayout(notificationBar/2, DeviceUtil.getScreenHeight(this));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_recharge;
    }
    /**
     * 加载可用的银行卡
     */
    private void loadBankList(){
        // Fetches the list afresh on every tap of the bank row; the dialog appears only once the
        // response arrives.
        ApiClient.showLoading(this);
        HashMap<String,Object> params = new HashMap<>();
        requestData(this,ApiUrls.quickBankListUrl,params);
    }

    /**
     * 校验输入并提交绑卡充值请求
     */
    private void submitRecharge(){
        // Checks run in a fixed order and stop at the first failure with its own toast: bank text,
        // trimmed card number, untrimmed phone, then phone format.
        if(chooseCardText.getText().toString().trim().equals("")){
            ToastUtil.show("请先选择银行");;
            return;
        }else if (cardNumberInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入银行卡号");
            return;
        }else if (TextUtils.isEmpty(phoneInput.getText().toString())){
            ToastUtil.show("请输入银行预留手机号码");
            return;
        }else if (!RegexUtil.matches2("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(14[0-9])|(18[0-9]))\\d{8}$", phoneInput.getText().toString())) {
            ToastUtil.show("银行预留手机号码输入不正确");
            return;
        }
        ApiClient.showLoading(this);
        HashMap<String,Object> params = new HashMap<>();
        // user_id defaults to 0, and the identity number and real name default to empty strings
        // when not stored; city, province and branch are always sent empty.
        params.put("userId",SpUtil.get("user_id",0));
        params.put("bankCode",bankCode);
        params.put("bank_card_no",cardNumberInput.getText().toString().trim());
        params.put("cert_no", SpUtil.get("card_id",""));
        params.put("real_name",SpUtil.get("real_name",""));
        params.put("money",money);
        params.put("rechargeSource","android");
        params.put("city","");
        params.put("bankName",bankName);
        params.put("bank_channel",bankChannel);
        params.put("province","");
        params.put("branch","");
        params.put("phone",phoneInput.getText().toString().trim());
        // The plaintext joins the user id, money and android with no separator before the default
        // DES encryption; user id 42 and money 100 give 42100android.
        params.put("yqParam", DesUtil.encryptDefault(SpUtil.get("user_id",0)+money+"android"));
        params.put("orYq","1");
        requestData(this,ApiUrls.signUrl,params);
    }

    @Override
    public void handleResponse(String url, String responseStr) {
        // Loading is dismissed at the end of either branch, whether the flag is true or false.
        if(ApiUrls.quickBankListUrl.equals(url)){
            BankListOutput outPut = JSON.parseObject(responseStr, BankListOutput.class);
            if (outPut.getFlag()){
                showBankListDialog(outPut);
            }else{
                ToastUtil.show(outPut.getMsg());
            }
            ApiClient.dismissLoading(this);
        }else if (ApiUrls.signUrl.equals(url)){
            FirstRechargeOutput output =JSON.parseObject(responseStr,FirstRechargeOutput.class);
            if (output.getFlag()){
                // Only code 0 starts a payment; code 1 shows the message, and any other code with
                // a true flag shows nothing.
                if(output.getCode().equals("0")){
                    if(output.getChannel().equals("jd")){
                        //京东支付充值
                        Intent intent = new Intent(this, JingDongRechargeWebViewActivity.class);
                        // The page URL is serUrl, then ?serverUrl= and serverUrl, then & and the
                        // params string; serUrl A, serverUrl B and params p=1 give
                        // A?serverUrl=B&p=1.
                        intent.putExtra("url",output.getSerUrl()+"?serverUrl="+output.getServerUrl()+"&"+output.getParams());
                        startActivity(intent);
                    }else{
                        //其它，默认宝付支付
                        SpUtil.put("bank",1);
                        // After bank is stored as 1, RECHARGE_SUCCESS is posted before the Baofoo
                        // screen opens, so subscribers receive it whatever the later pay result
                        // is.
                        EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
                        Intent baofooIntent = new Intent(this, BaofooPayActivity.class);
                        baofooIntent.putExtra("PAY_TOKEN", output.getTradeNo());
                        baofooIntent.putExtra("PAY_BUSINESS", true);
                        // Request code 100 is the one onActivityResult matches to read the Baofoo
                        // result.
                        startActivityForResult(baofooIntent, 100);
                    }
                    // After either channel starts, a non-empty server message is also shown.
                    if(!TextUtils.isEmpty(output.getMsg())){
                        ToastUtil.show(output.getMsg());
                    }
                }else if(output.getCode().equals("1")){
                    ToastUtil.show(output.getMsg());
                }
            }else{
                ToastUtil.show(output.getMsg());
            }
            ApiClient.dismissLoading(this);
        }
    }



    @Override
    public void onRequestSuccess(String s) {
        // Shows a fixed network failure toast.
        ToastUtil.showError("网络连接失败，请检查网络是否连接");
    }

    @Override
    protected void initView() {
        this.instance=this;
    }

    @Override
    protected void initData() {
        titleView= (TextView) findViewById(R.id.center);
        rightView= (TextView) findViewById(R.id.right);
        backButton= (ImageView) findViewById(R.id.back);
        realNameView= (TextView) findViewById(R.id.tv_code_name);
        bankIconView= (ImageView) findViewById(R.id.iv_bank);
        chooseCardLayout= (RelativeLayout) findViewById(R.id.rl_choose_card);
        chooseCardText = (TextView) findViewById(R.id.choose_card_style);
        confirmButton = (TextView)findViewById(R.id.confirm);
        cardNumberInput = (EditText)findViewById(R.id.input_bank_card);
        phoneInput = (EditText)findViewById(R.id.bank_of_phone);

        // The money extra is cast from Serializable to String, so it must be stored as a String or
        // be absent.
        money = (String) getIntent().getSerializableExtra("money");
    }

    @Override
    protected void initListener() {
        rightView.setVisibility(View.INVISIBLE);
        titleView.setText("绑卡");
        // Shows the stored real name, which is empty when none is saved.
        realNameView.setText((String)SpUtil.get("real_name",""));
    }

    @Override
    protected void initEvents() {
        chooseCardLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three watchers apply the same rule: confirm is enabled with the orange
                // background only when the card number, bank text and phone text are all
                // non-empty, and otherwise disabled with the _d background. These lengths are
                // untrimmed, so spaces alone count as input.
                if(s.length() > 0 && chooseCardText.getText().toString().length() > 0 && phoneInput.getText().toString().length() > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
        //银行卡选择
        chooseCardText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0 && phoneInput.getText().toString().length() > 0 && cardNumberInput.getText().toString().length() > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
        //输入手机号码
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0 && chooseCardText.getText().toString().length() > 0 && cardNumberInput.getText().toString().length() > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
        rightView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 宝付请求回调，是否充值成功
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100, used for the Baofoo launch, is handled; other codes are only
        // logged.
        if(requestCode == 100){
            Log.i("zzx", "REQUEST_CODE_BAOFOO_SDK---1");
            // A missing result intent or missing extras is treated as the user cancelling.
            if (data == null || data.getExtras() == null) {
                Log.i("zzx", "充值已被取消");
                Toast.makeText(FirstRechargeActivity.this, "" + "充值已被取消"+ "", Toast.LENGTH_SHORT).show();
            } else {
                String payResult = data.getExtras().getString("PAY_RESULT");
                String payMessage = data.getExtras().getString("PAY_MESSAGE");
                // PAY_RESULT 1 means success: the message is shown, then this activity,
                // RechargeActivity and NewRechargeActivity are finished through their static
                // fields where they are alive, before finishWithAnimation. Results -1, 0 and 10
                // only show the message, and any other value does nothing.
                if(payResult.equals("1")){
                    Toast.makeText(FirstRechargeActivity.this, "" + payMessage, Toast.LENGTH_SHORT).show();
                    if(FirstRechargeActivity.instance != null){
                        FirstRechargeActivity.instance.finish();
                    }
                    if(RechargeActivity.currentInstance != null){
                        RechargeActivity.currentInstance.finish();
                    }
                    if(NewRechargeActivity.instance != null){
                        NewRechargeActivity.instance.finish();
                    }
                    finishWithAnimation();
                }else if(payResult.equals("-1")){
                    Toast.makeText(FirstRechargeActivity.this, "" + payMessage, Toast.LENGTH_SHORT).show();
                }else if(payResult.equals("0")){
                    Toast.makeText(FirstRechargeActivity.this, "" + payMessage, Toast.LENGTH_SHORT).show();
                }else if(payResult.equals("10")){
                    Toast.makeText(FirstRechargeActivity.this, "" + payMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Log.i("zzx", "REQUEST_CODE_BAOFOO_SDK-----2");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Back closes without the animation that the right view uses.
                finish();
                break;
            case R.id.right:
                finishWithAnimation();
                break;
            case R.id.rl_choose_card:
                loadBankList();
                break;
            case R.id.confirm:
                submitRecharge();
                // The analytics event is sent on every confirm tap, even when validation stops
                // submitRecharge early.
                MobclickAgent.onEvent(this,"_chargemoney");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it is null once the activity is gone.
        this.instance = null;
    }
}
