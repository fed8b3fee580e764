/*
 * Handles the second step of setting a six-digit payment password. The user re-enters the password
 * on an on-screen keypad, and if it matches the one passed in by the previous screen, it is hashed
 * and sent to the server. onClick maps key views to KeyboardInput constants, handleKey edits the
 * shared enteredDigits list, and refreshPasswordBoxes mirrors that list into six display boxes.
 * Confirming calls checkPasswordMatch, which joins the digits and compares them with firstPassword
 * before submitPaymentCode posts the request. handleResponse then closes this screen and, when
 * they are present, the earlier password screens.
 */
package com.dramezo.finance.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.dialog.KeyboardInput;

import java.util.ArrayList;
import java.util.HashMap;

public class AffirmPaymentCodeActivity extends BaseFragmentActivity implements View.OnClickListener {


    @Bind(R.id.pay_keyboard_del)
    LinearLayout del;
    @Bind(R.id.pay_keyboard_zero)
    TextView zero;
    @Bind(R.id.pay_keyboard_one)
    TextView one;
    @Bind(R.id.pay_keyboard_two)
    TextView two;
    @Bind(R.id.pay_keyboard_three)
    TextView three;
    @Bind(R.id.pay_keyboard_four)
    TextView four;
    @Bind(R.id.pay_keyboard_five)
    TextView five;
    @Bind(R.id.pay_keyboard_sex)
    TextView sex;
    @Bind(R.id.pay_keyboard_seven)
    TextView seven;
    @Bind(R.id.pay_keyboard_eight)
    TextView eight;
    @Bind(R.id.pay_keyboard_nine)
    TextView nine;
    @Bind(R.id.pay_cancel)
    TextView cancel;
    @Bind(R.id.pay_sure)
    TextView sure;

    @Bind(R.id.pay_box1)
    TextView box1;
    @Bind(R.id.pay_box2)
    TextView box2;
    @Bind(R.id.pay_box3)
    TextView box3;
    @Bind(R.id.pay_box4)
    TextView box4;
    @Bind(R.id.pay_box5)
    TextView box5;
    @Bind(R.id.pay_box6)
    TextView box6;
    @Bind(R.id.pay_title)
    TextView title;

    @Bind(R.id.back)
    ImageView back;

    /**
     * Digits typed so far, in entry order, as single strings; handleKey keeps the size between 0
     * and 6 and refreshes the boxes after every change.
     */
    ArrayList<String> enteredDigits = new ArrayList<>();

    /**
     * Password typed on the previous screen, read from the "password" extra; if the extra is
     * missing this is null, and checkPasswordMatch then always reports a mismatch.
     */
    String firstPassword;
    /**
     * Code read from the "mobileCode" extra and passed through unchanged as a parameter of the
     * update request.
     */
    String mobileCode;

