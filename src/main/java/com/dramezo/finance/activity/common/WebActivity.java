/*
 * Hosts a ProgressWebView that loads the URL passed in the "url" extra, under a title bar whose
 * back and right buttons are also handed to an H5JsBridge exposed to the page. onCreate reads the
 * extras, then calls initViews before initWebView, because the first needs webUrl and the second
 * needs the views. Taps on the back button and the hardware back key both go through
 * handleBackPress. That method goes back in web history, asks for confirmation or finishes,
 * depending on pageType and the current URL. The right button acts on its current label, and its
 * share action loads an image whose listener then opens the share dialog.
 */
package com.dramezo.finance.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_find.FeedBackActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.activity.login_register.LoginPwdActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.AppLockUtil;
import com.dramezo.finance.util.H5JsBridge;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ProgressWebView;
import com.dramezo.finance.view.share.ShareActionListener;
import com.dramezo.finance.view.share.ShareDialogBuilder;

import java.io.IOException;
import java.io.InputStream;

public class WebActivity extends FragmentActivity implements View.OnClickListener {

	private ProgressWebView webView;// 显示内容的webView

	private String webUrl; // 传过来的地址
	private H5JsBridge jsBridge;
	private TextView centerTitle; // 标题
	private ImageView backButton; // 返回
	private ShareDialogBuilder shareMenu; // 分享菜单
	/**
	 * Read from the "type" extra in initViews, with 0 when the extra is absent. Only 1 changes
	 * behaviour: it switches the back icon to a close icon and turns on the evaluation-page rules
	 * in handleBackPress.
	 */
	private int pageType; // 页面类型(1,风测)
	/**
	 * Assigned in onCreate. Nothing in this class resets it when the activity is destroyed.
	 */
	public static WebActivity instance;// 静态自身对象

	public MyApplication application;
    private TextView rightButton;
	/**
	 * Puts the two extras under the keys "url" and "type", which onCreate and initViews read back.
	 */
	public static void startActivity(Context context, String url,int type) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (TextView) findViewById(R.id.right);

        rightButton.setOnClickListener(this);
        // The right button starts hidden and unclickable. References to it go to the web view here
        // and to the JS bridge in initWebView.
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setClickable(false);

		centerTitle = (TextView) findViewById(R.id.center);
		centerTitle.setText("");
		webView = (ProgressWebView) findViewById(R.id.web);
		webView.setmTvTitle(centerTitle);
        webView.setmTextViewRight(rightButton);

