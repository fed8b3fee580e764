/*
 * Shows a recharge web page, loaded from the "url" intent extra, inside a WebView and turns the
 * page's reported result into navigation. The page reports a status string through the JavaScript
 * bridge registered as "myObj". That status is kept in a field that the back handling also reads,
 * so a later back press from the toolbar or the hardware key acts on the last reported result.
 * Until any status arrives, back steps through the WebView history before closing.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.FirstRechargeActivity;
import com.dramezo.finance.activity.home_assets.NewRechargeActivity;
import com.dramezo.finance.activity.home_assets.RechargeActivity;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.SpUtil;

public class JingDongRechargeWebViewActivity extends HttpTaskActivity
		implements View.OnClickListener {
	private TextView centerTitle;
	private TextView rightTitle;
	private ImageView backButton;

	private WebView webView;
	private String url;
	private ProgressBar progressBar;
	/**
	 * "-1" means no result reported yet and selects the default branch of handleBackPress; "0",
	 * "1" and "2" are the values the page can set through funFromSuccessBack.
	 */
	private String status = "-1";
	public static JingDongRechargeWebViewActivity instance = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jingdongrecharge_web_view;
	}

	@Override
	protected void initViews() {
		setUseEventBus(false);
		// Must be set before initData, which passes this field to the bridge object's constructor.
		instance = this;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void initData() {
		centerTitle = (TextView) findViewById(R.id.center);
		rightTitle = (TextView) findViewById(R.id.right);
		backButton = (ImageView) findViewById(R.id.back);
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		WebSettings setting = webView.getSettings();
		setting.setDomStorageEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setSupportZoom(true);
		setting.setDefaultTextEncodingName("UTF-8");
		// Page script calls this as myObj.funFromSuccessBack(status); only methods annotated with
		// @JavascriptInterface are reachable from the page.
		webView.addJavascriptInterface(new JavaScriptObject(instance), "myObj");
		initWebViewClient();
		// The WebViewClient is installed before this first load, so its callbacks already apply to
		// it.
		webView.loadUrl(url);
		initWebChromeClient();
	}

	@Override
	protected void initListeners() {
		rightTitle.setVisibility(View.INVISIBLE);
		centerTitle.setText("京东充值");
	}

	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(this);
	}

	public void initWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// the default handling cancels the load on certificate errors
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The default returns false, so the WebView loads link navigations itself and they
				// enter the history that the back handling walks.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	public void initWebChromeClient() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again, e.g. a new navigation
				// reporting 10 makes it visible at 10.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Only the toolbar back button writes this value; the hardware back key in onKeyDown
			// skips it.
			SpUtil.put("bank", 1);
			handleBackPress();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			// Returning true consumes the key, so the default activity back behaviour does not
			// also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class JavaScriptObject {
		Context instance;

		public JavaScriptObject(Context instance) {
			this.instance = instance;
		}

		@JavascriptInterface
		public void funFromSuccessBack(final String status) {
			// Kept so that handleBackPress later applies the same outcome; a value other than "0",
			// "1" or "2" is stored but triggers nothing here.
			JingDongRechargeWebViewActivity.this.status = status;
			// the page calls in on the bridge thread; the toasts and finish run on the main thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (status.equals("0")) {
						finishWithAnimation();
						Toast.makeText(JingDongRechargeWebViewActivity.this, "订单已取消", Toast.LENGTH_SHORT)
								.show();
					} else if (status.equals("1")) {
						// On success, each recharge screen that led here is closed if its static
						// reference is still set, then this screen closes.
						if (FirstRechargeActivity.instance != null) {
							FirstRechargeActivity.instance.finish();
						}
						if (RechargeActivity.currentInstance != null) {
							RechargeActivity.currentInstance.finish();
						}
						if (NewRechargeActivity.instance != null) {
							NewRechargeActivity.instance.finish();
						}
						finishWithAnimation();
					} else if (status.equals("2")) {
						finishWithAnimation();
						Toast.makeText(JingDongRechargeWebViewActivity.this, "充值失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		}
	}

	private void handleBackPress() {
		// Same three outcomes as the bridge callback, but without the toasts.
		switch (status) {
		case "0":// 取消
			finishWithAnimation();
			break;
		case "1":// 成功
			if (FirstRechargeActivity.instance != null) {
				FirstRechargeActivity.instance.finish();
			}
			if (RechargeActivity.currentInstance != null) {
				RechargeActivity.currentInstance.finish();
			}
			if (NewRechargeActivity.instance != null) {
				NewRechargeActivity.instance.finish();
			}
			finishWithAnimation();
			break;
		case "2":// 失败
			finishWithAnimation();
			break;
		default:
			// No result yet: back first walks the page history and only closes the screen when
			// there is nothing left to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finishWithAnimation();
			}
			break;
		}
	}
}
