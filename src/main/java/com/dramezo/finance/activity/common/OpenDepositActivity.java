/*
 * Collects the identity, bank card and optional payment password needed to open a depository
 * account, prefills them from the server, and submits them. onCreate binds the layout to an
 * OpenDepositBean, reads the launch extras and requests the user's saved details; the reply
 * arrives in handleResponse, which fills the bean and locks fields the server already holds.
 * refreshSubmitState keeps the submit button's background and enabled flag in step with the bean
 * as the card number changes or onInputChanged is called. After a successful open, the activity
 * posts OpenSuccess on EventBus and routes to the next screen according to the source extra.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.NewRechargeAboutDepositActivity;
import com.dramezo.finance.activity.home_assets.NewWithdrawAboutDepositActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.databinding.OpenDepositBinding;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.GetOpenDepositBean;
import com.dramezo.finance.entity.output.OpenSuccess;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.dramezo.finance.entity.simpleEntity.OpenDepositBean;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.TextFormatWatcher;
import com.dramezo.finance.util.IdCardValidator;
import com.dramezo.finance.util.Md5Util;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开通存管的Activity
 */
public class OpenDepositActivity extends BaseActivity  {

    /**
     * Binding for activity_open_deposit; initView also gives it this activity and the bean.
     */
    public OpenDepositBinding binding;
    /**
     * Observable fields behind the form; validation and both requests read their values from here,
     * not from the views.
     */
    public OpenDepositBean depositBean;
    public boolean isOpenDeposit;//是否完成开通存管
    public int countdownSeconds = 60;
    /**
     * countdownTimer and timerTask are cancelled in onPause whenever they are non-null.
     */
    public Timer countdownTimer;
    public TimerTask timerTask;
    /**
     * Assigned in onCreate to the most recently created instance; being static, it can be read
     * from outside this class without a reference.
     */
    public static OpenDepositActivity instance;
    /**
     * Launch extra that decides where to go after a successful open; see handleResponse.
     */
    public String source;
    /**
     * While null, validateInput also runs the IdCardValidator check on the ID number.
     */
    public String savedIdNumber;
    /**
     * When true, the payment password field is hidden, not required by validation and not sent.
     */
    public boolean skipPayPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (OpenDepositBinding) DataBindingUtil.setContentView(this,R.layout.activity_open_deposit);
        instance = this;
        initView();
        bindListeners();
    }

    public void initView() {
        binding.actionBar.setTitle("");
        binding.setActivity(this);
        depositBean = new OpenDepositBean();
        binding.setOpenDeposit(depositBean);
        isOpenDeposit = getIntent().getBooleanExtra("isOpenDeposit",false);
        skipPayPwd = getIntent().getBooleanExtra("", false);
        source = getIntent().getStringExtra("source");
        // Starts loading the saved user details; the form is filled when handleResponse receives
        // the depositoryUserInfoUrl reply.
        requestOpenDepositInfo();
        if(skipPayPwd) { // 跳过支付密码的设置
            binding.etPayPwd.setVisibility(View.GONE);
        }
        // Formats the card number as it is typed and copies the formatted text into the bean; an
        // empty field leaves the previous bean value in place, though the button state is still
        // refreshed.
        TextFormatWatcher.addFormatWatcher(binding.etCardNumber, new TextFormatWatcher.FormatCallback() {
            @Override
            public void onTextFormatted(Editable s,String text) {
                if(s.length() > 0) {
                    depositBean.cardNumber.set(text);
                }
                refreshSubmitState();
            }

            @Override
            public HashMap<String, Object> formatText(StringBuffer buffer) {
                // Inserts a space at each index where i % 5 == 4 while walking the growing buffer,
                // giving groups of four: "1234567890" becomes "1234 5678 90" with konggeNumberC 2.
                // The count and the edited buffer are returned in the map under those keys.
                HashMap<String,Object> map = new HashMap<>();
                int konggeNumberC = 0;
                for (int i = 0; i<buffer.length();i++) {
                    if((i % 5) == 4){
                        konggeNumberC++;
                        buffer.insert(i, ' ');
                    }
                }
                map.put("konggeNumberC",konggeNumberC);
                map.put("buffer",buffer);
                return map;
            }
        });
        // Sets the initial button state, which is disabled while the bean fields are still empty.
        refreshSubmitState();
    }

    /**
     * Dispatches on an integer code: 1 validates and submits the form, 2 opens the bank chooser
     * page with request code 0, whose result comes back through onActivityResult.
     */
    public void onButtonClick(int viewId) {
        switch (viewId) {
            case 1:// 确认开通
                if(validateInput()) {
                    submitOpenDeposit();
                }
                break;
            case 2: // 选择银行
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ApiUrls.depositorySelectBankUrl);
                startActivityForResult(intent,0);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast: an 18-character ID
     * number, a valid ID when savedIdNumber is null, a bank name, a card number, an 11-character
     * phone number, and a 6-character payment password unless skipPayPwd is set. Lengths are
     * checked only here; refreshSubmitState tests just for emptiness.
     */
    private boolean validateInput() {
        boolean inputValidated = true;
        if (depositBean.idNumber.get().length() != 18) {
            ToastUtil.show("输入的身份证号码必须是18位");
            inputValidated = false;
        } else if (savedIdNumber == null && !IdCardValidator.isValid(depositBean.idNumber.get())) {
            ToastUtil.show("");
            inputValidated = false;
        } else if (TextUtils.isEmpty(depositBean.bankName.get())) {
            ToastUtil.show("");
            inputValidated = false;
        } else if (TextUtils.isEmpty(depositBean.cardNumber.get())) {
            ToastUtil.show("请输入银行卡号");
            inputValidated = false;
        } else if (depositBean.cardPhone.get().length() != 11) {
            ToastUtil.show("");
            inputValidated = false;
        } else if (!skipPayPwd && depositBean.payPwd.get().length() != 6) {
            ToastUtil.show("");
            inputValidated = false;
        }
        return inputValidated;
    }

    /**
     * Grey background and disabled button while any of real name, ID number, bank name, card
     * number or phone is empty; otherwise orange and enabled, except that without skipPayPwd the
     * payment password must be non-empty too.
     */
    public void refreshSubmitState() {
        if(TextUtils.isEmpty(depositBean.realName.get()) ||
                TextUtils.isEmpty(depositBean.idNumber.get()) ||
                TextUtils.isEmpty(depositBean.bankName.get()) ||
                TextUtils.isEmpty(depositBean.cardNumber.get()) ||
                TextUtils.isEmpty(depositBean.cardPhone.get())) {
            binding.setStatus(R.drawable.bg_box_solid_color_a3);
            binding.setButtonEnabled(false);
        } else if (skipPayPwd) {
            binding.setStatus(R.drawable.bg_box_solid_color_orange);
            binding.setButtonEnabled(true);
        } else if(TextUtils.isEmpty(depositBean.payPwd.get())) {
            binding.setStatus(R.drawable.bg_box_solid_color_a3);
            binding.setButtonEnabled(false);
        } else {
            binding.setStatus(R.drawable.bg_box_solid_color_orange);
            binding.setButtonEnabled(true);
        }
    }

    public void onInputChanged() {
        refreshSubmitState();
    }

    public void bindListeners() {
        binding.actionBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stops any running countdown when the screen leaves the foreground; each field is
     * null-checked because either may never have been created.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }
        if(timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Sends the stored user_id, or 0 if none is stored, behind a loading indicator that
     * handleResponse dismisses.
     */
    public void requestOpenDepositInfo() {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",SpUtil.get("user_id",0));
        requestData(this,ApiUrls.depositoryUserInfoUrl,map);
    }

    /**
     * Builds the open-account request from the bean: the real name is trimmed, the spaces added by
     * the card formatter are removed, the bank code is sent only when present, and the payment
     * password goes only as an MD5 hash and only when it is required.
     */
    public void submitOpenDeposit() {
        ApiClient.showLoading(this);
        HashMap<String,Object> params = new HashMap<>();
        params.put("userId",SpUtil.get("user_id",0));
        params.put("realName",depositBean.realName.get().trim());
        params.put("cardId",depositBean.idNumber.get());
        if(!TextUtils.isEmpty(depositBean.bankId.get()))
            params.put("bankcode",depositBean.bankId.get());
        params.put("bankname",depositBean.bankName.get());
        params.put("bankcard",depositBean.cardNumber.get().replace(" ",""));
        params.put("bankPhone",depositBean.cardPhone.get());
        if(!skipPayPwd)
            params.put("",Md5Util.md5(depositBean.payPwd.get()));
        requestData(this,ApiUrls.openAccountUrl,params);
    }

    /**
     * Copies only non-empty fields, so a blank value in bankInfo never clears what the bean
     * already holds; the bank icon is shown and loaded through ImageLoader only when a picture
     * path is present.
     */
    private void fillBankInfo(BankInfo bankInfo) {
        if(!TextUtils.isEmpty(bankInfo.getBankCode())) {
            depositBean.bankId.set(bankInfo.getBankCode());
        }
        if(!TextUtils.isEmpty(bankInfo.getBank())) {
            depositBean.bankName.set(bankInfo.getBank());
        }
        if(!TextUtils.isEmpty(bankInfo.getBankpic())) {
            depositBean.bankIconPath.set(bankInfo.getBankpic());
            binding.ivBankIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(depositBean.bankIconPath.get(),binding.ivBankIcon, ImageOptions.createRoundedOptions(this,R.mipmap.img_not_loaded,0));
        }
    }

    /**
     * Switches on resultCode, not requestCode: 200 carries the chosen bank as a Serializable
     * "bankInfo" extra, and any other code, including cancellation, leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 200:
                BankInfo bankInfo = (BankInfo) data.getSerializableExtra("bankInfo");
                if (bankInfo != null) {
                    fillBankInfo(bankInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the loading indicator, parses the common BaseOutput, then tells the two replies
     * apart by comparing url with the two ApiUrls endpoints; a false flag shows the server message
     * instead.
     */
    @Override
    public void handleResponse(String url, String response) {
        ApiClient.dismissLoading(this);
        BaseOutput output = com.alibaba.fastjson.JSON.parseObject(response,BaseOutput.class);
        if(output.getFlag()) {
            if(ApiUrls.depositoryUserInfoUrl.equals(url)) {
                // This local depositBean shadows the field, which is reached below through
                // this.depositBean.
                GetOpenDepositBean depositBean = com.alibaba.fastjson.JSON.parseObject(response,GetOpenDepositBean.class);
                this.depositBean.realName.set(depositBean.getRealname());
                // The ID number is copied only if it is exactly 18 characters, the same length
                // validateInput demands.
                if(!TextUtils.isEmpty(depositBean.getCardId()) && depositBean.getCardId().length() == 18) {
                    this.depositBean.idNumber.set(depositBean.getCardId());
                }
                this.depositBean.readOnly.set(depositBean.isReadOnly());
                BankInfo bankInfo = new BankInfo();
                bankInfo.setBankCode(depositBean.getBankcode());
                bankInfo.setBank(depositBean.getBankname());
                bankInfo.setBankpic(depositBean.getBankpic());
                fillBankInfo(bankInfo);
                // 如果有可用银行卡号，则显示在界面上
                if (depositBean.isHasOldCard()) {
                    // With an existing card, TYPE_NULL stops keyboard input and the card number is
                    // taken from the account field.
                    binding.etCardNumber.setInputType(InputType.TYPE_NULL);
                    this.depositBean.cardNumber.set(depositBean.getAccount());
                }
                // 如果没有银行信息，则需进行银行信息选择
                if (TextUtils.isEmpty(depositBean.getBankname())) {
                    // The bank selector is clickable only when the server returned no bank name.
                    binding.llBankSelector.setClickable(true);
                } else {
                    binding.llBankSelector.setClickable(false);
                }
            } else if(ApiUrls.openAccountUrl.equals(url)) {
                EventBus.getDefault().post(new OpenSuccess());
                // Routes by source: "bugBid", "recharge" and "withdraw" open the matching deposit
                // screen, "asset" restarts MainActivity on tab 4, "peacemind" returns result 200
                // to the caller, and any other value, including null, closes with a success toast.
                if (source != null)
                    switch (source) {
                        case "bugBid":
                            finish();
                            Intent rechargeAbaoutDepositIntent = new Intent(this, NewRechargeAboutDepositActivity.class);
                            startActivity(rechargeAbaoutDepositIntent);
                            break;
                        case "recharge":
                            finish();
                            ToastUtil.show("已成功开通存管");
                            Intent rechargeAbaoutDepositIntents = new Intent(this, NewRechargeAboutDepositActivity.class);
                            startActivity(rechargeAbaoutDepositIntents);
                            break;
                        case "withdraw":
                            finish();
                            Intent tWithdrawAbaoutDepositIntent = new Intent(this, NewWithdrawAboutDepositActivity.class);
                            ToastUtil.show("已成功开通存管");
                            startActivity(tWithdrawAbaoutDepositIntent);
                            break;
                        case "asset":
                            finish();
                            BankLogos.selectedTab = 4;
                            // The running MainActivity is finished first, so the old instance is
                            // not left below the new one.
                            if ( MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            startActivity(new Intent(new Intent(this, MainActivity.class)));
                            break;
                        case "peacemind":
                            // 200 is also the result code this activity's own onActivityResult
                            // treats as a successful choice.
                            setResult(200, new Intent());
                            finish();
                            break;
                        default:
                            finish();
                            ToastUtil.show("已成功开通存管");
                            break;
                    } else {
                        finish();
                        ToastUtil.show("已成功开通存管");
                    }
            }
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    @Override
    public void onRequestSuccess(String requestString) {
        // Dismisses the loading indicator and shows the no_network_prompt string.
        ApiClient.dismissLoading(this);
        ToastUtil.show(getString(R.string.no_network_prompt));
    }

}
