/*
 * Builds a six-digit payment password pad from item_paypassword, injects its keys and boxes with
 * xUtils ViewUtils, and reports the result to a PayPasswordListener. Every click goes through
 * onClick, which maps the view to a KeyboardInput constant and hands it to dispatchKey.
 * dispatchKey edits pwdDigits, and refreshBoxes mirrors those digits into the six boxes. A
 * complete entry reaches submit, which joins the digits and calls onComplete, while the cancel
 * keys call onCancel. The caller places getView() in its own layout.
 */
package com.dramezo.finance.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.ForgetDealPwdActivity;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class PayPasswordKeyboard implements View.OnClickListener {

	private View rootView;
	private Context context;
	/**
	 * When true, the sure button is shown and the user submits by pressing it; when false, the
	 * button is hidden and refreshBoxes submits on its own once six digits are in.
	 */
	private boolean autoSubmit;
	private PayPasswordListener dialog;

	public static interface PayPasswordListener {
		void onComplete(String value);
		void onCancel();
	}
	
	/**
	 * Entered digits in order, one string per key press; dispatchKey caps the list at six.
	 */
	private ArrayList<String> pwdDigits = new ArrayList<String>();
	@ViewInject(R.id.pay_keyboard_del)
	private LinearLayout delKey;
	@ViewInject(R.id.pay_keyboard_zero)
	private TextView zeroKey;
	@ViewInject(R.id.pay_keyboard_one)
	private TextView oneKey;
	@ViewInject(R.id.pay_keyboard_two)
	private TextView twoKey;
	@ViewInject(R.id.pay_keyboard_three)
	private TextView threeKey;
	@ViewInject(R.id.pay_keyboard_four)
	private TextView fourKey;
	@ViewInject(R.id.pay_keyboard_five)
	private TextView fiveKey;
	@ViewInject(R.id.pay_keyboard_sex)
	private TextView sixKey;
	@ViewInject(R.id.pay_keyboard_seven)
	private TextView sevenKey;
	@ViewInject(R.id.pay_keyboard_eight)
	private TextView eightKey;
	@ViewInject(R.id.pay_keyboard_nine)
	private TextView nineKey;
	@ViewInject(R.id.pay_cancel)
	private TextView cancelButton;
	@ViewInject(R.id.pay_sure)
	private TextView sureButton;
	@ViewInject(R.id.pay_box1)
	private TextView pwdBox1;
	@ViewInject(R.id.pay_box2)
	private TextView pwdBox2;
	@ViewInject(R.id.pay_box3)
	private TextView pwdBox3;
	@ViewInject(R.id.pay_box4)
	private TextView pwdBox4;
	@ViewInject(R.id.pay_box5)
	private TextView pwdBox5;
	@ViewInject(R.id.pay_box6)
	private TextView pwdBox6;
	@ViewInject(R.id.pay_content)
	private TextView amountText;
	@ViewInject(R.id.tv_forget_pwd)
	private TextView forgetPwdText;
	@ViewInject(R.id.iv_cancel)
	private ImageView cancelIcon;
	
	public PayPasswordKeyboard(boolean autoSubmit, String amount,
			Context context, PayPasswordListener listener) {
		initView(autoSubmit, amount, context, listener);
	}

	public static PayPasswordKeyboard newInstance(boolean autoSubmit, String amount,
			Context context, PayPasswordListener listener) {
		return new PayPasswordKeyboard(autoSubmit, amount, context, listener);
	}

	private void dispatchKey(KeyboardInput key) {
		// Digits past the sixth are dropped silently, so pwdDigits never holds more than six
		// entries.
		if (key.getType() == KeyboardInput.KeyType.add) {
			if (pwdDigits.size() >= 6) {
				return;
			}
			pwdDigits.add(key.getValue());
			refreshBoxes();

		} else if (key.getType() == KeyboardInput.KeyType.delete) {
			// Delete on an empty list does nothing and skips the redraw.
			if (pwdDigits.size() > 0) {
				pwdDigits.remove(pwdDigits.size() - 1);
				refreshBoxes();
			} else {
				return;
			}
		} else if (key.getType() == KeyboardInput.KeyType.cancel) {
			dialog.onCancel();
		} else if (key.getType() == KeyboardInput.KeyType.sure) {
			// The sure key submits only a full entry; with fewer than six digits a toast asks for
			// six, and the digits stay as typed.
			if (pwdDigits.size() < 6) {
				ToastUtil.show("支付密码必须6位");
				return;
			}
			submit();
		} else if (key.getType() == KeyboardInput.KeyType.longClick) {
			// Long-pressing delete wipes every digit at once.
			pwdDigits.clear();
			refreshBoxes();
		}
	};

	private void bindListeners() {
		// Returning false leaves the long press unconsumed, so the ordinary click still fires on
		// release; it arrives as a delete on the now-empty list and does nothing.
		delKey.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				dispatchKey(KeyboardInput.longdel);
				return false;
			}
		});
		// Every other key shares this class's onClick, which tells the keys apart by reference.
		delKey.setOnClickListener(this);
		zeroKey.setOnClickListener(this);
		oneKey.setOnClickListener(this);
		twoKey.setOnClickListener(this);
		threeKey.setOnClickListener(this);
		fourKey.setOnClickListener(this);
		fiveKey.setOnClickListener(this);
		sixKey.setOnClickListener(this);
		sevenKey.setOnClickListener(this);
		eightKey.setOnClickListener(this);
		nineKey.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		cancelIcon.setOnClickListener(this);
	};

	private void submit() {
		// Joins the digits in entry order, so digits 1,2,3,4,5,6 give "123456"; on the sure-key
		// path the length is always six.
		String pwd = "";
		for (int i = 0; i < pwdDigits.size(); i++) {
			pwd += pwdDigits.get(i);
		}
		dialog.onComplete(pwd);
	}

	private void refreshBoxes() {
		// Each branch fills the first n boxes from pwdDigits and blanks the rest, so three digits
		// fill boxes 1 to 3 and clear boxes 4 to 6.
		if (pwdDigits.size() == 0) {
			pwdBox1.setText("");
			pwdBox2.setText("");
			pwdBox3.setText("");
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (pwdDigits.size() == 1) {
			pwdBox1.setText(pwdDigits.get(0));
			pwdBox2.setText("");
			pwdBox3.setText("");
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (pwdDigits.size() == 2) {
			pwdBox1.setText(pwdDigits.get(0));
			pwdBox2.setText(pwdDigits.get(1));
			pwdBox3.setText("");
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (pwdDigits.size() == 3) {
			pwdBox1.setText(pwdDigits.get(0));
			pwdBox2.setText(pwdDigits.get(1));
			pwdBox3.setText(pwdDigits.get(2));
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (pwdDigits.size() == 4) {
			pwdBox1.setText(pwdDigits.get(0));
			pwdBox2.setText(pwdDigits.get(1));
			pwdBox3.setText(pwdDigits.get(2));
			pwdBox4.setText(pwdDigits.get(3));
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (pwdDigits.size() == 5) {
			pwdBox1.setText(pwdDigits.get(0));
			pwdBox2.setText(pwdDigits.get(1));
			pwdBox3.setText(pwdDigits.get(2));
			pwdBox4.setText(pwdDigits.get(3));
			pwdBox5.setText(pwdDigits.get(4));
			pwdBox6.setText("");
		} else if (pwdDigits.size() == 6) {
			pwdBox1.setText(pwdDigits.get(0));
			pwdBox2.setText(pwdDigits.get(1));
			pwdBox3.setText(pwdDigits.get(2));
			pwdBox4.setText(pwdDigits.get(3));
			pwdBox5.setText(pwdDigits.get(4));
			pwdBox6.setText(pwdDigits.get(5));
			// Without a sure button, the sixth digit triggers submission; the Runnable is posted
			// to amountText's message queue, so it runs after the current click handler returns
			// and waits 100 ms before calling submit.
			if (!autoSubmit) {
				amountText.post(new Runnable() {
					public void run() {
						try {
							Thread.sleep(100);
							submit();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	public View getView() {
		return rootView;
	}

	public void initView(boolean autoSubmit, String amount, Context context, PayPasswordListener listener) {
		this.dialog = listener;
		this.context = context;
		this.autoSubmit = autoSubmit;
		// Inflated without a parent for the caller to attach; ViewUtils.inject must run before any
		// @ViewInject field is touched, so it comes before the amount text and bindListeners.
		rootView = LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);
		ViewUtils.inject(this, rootView);
		// A null or empty amount hides the amount line; otherwise the amount is placed between the
		// fixed label text and the currency unit.
		if (!TextUtils.isEmpty(amount)) {
			amountText.setVisibility(View.VISIBLE);
			amountText.setText("消费金额：" + amount + "元");
		} else {
			amountText.setVisibility(View.GONE);
		}
		if (autoSubmit) {
			sureButton.setVisibility(View.VISIBLE);
		} else {
			sureButton.setVisibility(View.GONE);
		}
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity; the cancel text and the cancel icon both map to the same
		// cancel input, and the six key sends KeyboardInput.sex.
		if (v == zeroKey) {
			dispatchKey(KeyboardInput.zero);
		} else if (v == oneKey) {
			dispatchKey(KeyboardInput.one);
		} else if (v == twoKey) {
			dispatchKey(KeyboardInput.two);
		} else if (v == threeKey) {
			dispatchKey(KeyboardInput.three);
		} else if (v == fourKey) {
			dispatchKey(KeyboardInput.four);
		} else if (v == fiveKey) {
			dispatchKey(KeyboardInput.five);
		} else if (v == sixKey) {
			dispatchKey(KeyboardInput.sex);
		} else if (v == sevenKey) {
			dispatchKey(KeyboardInput.seven);
		} else if (v == eightKey) {
			dispatchKey(KeyboardInput.eight);
		} else if (v == nineKey) {
			dispatchKey(KeyboardInput.nine);
		} else if (v == cancelButton || v == cancelIcon) {
			dispatchKey(KeyboardInput.cancel);
		} else if (v == sureButton) {
			dispatchKey(KeyboardInput.sure);
		} else if (v == delKey) {
			dispatchKey(KeyboardInput.del);
		} else if (v == forgetPwdText) {
			// The forget-password link bypasses dispatchKey: it opens ForgetDealPwdActivity from
			// the stored context and logs an analytics event, leaving the entered digits as they
			// are.
			Intent intent = new Intent(context, ForgetDealPwdActivity.class);
			context.startActivity(intent);
			MobclickAgent.onEvent(context, "_enterPwdForgetPwd");
		}
	}

}
