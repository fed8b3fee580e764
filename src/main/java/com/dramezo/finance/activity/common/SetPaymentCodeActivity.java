/*
 * Collects a six-digit payment password from an on-screen keypad and passes it to
 * AffirmPaymentCodeActivity, together with the mobileCode extra this screen was started with. Key
 * taps go from onClick to handleKeyInput, which edits the shared digits list and calls
 * refreshBoxes to show the list in six boxes. When the sixth digit arrives, refreshBoxes posts
 * goToAffirm, which starts the next screen and then empties the list. initEvents attaches
 * listeners to fields that ButterKnife fills in initData, so initData must have run first.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramezo.finance.R;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.dialog.KeyboardInput;

import java.util.ArrayList;

/**
 * 设置支付密码界面
 */
public class SetPaymentCodeActivity extends BaseFragmentActivity implements View.OnClickListener{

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
    @Bind(R.id.center)
    TextView center;

    /**
     * Holds the digits in entry order, one string per key. handleKeyInput keeps the size between 0
     * and 6, and refreshBoxes draws it.
     */
    ArrayList<String> digits = new ArrayList<String>();
    /**
     * Read from the launching intent in initView and forwarded unchanged. getStringExtra gives
     * null when the extra is absent.
     */
    private String mobileCode;

    /**
     * Static handle that initView sets and onDestroy clears.
     */
    public static SetPaymentCodeActivity instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_payment_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance, destroyed after a newer one has registered
        // itself, from wiping the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        instance=this;
        mobileCode=getIntent().getStringExtra("mobileCode");
    }

    @Override
    protected void initData() {
        // Binding has to come before the setText calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this);
        title.setText("设置6位数字支付密码");
        // With sure hidden, finishing entry relies on the automatic hand-off in refreshBoxes once
        // the sixth digit is in.
        sure.setVisibility(View.GONE);
        center.setText("重置支付密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {
        // Returning false leaves the long press unconsumed, so Android can still deliver the
        // ordinary click on release, and onClick then sends del as well.
        del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleKeyInput(KeyboardInput.longdel);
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

    @Override
    public void handleResponse(String apiName, String response) {

    }

    @Override
    public void onRequestSuccess(String response) {

    }

    void handleKeyInput(KeyboardInput key) {
        // add appends only while fewer than six digits are held. For example, at size 6 a seventh
        // tap changes nothing.
        if (key.getType()==KeyboardInput.KeyType.add){
            if (digits.size()<6){
                digits.add(key.getValue());
                refreshBoxes();
            }
        }else if (key.getType()==KeyboardInput.KeyType.delete){
            // delete on an empty list is ignored, so repeated taps never try to remove from an
            // empty list.
            if (digits.size()>0) {
                digits.remove(digits.size() - 1);
                refreshBoxes();
            }
        }else if (key.getType()==KeyboardInput.KeyType.cancel){
            // 取消不做处理
        }else if (key.getType()==KeyboardInput.KeyType.sure){
            // sure with fewer than six digits shows a toast and stays on this screen. For example,
            // with 4 digits there is a toast and no navigation.
            if (digits.size()<6){
                ToastUtil.showToast("支付密码必须6位");
                return;
            }
            goToAffirm();
        }else if (key.getType()==KeyboardInput.KeyType.longClick){
            // longClick empties the list in one step and redraws every box blank.
            digits.clear();
            refreshBoxes();
        }
    }

    void goToAffirm() {
        // Joins the digits in entry order. For example, ["1","2","3","4","5","6"] becomes
        // "123456".
        String password = "";
        for (int i = 0;i<digits.size();i++){
            password = password + digits.get(i);
        }
        Intent intent = new Intent(SetPaymentCodeActivity.this,AffirmPaymentCodeActivity.class);
        intent.putExtra("password",password);
        intent.putExtra("mobileCode",mobileCode);
        // startActivity only queues the launch, so the clearing that follows still resets this
        // screen for when the user comes back to it.
        startActivity(intent);
        //清空
        handleKeyInput(KeyboardInput.longdel);
    }

    void refreshBoxes(){
        // Each branch fills box1 to boxN with the first N digits and blanks the rest. For example,
        // size 3 shows digits 0 to 2 in box1 to box3 and empties box4 to box6. A size above six
        // matches no branch, and handleKeyInput prevents that.
        if (digits.size()==0){
            box1.setText("");
            box2.setText("");
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");
        }else if (digits.size()==1){
            box1.setText(digits.get(0));
            box2.setText("");
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");
        }else if (digits.size()==2){
            box1.setText(digits.get(0));
            box2.setText(digits.get(1));
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");
        }else if (digits.size()==3){
            box1.setText(digits.get(0));
            box2.setText(digits.get(1));
            box3.setText(digits.get(2));
            box4.setText("");
            box5.setText("");
            box6.setText("");
        }else if (digits.size()==4){
            box1.setText(digits.get(0));
            box2.setText(digits.get(1));
            box3.setText(digits.get(2));
            box4.setText(digits.get(3));
            box5.setText("");
            box6.setText("");
        }else if (digits.size()==5){
            box1.setText(digits.get(0));
            box2.setText(digits.get(1));
            box3.setText(digits.get(2));
            box4.setText(digits.get(3));
            box5.setText(digits.get(4));
            box6.setText("");
        }else if (digits.size()==6){
            box1.setText(digits.get(0));
            box2.setText(digits.get(1));
            box3.setText(digits.get(2));
            box4.setText(digits.get(3));
            box5.setText(digits.get(4));
            box6.setText(digits.get(5));
            // post queues goToAffirm on the UI thread, so it runs after the current click handling
            // returns rather than inside handleKeyInput. The 10 ms sleep runs on that same thread.
            title.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10);
                        goToAffirm();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each keypad key maps to the KeyboardInput constant of the same name. back finishes the
        // screen without touching digits.
        if (v == zero) {
            handleKeyInput(KeyboardInput.zero);
        } else if (v == one) {
            handleKeyInput(KeyboardInput.one);
        } else if (v == two) {
            handleKeyInput(KeyboardInput.two);
        } else if (v == three) {
            handleKeyInput(KeyboardInput.three);
        } else if (v == four) {
            handleKeyInput(KeyboardInput.four);
        } else if (v == five) {
            handleKeyInput(KeyboardInput.five);
        } else if (v == sex) {
            handleKeyInput(KeyboardInput.sex);
        } else if (v == seven) {
            handleKeyInput(KeyboardInput.seven);
        } else if (v == eight) {
            handleKeyInput(KeyboardInput.eight);
        } else if (v == nine) {
            handleKeyInput(KeyboardInput.nine);
        } else if (v == cancel) {
            handleKeyInput(KeyboardInput.cancel);
        }else if (v == sure) {
            handleKeyInput(KeyboardInput.sure);
        } else if (v == del) {
            handleKeyInput(KeyboardInput.del);
        }else if (v == back) {
            finish();
        }
    }
}
