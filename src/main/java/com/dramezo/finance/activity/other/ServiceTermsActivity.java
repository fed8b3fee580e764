/*
 * Shows the service terms page from the server in a WebView with JavaScript enabled, under a title
 * bar whose right button is hidden; closing the screen plays a slide-out animation.
 */
package com.dramezo.finance.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.vincent.util.model.BaseActivity;

public class ServiceTermsActivity extends BaseActivity{

    private ImageView backButton;
    private TextView titleText;
    private TextView rightButton;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serviceterms; 
    }

    @Override
    protected void initData() {
        setTitleBarVisible(false);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView)findViewById(R.id.iv_back_button);
        rightButton = (TextView)findViewById(R.id.tv_right_text);
        titleText = (TextView)findViewById(R.id.tv_title_bar_text);
        webView = (WebView) findViewById(R.id.wv_service_term);
    }

    @Override
    protected void fillViews() {
        rightButton.setVisibility(View.INVISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiUrls.BASE_URL+"/term/index.html");
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        titleText.setText("服务条款");
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Uses left_in and right_out, the same pair RegisterActivity uses on its back path.
     */
    @Override
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }

    @Override
    public void onExitAnimation() {
        overridePendingTransition(2131034122,R.anim.left_in);
    }
}
