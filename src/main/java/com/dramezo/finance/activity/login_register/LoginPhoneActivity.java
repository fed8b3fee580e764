/*
 * Collects a phone number, asks the server whether it belongs to an existing account, and sends
 * the user down one of two paths. An existing account opens LoginPwdActivity with the phone and
 * the extras this screen was given. A new one shows an image-code dialog whose code is checked by
 * a second request, after which the phone and code are posted as a sticky event and a registration
 * web page opens. Input is kept in a spaced display form, and the spaces are removed before any
 * request. Both requests are answered in handleResponse, keyed by URL, and the dialog and its
 * image view are kept in fields between the two requests.
 */
package com.dramezo.finance.activity.login_register;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.ImageCodeYanZhengOutput;
import com.dramezo.finance.entity.output.RegisterBean;
import com.dramezo.finance.entity.simpleEntity.IsLoginOutput;
import com.dramezo.finance.model.SimpleFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatWatcher;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ClearEditText;
import com.dramezo.finance.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 登录和注册时输入手机号
 */
public class LoginPhoneActivity extends SimpleFragmentActivity implements View.OnClickListener {
	/**
	 * Set to the most recently created screen in initView, so it can be reached statically.
	 */
	public static LoginPhoneActivity instance = null;
	private TextView titleView;
	/**
	 * 登陆输入手机号
	 */
	private ClearEditText phoneInput;
	private Button loginButton;

	private TextView backView;
	private TextView phoneErrorView;

	/**
	 * Non-empty when the Intent carries a gesture extra; it changes what cancel does and is passed
	 * on to LoginPwdActivity.
	 */
	private String gestureFlag;
	/**
	 * Forwarded as the url extra to LoginPwdActivity when present.
	 */
	private String redirectUrl;

