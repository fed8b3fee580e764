/*
 * Exposes native actions to a web page shown in a WebView. Each @JavascriptInterface method is
 * callable from page script and does one or more of these: starts an activity, finishes the host
 * activity or other activities held in static fields, sets static flags in AppConfig2 or
 * BankLogos, or changes the title-bar TextView and ImageView passed to the constructor. Bridge
 * calls arrive off the UI thread, so view changes are posted to a view's queue and run on the main
 * thread. Sharing takes two steps: h5ToNativeShareDialog loads the image through the image loader,
 * and ShareImageListener then calls showShare with either the image URL or an empty string.
 * Several methods open the target screen only when the "is_save_pwd" preference is true or
 * application.isForeground() returns true, and otherwise open LoginPhoneActivity.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.activity.home_assets.NewYouHuiListActivity;
import com.dramezo.finance.activity.home_assets.RedPacketActivity;
import com.dramezo.finance.activity.home_find.GeneralizeActivity;
import com.dramezo.finance.activity.home_manage_money.EnterPasswordActivity;
import com.dramezo.finance.activity.home_manage_money.SingleTenderActivity;
import com.dramezo.finance.activity.home_manage_money.StartTenderActivity;
import com.dramezo.finance.activity.home_manage_money.StartTenderPeaceMindActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.activity.login_register.LoginPwdActivity;
import com.dramezo.finance.activity.login_register.RegisterActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.view.share.ShareActionListener;
import com.dramezo.finance.view.share.ShareDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

/**
 * One instance serves one host activity, because the constructor fixes the activity and the two
 * title-bar views that later calls change.
 */
public class H5JsBridge {
    /**
     * Used to start most screens; some methods start activities through the activity field
     * instead.
     */
    private Context context;
    /**
     * The host page's activity, which many actions finish or give a result to.
     */
    private Activity activity;
    /**
     * Right-hand title-bar text that the page can switch to "意见反馈", "完成", "说明" or "分享".
     */
    private TextView mTextView;
    /**
     * Title-bar image that the page can change to a close icon or hide.
     */
    private ImageView mImageView;
    private MyApplication application;

    public H5JsBridge(Context context, MyApplication application, Activity activity, TextView mTextView, ImageView mImageView) {
        this.context = context;
        this.application = application;
        this.activity = activity;
        this.mTextView = mTextView;
        this.mImageView = mImageView;
    }

    /**
     * Replaced by a new builder on every showShare call, so settings never carry over between
     * shares.
     */
    private ShareDialogBuilder oks;

    /**
     * Decodes the bundled raw share icon and closes the stream in finally, ignoring any close
     * failure. BitmapFactory returns null if the data cannot be decoded.
     */
    private Bitmap getBitmap() {
        InputStream is = activity.getResources().openRawResource(R.raw.ic_share_icon);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 通用分享行为处理
     */
    public void showShare(final String shareTitle, final String shareContent, final String shareImage, final String shareUrl) {
        // ShareSDK is initialised before the builder is made, on every call.
        ShareSDK.initSDK(context);
        oks = new ShareDialogBuilder();
        // Removes the SMS platform from the dialog.
        oks.hidePlatform("ShortMessage");
        oks.disableSsoWhenAuthorize();
        // Runs after the user picks a platform and overrides the defaults set below for that
        // platform. On every branch an empty shareImage falls back to the bundled bitmap from
        // getBitmap.
        oks.setShareActionListener(new ShareActionListener() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 微信朋友圈
                if (platform.getDb().getPlatformNname().equals("WechatMoments")) {
                    if (!TextUtils.isEmpty(shareImage)) {
                        paramsToShare.setImageUrl(shareImage);
                    } else {
                        paramsToShare.setImageData(getBitmap());
                    }
                    // Only the two WeChat branches set this site label.
                    paramsToShare.setSite("示例理财");
                    paramsToShare.setText(shareContent);
                    // 微信好友
                } else if (platform.getDb().getPlatformNname().equals("Wechat")) {
                    if (!TextUtils.isEmpty(shareImage)) {
                        paramsToShare.setImageUrl(shareImage);
                    } else {
                        paramsToShare.setImageData(getBitmap());
                    }
                    paramsToShare.setSite("示例理财");
                    paramsToShare.setText(shareContent);
                    // 新浪微博
                } else if (platform.getDb().getPlatformNname().equals("SinaWeibo")) {
                    if (!TextUtils.isEmpty(shareImage)) {
                        paramsToShare.setImageUrl(shareImage);
                    } else {
                        paramsToShare.setImageData(getBitmap());
                    }
                    // The URL is joined to the content with no separator, so content "abc" and url
                    // "xyz" give the text "abcxyz".
                    paramsToShare.setText(shareContent + shareUrl);
                } else if (platform.getDb().getPlatformNname().equals("QQ")) {
                    if (!TextUtils.isEmpty(shareImage)) {
                        paramsToShare.setImageUrl(shareImage);
                    } else {
                        paramsToShare.setImageData(getBitmap());
                    }
                    paramsToShare.setText(shareContent);
                }
                // Runs for every platform, including any that match no branch above, so each share
                // is sent as a web page.
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });
        // These defaults apply to every platform, and the listener above replaces some of them per
        // platform.
        oks.setDialogMode();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setUrl(shareUrl);
        // The comment field is always empty.
        oks.setComment("");
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        // 启动分享
        oks.show(context);
    }

