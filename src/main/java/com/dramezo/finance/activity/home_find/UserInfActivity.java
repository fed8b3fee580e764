/*
 * Runs the personal profile and security screen. On start it shows the cached avatar, requests
 * fresh account data, caches that data in SpUtil and fills the identity, bank, trade-password and
 * risk-evaluation rows from it. One onClick switch handles every tap: it toggles the three
 * collapsible edit panels, validates and submits login or trade password changes, requests an SMS
 * code, opens other screens, or logs out. Every server reply arrives in handleResponse, which
 * picks its branch by matching the request URL against the ApiUrls constant each request method
 * used. Avatar changes go through the picker dialog, onActivityResult and a multipart upload, and
 * needReload with onResume re-requests account data after returning from screens that can change
 * it.
 */
package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.ChangePhoneStepTwoActivity;
import com.dramezo.finance.activity.common.ForgetDealPwdActivity;
import com.dramezo.finance.activity.common.GesturePwdVerifyOldActivity;
import com.dramezo.finance.activity.common.GesturePwdVerifySetActivity;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.ChangePasswordOutput;
import com.dramezo.finance.entity.output.ChangePasswordTwoOutput;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.UpLoadImageOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.PromptUtil;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.BottomPickerDialog;
import com.dramezo.finance.view.chooseSingleImg.AlbumActivity;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 个人资料
 * 
 */
