/*
 * Builds the "发现" tab: a member header with points, invite count, VIP level, deposit and bank
 * icons and avatar, plus entries that open other screens or web pages. On each resume
 * refreshLoginState treats the user as logged in if the saved-password flag is set or
 * app.isForeground() is true. If so, it starts a chain of requests in which each success branch of
 * onRequestSuccess sends the next: member center, then user info, then VIP detail. Sign-in and
 * help-center requests are separate and are started by taps. Entries that need a user send a user
 * who is not logged in to the phone login screen instead.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.activity.home_assets.MyPointActivity;
import com.dramezo.finance.activity.home_find.HelpCenterAvtivity;
import com.dramezo.finance.activity.home_find.MessageListActivity;
import com.dramezo.finance.activity.home_find.MyInvitationActivity;
import com.dramezo.finance.activity.home_find.NewAutomaticBidActivity;
import com.dramezo.finance.activity.home_find.QrcodeActivity;
import com.dramezo.finance.activity.home_find.UserInfActivity;
import com.dramezo.finance.activity.home_find.VipDetailActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.JudgeH5OrNativeOutPut;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.SignInOutput;
import com.dramezo.finance.entity.output.ValidationOutput;
import com.dramezo.finance.entity.output.VipDetailOutput;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.UpdateDialog;
import com.dramezo.finance.view.ConnectionPopupWindow;
import com.dramezo.finance.view.SignSuccessPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FindFragment extends NewBaseFragment implements View.OnClickListener {

    private TextView signInButton;
    private TextView loginText;
    private RelativeLayout loginLayout;
    /**
     * Envelope of the latest non-help response, reparsed and overwritten on each one.
     */
    private BaseOutput baseOutput;
    /**
     * Filled only by the VIP detail response at the end of the chain; while it is null, taps on
     * the VIP icon and the level entry do nothing.
     */
    private VipDetailOutput vipDetail;

    /**
     * Assigned in initData; refreshLoginState and the login checks in onClick dereference it, so
     * they depend on initData having run first.
     */
    public MyApplication app;
    private RelativeLayout changePhotoLayout;
    private ImageView userPhoto;
    private ImageView phoneAuthIcon;
    private ImageView realnameAuthIcon;
    private ImageView qrCodeIcon;
    private ImageView vipLevelIcon;
    private ImageView backButton;
    private TextView titleText;
    private TextView accountText;
    private TextView pointText;
    private TextView extensionNumberText;
    private TextView vipLevelText;
    private TextView versionText;
    private ImageView redPointNotice;

    private RelativeLayout signLayout;
    private RelativeLayout integralLayout;
    private RelativeLayout extensionLayout;
    private LinearLayout hotlineLayout;
    private LinearLayout inviteLayout;
    private LinearLayout levelLayout;
    private LinearLayout activityLayout;
    private LinearLayout noticeLayout;
    private LinearLayout messageLayout;
    private LinearLayout autoBidLayout;
    private LinearLayout helpLayout;
    private LinearLayout aboutLayout;
    private LinearLayout contactLayout;

    /**
     * Set when the avatar area is tapped and cleared on every resume.
     */
    private boolean clickedChangePhoto = false;

    /**
     * First link of the chain. The dialog it shows is dismissed at the end of the member-center
     * response, so the later user-info and VIP requests run without a dialog.
     */
    private void loadValidation() {
        ApiClient.showLoading(getHostActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",SpUtil.get("user_id", 0));
        sendRequest(getHostActivity(), ApiUrls.memberCenterUrl, params);
    }
    /**
     * Second link, sent only after a successful member-center response.
     */
    private void loadUserInfo(){
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId",SpUtil.get("user_id",0));
        sendRequest(getHostActivity(), ApiUrls.bankRefreshUrl, params);
    }

    /**
     * Shows the dialog; on success the response opens a popup, and on failure the shared flag
     * handling shows a toast or the update dialog.
     */
    private void requestSignIn () {
        ApiClient.showLoading(getHostActivity());
        HashMap<String,Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        sendRequest(getHostActivity(), ApiUrls.checkInUrl, params);
    }

    /**
     * Last link, sent only after a successful user-info response; its result fills vipDetail.
     */
    private void loadVipDetail(){
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId",SpUtil.get("user_id",0));
        sendRequest(getHostActivity(), ApiUrls.sumUrl, params);
    }

    /**
     * Sends type 1. The response decides whether help opens as the native screen or as a web page.
     */
    private void requestHelpCenter() {
        ApiClient.showLoading(getHostActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        sendRequest(getHostActivity(), ApiUrls.isAppHelpUrl, params);
    }

    /**
     * Every registered view routes to the single onClick below, which switches on the view id.
     */
    public void setClickListeners() {
        userPhoto.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        extensionLayout.setOnClickListener(this);
        vipLevelIcon.setOnClickListener(this);
        phoneAuthIcon.setOnClickListener(this);
        realnameAuthIcon.setOnClickListener(this);
        qrCodeIcon.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        autoBidLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        changePhotoLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
    }
    
    @Override
    public View createContentView() {
        View view= LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_center, null);
        userPhoto=(ImageView) view.findViewById(R.id.user_photo);
        accountText = (TextView) view.findViewById(R.id.account);
        pointText = (TextView) view.findViewById(R.id.number);
        extensionNumberText = (TextView) view.findViewById(R.id.number_extension);
        signLayout = (RelativeLayout) view.findViewById(R.id.layout_sign);
        integralLayout = (RelativeLayout) view.findViewById(R.id.layout_integral);
        extensionLayout = (RelativeLayout) view.findViewById(R.id.layout_extension);
        vipLevelIcon = (ImageView) view.findViewById(R.id.vip_level);
        phoneAuthIcon = (ImageView) view.findViewById(R.id.phone_authentication);
        realnameAuthIcon = (ImageView) view.findViewById(R.id.realname_authentication);
        qrCodeIcon = (ImageView) view.findViewById(R.id.qr_code);
        hotlineLayout = (LinearLayout) view.findViewById(R.id.layout_customer_service_hotline);
        loginLayout = (RelativeLayout) view.findViewById(R.id.layout_login);
        changePhotoLayout = (RelativeLayout) view.findViewById(R.id.layout_change_photo);
        inviteLayout = (LinearLayout) view.findViewById(R.id.layout_yq);
        levelLayout = (LinearLayout) view.findViewById(R.id.layout_dj);
        activityLayout = (LinearLayout) view.findViewById(R.id.layout_hd);
        noticeLayout = (LinearLayout) view.findViewById(R.id.layout_gg);
        messageLayout = (LinearLayout) view.findViewById(R.id.layout_xx);
        autoBidLayout = (LinearLayout) view.findViewById(R.id.layout_tb);
        helpLayout = (LinearLayout) view.findViewById(R.id.layout_help);
        aboutLayout = (LinearLayout) view.findViewById(R.id.layout_lj);
        contactLayout = (LinearLayout) view.findViewById(R.id.layout_lx);
        vipLevelText = (TextView) view.findViewById(R.id.tv_dj);
        versionText = (TextView) view.findViewById(R.id.tv_version);
        loginText = (TextView) view.findViewById(R.id.tv_login);
        backButton = (ImageView) view.findViewById(R.id.back);
        backButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) view.findViewById(R.id.center);
        titleText.setText("发现");
        signInButton = (TextView) view.findViewById(R.id.right);
        signInButton.setText("签到");
        redPointNotice = (ImageView) view.findViewById(R.id.iv_red_point_notice);
        return view;

    }

    @Override
    public void onRequestFailed(String url) {
        ToastUtil.show("当前网络不可用");
    }

    @Override
    public void onRequestSuccess(String url, String json) {
        if (ApiUrls.isAppHelpUrl.equals(url)) {
            ApiClient.dismissLoading(getHostActivity());
            JudgeH5OrNativeOutPut output = JSON.parseObject(json, JudgeH5OrNativeOutPut.class);
            if (null == output || TextUtils.isEmpty(output.getIsOpen())) {
                startActivity(new Intent(getHostActivity(), HelpCenterAvtivity.class));
                MobclickAgent.onEvent(getHostActivity(), "_helpcenter");
            } else {
                switch (output.getIsOpen()) {
                    case "0":
                        startActivity(new Intent(getHostActivity(), HelpCenterAvtivity.class));
                        MobclickAgent.onEvent(getHostActivity(), "_helpcenter");
                        break;
                    case "1":
                        Intent intent = new Intent(getHostActivity(), WebActivity.class);
                        intent.putExtra("url", output.getOpenUrl());
                        startActivity(intent);
                        MobclickAgent.onEvent(getHostActivity(), "_helpcenter");
                        break;
                    default:
                        break;
                }
            }
        } else {
            // All other URLs share one flag check. A failure with code "8888" shows an update
            // dialog built from the latest version and its notes, any other failure shows the
            // server message, and the dialog is dismissed in every case.
            baseOutput = JSON.parseObject(json, BaseOutput.class);
            if (baseOutput.getFlag()) {
                if (ApiUrls.memberCenterUrl.equals(url)) {
                    ValidationOutput output = JSON.parseObject(json, ValidationOutput.class);
                    pointText.setText(output.getPoint() + "分");
                    extensionNumberText.setText(output.getExtend() + "人");
                    // The icon comes from the locally stored vip_status, defaulting to 0, not from
                    // this response.
                    vipLevelIcon.setBackgroundResource(BankLogos.getVipLevelIcon((Integer) SpUtil.get("vip_status", 0)));
                    // New-notice dot: the stored id is compared numerically with the server's
                    // latest article id. Example: stored "12" and server "15" shows the dot and
                    // stores "15"; server "12" hides it. When nothing is stored yet, the id is
                    // only stored and no dot appears, so the first visit never shows it.
                    String lastId = (String) SpUtil.get("new_notice_id", "");
                    if (!TextUtils.isEmpty(lastId)) {
                        if (!TextUtils.isEmpty(output.getNewArticles())
                                && Double.parseDouble(output.getNewArticles()) > Double.parseDouble(lastId)) {
                            redPointNotice.setVisibility(View.VISIBLE);
                            SpUtil.put("new_notice_id", output.getNewArticles());
                        } else {
                            redPointNotice.setVisibility(View.GONE);
                        }
                    } else {
                        redPointNotice.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(output.getNewArticles())) {
                            SpUtil.put("new_notice_id", output.getNewArticles());
                        }
                    }
                    // Next link of the chain.
                    loadUserInfo();
                } else if (ApiUrls.bankRefreshUrl.equals(url)) {
                    RefreshUserInfoOutput output = JSON.parseObject(json, RefreshUserInfoOutput.class);

                    ImageLoader.getInstance().displayImage(output.getPicUrl(),userPhoto,
                            ImageOptions.createRoundedOptions(getHostActivity(), R.mipmap.ic_no, 100));
                    // Point screens that are open keep a static instance, and it is told to
                    // refresh its balance here because points may have changed.
                    if (MyPointActivity.instance != null) {
                        MyPointActivity.instance.refreshPointBalance();
                    }
                    if (ExchangePointActivity.instance != null) {
                        ExchangePointActivity.instance.refreshPointText();
                    }

                    // A deposit flag of 1 shows the masked real name; any other value shows the
                    // masked phone number instead.
                    if(output.getIsOpenDeposit() == 1){
                        accountText.setText(TextFormatUtils.maskName(output.getRealname()));
                        realnameAuthIcon.setBackgroundResource(R.mipmap.ic_find_open_deposit);
                    }else{
                        accountText.setText(TextFormatUtils.maskPhoneNumber(output.getUserPhone()));
                        realnameAuthIcon.setBackgroundResource(R.mipmap.ic_find_no_deposit);
                    }
                    // A bank-bound flag of 1 picks the bound icon; any other value picks the
                    // unbound one.
                    if(output.getIsBoundBank() == 1){
                        phoneAuthIcon.setBackgroundResource(R.mipmap.ic_find_open_bank);
                    }else{
                        phoneAuthIcon.setBackgroundResource(R.mipmap.ic_find_no_bank);
                    }
                    loadVipDetail();
                } else if (ApiUrls.checkInUrl.equals(url)) {
                    SignInOutput output = JSON.parseObject(json, SignInOutput.class);
                    // The result popup is centered on screen, anchored to the sign-in button's
                    // window.
                    SignSuccessPopupWindow window = new SignSuccessPopupWindow(getHostActivity(), output.getSingInBean());
                    window.showAtLocation(signInButton, Gravity.CENTER, 0, 0);
                } else if (ApiUrls.sumUrl.equals(url)) {
                    vipDetail = JSON.parseObject(json, VipDetailOutput.class);
                    // Example: a VIP level of 3 displays "会员等级(V3)".
                    vipLevelText.setText("会员等级(V" + vipDetail.getVipLevel() + ")");
                }
            } else {
                if (!TextUtils.isEmpty(baseOutput.getCode()) && "8888".equals(baseOutput.getCode())) {
                    UpdateDialog dialog = new UpdateDialog(getHostActivity(), baseOutput.getLastVersion());
                    dialog.show(getHostActivity(), userPhoto,
                            "检测到有新版本，现在去更新？\r\n" + baseOutput.getLastVersion() +
                                    "版本更新内容:\r\n" + TextFormatUtils.toLineBreaks(baseOutput.getUpdateNoteAndroid()));
                } else {
                    ToastUtil.show(baseOutput.getMsg());
                }
            }
            ApiClient.dismissLoading(getHostActivity());
        }
    }

    @Override
    public void initData() {
        super.initData();
        app = (MyApplication) getHostActivity().getApplication();
        app.getActivityMap().put(getClass().getSimpleName(), getHostActivity());
        versionText.setText("版本号：" + DeviceUtil.getAppVersion(getHostActivity()));
        setClickListeners();
    }

    public void refreshLoginState() {
        // The same two-part login test is repeated in onClick. When it fails, the header shows the
        // login prompt and the cached photo, and "" + turns whatever is stored under "photo" into
        // a string.
        if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
            loginText.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loadValidation();
        } else {
            loginText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("" + SpUtil.get("photo", ""), userPhoto,
                    ImageOptions.createRoundedOptions(getHostActivity(), R.mipmap.ic_no, 100));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_change_photo:
                MobclickAgent.onEvent(getHostActivity(), "_personaldata");
                clickedChangePhoto = true;
                if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    startActivity(new Intent(getHostActivity(), UserInfActivity.class));
                } else {
                    startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                }
                break;
            case R.id.layout_integral:
                startActivity(new Intent(getHostActivity(), MyPointActivity.class));
                break;
            case R.id.layout_extension:
                startActivity(new Intent(getHostActivity(), MyInvitationActivity.class));
                break;
            case R.id.vip_level:
                if (vipDetail != null) {
                    intent = new Intent(getHostActivity(), VipDetailActivity.class);
                    intent.putExtra("vipOutput",vipDetail);
                    startActivity(intent);
                }
                break;
            case R.id.qr_code:
                startActivity(new Intent(getHostActivity(), QrcodeActivity.class));
                break;
            case R.id.layout_yq:
                MobclickAgent.onEvent(getHostActivity(), "_fxyqhy");
                if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    intent = new Intent(getHostActivity(), WebActivity.class);
                    intent.putExtra("url", ApiUrls.inviteAppUrl);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                }
                break;
            case R.id.right:
                MobclickAgent.onEvent(getHostActivity(), "_signin");
                if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    requestSignIn();
                } else {
                    startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                }
                break;
            case R.id.layout_dj:
                MobclickAgent.onEvent(getHostActivity(), "_memberlevel");
                if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    if (vipDetail != null) {
                        intent = new Intent(getHostActivity(), VipDetailActivity.class);
                        intent.putExtra("vipOutput",vipDetail);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                }
                break;
            case R.id.layout_hd:
                MobclickAgent.onEvent(getHostActivity(), "_activityarea");
                intent = new Intent(getHostActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.activityUrl);
                startActivity(intent);
                break;
            case R.id.layout_gg:
                MobclickAgent.onEvent(getHostActivity(), "_ggdt");
                intent = new Intent(getHostActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.noticeAppUrl);
                startActivity(intent);
                // The dot is hidden at once on tap, and the stored id already matches the latest
                // article, so it stays hidden until a newer one arrives.
                redPointNotice.setVisibility(View.GONE);
                break;
            case R.id.layout_xx:
                if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    startActivity(new Intent(getHostActivity(), MessageListActivity.class));
                } else {
                    startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                }
                MobclickAgent.onEvent(getHostActivity(), "_mynews");
                break;
            case R.id.layout_tb:
                if ((boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    startActivity(new Intent(getHostActivity(), NewAutomaticBidActivity.class));
                } else {
                    startActivity(new Intent(getHostActivity(), LoginPhoneActivity.class));
                }
                MobclickAgent.onEvent(getHostActivity(), "_automaticbid");
                break;
            case R.id.layout_help:
                requestHelpCenter();
                break;
            case R.id.layout_lj:
                intent = new Intent(getHostActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.depositoryKnowUsUrl);
                startActivity(intent);
                MobclickAgent.onEvent(getHostActivity(), "_aboutus");
                break;
            case R.id.layout_lx:
                MobclickAgent.onEvent(getHostActivity(), "_contactUs");
                // Opens the contact popup centered on screen, anchored to the contact entry.
                ConnectionPopupWindow popupWindow2 = new ConnectionPopupWindow(getHostActivity());
                popupWindow2.showAtLocation(contactLayout, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clickedChangePhoto = false;
        refreshLoginState();
    }
}