    /**
     * Turns the result of an image load into a share dialog. A loading indicator is shown when the
     * load starts and is dismissed on complete, failed or cancelled, so it never stays on screen
     * after the load ends.
     */
    class ShareImageListener extends SimpleImageLoadingListener {
        private String shareTitle, shareContent, shareUrl;

        /**
         * Keeps the share text and link until the image load finishes.
         */
        public ShareImageListener(String title, String content, String url) {
            this.shareTitle = title;
            this.shareContent = content;
            this.shareUrl = url;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            ApiClient.showLoading(context);
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is treated like a failure: passing an empty image makes showShare use
            // the bundled icon.
            if (loadedImage == null) {
                showShare(shareTitle, shareContent, "", shareUrl);
            } else {
                // The share gets the loaded URI, not the bitmap, so the share library gets the
                // image from the URL again.
                showShare(shareTitle, shareContent, imageUri, shareUrl);
            }
            ApiClient.dismissLoading(context);
            super.onLoadingComplete(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // On failure the share still opens, using the bundled icon.
            showShare(shareTitle, shareContent, "", shareUrl);
            ApiClient.dismissLoading(context);
            super.onLoadingFailed(imageUri, view, failReason);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            showShare(shareTitle, shareContent, "", shareUrl);
            ApiClient.dismissLoading(context);
            super.onLoadingCancelled(imageUri, view);
        }
    }

    @JavascriptInterface
    public void h5ToNativeToReject() {
        // Closes the host page and opens nothing in its place.
        activity.finish();
    }