	public MyApplication app;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_phone_620;
	}

	@Override
	public void onRequestSuccess(String result) {
		ToastUtil.showMessage(getString(R.string.no_network_prompt));
	}

	@Override
	protected void initView() {
		instance = this;
		gestureFlag = getIntent().getStringExtra("gesture");
		redirectUrl = getIntent().getStringExtra("url");
		// Kept so the activity-map registration below and the foreground flag in onClick can use
		// it; the screen is keyed by its simple class name.
		app = ((MyApplication) this.getApplication());
		//登记到应用的Activity表中
		app.getActivityMap().put(LoginPhoneActivity.this.getClass().getSimpleName(), this);
	}

	@Override
	public void initData() {
		titleView = (TextView) findViewById(R.id.center);
		titleView.setText("登录/注册");
		phoneInput = (ClearEditText) findViewById(R.id.et_input_phone);
		loginButton = (Button) findViewById(R.id.btn_login);
		backView = (TextView) findViewById(R.id.back);
		backView.setText("取消");
		phoneErrorView = (TextView)findViewById(R.id.login_tv_phone);
		bindInputListeners();
	}


	@Override
	public void initListener() {
		//填入手机号
		String phone = (String) SpUtil.get("phone","");
		if(!TextUtils.isEmpty(phone)){
			phoneInput.setText(phone);
			// The +2 matches the two spaces formatText adds to an 11-digit number, which puts the
			// cursor at the end of the formatted text.
			phoneInput.setSelection(phone.length()+2);
			// A saved phone enables the button at once, before any typing.
			loginButton.setClickable(true);
			loginButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
		}
	}


	@Override
	public void initEvents() {
	}

	/**
	 * 绑定按钮事件
	 */
	private void bindInputListeners() {
		loginButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		// The button starts disabled, and onTextFormatted enables it only at 13 characters.
		loginButton.setClickable(false);
		TextFormatWatcher.addFormatWatcher(phoneInput, new TextFormatWatcher.FormatCallback() {
			@Override
			public HashMap<String, Object> formatText(StringBuffer buffer) {
				// Inserts a space at index 3 and at index 8 as the loop reaches them, counting
				// each insert. For example, 12345678901 becomes 123 45678901 and then 123 4567
				// 8901, which is 13 characters with a count of 2.
				int konggeNumberC = 0;
				for (int j = 0; j < buffer.length(); j++) {
					if (j == 3 || j == 8) {
						buffer.insert(j, ' ');
						konggeNumberC++;
					}
				}
				HashMap<String, Object> map = new HashMap<>();
				map.put("konggeNumberC", konggeNumberC);
				map.put("buffer", buffer);
				return map;
			}

			@Override
			public void onTextFormatted(Editable s, String messsage) {
				if (s.length() > 0) {
					// 13 characters is an 11-digit number plus its two spaces.
					if (s.length() == 13) {
						//登录或者注册
						loginButton.setClickable(true);
						loginButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
					} else {
						//不可以登录或者注册
						loginButton.setClickable(false);
						loginButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
					}
					// The watcher's message is shown under the field whenever the field has text.
					phoneErrorView.setVisibility(View.VISIBLE);
					phoneErrorView.setText(messsage);
				} else {
					//不可以登录或者注册
					loginButton.setClickable(false);
					loginButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
					phoneErrorView.setVisibility(View.GONE);
				}
			}

		});


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				checkPhone();
				MobclickAgent.onEvent(this,"_loginPhone");
				break;
			case R.id.back:
				// When opened with a gesture extra, cancelling logs out and restarts the main
				// screen instead of just closing.
				if (!TextUtils.isEmpty(gestureFlag)) {
					//从手势密码进入：清空本地数据并回到主页
					if (MainActivity.instance != null) {
						MainActivity.instance.finish();
					}
					// Clears all saved preferences, then writes back isFirstRun as false and a
					// zero gesture error count.
					SpUtil.clear();
					SpUtil.put("isFirstRun", false);
					SpUtil.put("gesture_error_count", 0);
					EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
					app.setForeground(false);
					finish();
					// Sets BankLogos.selectedTab to 0 before MainActivity is started again.
					BankLogos.selectedTab = 0;
					startActivity(new Intent(this, MainActivity.class));
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 检查输入的手机号码格式是否合法
	 */
	private void checkPhone() {
		String phone = phoneInput.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			// Uses the same 13-character rule as the button state, so only a fully formatted
			// 11-digit number is sent.
			if (phone.length() == 13) {
				checkPhoneRegistered();
			} else {
				ToastUtil.show("输入的电话号码有误");
			}
		} else {
			ToastUtil.show("请输入手机号码");
		}
	}

	/**
	 * 请求判断该手机号是登录还是注册
	 */
	private void checkPhoneRegistered() {
		ApiClient.showLoading(this);
		HashMap<String, Object> map = new HashMap<>();
		// The server receives the bare digits, without the display spaces.
		map.put("phone", phoneInput.getText().toString().trim().trim().replace(" ", ""));
		requestData(this, ApiUrls.loginOrRegUrl, map);
	}

	/**
	 * 请求回调
	 *
	 * @param responseUrl
	 * @param response
	 */
	@Override
	public void handleResponse(String responseUrl, String response) {
		if (ApiUrls.loginOrRegUrl.equals(responseUrl)) {
			// Loading is dismissed at the end of this branch whatever the reply says.
			IsLoginOutput output = JSON.parseObject(response, IsLoginOutput.class);
			if (output.getFlag()) {
				if (!TextUtils.isEmpty(output.type)) {
					switch (output.type) {
						case "login":
							Intent intent = new Intent(LoginPhoneActivity.this, LoginPwdActivity.class);
							intent.putExtra("phone", phoneInput.getText().toString().trim().trim().replace(" ", ""));
							// Any non-empty flag extra is passed on as the fixed value else, not
							// copied.
							if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))) {
								intent.putExtra("flag", "else");
							}
							if (!TextUtils.isEmpty(gestureFlag)) {
								intent.putExtra("gesture", "gesture");
							}
							if (!TextUtils.isEmpty(redirectUrl)){
								intent.putExtra("url",redirectUrl);
							}
							startActivity(intent);
							break;
						case "reg":
							//<editor-fold desc="注册">
							ImageCodeDialog.newInstance(R.layout.image_code, R.style.DialogFragment, new ImageCodeDialog.OnImageCodeListener() {
								@Override
								public void onBindView(View view) {
									codeImage = (ImageView) view.findViewById(R.id.code);
									codeImage.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The bare phone and the current time in milliseconds
											// are appended to the image URL, so each load uses a
											// new URL and Glide does not return a cached image.
											Glide.with(LoginPhoneActivity.this)
                                                    .load(ApiUrls.authImageUrl + phoneInput.getText().toString().trim().replace(" ", "") + "&" + Calendar.getInstance().getTimeInMillis())
                                                    .error(R.mipmap.error_image_code)
                                                    .into(codeImage);
										}
									});
									Glide.with(LoginPhoneActivity.this)
                                            .load(ApiUrls.authImageUrl + phoneInput.getText().toString().trim().replace(" ", "") + "&" + Calendar.getInstance().getTimeInMillis())
                                            .error(R.mipmap.error_image_code)
                                            .into(codeImage);
								}

								@Override
								public void onCancel(ImageCodeDialog dialog) {
									dialog.dismissDialog();
								}

								@Override
								public void onConfirm(String str, ImageCodeDialog dialog) {
									// Kept so the identifyCodeUrl reply can dismiss this dialog;
									// verifyImageCode is called only from here, so that reply
									// comes after this is set.
									codeDialog = dialog;
									if (TextUtils.isEmpty(str)){
										ToastUtil.show("请输入图形验证码");
									}else{
										verifyImageCode(str);
									}
								}
							}).showDialog(getSupportFragmentManager(), "dialogImageCode");
							//</editor-fold>
							break;
						default:
							ToastUtil.showMessage("类型不匹配");
							break;
					}
				} else {
					ToastUtil.showMessage("未返回是登录还是注册");
				}
			} else {
				ToastUtil.showMessage(output.getMsg());
			}
			ApiClient.dismissLoading(this);
		} else if (ApiUrls.identifyCodeUrl.equals(responseUrl)) {
			ImageCodeYanZhengOutput output = JSON.parseObject(response,ImageCodeYanZhengOutput.class);
			if (output.getFlag()){
				codeDialog.dismissDialog();
				// Posted sticky, so a subscriber that registers after the web page opens still
				// receives the phone and the image code.
				EventBus.getDefault().postSticky(new RegisterBean(phoneInput.getText().toString().trim().replace(" ",""),output.getImgCode()));
				WebActivity.startActivity(this,ApiUrls.lawRegisterUrl,1);
			}else{
				ToastUtil.show("图型验证码错误");
				// A wrong code loads a fresh image into the kept codeImage and leaves the dialog
				// open for another try.
				Glide.with(this)
                        .load(ApiUrls.authImageUrl + phoneInput.getText().toString().trim().replace(" ", "") + "&" + Calendar.getInstance().getTimeInMillis())
                        .error(R.mipmap.error_image_code)
                        .into(codeImage);
			}
		}
	}

	/**
	 * Dialog from the latest confirm; it stays null until the user first confirms a code.
	 */
	private ImageCodeDialog codeDialog;
	/**
	 * Image view inside the dialog, set in onBindView and reused when a wrong code forces a
	 * reload.
	 */
	private ImageView codeImage;

	/**
	 * Sends the entered code with the bare phone; the reply is handled in the identifyCodeUrl
	 * branch of handleResponse.
	 */
	private void verifyImageCode(String imageCode) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("imgCode", imageCode);
		map.put("phone", phoneInput.getText().toString().trim().trim().replace(" ", ""));
		requestData(this, ApiUrls.identifyCodeUrl, map);
	}

}