        /**
         * 确认投资结果页面不显示返回按钮
         */
        if(webUrl != null && webUrl.contains(ApiUrls.investResultUrl)){
            backButton.setVisibility(View.INVISIBLE);
        }else{
            backButton.setVisibility(View.VISIBLE);
        }
		/**
		 * type==1,表示风测进来,需要特殊处理返回按钮图标
		 */
		pageType = this.getIntent().getIntExtra("type", 0);
		if (pageType == 1) {
			backButton.setImageResource(R.mipmap.btn_close);
		}
	}

	/**
	 * 处理返回事件
	 */
	private void handleBackPress() {
		// isShown is false while the back button is invisible, and the method then does nothing.
		if (backButton.isShown()) {
			// For evaluation pages the current URL picks the action. On the evaluation list a
			// dialog asks first, and only its cancel-side button finishes. On the explain page the
			// web view steps back and the close icon returns. Anywhere else the activity finishes.
			if (pageType == 1) {
				if (webView.getUrl().contains("html5/app/evaluation_list")) {
					new AlertDialogFragment.Builder(this).setTitle("本次风险测评还未完成，退出后\n将不保存当前进度，确定退出吗？")
							.setOkText("继续测评").setCancelButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							}).show();
				} else if (webView.getUrl().contains("html5/app/evaluation_explain")) {
					webView.goBack();
					backButton.setImageResource(R.mipmap.btn_close);
				} else {
					finish();
				}
			} else if (webView.canGoBack()) {
				// From the notice page, even when there is history, any open login screens are
				// finished along with this one instead of stepping back.
				if(webView.getUrl().contains(ApiUrls.noticeAppUrl)){
					if (LoginPhoneActivity.instance!=null){
						LoginPhoneActivity.instance.finish();
					}
					if (LoginPwdActivity.instance!=null){
						LoginPwdActivity.instance.finish();
					}
					finish();
				}else{
					webView.goBack();
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * 分享图标的图片
	 */
	private Bitmap getShareIcon() {
		// Decodes the bundled raw image. The stream is closed even when decoding throws, and an
		// error while closing is ignored.
		InputStream stream = this.getResources().openRawResource(R.raw.ic_share_icon);
		try {
			return BitmapFactory.decodeStream(stream);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 处理按钮事件
	 */
	@Override
	public void onClick(View v) {
		// The right case has no break and falls into default, which only breaks, so the outcome is
		// the same.
		switch (v.getId()) {
		case R.id.back:
			/**
			 * 处理返回事件细化到按钮
			 */
			handleBackPress();
			break;
			case R.id.right:
				String text = rightButton.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					// The action depends on the trimmed label text. An empty label or one not
					// listed here does nothing.
					switch (text){
						case "意见反馈":
							Intent intent = new Intent(this,FeedBackActivity.class);
							startActivity(intent);
							break;
						case "说明":
							// Builds the URL from ApiUrls.baseUrl, a slash and the tag stored
							// under R.id.webrightid; for example, a tag of x/y gives baseUrl/x/y.
							// It also swaps in the plain back icon, which the explain-page branch
							// of handleBackPress later replaces with the close icon.
							webView.loadUrl(ApiUrls.baseUrl+"/" + rightButton.getTag(R.id.webrightid).toString());
							backButton.setImageResource(R.mipmap.back);
							break;
						case "完成":
							if (LoginPhoneActivity.instance!=null){
								LoginPhoneActivity.instance.finish();
							}
							if (LoginPwdActivity.instance!=null){
								LoginPwdActivity.instance.finish();
							}
							finish();
							break;
						case "分享":
							// The image loads asynchronously. ShareImageListener opens the share
							// menu when the load completes, fails or is cancelled.
							if (!TextUtils.isEmpty(AppConfig2.shareImageUrl)){
								ImageLoader.getInstance().loadImage(AppConfig2.shareImageUrl, ImageOptions.createDefaultOptions(R.mipmap.ic_no), new ShareImageListener());
							}else {
								ToastUtil.showMessage("获取分享链接失败");
							}
							break;
					}
				}
		default:
			break;
		}
	}

	/**
	 * 初始化web
	 */
	protected void initWebView() {
		application = (MyApplication) getApplication();
		application.getActivityMap().put(getClass().getSimpleName(), this);

		jsBridge = new H5JsBridge(this, application, this,rightButton,backButton);
		// The bridge gets this activity, the application and both title-bar buttons, and page
		// scripts reach it as jsInterface.
		webView.addJavascriptInterface(jsBridge, "jsInterface");

		WebSettings webSettings = webView.getSettings();
		// 设置webview的布局方式为单列
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A wide viewport together with overview mode scales the page to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// 使webview启动javascript功能
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 是否显示缩放按钮
		webSettings.setSupportZoom(true); // 设置可以支持缩放
		webSettings.setDomStorageEnabled(true);

		// 设置下载监听
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String arg1, String arg2, String arg3, long arg4) {
				// Only http and https download URLs are passed to an external ACTION_VIEW handler.
				// Other schemes and null are ignored.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		// A null or empty url leaves the web view unloaded and shows a toast.
		if (!TextUtils.isEmpty(webUrl)) {
			webView.loadUrl(webUrl);
		} else {
			ToastUtil.showToast("地址为空");
		}
	}
	/**
	 * 初始化
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Order matters here: webUrl is read before initViews uses it, and initViews finds webView
		// before initWebView configures it.
		instance = this;
		webUrl = this.getIntent().getStringExtra("url");
		initViews();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 完成投资不用返回按钮处理
         */
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Non-back keys keep their default handling. The back key is always consumed, so the
		// system never finishes the activity on its own, and on the invest result page back does
		// nothing at all.
		if (webUrl == null || !webUrl.contains(ApiUrls.investResultUrl)){
			handleBackPress();
		}
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the page on every resume, including the first one right after onCreate started
		// loading, then runs the gesture lock check.
		webView.reload();
		AppLockUtil.checkGestureLock(this);
	}
	/**
	 * 分享
	 */
	public void showShare(String titleUrl, String shareMes, String url, String site) {
		// Initialises ShareSDK on each call and builds a fresh menu without the short-message
		// platform.
		ShareSDK.initSDK(this);

		shareMenu = new ShareDialogBuilder();
		shareMenu.hidePlatform("ShortMessage");
		shareMenu.disableSsoWhenAuthorize();
		shareMenu.setShareActionListener(new ShareActionListener() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// WeChat and WeChat Moments get the plain message and a fixed site name, Sina
				// Weibo gets the message followed by the site link, and QQ gets the message. Other
				// platforms keep the menu's own text.
				if (platform.getDb().getPlatformNname().equals("WechatMoments") || platform.getDb().getPlatformNname().equals("Wechat")) {
					paramsToShare.setSite("示例应用");
					paramsToShare.setText(shareMes);
				} else if (platform.getDb().getPlatformNname().equals("SinaWeibo")) {
					paramsToShare.setText(shareMes + site);
				} else if (platform.getDb().getPlatformNname().equals("QQ")) {
					paramsToShare.setText(shareMes);
				}

				// An empty image URL falls back to the bundled share icon. Otherwise the URI of
				// the loaded image is shared.
				if (TextUtils.isEmpty(url)) {
					paramsToShare.setImageData(getShareIcon());
				} else {
					paramsToShare.setImageUrl(url);
				}

				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			}
		});
		shareMenu.setDialogMode();
		shareMenu.setTitle(titleUrl);
		// site serves as the title link, the page link and the site link, while titleUrl is used
		// as the title text.
		shareMenu.setTitleUrl(site);
		shareMenu.setText(shareMes);
		shareMenu.setUrl(site);
		shareMenu.setComment("");
		shareMenu.setSite(getString(R.string.app_name));
		shareMenu.setSiteUrl(site);
		shareMenu.show(this);
	}

	/**
	 * 加载分享图片后弹出分享菜单
	 */
	class ShareImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Wraps the share image load in a loading indicator. Every end state dismisses the
		 * indicator and opens the share menu.
		 */
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			ApiClient.showLoading(WebActivity.this);
			super.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			// A load that completes without a bitmap is treated like a failure and shares the
			// bundled icon.
			if (loadedImage == null) {
				showShare(AppConfig2.shareTitleUrl, AppConfig2.shareText, "", AppConfig2.shareSite);
			}else {
				showShare(AppConfig2.shareTitleUrl, AppConfig2.shareText, imageUri, AppConfig2.shareSite);
			}
			ApiClient.dismissLoading(WebActivity.this);
			super.onLoadingComplete(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
			// Failure and cancellation both still open the menu, using the bundled icon.
			showShare(AppConfig2.shareTitleUrl, AppConfig2.shareText, "", AppConfig2.shareSite);
			ApiClient.dismissLoading(WebActivity.this);
			super.onLoadingFailed(imageUri, view, failReason);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			showShare(AppConfig2.shareTitleUrl, AppConfig2.shareText, "", AppConfig2.shareSite);
			ApiClient.dismissLoading(WebActivity.this);
			super.onLoadingCancelled(imageUri, view);
		}
	}
}
