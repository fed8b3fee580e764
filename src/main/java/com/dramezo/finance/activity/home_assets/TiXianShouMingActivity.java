/*
 * Displays a web page, whose address comes from the "url" Intent extra, in a WebView with
 * JavaScript, zoom and single-column layout enabled. initData finds the views and makes the back
 * arrow close the screen. initListener configures the WebView and loads the page, or shows an
 * error toast when the extra is missing or empty. Downloads started by the page are handed to
 * another app through an ACTION_VIEW intent.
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

/**
 * 提现说明
 *
 */
public class TiXianShouMingActivity extends BaseFragmentActivity {
    private TextView titleView; // 标题框
    private ImageView backView; // 返回键
    private String url; // url连接
    private WebView webView; // 内容视图

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_xian_shuo_ming;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.center);
        backView = (ImageView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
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

        /* 取得intent所附加的资料 */
        Intent intent = getIntent();
        // This is null when the extra was not supplied; the TextUtils.isEmpty check below covers
        // both null and empty.
        url = intent.getStringExtra("url");

        /* WebView相关设定 */
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport together with overview mode makes the page open zoomed out to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                // Only http and https download links are passed to an external viewer, and any
                // other scheme is ignored; this url is the download's own and shadows the field.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }

            }
        });
        /* 加载URL资料 */
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtil.showError("");
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * This screen sends no API requests, so both response callbacks do nothing.
     */
    @Override
    public void handleResponse(String uri, String result) {

    }

    @Override
    public void onRequestSuccess(String response) {

    }

}
