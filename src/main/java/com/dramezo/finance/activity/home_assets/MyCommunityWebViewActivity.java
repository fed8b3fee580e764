/*
 * Shows the page named by the "url" intent extra in a WebView under the title 我的社区, with a back
 * button and a progress bar that follows page loading. initData configures the WebView for
 * JavaScript, DOM storage, zoom, a wide viewport and UTF-8 default encoding. It then registers a
 * JsBridge as the JavaScript object myObj, installs the WebViewClient, loads the URL and installs
 * the WebChromeClient that drives the progress bar. The hardware back key walks back through the
 * page history before it closes the screen. A static instance points at the live activity and is
 * cleared only by that same activity when it is destroyed.
 */
package com.dramezo.finance.activity.home_assets;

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

import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;

public class MyCommunityWebViewActivity extends HttpTaskActivity implements View.OnClickListener {

    /**
     * Assigned in initViews and handed to JsBridge as its Context in initData, so initViews has to
     * run first or the bridge receives null.
     */
    public static MyCommunityWebViewActivity instance = null;

    private WebView webView;
    private TextView titleText;
    private TextView rightText;
    private ImageView backButton;
    private ProgressBar progressBar;
    private String url;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_jingdongrecharge_web_view;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        instance = this;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initData() {
        titleText = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        backButton = (ImageView) findViewById(R.id.back);
        url = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        // LOAD_DEFAULT uses cached resources while they are valid and otherwise fetches from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        //把回调接口注册到js上(该方法一定要放到loadUrl之前调用)
        webView.addJavascriptInterface(new JsBridge(instance), "myObj");
        // The client is installed before loadUrl so it also handles the first navigation.
        setupWebViewClient();
        webView.loadUrl(url);
        setupWebChromeClient();
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("我的社区");
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;


            default:
                break;
        }
    }

    //自定义webViewClient
    public void setupWebViewClient() {
        // With a WebViewClient installed and the super call returning false, links followed inside
        // the page load in this WebView rather than being handed to another app.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    //自定义webChromeClient
    public void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            /** 根据加载进度控制进度条 */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // sets its progress, so a page load that starts after a finished one brings the
                // bar back, for example at 10.
                if (newProgress == 100) {
                    //加载完毕，进度条消失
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

    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void funFromSuccessBack(String msg) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. On the first page it closes only this
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this activity, so destroying an older copy does
        // not null out a newer activity that has since replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