    @JavascriptInterface
    public void h5ToNativeToAccept() {
        // The host is finished first, and RegisterActivity is then started through context.
        activity.finish();
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeBankInf(String bankSign, String bankName, String bankUrl) {
        // Builds the chosen bank from the three page values and passes it back to the caller
        // instead of opening a screen.
        BankInfo bankInfo = new BankInfo();
        bankInfo.setBankCode(bankSign);
        bankInfo.setBank(bankName);
        bankInfo.setBankpic(bankUrl);
        Intent intent = new Intent(context, OpenDepositActivity.class);
        intent.putExtra("bankInfo", bankInfo);
        // Result code 200 carries bankInfo. The caller gets it only if it started this activity
        // for a result. The class named in the intent serves only to hold the extra.
        activity.setResult(200, intent);
        activity.finish();
    }

    @JavascriptInterface
    public void h5ToNativeOpenDeposit(String openDeposit) {
        // Any login screens held in static fields are closed before the deposit screen opens.
        if (LoginPhoneActivity.instance != null) {
            LoginPhoneActivity.instance.finish();
        }
        if (LoginPwdActivity.instance != null) {
            LoginPwdActivity.instance.finish();
        }
        activity.finish();
        Intent intent = new Intent(context, OpenDepositActivity.class);
        intent.putExtra("source", "asset");
        // "1" sets both flags false, "2" sets only isOpenDeposit true, and "3" sets both true. Any
        // other value adds neither extra.
        switch (openDeposit) {
            case "1":
                intent.putExtra("isOpenDeposit", false);
                intent.putExtra("isSetPayPwd", false);
                break;
            case "2":
                intent.putExtra("isOpenDeposit", true);
                intent.putExtra("isSetPayPwd", false);
                break;
            case "3":
                intent.putExtra("isOpenDeposit", true);
                intent.putExtra("isSetPayPwd", true);
                break;
        }
        // Started through the activity that was finished just above.
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeLoginOut() {
    }

    @JavascriptInterface
    public void h5ToNativeDetailProgram(String tenderType, String nid) {
        Intent intent = new Intent(context, TenderDetailActivity.class);
        intent.putExtra("tenderType", tenderType);
        intent.putExtra("borrowNid", nid);
        context.startActivity(intent);
    }

    /**
     * Opens login with flag "else". The overload below passes a url instead of the flag.
     */
    @JavascriptInterface
    public void h5ToNativeLogin() {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("flag", "else");
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeLogin(String url) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        // An empty or null url opens nothing and shows a toast.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            ToastUtil.show("页面url为空");
        }
    }


    @JavascriptInterface
    public void h5ToNativeDetailCreditor(String creditId) {
        Intent intent = new Intent(context, ZhaiQuanDetailActivity.class);
        intent.putExtra("creditId", creditId);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeEvaluateComplete(int assessmentScore, String riskLevel) {
        AppConfig2.biaodiSelected = true;
        activity.finish();
    }

    @JavascriptInterface
    public void h5ToNativeCoupon() {
        Intent intent = new Intent(context, NewYouHuiListActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeMyInvestment() {
        // A static page index picks the target: with 1, MyZhaiQuanActivity opens; with any other
        // value, InvestmentActivity opens with the "myInvestment" extra.
        if (BankLogos.pageIndex == 1) {
            Intent intent = new Intent(context, MyZhaiQuanActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, InvestmentActivity.class);
            intent.putExtra("myInvestment", "myInvestment");
            context.startActivity(intent);
        }
    }


    @JavascriptInterface
    public void h5ToNativeMyCreditor() {
        context.startActivity(new Intent(context, MyZhaiQuanActivity.class));
    }

    @JavascriptInterface
    public void h5ToNativeGet() {
        // The gate opens if either check passes. Passing it opens SingleTenderActivity with id
        // "-1".
        if ((Boolean) SpUtil.get("is_save_pwd", false) || application.isForeground()) {
            Intent intent = new Intent(context, SingleTenderActivity.class);
            intent.putExtra("id", "-1");
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginPhoneActivity.class));
        }
    }

    @JavascriptInterface
    public void h5ToNativeActivate() {
        if ((Boolean) SpUtil.get("is_save_pwd", false) || application.isForeground()) {
            Intent intent = new Intent(context, RedPacketActivity.class);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginPhoneActivity.class));
        }
    }

