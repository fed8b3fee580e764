/*
 * Shows a payment web page, whose address comes from the "url" intent extra, in a WebView with
 * JavaScript, DOM storage and zoom turned on. The page reports its result back through the
 * JavaScriptObject bridge, registered as "myObj", by calling funFromSuccessBack with a result
 * code. That call closes this screen and shows a toast, and on success it also refreshes and
 * finishes the recharge screens. initActivity stores this activity in the static instance before
 * initViews hands that field to the bridge. A chrome client drives the progress bar, and the back
 * key walks the page history before leaving.
 */
package com.dramezo.finance.activity.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.FirstRechargeActivity;
import com.dramezo.finance.activity.center.RechargeActivity;
import com.dramezo.finance.activity.other.MainActivity;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.vincent.util.SpUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

public class JingDongRechargeWebViewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView closeButton;
	private TextView titleView, subtitleView;
	
	private WebView webView;
	ProgressBar progressBar;
	private String url;
	/**
	 * Static handle to the running activity. It is set in initActivity and read in initViews when
	 * the bridge is built, so it must be assigned before that.
	 */
	public static JingDongRechargeWebViewActivity instance = null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_jing_dong_recharge_webview;
	}

	@Override
	protected void initActivity() {
		setSwipeBackEnabled(false);
		instance = this;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.app_title);
		subtitleView = (TextView) findViewById(R.id.app_subtitle);
		closeButton = (ImageView) findViewById(R.id.title_back);

		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.wb_firstPay);
		progressBar = (ProgressBar) findViewById(R.id.pg_firstPay);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// Scripts on the page reach the bridge as window.myObj. Only methods marked
		// @JavascriptInterface, here funFromSuccessBack, can be called from JavaScript.
		webView.addJavascriptInterface(new JavaScriptObject(instance), "myObj");
		setupWebViewClient();
		webView.loadUrl(url);
        setupWebChromeClient();
	}
	/**
	 * 跟js互交
	 * @ClassName JavaScriptObject
	 */
	public class JavaScriptObject {
        Context instance;
        
        public JavaScriptObject (Context instance) {
            this.instance = instance;
        }
        @JavascriptInterface
        public void funFromSuccessBack(final String msg){
            // the page calls in on the bridge thread; the toasts and closing run on the main thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /** 使用Android原生控件 **/
                    if (msg.equals("0")) {
                    	closeActivity();
                    	Toast.makeText(JingDongRechargeWebViewActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                    } else if(msg.equals("1")) {
                    	EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
                    	SpUtil.put("bank", 1);
        				if (FirstRechargeActivity.instance != null) {
        					FirstRechargeActivity.instance.finish();
        				}
        				if (RechargeActivity.currentInstance != null) {
        					RechargeActivity.currentInstance.finish();
        				}
        				closeActivity();
        				if (MainActivity.instance != null) {
        					MainActivity.instance.switchTab(4);
        				}
                    	Toast.makeText(JingDongRechargeWebViewActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    } else if (msg.equals("2")) {
                    	closeActivity();
                    	Toast.makeText(JingDongRechargeWebViewActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

	@Override
	protected void initData() {
		subtitleView.setVisibility(View.INVISIBLE);
		titleView.setText("京东充值");
	}

	@Override
	protected void initListeners() {
		closeButton.setOnClickListener(this);
	}

	public void setupWebViewClient(){
		webView.setWebViewClient(new WebViewClient() {
            /**
			 * 不打开系统浏览器显示,回调方法，返回true表示自己处理，返回false表示交给webView处理，默认为false
			 */
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
        });
	}
	
	public void setupWebChromeClient(){
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Below that it is shown again if an earlier load had
				// hidden it, then set to the new value. For example, a reload reporting 30 makes
				// the hidden bar visible at 30, and the later 100 hides it.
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
		case R.id.title_back:
			// The close button posts the same RECHARGE_SUCCESS event and "bank" flag as a
			// successful payment before closing, so listening screens refresh whatever the page
			// reported.
			EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
            SpUtil.put("bank", 1);
			closeActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's own history, and the default handling runs only
		// when there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
