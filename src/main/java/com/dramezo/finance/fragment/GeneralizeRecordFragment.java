/*
 * Shows the user's referral data (invite code, grade, invite count, amount and points) and offers
 * ways to share the referral link. initData requests userSpreadUrl. onEventMainThread fills the
 * text views, stores the share URL, grade, time, allAwait and vipNumber in fields, and renders a
 * 400×400 QR bitmap from the URL. The share dialog, the QR-code button and the grade screen read
 * those fields later, so before the reply arrives they hold their initial values: an empty URL,
 * null strings and no bitmap. A long press on the invite code copies it to the clipboard.
 */
package com.dramezo.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_find.GeneralizeCodeActivity;
import com.dramezo.finance.activity.home_find.MyRecommendGradeActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.GeneralizeBean;
import com.dramezo.finance.model.BaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ImageFileManager;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.QrCodePopup;
import com.dramezo.finance.view.share.ShareActionListener;
import com.dramezo.finance.view.share.ShareDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

public class GeneralizeRecordFragment extends BaseFragment implements
		View.OnClickListener {

	/** 分享的链接 */
	private String shareUrl = "";

	private TextView shareButton;

	/** 邀请码 */
	private TextView inviteCodeText;

	/** 我的推广等级 */
	private TextView gradeText;

	/** 积分 */
	private TextView pointsText;

	/** 长按邀请码 */
	private LinearLayout inviteCodeLayout;

	/** 邀请记录 */
	private LinearLayout recordLayout;

	/** 我的推广等级 */
	private RelativeLayout layoutInviteGrade;

	/** 已邀请人数 */
	private TextView countText;

	/** 推广的投资金额 */
	private TextView moneyText;

	private ImageView topImage;

	/**
	 * Null until the reply arrives, and also when QR generation fails; the QR-code share button
	 * checks for this.
	 */
	private Bitmap qrBitmap;

	/** 等级 */
	private String grade;

	/** 持续时间 */
	private String time;

	/**
	 * Copied from the referral reply and passed unchanged as an extra to the grade screen, as is
	 * vipNumber below.
	 */
	private String allAwait;

	private String vipNumber;

	/**
	 * Makes the top image as wide as the screen, with a height of 0.50667 times that width. For
	 * example, a 1080-pixel-wide screen gives 547.2, which is cast down to 547.
	 */
	private void adjustTopImageSize() {
		ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
		layoutParams.width = ScreenUtil.getInstance(getHostActivity())
				.getScreenWidth();
		layoutParams.height = (int) ((float) ScreenUtil.getInstance(
				getHostActivity()).getScreenWidth() * 0.5066666666666667);
		topImage.setLayoutParams(layoutParams);
	}

	/** 显示分享弹窗 */
	private void showShareDialog() {
		// The icon is copied out of assets first, so the local image path set on the builder and
		// for QQ points at a real file.
		copyShareIcon();
		ShareSDK.initSDK(getHostActivity()); // 初始化ShareSDK

		final ImageFileManager fileManager = new ImageFileManager();
		ShareDialogBuilder builder = new ShareDialogBuilder();

		builder.addCustomButton(BitmapFactory.decodeResource(getHostActivity()
				.getResources(), R.drawable.logo_wo_dimension_code), null,
				"二维码分享", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (qrBitmap != null) {
							new QrCodePopup(getHostActivity(), qrBitmap)
									.showAtLocation(recordLayout,
											Gravity.BOTTOM, 0, 0);
						} else {
							ToastUtil.show("二维码图片生成失败");
						}
					}
				});

		builder.setShareActionListener(new ShareActionListener() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams params) {
				// Each platform gets its own settings. WeChat and Moments get the site name and
				// text; Weibo gets the text with the link appended; SMS drops the image and puts
				// the link in the text; QQ gets the local icon. Any other platform keeps the
				// builder defaults.
				if (platform.getDb().getPlatformNname().equals("WechatMoments")
						|| platform.getDb().getPlatformNname().equals("Wechat")) {
					params.setSite("示例财富");
					params.setText("互联网金融百强企业，安全可靠！注册立得358现金红包和20000元体验金！");
				} else if (platform.getDb().getPlatformNname()
						.equals("SinaWeibo")) {
					params.setText("互联网金融百强企业，安全可靠！注册立得358现金红包和20000元体验金！"
							+ shareUrl);
				} else if (platform.getDb().getPlatformNname()
						.equals("ShortMessage")) {
					params.setImagePath(null);
					params.setText("互联网金融百强企业，安全可靠！注册立得358现金红包和20000元体验金！查看地址：" + shareUrl);
				} else if (platform.getDb().getPlatformNname().equals("QQ")) {
					params.setImagePath(fileManager.getThumbnailDir()
							+ "/ic_share_icon.png");
					params.setText("互联网金融百强企业，安全可靠！注册立得358现金红包和20000元体验金！");
				}

				// Applied after the platform branch, so every share gets type 4.
				params.setShareType(4);
			}
		});

		builder.prepare();
		builder.setTitle("注册立得358元现金红包，亲测有效");
		builder.setTitleUrl(shareUrl);
		builder.setText("互联网金融百强企业，安全可靠！注册立得358现金红包和20000元体验金！");
		// This is the same file that copyShareIcon writes under the thumbnail directory.
		builder.setImagePath(fileManager.getThumbnailDir() + "/ic_share_icon.png");
		builder.setUrl(shareUrl);
		builder.setComment("");
		builder.setSite(getString(R.string.app_name));
		builder.setSiteUrl(shareUrl);
		builder.show(getHostActivity());
	}

	/** 将分享的icon图片复制到本地以便分享 */
	private void copyShareIcon() {
		InputStream is;
		try {
			ImageFileManager fileManager = new ImageFileManager();
			fileManager.createFile(fileManager.getThumbnailDir()
					+ "ic_share_icon.png");
			is = getHostActivity().getResources().getAssets()
					.open("ic_share_icon.png");
			File file = new File(fileManager.getThumbnailDir()
					+ "/ic_share_icon.png");
			FileOutputStream fos = new FileOutputStream(
					fileManager.getThumbnailDir() + "/ic_share_icon.png");
			// Copies the asset in 512-byte chunks until read returns no more bytes. An IOException
			// is printed and the copy stops.
			byte[] buffer = new byte[512];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initListeners() {
		inviteCodeLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onLongClick(View arg0) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) getHostActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the trimmed invite code; the toast appears only if the clipboard is
				// non-empty afterwards. Returning true consumes the long press.
				cmb.setText(inviteCodeText.getText().toString().trim());
				if (!TextUtils.isEmpty(cmb.getText()))
					ToastUtil.show("推荐码已复制");
				return true;
			}
		});
		recordLayout.setOnClickListener(this);
		layoutInviteGrade.setOnClickListener(this);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog();
				MobclickAgent.onEvent(getHostActivity(), "_share");
			}
		});
	}

	/**
	 * The loading dialog shown here is dismissed in onEventMainThread once the GeneralizeBean
	 * reply arrives.
	 */
	public void loadInviteInfo() {
		ApiClient.showLoading(getHostActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.sendRequest(getHostActivity(), ApiUrls.userSpreadUrl, params,
				GeneralizeBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_generalize_record;
	}

	/**
	 * 根据链接生成二维码
	 */
	public Bitmap createQrBitmap(String url, int width, int height) {
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				// A null or empty URL gives a null bitmap, and the QR-code button then shows a
				// failure toast instead of the popup.
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 生成二维矩阵,编码时指定大小
			BitMatrix matrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, width, height, hst);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];

			// Fills a row-major pixel array, opaque black for set modules and opaque white for the
			// rest. For example, in a 400-wide bitmap, module (5, 2) goes to index 2×400+5 = 805.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// An encoding failure is printed and also returns null.
		return null;
	}

	@Override
	protected void initViews(View view) {
		shareButton = (TextView) view.findViewById(R.id.share);
		inviteCodeText = (TextView) view
				.findViewById(R.id.generalize_recode_tv_invte);
		gradeText = (TextView) view.findViewById(R.id.record_tv_grade);
		inviteCodeLayout = (LinearLayout) view
				.findViewById(R.id.layout_invite_code);
		recordLayout = (LinearLayout) view.findViewById(R.id.layout_record);
		layoutInviteGrade = (RelativeLayout) view
				.findViewById(R.id.layout_invite_grade);
		countText = (TextView) view.findViewById(R.id.record_number);
		moneyText = (TextView) view.findViewById(R.id.record_money);
		pointsText = (TextView) view.findViewById(R.id.record_jifen);
		topImage = (ImageView) view.findViewById(R.id.invite_iv_top);
		// Sized once, right after the view is found, using the current screen width.
		adjustTopImageSize();
	}

	@Override
	protected void initData() {
		setUseEventBus(true);
		/** 加载用户推广信息 */
		loadInviteInfo();
	}

	@Override
	protected void setupList() {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_invite_grade: // 我的推广等级
			Intent intent = new Intent(getHostActivity(),
					MyRecommendGradeActivity.class);
			intent.putExtra("grade", grade);
			intent.putExtra("allAwait", allAwait);
			intent.putExtra("vipNumber", vipNumber);
			// When the reply has no time, the grade screen receives the literal "持续中" instead.
			if (!TextUtils.isEmpty(time)) {
				intent.putExtra("time", time);
			} else {
				intent.putExtra("time", "持续中");
			}
			startActivity(intent);
			break;
		case R.id.layout_record:
			startActivity(new Intent(getHostActivity(), GeneralizeCodeActivity.class));
			MobclickAgent.onEvent(getHostActivity(), "_shareList");
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(GeneralizeBean generalizeBean) {
		if (generalizeBean.getFlag()) {
			shareUrl = generalizeBean.getUrl();
			// Rebuilt on every successful reply from the newly received share URL.
			qrBitmap = createQrBitmap(shareUrl, 400, 400);
			grade = generalizeBean.getSpreadGrade();
			time = generalizeBean.getTime();

			countText.setText(generalizeBean.getCountNum());
			moneyText.setText(generalizeBean.getAmount());
			pointsText.setText(generalizeBean.getPoints());
			String s = "";
			// Grades 0 to 3 map to labels, and any other value leaves the label blank; a null
			// grade would throw in this String switch.
			switch (generalizeBean.getSpreadGrade()) {
			case "0":
				s = "新手级";
				break;
			case "1":
				s = "入门级";
				break;
			case "2":
				s = "资深级";
				break;
			case "3":
				s = "王牌级";
				break;

			default:
				break;
			}
			gradeText.setText(s);
			inviteCodeText.setText(generalizeBean.getRecommendCode());

			allAwait = generalizeBean.getAllAwait();
			vipNumber = generalizeBean.getVipNumber();
		} else {
			ToastUtil.showError(generalizeBean.getMsg());
		}
		// Runs after both branches, so the dialog opened by loadInviteInfo always closes once a
		// reply is handled.
		ApiClient.dismissLoading(getHostActivity());
	}

}