    @JavascriptInterface
    public void h5ToNativeAsset() {
        // Logs an analytics event before navigating.
        MobclickAgent.onEvent(context, "_continueInvest");
        // Tab 4 is stored in the static field before MainActivity is started, and any running
        // MainActivity is finished, so the start creates a new one.
        BankLogos.selectedTab = 4;
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    @JavascriptInterface
    public void h5ToNativeDetail() {
        if (StartTenderActivity.instance != null) {
            StartTenderActivity.instance.finish();
        }
        if (StartTenderPeaceMindActivity.current != null) {
            StartTenderPeaceMindActivity.current.finish();
        }
        if (EnterPasswordActivity.current != null) {
            EnterPasswordActivity.current.finish();
        }
        AppConfig2.biaodiSelected = true;
        activity.finish();
    }

    @JavascriptInterface
    public void h5ToNativeMain(int index) {
        // The page's index is stored as given, with no range check.
        BankLogos.selectedTab = index;
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    @JavascriptInterface
    public void h5ToNativeInvestment() {
        if ((Boolean) SpUtil.get("is_save_pwd", false) || application.isForeground()) {
            // Same flow as h5ToNativeMain with tab 1, but only behind the gate.
            BankLogos.selectedTab = 1;
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            activity.finish();
        } else {
            context.startActivity(new Intent(context, LoginPhoneActivity.class));
        }
    }

    @JavascriptInterface
    public String h5ToNativeUserId() {
        // Returns the stored user id as text, or "0" when none is saved.
        return String.valueOf(SpUtil.get("user_id", 0));
    }

    @JavascriptInterface
    public void h5ToNativeInvite() {
        // A blocked call opens login with flag "else", unlike h5ToNativeGet, which opens login
        // with no extra.
        if ((Boolean) SpUtil.get("is_save_pwd", false) || application.isForeground()) {
            context.startActivity(new Intent(context, GeneralizeActivity.class));
        } else {
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            intent.putExtra("flag", "else");
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void h5ToNativeToXBtn() {
        // The new thread only queues the change. setImageResource runs on the UI thread through
        // post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageResource(R.mipmap.btn_close);
                    }
                });
            }
        }).start();
    }

    @JavascriptInterface
    public void h5ToNativeHelp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Shows the right-hand text as a clickable "意见反馈" action.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("意见反馈");
                        mTextView.setClickable(true);
                    }
                });
            }
        }).start();

    }

    @JavascriptInterface
    public void h5ToNativeHideBack() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queued through mTextView, but the change hides mImageView. INVISIBLE keeps its
                // space in the layout.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();

    }

    @JavascriptInterface
    public void h5ToNativeComplete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("完成");
                        // Sets the colour with the one-argument getColor on the host's resources.
                        mTextView.setTextColor(activity.getResources().getColor(R.color.text_orange));
                        mTextView.setClickable(true);
                    }
                });
            }
        }).start();
    }

    @JavascriptInterface
    public void h5ToNativeExperience() {
        // Same flow and gate as h5ToNativeInvestment.
        if ((Boolean) SpUtil.get("is_save_pwd", false) || application.isForeground()) {
            BankLogos.selectedTab = 1;
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            activity.finish();
        } else {
            context.startActivity(new Intent(context, LoginPhoneActivity.class));
        }
    }

    @JavascriptInterface
    public void h5ToNativeLoginOutAndExplain(final String explain) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("说明");
                        mTextView.setTextColor(activity.getResources().getColor(R.color.text_orange));
                        mTextView.setClickable(true);
                        // Stores the page's explain text as the view's tag under R.id.webrightid,
                        // so it travels with the clickable "说明" label.
                        mTextView.setTag(R.id.webrightid, explain);
                    }
                });
            }
        }).start();
    }

    @JavascriptInterface
    public void h5ToNativePhone(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeOpenBrowser(String url) {
        // Hands the url to whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void h5ToNativeShareDialog(final String title, final String content, final String imageUrl, final String url) {
        // Logs the share event, then starts the image load on the UI thread. R.mipmap.ic_no is
        // given to the load options, and ShareImageListener opens the dialog when the load ends.
        MobclickAgent.onEvent(context, "_shareToFriend");
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().loadImage(imageUrl, ImageOptions.createDefaultOptions(R.mipmap.ic_no), new ShareImageListener(title, content, url));
                    }
                });
            }
        }).start();
    }

    @JavascriptInterface
    public void h5ToNativeShareInf(final String title, final String content, final String imageUrl, final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Does not share anything. It shows a clickable "分享" label and stores the
                        // share data in AppConfig2's static fields.
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("分享");
                        mTextView.setClickable(true);
                        // The title is stored as shareTitleUrl and the url as shareSite.
                        AppConfig2.shareTitleUrl = title;
                        AppConfig2.shareText = content;
                        AppConfig2.shareImageUrl = imageUrl;
                        AppConfig2.shareSite = url;
                    }
                });
            }
        }).start();
    }


}
