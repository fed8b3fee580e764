/*
 * Shows a web page whose address comes from the intent's "url" extra, in a WebView with
 * JavaScript, zoom and fit-to-screen layout, and hands page downloads to another app.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.util.ToastUtil;

public class ZhaiQuanExplainActivity extends BaseFragmentActivity {

	private ImageView backButton;
	private TextView titleView;
	private String url;
	private WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ti_xian_shuo_ming;
	}

	@Override
	public void onRequestSuccess(String ipNetInfo) {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.center);
		// Back closes the screen outright rather than stepping back through the WebView history.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void initListener() {
		titleView.setText("");
		// A missing or empty url leaves the page blank and shows a toast instead.
		url = getIntent().getStringExtra("url");

		WebSettings webSettings = webView.getSettings();
		// Single-column layout, wide viewport and overview mode together fit the page to the
		// screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Only http and https download links are passed on as an ACTION_VIEW intent; null
				// or any other scheme is ignored.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			}
		});
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			ToastUtil.showMessage("");
		}
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public void handleResponse(String url, String rbString) {
	}

}