public class UserInfActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	// 数据存储
	public String capturedPhotoPath; // 拍照保存图片路径

	/**
	 * Set in initListener. Used to register this screen in the application's activity map and to
	 * clear the foreground flag on logout and after a login password change.
	 */
	public MyApplication app;
	/**
	 * Points at the live screen from initView until onDestroy resets it to null, so any code
	 * reading it must handle null.
	 */
	public static UserInfActivity instance = null;
	/**
	 * These three flags are rewritten on every successful account refresh. isDepositOpened and
	 * hasNewPwd are passed on to OpenDepositActivity as isOpenDeposit and isSetPayPwd, while
	 * isBankBound only decides how the bank row looks.
	 */
	public boolean isDepositOpened; // 存管账户是否开通
	public boolean isBankBound; // 是否绑定银行
	public boolean hasNewPwd; // 是否已经设置新密码
	private ImageView backImage; // 返回按钮
	/**
	 * Created in initListener with a 60 s span and 1 s ticks. sendIdentifyCode needs it to be
	 * non-null, and onDestroy cancels it so no tick touches the button after the screen is gone.
	 */
	private UserInfActivity.IdentifyCodeTimer identifyCodeTimer; // 计时器
	private TextView centerTitle; // 标题
	private TextView rightTitle; // 标题
	private LinearLayout loginPwdLayout; // 修改登录密码布局
	private LinearLayout loginPwdEditLayout; // 登录密码编辑框布局
	private TextView loginPwdSubmit; // 登录密码提交
	private LinearLayout tradePwdLayout; // 修改交易密码布局
	private LinearLayout tradePwdEditLayout; // 交易密码编辑框布局
	private TextView tradePwdSubmit; // 交易密码提交
	private LinearLayout changePhoneLayout; // 修改手机号码布局
	private LinearLayout changePhoneEditLayout; // 手机号码编辑布局
	private TextView phoneText; // 当前绑定的手机号码
	private TextView getIdentifyCodeButton; // 获取验证码按钮
	private TextView phoneSubmit; // 修改手机号码提交
	private LinearLayout setPayPwdLayout; // 设置新交易密码布局

	private ToggleButton gestureToggle; // 手势开关
	private EditText oldLoginPwdEdit; // 旧登录密码编辑框
	private EditText newLoginPwdEdit; // 新登录密码编辑框
	private EditText confirmLoginPwdEdit; // 登录密码确认编辑框
	private EditText oldTradePwdEdit; // 旧密码编辑框
	private EditText newTradePwdEdit; // 新密码编辑框
	private EditText confirmTradePwdEdit; // 确认交易密码编辑框
	private EditText identifyCodeInput; // 验证码编辑框
	private ImageView loginPwdArrow; // 修改登录密码向下箭头
	private ImageView tradePwdArrow; // 修改交易密码向下箭头
	private ImageView changePhoneArrow; // 修改手机号码向下箭头
	/**
	 * Rebuilt by showPhotoPickDialog on each avatar tap. The pick listener dismisses it, so it
	 * relies on this field still holding the dialog that was shown.
	 */
	private BottomPickerDialog photoDialog; // 选择和拍摄照片的dialog
	private TextView logoutButton; // 退出按钮
	private RelativeLayout photoLayout; // 头像布局
	private ImageView userPhotoImage; // 用户头像
	private TextView userNameText; // 用户名

	private LinearLayout realNameLayout; // 真实姓名布局
	private LinearLayout cardCodeLayout; // 身份证号布局
	private ImageView realNameArrow; // 真实姓名箭头
	private ImageView cardCodeArrow; // 身份证号箭头
	private TextView realNameText; // 真实姓名
	private TextView cardCodeText; // 身份证号
	private LinearLayout gesturePwdLayout; // 手势密码布局
	private TextView bankText; // 银行
	private LinearLayout bankLayout; // 银行布局
	private ImageView bankArrow; // 银行箭头
	/**
	 * Mirrors the stored gesture_open_or_not flag as read in onResume. The toggle's click handler
	 * branches on this value, not on the toggle's own checked state.
	 */
	private boolean gestureEnabled; // 记录是否开启手势
	private TextView forgetPwdText; // 忘记密码

	private TextView riskEvaluationText; // 风险测评状态
	private LinearLayout riskEvaluationLayout; // 风险测评
	/**
	 * Holds the code value from the last successful SMS reply. checkIdentifyCodeAndNext compares
	 * the MD5 of the typed code against it.
	 */
	private String identifyCode = ""; // 手机验证码
	/**
	 * Sent as the phone extra when the second change-phone step is opened.
	 */
	private String phone = ""; // 手机号码
	/**
	 * The string "true" means the panel is collapsed and "false" means it is open. Each tap on the
	 * panel header flips this value and the panel's visibility together, so the two must stay in
	 * step.
	 */
	private String loginPwdExpanded = "true"; // 修改登录密码布局是否展开，默认不展开
	private String tradePwdExpanded = "true"; // 修改交易密码布局是否展开，默认不展开
	private String phoneExpanded = "true"; // 修改手机号码布局是否展开，默认不展开

	/**
	 * Set just before opening the deposit or risk-evaluation screens. onResume consumes it once,
	 * reloading account data on return and resetting it to false.
	 */
	private boolean needReload = false;

	/**
	 * 照片选择的Item选中监听
	 */
	private BottomPickerDialog.OnPickListener photoDialogListener = new BottomPickerDialog.OnPickListener() {
		@Override
		public void onPick(int which) {
			// which is 1 for the camera and 2 for the album, and any other value only dismisses
			// the dialog. Request code 100 or 101 tells onActivityResult which path to continue.
			photoDialog.dismiss();
			Intent intent;
			switch (which) {
			// 照相
				case 1 :
					// 判断存储卡是否可以用，可用进行存储
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the full image to this path, named from the current
						// millisecond time plus .png. It must be set before the camera starts,
						// because onActivityResult later crops and uploads the same file.
						capturedPhotoPath = AppLockUtil.getImagePath(String
								.valueOf(System.currentTimeMillis())
								+ ".png");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(capturedPhotoPath)));
						startActivityForResult(intent, 100);
					} else {
						PromptUtil
								.getInstance(UserInfActivity.this)
								.showPrompt("没有存储卡，无法拍照，请求相册选择图片！");
					}
					break;
				// 相册选取
				case 2 :
					intent = new Intent(UserInfActivity.this,
							AlbumActivity.class);
					startActivityForResult(intent, 101);
					break;
			}
		}
	};

	/**
	 * 截取图片
	 */
	private void cropImage(Uri data, int width, int height, int requestCode) {
		// Asks the system crop action for a square 1:1 crop scaled to width x height, with no
		// bitmap returned in the result; the outcome comes back under requestCode.
		// onActivityResult calls it with 400, 400 and 200, so result code 200 means the cropped
		// photo now sits at capturedPhotoPath.
		Intent open = new Intent("com.android.camera.action.CROP");
		open.setDataAndType(data, "image/*");
		open.putExtra("crop", "true");
		open.putExtra("aspectX", 1);
		open.putExtra("aspectY", 1);
		open.putExtra("outputX", width);
		open.putExtra("outputY", height);
		open.putExtra("scale", true);
		// The output Uri is the input Uri, so the crop overwrites the source file in place.
		open.putExtra(MediaStore.EXTRA_OUTPUT, data);
		open.putExtra("return-data", false);
		open.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		open.putExtra("noFaceDetection", true);
		startActivityForResult(open, requestCode);
	}

	/**
	 * 上传图片
	 */
	private void uploadImage(File file, String fileName) {
		// Sends a multipart POST to ApiUrls.accountUrl carrying the stored user_id (0 when none is
		// stored) and the image as file1. If the file can't be opened for the body, a failure
		// toast is shown and no request is made.
		String userId = SpUtil.get("user_id", 0).toString();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		logMessage("userId = " + userId);
		try {
			params.put("file1", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToast("图片上传失败");
			return;
		}
		FinalHttp finalHttp = new FinalHttp();

		// 设置请求编码为utf-8
		finalHttp.configCharset("utf-8");
		finalHttp.post(ApiUrls.accountUrl, params,
				new AjaxCallBack<Object>() {

					@Override
					public void onLoading(long count, long current) {
						Log.d("MainActivity", "onLoading");
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object strMsg) {
						Log.d("MainActivity", "onSuccess" + strMsg.toString());
						super.onSuccess(strMsg);
						// This reply is parsed with Gson, while handleResponse uses fastjson. On a
						// true flag the new picUrl is cached as photo and then read back from
						// SpUtil for display, so the avatar shown matches the cached value that
						// initListener loads on the next start.
						UpLoadImageOutput entity = new Gson().fromJson(strMsg.toString(),
								UpLoadImageOutput.class);
						if (entity.getFlag()) {
							ToastUtil.showToast("图片上传成功");
							SpUtil.put("photo", entity.getPicUrl());
							String picUrl = (String) SpUtil.get("photo", "");
							ImageLoader.getInstance().displayImage(picUrl, userPhotoImage,
									ImageOptions.createPlainOptions(
											UserInfActivity.this,
											R.mipmap.ic_no, 100));
						} else {
							ToastUtil.showToast("图片上传失败");
						}
					}

					@Override
					public void onFailure(Throwable t, int strMsg, String errorMsg) {
						Log.d("MainActivity", "strMsg" + errorMsg);
						Log.d("MainActivity", "onFailure");
						super.onFailure(t, strMsg, errorMsg);
						ToastUtil.showToast("图片上传失败");
					}
				});
	}

	/**
	 * 加载用户数据
	 */
	private void loadUserInfo() {
		// Called from initListener and, when needReload is set, from onResume. The reply lands in
		// the ApiUrls.bankRefreshUrl branch of handleResponse, which also dismisses the loading
		// indicator.
		ApiClient.showLoading(this);
		HashMap<String, Object> userInfoParams = new HashMap<>();
		userInfoParams.put("userId", SpUtil.get("user_id", 0));
		requestData(this, ApiUrls.bankRefreshUrl, userInfoParams);
	}

	/**
	 * 发送短信验证码
	 */
	private void sendIdentifyCode() {
		// Stops with a toast when no phone is cached. The phone comes from the last account
		// refresh, not from phoneText.
		if (SpUtil.get("phone", "").toString().trim().equals("")) {
			ToastUtil.showToast("该账号还未绑定手机号，请先联系客服。");
			return;
		}
		ApiClient.showLoading(this);
		String blackBox = cn.b.a.a_2.a();
		// The countdown starts as soon as the request is sent, before any reply, so the button
		// stays disabled for the full 60 s even if the request fails.
		identifyCodeTimer.start();
		HashMap<String, Object> identifyCodeMap = new HashMap<>();
		identifyCodeMap.put("phone", SpUtil.get("phone", ""));
		identifyCodeMap.put("blackBox", blackBox);
		identifyCodeMap.put("mobile_type", "Android");
		requestData(this, ApiUrls.creditDetailUrl, identifyCodeMap);
	}

	/**
	 * 提交修改登录密码
	 */
	private void submitLoginPwdChange() {
		// The checks run in order on trimmed text and stop at the first failure: old password
		// present, new password present, new password at least 6 characters, confirmation equal.
		// For example, a new password of "abc12" fails the length check even when the confirmation
		// matches.
		if (oldLoginPwdEdit.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入旧密码");
			return;
		}
		if (newLoginPwdEdit.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入新密码");
			return;
		}
		if (newLoginPwdEdit.getText().toString().trim().length() < 6) {
			ToastUtil.showToast("密码不能少于6位");
			return;
		}
		if (!newLoginPwdEdit.getText().toString().trim()
				.equals(confirmLoginPwdEdit.getText().toString().trim())) {
			ToastUtil.showToast("两次密码不一致，请重新输入");
			return;
		}
		ApiClient.showLoading(this);
		// Both passwords are sent as MD5 digests of the trimmed input, with the stored
		// logined_account as the username. The reply is handled in the ApiUrls.withdrawUrl branch.
		HashMap<String, Object> changePwdMap = new HashMap<>();
		changePwdMap
				.put("username", SpUtil.get("logined_account", ""));
		changePwdMap.put("oldPassword", Md5Util.md5(oldLoginPwdEdit.getText()
				.toString().trim()));
		changePwdMap.put("newPassword", Md5Util.md5(newLoginPwdEdit.getText()
				.toString().trim()));
		requestData(this, ApiUrls.withdrawUrl, changePwdMap);
	}

	/**
	 * 提交修改交易密码
	 */
	private void submitTradePwdChange() {
		// Uses the same check order as the login form, but the new password must be exactly 6
		// characters after trimming, so "12345" and "1234567" are both rejected. The check counts
		// characters only.
		if (oldTradePwdEdit.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入旧密码");
			return;
		}
		if (newTradePwdEdit.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入新密码");
			return;
		}
		if (newTradePwdEdit.getText().toString().trim().length() != 6) {
			ToastUtil.showToast("请输入6位数字支付密码");
			return;
		}
		if (!newTradePwdEdit.getText().toString().trim()
				.equals(confirmTradePwdEdit.getText().toString().trim())) {
			ToastUtil.showToast("两次密码不一致，请重新输入");
			return;
		}

		ApiClient.showLoading(this);
		// Sent with the stored user_id and MD5 digests of both passwords. The reply is handled in
		// the ApiUrls.bankCardUrl branch, which closes the screen on success.
		HashMap<String, Object> changeTradePwdMap = new HashMap<String, Object>();
		changeTradePwdMap.put("userId", SpUtil.get("user_id", 0));
		String oldTradePwd = Md5Util.md5(oldTradePwdEdit.getText().toString()
				.trim());
		changeTradePwdMap.put("oldPayPwd", oldTradePwd);
		String newTradePwd = Md5Util.md5(newTradePwdEdit.getText().toString()
				.trim());
		changeTradePwdMap.put("newPayPwd", newTradePwd);
		requestData(this, ApiUrls.bankCardUrl, changeTradePwdMap);
	}

	/**
	 * 显示照片
	 */
	private void showPhotoPickDialog() {
		// A new dialog is built on each call, and its window offsets come from the screen size. On
		// a 1080x1920 screen, for example, p.x is -540 and p.y is 960, and the width is the
		// display width.
		photoDialog = new BottomPickerDialog(UserInfActivity.this,
				R.style.MyDialog);
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高

		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = photoDialog.getWindow()
				.getAttributes();

		p.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2);
		p.y = ScreenUtil.getInstance(this).getScreenHeight() / 2;
		p.width = d.getWidth(); // 宽度设置为屏幕
		photoDialog.setPickListener(photoDialogListener);
		photoDialog.getWindow().setAttributes(p);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.show();
	}

	/**
	 * 进入下一步验证短信验证码（更换手机号）
	 */
	private void checkIdentifyCodeAndNext() {
		// Compares the MD5 digest of the trimmed input with the identifyCode cached from the SMS
		// reply. Only on a match does it open the second change-phone step; a mismatch shows an
		// error and leaves the screen as it is.
		if (identifyCodeInput.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入验证码");
			return;
		}
		if (!Md5Util.md5(identifyCodeInput.getText().toString().trim()).equals(
				identifyCode)) {
			ToastUtil.showToast("验证码错误");
		} else {
			Intent intent = new Intent();
			intent.setClass(UserInfActivity.this,
					ChangePhoneStepTwoActivity.class);
			intent.putExtra("phone", phone);
			startActivity(intent);
		}
	}

	@Override
	public void handleResponse(String url, String responseString) {
		// Dismisses the loading indicator first for every reply, then picks a branch by matching
		// url against the ApiUrls constant the request used. A URL that matches none of them is
		// ignored after the dismiss.
		ApiClient.dismissLoading(this);
		if (ApiUrls.bankRefreshUrl.equals(url)) {
			// On a true flag the account fields are cached in SpUtil under the keys the rest of
			// this screen reads. A null real name or card id is stored as an empty string, so the
			// TextUtils.isEmpty checks below treat it as absent.
			RefreshUserInfoOutput refreshEntity = com.alibaba.fastjson.JSON
					.parseObject(responseString, RefreshUserInfoOutput.class);
			if (refreshEntity.getFlag()) {
				// 把用户信息存入缓存
				SpUtil.put("await", refreshEntity.getAwait());
				SpUtil.put("balance", refreshEntity.getBalance());
				SpUtil.put("balance_cash", refreshEntity.getBalancecash());
				SpUtil.put("countRec", refreshEntity.getCountRec());
				SpUtil.put("frost", refreshEntity.getFrost());
				SpUtil.put("repay", refreshEntity.getRepay());
				SpUtil.put("total", refreshEntity.getTotal());
				SpUtil.put("user_id", refreshEntity.getUserid());
				SpUtil.put("photo", refreshEntity.getPicUrl());
				SpUtil.put("authentication", refreshEntity.getRealnameStatus());
				SpUtil.put("vip_status", refreshEntity.getVipStatus());
				SpUtil.put("phone", refreshEntity.getUserPhone());
				SpUtil.put("bank", refreshEntity.getBankFlag());
				SpUtil.put("real_name", refreshEntity.getRealname() == null
						? ""
						: refreshEntity.getRealname()); // 设置真实姓名
				SpUtil
						.put("card_id", refreshEntity.getCardId() == null
								? ""
								: refreshEntity.getCardId()); // 设置身份证号
				SpUtil.put("novice", refreshEntity.getRookieFlag());
				SpUtil.put("userPoint", refreshEntity.getUserPoint());
				SpUtil.put("voucherCount", refreshEntity.getVoucherCount()); // 红包数量

				// 判断存管账户是否开通
				if (refreshEntity.getIsOpenDeposit() == 1) {
					// The server sends this flag and the two below it as ints. Only 1 counts as
					// true; 0 or any other value clears the flag.
					isDepositOpened = true;
				} else {
					isDepositOpened = false;
				}
				// 判断是否设置了新密码
				if (refreshEntity.getIsHaveNewPwd() == 1) {
					hasNewPwd = true;
				} else {
					hasNewPwd = false;
				}
				// 判断是否绑定了银行
				if (refreshEntity.getIsBoundBank() == 1) {
					isBankBound = true;
				} else {
					isBankBound = false;
				}

				// The header shows the stored login account passed through maskPhoneNumber, not
				// the phone returned in this reply.
				userNameText
						.setText(TextFormatUtils
								.maskPhoneNumber((String) SpUtil.get(
										"logined_account", "")));

				// When the deposit account is open, the name and ID rows lose their arrows and
				// show masked values. Otherwise they get click listeners here, since initEvents
				// doesn't set them, so a tap on them reaches OpenDepositActivity through onClick.
				if (isDepositOpened) {
					// 存管账户已开通
					realNameArrow.setVisibility(View.GONE); // 隐藏箭头
					cardCodeArrow.setVisibility(View.GONE); // 隐藏箭头
					if (!TextUtils.isEmpty((String) SpUtil.get("real_name", ""))) {
						realNameText.setText(TextFormatUtils
								.maskName((String) SpUtil.get("real_name", "")));
					}
					if (!TextUtils.isEmpty((String) SpUtil.get("card_id", ""))) {
						cardCodeText
								.setText(TextFormatUtils
										.maskBankCard((String) SpUtil.get(
												"card_id", "")));
					}
				} else {
					// 存管账户未开通
					realNameArrow.setVisibility(View.VISIBLE); // 显示箭头
					cardCodeArrow.setVisibility(View.VISIBLE); // 显示箭头
					realNameLayout.setOnClickListener(UserInfActivity.this);
					cardCodeLayout.setOnClickListener(UserInfActivity.this);
					realNameText.setHint("未激活存管账户");
					cardCodeText.setHint("未激活存管账户");
				}

				if (isBankBound) {
					// 银行已绑定
					bankArrow.setVisibility(View.GONE); // 隐藏箭头
					// A bound bank shows its name plus the last four characters of bankCode; for
					// example, a code ending in 4821 shows the bank name, two spaces, the tail
					// label and 4821. An unbound bank gets the click listener that leads to
					// OpenDepositActivity.
					bankText.setText(refreshEntity.getBankName()
							+ "  尾号"
							+ refreshEntity.getBankCode().substring(
									refreshEntity.getBankCode().length() - 4,
									refreshEntity.getBankCode().length()));
				} else {
					// 银行未绑定
					bankArrow.setVisibility(View.VISIBLE); // 显示箭头
					bankLayout.setOnClickListener(UserInfActivity.this);
					bankText.setHint("未激活存管账户");
				}

				// 根据是否设置新密码确定显示隐藏密码布局
				if (hasNewPwd) {
					// 已经设置了新的交易密码
					tradePwdLayout.setVisibility(View.VISIBLE);
					// Exactly one of the change-trade-password row and the set-pay-password row is
					// visible. The set-pay-password row opens OpenDepositActivity with isSetPayPwd
					// false.
					setPayPwdLayout.setVisibility(View.GONE);
				} else {
					// 没有设置新交易密码
					tradePwdLayout.setVisibility(View.GONE);
					setPayPwdLayout.setVisibility(View.VISIBLE);
				}

				// 风险测评状态
				switch (refreshEntity.getEvaluationStatus()) {
					// Statuses -1 and 0 share one text colour and 1 uses another. Any other value
					// keeps the current colour, while the label text below is always replaced with
					// evaluationStr.
					case -1 :

						riskEvaluationText.setTextColor(getResources().getColor(
								R.color.text_color_line));
						break;
					case 0 :

						riskEvaluationText.setTextColor(getResources().getColor(
								R.color.text_color_line));
						break;
					case 1 :

						riskEvaluationText.setTextColor(getResources().getColor(
								R.color.text_color_3));
						break;

					default :
						break;
				}
				riskEvaluationText.setText(refreshEntity.getEvaluationStr());

			} else {
				ToastUtil.showToast(refreshEntity.getMsg());
			}
		} else if (ApiUrls.creditDetailUrl.equals(url)) {
			IdentifyCodeOutput codeEntity = com.alibaba.fastjson.JSON.parseObject(
					responseString, IdentifyCodeOutput.class);
			// A successful reply caches the code value for checkIdentifyCodeAndNext. A failed
			// reply leaves the previous identifyCode in place.
			if (codeEntity.getFlag()) {
				ToastUtil.showToast(codeEntity.getMsg());
				identifyCode = codeEntity.getCode();
			} else {
				// 获取失败，提示
				ToastUtil.showToast(codeEntity.getMsg());
			}
		} else if (ApiUrls.withdrawUrl.equals(url)) {
			ChangePasswordOutput changePasswordEntity = com.alibaba.fastjson.JSON
					.parseObject(responseString, ChangePasswordOutput.class);
			// A changed login password ends the session. The login and save-password flags and the
			// stored password are cleared, the gesture lock is switched off, LOGIN_FAILED is
			// posted on the default EventBus, and the login screen opens before this one finishes.
			if (changePasswordEntity.getFlag()) {
				// 修改成功，提示
				ToastUtil.showToast(changePasswordEntity.getMsg());
				oldLoginPwdEdit.setText("");
				newLoginPwdEdit.setText("");
				// 修改成功需要重新登录
				SpUtil.put("is_logined", false);
				SpUtil.put("gesture_open_or_not", false);
				SpUtil.put("is_save_pwd", false);
				EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
				SpUtil.put("logined_pwd", "");
				app.setForeground(false);
				startActivity(new Intent(UserInfActivity.this,
						LoginPhoneActivity.class));
				finishWithAnimation();
			} else {
				// 修改失败提示
				ToastUtil.showToast(changePasswordEntity.getMsg());
			}
		} else if (ApiUrls.bankCardUrl.equals(url)) {
			ChangePasswordTwoOutput changeEntity = com.alibaba.fastjson.JSON
					.parseObject(responseString, ChangePasswordTwoOutput.class);
			// On success the old and new trade password fields are emptied and this screen closes.
			if (changeEntity.getFlag()) {
				// 修改成功
				ToastUtil.showToast(changeEntity.getMsg());
				oldTradePwdEdit.setText("");
				newTradePwdEdit.setText("");
				finishWithAnimation();
			} else {
				// 修改失败提示
				ToastUtil.showToast(changeEntity.getMsg());
			}
		}
	}

	/**
	 * 从相册选择后上传头像
	 */
	public void uploadPickedImage(String fileName) {
		// Called from onActivityResult with the album screen's filePath extra. The album image is
		// uploaded as it is, without the crop step that the camera path takes.
		logMessage("fileName = " + fileName);
		File picture = new File(fileName);
		uploadImage(picture, fileName);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_security_setting;
	}

	@Override
	public void onRequestSuccess(String successMsg) {
		ToastUtil.showToast(getString(R.string.no_network_prompt));
		ApiClient.dismissLoading(this);
	}

	@Override
	protected void initView() {
		// Only publishes the static instance; view lookups happen in initData.
		instance = this;
	}

	@Override
	protected void initData() {
		// Binds every view field. initListener, initEvents, onResume and handleResponse all
		// dereference these fields, so this must run before them.
		backImage = (ImageView) findViewById(R.id.back);
		centerTitle = (TextView) findViewById(R.id.center);
		rightTitle = (TextView) findViewById(R.id.right);
		loginPwdLayout = (LinearLayout) findViewById(R.id.layout_update_login_pwd);
		loginPwdArrow = (ImageView) findViewById(R.id.login_image);
		loginPwdEditLayout = (LinearLayout) findViewById(R.id.layout_update_login_pwd_edt);
		oldLoginPwdEdit = (EditText) findViewById(R.id.input_old_login_pwd);
		newLoginPwdEdit = (EditText) findViewById(R.id.input_new_login_pwd);
		confirmLoginPwdEdit = (EditText) findViewById(R.id.input_new_again_login_pwd);
		loginPwdSubmit = (TextView) findViewById(R.id.login_submit);
		tradePwdLayout = (LinearLayout) findViewById(R.id.layout_update_trading_pwd);
		tradePwdArrow = (ImageView) findViewById(R.id.tarding_image);
		tradePwdEditLayout = (LinearLayout) findViewById(R.id.layout_update_trading_pwd_edt);
		setPayPwdLayout = (LinearLayout) findViewById(R.id.layout_set_pay_pwd);
		oldTradePwdEdit = (EditText) findViewById(R.id.input_old_trading_pwd);
		newTradePwdEdit = (EditText) findViewById(R.id.input_new_trading_pwd);
		confirmTradePwdEdit = (EditText) findViewById(R.id.input_new_again_trading_pwd);
		tradePwdSubmit = (TextView) findViewById(R.id.trading_submit);
		changePhoneLayout = (LinearLayout) findViewById(R.id.layout_change_phone);
		changePhoneArrow = (ImageView) findViewById(R.id.phone_image);
		changePhoneEditLayout = (LinearLayout) findViewById(R.id.layout_change_phone_edt);
		phoneText = (TextView) findViewById(R.id.input_phone);
		getIdentifyCodeButton = (TextView) findViewById(R.id.get_identify_code);
		phoneSubmit = (TextView) findViewById(R.id.phone_submit);
		identifyCodeInput = (EditText) findViewById(R.id.input_identify_code);
		gestureToggle = (ToggleButton) findViewById(R.id.toggle_btn);
		gesturePwdLayout = (LinearLayout) findViewById(R.id.layout_change_gesture_pwd);
		logoutButton = (TextView) findViewById(R.id.logout);
		userNameText = (TextView) findViewById(R.id.user_name);
		photoLayout = (RelativeLayout) findViewById(R.id.layout_change_photo);
		userPhotoImage = (ImageView) findViewById(R.id.user_photo);
		realNameLayout = (LinearLayout) findViewById(R.id.user_layout_real_name);
		cardCodeLayout = (LinearLayout) findViewById(R.id.user_layout_code);
		bankLayout = (LinearLayout) findViewById(R.id.user_layout_bank);
		realNameArrow = (ImageView) findViewById(R.id.user_iv_real_name);
		cardCodeArrow = (ImageView) findViewById(R.id.user_iv_code);
		bankArrow = (ImageView) findViewById(R.id.user_iv_bank);
		realNameText = (TextView) findViewById(R.id.user_real_name);
		cardCodeText = (TextView) findViewById(R.id.user_code);
		bankText = (TextView) findViewById(R.id.user_bank);
		forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
		riskEvaluationLayout = (LinearLayout) findViewById(R.id.riskEvaluationView);
		riskEvaluationText = (TextView) findViewById(R.id.riskEvaluation);
	}

	@Override
	protected void initListener() {
		// Registers this screen in the application's activity map under its simple class name and
		// creates the 60 s SMS countdown. It needs initData to have run first, since it uses
		// centerTitle and userPhotoImage. It then shows the cached avatar at once and starts the
		// account refresh that fills the rest of the screen.
		app = (MyApplication) getApplication();
		app.getActivityMap().put(getClass().getSimpleName(), this);
		identifyCodeTimer = new UserInfActivity.IdentifyCodeTimer(
				1000 * 60, 1000);
		centerTitle.setText("个人资料");
		rightTitle.setVisibility(View.INVISIBLE);

		// 加载用户头像
		ImageLoader.getInstance().displayImage(
				"" + SpUtil.get("photo", ""),
				userPhotoImage,
				ImageOptions.createPlainOptions(this, R.mipmap.ic_no,
						60));

		// 请求网络，加载用户信息
		loadUserInfo();
	}

	@Override
	protected void initEvents() {
		// All of these go to the single onClick switch, which tells them apart by view id.
		backImage.setOnClickListener(this);
		loginPwdLayout.setOnClickListener(this);
		tradePwdLayout.setOnClickListener(this);
		changePhoneLayout.setOnClickListener(this);
		loginPwdSubmit.setOnClickListener(this);
		tradePwdSubmit.setOnClickListener(this);
		getIdentifyCodeButton.setOnClickListener(this);
		phoneSubmit.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		gesturePwdLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		gestureToggle.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		setPayPwdLayout.setOnClickListener(this);
		riskEvaluationLayout.setOnClickListener(this);
	}

	/**
	 * 上传头像
	 */
	public void uploadCapturedImage() {
		// Uploads whatever file sits at capturedPhotoPath, which after request 200 is the cropped
		// photo. capturedPhotoPath must have been set by a camera pick in this same instance.
		File file = new File(capturedPhotoPath);
		uploadImage(file, capturedPhotoPath);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, and only an OK result continues any chain. The camera path is
		// 100, then a 400x400 crop under 200, then the upload; the album path is 101, then an
		// upload of the returned filePath.
		if (-1 == resultCode) {
			switch (requestCode) {
				case 100 :
					// The file Uri is built by hand from the saved path, so the crop reads and
					// writes that same file.
					cropImage(Uri.parse("file://" + capturedPhotoPath),
							400, 400, 200);
					break;
				case 101 :
					uploadPickedImage(data.getStringExtra("filePath"));
					break;
				case 200 :
					uploadCapturedImage();
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back :
				finishWithAnimation();
				break;
			case R.id.get_identify_code :
				sendIdentifyCode();
				break;
			case R.id.layout_change_gesture_pwd :
				// 验证原手势密码
				Intent gesturePwdIntent = new Intent(UserInfActivity.this,
						GesturePwdVerifyOldActivity.class);
				// This launch passes the change_pwd extra, while the toggle opens the same screen
				// without it.
				gesturePwdIntent.putExtra("change_pwd", "change_pwd");
				startActivity(gesturePwdIntent);

				MobclickAgent.onEvent(UserInfActivity.this, "_updateGesPwd");

				break;
			case R.id.layout_change_phone :
				// 判断布局是否展开
				if (phoneExpanded.equals("true")) { // 没展开，点击展开
					changePhoneEditLayout.setVisibility(View.VISIBLE);
					// 箭头向下
					changePhoneArrow
							.setImageResource(R.mipmap.ic_down_img);

					// 设置布局展开
					phoneExpanded = "false";
				} else {
					// 隐藏编辑框布局
					changePhoneEditLayout.setVisibility(View.GONE);
					// 箭头向右
					changePhoneArrow
							.setImageResource(R.mipmap.ic_right_arrows_new);
					// 设置布局收起
					phoneExpanded = "true";
				}
				break;
			case R.id.layout_change_photo :
				// 选择照片
				MobclickAgent.onEvent(UserInfActivity.this, "_headerImg");
				showPhotoPickDialog();
				break;
			case R.id.user_layout_real_name :
			case R.id.user_layout_bank :
			case R.id.user_layout_code :
			case R.id.layout_set_pay_pwd :
				// 开通存管
				needReload = true;
				// All four rows open OpenDepositActivity with the current deposit and pay-password
				// flags. needReload, set just before, makes onResume refresh the account on
				// return.
				Intent intentSmallChannel = new Intent(UserInfActivity.this,
						OpenDepositActivity.class);
				intentSmallChannel.putExtra("isOpenDeposit", isDepositOpened);
				intentSmallChannel.putExtra("isSetPayPwd", hasNewPwd);
				startActivity(intentSmallChannel);
				break;
			case R.id.layout_update_login_pwd :
				// 判断布局是否展开
				if (loginPwdExpanded.equals("true")) { // 没展开，点击展开
					loginPwdEditLayout.setVisibility(View.VISIBLE);
					// 箭头向下
					loginPwdArrow.setImageResource(R.mipmap.ic_down_img);

					// 设置布局展开
					loginPwdExpanded = "false";
				} else {
					// 隐藏编辑框布局
					loginPwdEditLayout.setVisibility(View.GONE);
					// 箭头向右
					loginPwdArrow
							.setImageResource(R.mipmap.ic_right_arrows_new);
					// 设置布局收起
					loginPwdExpanded = "true";
				}

				MobclickAgent.onEvent(UserInfActivity.this, "_updateLoginPwd");

				break;
			case R.id.layout_update_trading_pwd :

				MobclickAgent.onEvent(UserInfActivity.this, "_updateJyPwd");

				// 判断布局是否展开
				if (tradePwdExpanded.equals("true")) { // 没展开，点击展开
					tradePwdEditLayout.setVisibility(View.VISIBLE);
					// 箭头向下
					tradePwdArrow.setImageResource(R.mipmap.ic_down_img);

					// 设置布局展开
					tradePwdExpanded = "false";
				} else {
					// 隐藏编辑框布局
					tradePwdEditLayout.setVisibility(View.GONE);
					// 箭头向右
					tradePwdArrow
							.setImageResource(R.mipmap.ic_right_arrows_new);
					// 设置布局收起
					tradePwdExpanded = "true";
				}
				break;
			case R.id.login_submit :
				// 提交登录密码修改
				submitLoginPwdChange();
				// The analytics event fires even when validation rejects the form, because
				// submitLoginPwdChange returns without telling the caller.
				MobclickAgent.onEvent(UserInfActivity.this, "_xgdlmm");
				break;
			case R.id.trading_submit :
				// 提交交易密码修改
				submitTradePwdChange();
				MobclickAgent.onEvent(UserInfActivity.this, "_xgjymm");
				break;
			case R.id.phone_submit :
				// 修改手机号
				checkIdentifyCodeAndNext();
				MobclickAgent.onEvent(UserInfActivity.this, "_xgsjh");
				break;
			case R.id.logout :
				// 退出
				MobclickAgent.onEvent(UserInfActivity.this, "_LoginOut");

				// SpUtil.clear wipes every cached value, so the cached phone and the home-page
				// dialog record are read first and written back afterwards. The dialog record has
				// two levels: hoem_page_dialog_url holds a key, and that key holds a boolean that
				// defaults to true when absent.
				String phone = (String) SpUtil.get("phone", "");

				// 保存首页弹窗的显示记录
				String key = (String) SpUtil
						.get("hoem_page_dialog_url", "");
				boolean dialog = (boolean) SpUtil.get(key,
						true);
				String time = (String) SpUtil.get("hoem_page_dialog_time", "");
				SpUtil.clear();
				SpUtil.put("hoem_page_dialog_url", key);
				SpUtil.put(key, dialog);
				SpUtil.put("hoem_page_dialog_time", time);

				// After the clear, isFirstRun is set to false and the phone is restored.
				// LOGIN_FAILED tells EventBus subscribers the session ended before this screen
				// closes.
				SpUtil.put("isFirstRun", false);
				SpUtil.put("phone", phone);
				EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
				app.setForeground(false);
				finishWithAnimation();
				break;
			case R.id.toggle_btn :
				// 设置手势密码
				MobclickAgent.onEvent(UserInfActivity.this, "_gesPwdSwitch");
				// Branches on gestureEnabled, the stored state read in onResume, then sets the
				// toggle to the target state and opens the verify-old or set screen. onResume
				// reads gesture_open_or_not again on return, so the toggle ends up showing what
				// was actually saved.
				if (gestureEnabled) {
					// 已经开启手势密码，设置为关闭
					gestureToggle.setChecked(false);
					Intent gestureOpenIntent = new Intent(UserInfActivity.this,
							GesturePwdVerifyOldActivity.class);
					startActivity(gestureOpenIntent);
				} else {
					// 关闭手势密码，设置为开启
					gestureToggle.setChecked(true);
					Intent gestureCloseIntent = new Intent(UserInfActivity.this,
							GesturePwdVerifySetActivity.class);
					startActivity(gestureCloseIntent);
				}
				break;
			case R.id.tv_forget_pwd :
				// 忘记密码
				startActivity(new Intent(UserInfActivity.this,
						ForgetDealPwdActivity.class));
				break;
			case R.id.riskEvaluationView :
				// 风险测评
				needReload = true;
				// The user_id is appended directly to evaluationUrl; for example, user 123 gives
				// evaluationUrl followed by 123. The trailing 1 is passed through to WebActivity.
				WebActivity.startActivity(UserInfActivity.this,
						ApiUrls.evaluationUrl + SpUtil.get("user_id", 0),
						1);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops ticks that would write to getIdentifyCodeButton. Clearing
		// instance stops it referring to the destroyed screen.
		if (identifyCodeTimer != null) {
			identifyCodeTimer.cancel();
		}
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Runs on every return to the screen, so the phone row and the gesture state always follow
		// SpUtil, which other screens may have changed. The account reload happens only once for
		// each time needReload is set.
		super.onResume();

		// 请求网络，重新加载用户信息
		if (needReload) {
			needReload = false;
			loadUserInfo();
		}
		// 在资料页面中显示更换绑定手机号码里的手机号码
		phoneText.setText(SpUtil.get("phone", "").toString());

		// 判断是否开启了手势密码
		if ((boolean) SpUtil.get("gesture_open_or_not", false)) {
			gestureEnabled = true;
			gestureToggle.setChecked(true);
			// The change-gesture row is shown only while the gesture lock is on.
			gesturePwdLayout.setVisibility(View.VISIBLE);
		} else {
			gestureEnabled = false;
			gestureToggle.setChecked(false);
			gesturePwdLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 计时器，获取验证码点击后计时1分钟
	 */
	class IdentifyCodeTimer extends CountDownTimer {

		/**
		 * Disables the SMS button and shows the whole seconds left on each tick, then restores the
		 * label and enables the button when it finishes.
		 */
		public IdentifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getIdentifyCodeButton.setText("获取验证码");
			getIdentifyCodeButton.setEnabled(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			getIdentifyCodeButton.setEnabled(false);
			// millisUntilFinished / 1000 is integer division, so 59400 ms shows as 59 followed by
			// the seconds label.
			getIdentifyCodeButton.setText(millisUntilFinished / 1000 + "秒");

		}
	}

}