    @Bind(R.id.center)
    TextView center;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_payment_code;
    }

    @Override
    protected void initView() {
        firstPassword = getIntent().getStringExtra("password");
        mobileCode = getIntent().getStringExtra("mobileCode");
    }

    @Override
    protected void initData() {
        // Fields annotated with @Bind stay null until this call, so the text changes below and the
        // listener setup in initEvents depend on it having run first.
        ButterKnife.bind(this);
        title.setText("再次输入支付密码");
        // The layout's confirm key is made visible here so the user can submit the six digits
        // through handleKey's sure branch.
        sure.setVisibility(View.VISIBLE);
        center.setText("确认支付密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {
        // Returning false leaves the long press unconsumed, so the normal click also fires on
        // release: the list is cleared first, and the delete that follows on an empty list does
        // nothing.
        del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleKey(KeyboardInput.longdel);
                return false;
            }
        });
        del.setOnClickListener(this);
        zero.setOnClickListener(this);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        sex.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Applies one keypad action to enteredDigits. Digit keys append only while fewer than six
     * digits are held, so a seventh press is ignored. Delete drops the last digit and does nothing
     * on an empty list. Confirming with fewer than six digits shows a toast instead of checking,
     * and the long-press type clears everything.
     */
    void handleKey(KeyboardInput key) {
        if (key.getType() == KeyboardInput.KeyType.add) {
            if (enteredDigits.size() < 6) {// 只可以输入6位
                enteredDigits.add(key.getValue());
                refreshPasswordBoxes();
            }
        } else if (key.getType() == KeyboardInput.KeyType.delete) {// 删除
            if (enteredDigits.size() > 0) {
                enteredDigits.remove(enteredDigits.size() - 1);// 最后一个
                refreshPasswordBoxes();
            }
        } else if (key.getType() == KeyboardInput.KeyType.cancel) {// 取消

        } else if (key.getType() == KeyboardInput.KeyType.sure) {// 确定
            if (enteredDigits.size() < 6) {// 必须输入6位
                ToastUtil.showText("支付密码必须6位");
            } else {
                checkPasswordMatch();
            }
        } else if (key.getType() == KeyboardInput.KeyType.longClick) {// 长按删除
            enteredDigits.clear();//清空
            refreshPasswordBoxes();
        }
    }

    @Override
    public void handleResponse(String url, String responseStr) {
        // The body is parsed before loading is dismissed and before the flag is read; on success,
        // only the password-update URL leads to any action.
        BaseOutput output = com.alibaba.fastjson.JSON.parseObject(responseStr, BaseOutput.class);
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            if (ApiUrls.newUpdatePswUrl.equals(url)) {
                ToastUtil.show("设置成功");
                // Records locally that a payment password is now set. It then finishes the earlier
                // screens through their static instance fields, each null-checked because either
                // may already be gone, and finally closes this one.
                SpUtil.put("user_is_orpwd", true);
                if (SetPaymentCodeActivity.instance != null)
                    SetPaymentCodeActivity.instance.finish();
                if (ForgetDealPwdActivity.instance != null)
                    ForgetDealPwdActivity.instance.finish();
                finish();
            }

        } else {
            // On failure the server message is shown and enteredDigits is left as it was, so the
            // same digits can be confirmed again.
            ToastUtil.show(output.getMsg());
        }
    }

    /**
     * Joins the digits in entry order, so ["1","2","3","4","5","6"] gives "123456", and compares
     * the result with firstPassword. On a mismatch the digits are kept, so the user must delete
     * them key by key or by long press.
     */
    void checkPasswordMatch() {

        String paymentCode = "";
        for (int i = 0; i < enteredDigits.size(); i++) {
            paymentCode += enteredDigits.get(i);
        }
        if (!paymentCode.equals(firstPassword)) {
            ToastUtil.show("两次设置的支付密码不一致");
        } else {
            submitPaymentCode(paymentCode);
        }
    }

    /**
     * Sends the Md5Util.md5 hash of the code as newPassword rather than the plain digits, together
     * with the stored user id (0 if absent), the account name (empty if absent) and mobileCode.
     * The loading indicator shown here is dismissed in handleResponse.
     */
    public void submitPaymentCode(String code) {
        ApiClient.showLoading(this);
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", SpUtil.get("user_id", 0));
        param.put("username", SpUtil.get("logined_account", ""));
        param.put("newPassword", Md5Util.md5(code));
        param.put("mobileCode", mobileCode);
        requestData(this, ApiUrls.newUpdatePswUrl, param);
    }

    /**
     * Writes digit i into box i+1 for each entered digit and blanks the remaining boxes; with
     * three digits, boxes 1 to 3 show them and boxes 4 to 6 are emptied. A size above six matches
     * no branch, but handleKey never lets the list grow past six.
     */
    void refreshPasswordBoxes() {
        if (enteredDigits.size() == 0) {
            box1.setText("");
            box2.setText("");
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");
        } else if (enteredDigits.size() == 1) {
            box1.setText(enteredDigits.get(0));
            box2.setText("");
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");
        } else if (enteredDigits.size() == 2) {
            box1.setText(enteredDigits.get(0));
            box2.setText(enteredDigits.get(1));
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");
        } else if (enteredDigits.size() == 3) {
            box1.setText(enteredDigits.get(0));
            box2.setText(enteredDigits.get(1));
            box3.setText(enteredDigits.get(2));
            box4.setText("");
            box5.setText("");
            box6.setText("");
        } else if (enteredDigits.size() == 4) {
            box1.setText(enteredDigits.get(0));
            box2.setText(enteredDigits.get(1));
            box3.setText(enteredDigits.get(2));
            box4.setText(enteredDigits.get(3));
            box5.setText("");
            box6.setText("");
        } else if (enteredDigits.size() == 5) {
            box1.setText(enteredDigits.get(0));
            box2.setText(enteredDigits.get(1));
            box3.setText(enteredDigits.get(2));
            box4.setText(enteredDigits.get(3));
            box5.setText(enteredDigits.get(4));
            box6.setText("");
        } else if (enteredDigits.size() == 6) {
            box1.setText(enteredDigits.get(0));
            box2.setText(enteredDigits.get(1));
            box3.setText(enteredDigits.get(2));
            box4.setText(enteredDigits.get(3));
            box5.setText(enteredDigits.get(4));
            box6.setText(enteredDigits.get(5));
        }

    }

    @Override
    public void onRequestSuccess(String url) {
        ApiClient.dismissLoading(this);
        ToastUtil.show("网络已断开，请检查网络设置");
    }

    /**
     * Matches the clicked view by identity against the bound fields and forwards the matching
     * KeyboardInput constant. Back is the one view that skips handleKey and simply closes the
     * screen, discarding the entered digits.
     */
    @Override
    public void onClick(View v) {
        if (v == zero) {
            handleKey(KeyboardInput.zero);
        } else if (v == one) {
            handleKey(KeyboardInput.one);
        } else if (v == two) {
            handleKey(KeyboardInput.two);
        } else if (v == three) {
            handleKey(KeyboardInput.three);
        } else if (v == four) {
            handleKey(KeyboardInput.four);
        } else if (v == five) {
            handleKey(KeyboardInput.five);
        } else if (v == sex) {
            handleKey(KeyboardInput.sex);
        } else if (v == seven) {
            handleKey(KeyboardInput.seven);
        } else if (v == eight) {
            handleKey(KeyboardInput.eight);
        } else if (v == nine) {
            handleKey(KeyboardInput.nine);
        } else if (v == cancel) {
            handleKey(KeyboardInput.cancel);
        } else if (v == sure) {
            handleKey(KeyboardInput.sure);
        } else if (v == del) {
            handleKey(KeyboardInput.del);
        } else if (v == back) {
            finish();
        }
    }
}
