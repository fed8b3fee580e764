/*
 * Shows the user's account centre: avatar, account name, points, referral count and verification
 * badges. Taps route to sign-in, settings, VIP, points, promotion and verification screens. Header
 * values come from SpUtil on setup and on refresh, and refresh also requests validation data whose
 * ValidationOutput reply sets the status strings that onClick later reads. Sign-in, bank-card and
 * validation replies each arrive at a typed onEventMainThread overload, which first dismisses the
 * loading indicator. A new avatar either goes through request 100, which crops filePath in place,
 * and then request 200, which uploads it, or through request 101, which uploads a returned path
 * directly.
 */
package com.dramezo.finance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import a.a.a.a_2;
import a.a.a.b.b;
import com.b.a.b.f_2;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.GridAdapter;
import com.dramezo.finance.activity.center.AuthenticationActivity;
import com.dramezo.finance.activity.center.FirstRechargeActivity;
import com.dramezo.finance.activity.center.GeneralizeActivity;
import com.dramezo.finance.activity.center.MyPointActivity;
import com.dramezo.finance.activity.center.RechargeActivity;
import com.dramezo.finance.activity.center.SettingActivity;
import com.dramezo.finance.activity.center.SignSuccessActivity;
import com.dramezo.finance.activity.center.VipDetailActivity;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.config.BankResources;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.MyBankCardOutput;
import com.dramezo.finance.entity.output.SignInOutput;
import com.dramezo.finance.entity.output.ValidationOutput;
import com.dramezo.finance.view.MenuDialog;
import com.dramezo.finance.view.MenuListener;
import com.dramezo.finance.view.NoScrollGridview;
import com.dramezo.finance.view.PhotoDialog;
import com.dramezo.finance.view.PhotoListener;
import com.vincent.util.DialogBuilder;
import com.vincent.util.ImageUtil;
import com.vincent.util.ScreenUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class HostCenterFragment extends BaseFragment implements View.OnClickListener {

    PhotoDialog photoDialog;
    MenuDialog menuDialog;
    /**
     * Path that request 100 crops and request 200 uploads. It must already name the captured image
     * when those results arrive, because both read it without a check.
     */
    public String filePath;

    private NoScrollGridview gridView;
    private LinearLayout menuLayout;
    ImageView avatarView;
    private ImageView settingIcon;
    private ImageView vipIcon;
    private ImageView mobileIcon;
    private ImageView realnameIcon;
    private ImageView promoteIcon;
    private RelativeLayout signInLayout;
    private RelativeLayout pointLayout;
    private RelativeLayout inviteLayout;
    private TextView accountText;
    private TextView pointText;
    private TextView referralText;

    private GridAdapter gridAdapter;

    /**
     * "0" means verified, which gives a toast and the "on" icon, and "1" means not yet verified.
     * The default "2" matches neither value, so badge taps do nothing until showValidation
     * replaces it.
     */
    private String realnameStatus = "2";
    private String mobileStatus = "2";

    /**
     * The listeners are built in field initializers around this fragment, so they already exist
     * when setupListeners attaches them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CenterGridItemClickListener(this);

    private PhotoListener photoListener = new AvatarPhotoListener(this);
    private MenuListener menuListener = new CenterMenuListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myinvest;
    }

    @Override
    protected void findViews(View view) {
        gridView = (NoScrollGridview) view.findViewById(R.id.gridView);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        accountText = (TextView) view.findViewById(R.id.account);
        pointText = (TextView) view.findViewById(R.id.point);
        referralText = (TextView) view.findViewById(R.id.invite_peoples);
        settingIcon = (ImageView) view.findViewById(R.id.refresh);
        signInLayout = (RelativeLayout) view.findViewById(R.id.sign_in_layout);
        pointLayout = (RelativeLayout) view.findViewById(R.id.point_layout);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.invite_layout);
        vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
        mobileIcon = (ImageView) view.findViewById(R.id.mobile_icon);
        realnameIcon = (ImageView) view.findViewById(R.id.realname_icon);
        promoteIcon = (ImageView) view.findViewById(R.id.promote_icon);
        menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupAdapter() {
        gridAdapter = new GridAdapter(i());
        gridView.setAdapter(gridAdapter);
        // The stored "photo" value is passed with avatarView and options built on
        // icon_default_head. Prefixing "" turns whatever SpUtil returns into a String.
        f_2.a().b("" + SpUtil.get("photo", ""), avatarView, ImageUtil.getDisplayOptions(i(), R.drawable.icon_default_head, 100));
        accountText.setText("" + SpUtil.get("logined_account", ""));
    }

    @Override
    protected void setupListeners() {
        avatarView.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        mobileIcon.setOnClickListener(this);
        realnameIcon.setOnClickListener(this);
        promoteIcon.setOnClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);
        menuLayout.setOnClickListener(this);
    }

    /**
     * Repeats the header setup from setupAdapter and adds the VIP badge, then starts
     * loadValidation so that points and badges update when the ValidationOutput reply arrives.
     */
    public void refresh() {
        f_2.a().b("" + SpUtil.get("photo", ""), avatarView, ImageUtil.getDisplayOptions(i(), R.drawable.icon_default_head, 100));
        accountText.setText("" + SpUtil.get("logined_account", ""));
        // The cast needs "vip_status" to be stored as an Integer. When it is absent the default 0
        // is passed to BankResources.getVipIcon.
        vipIcon.setBackgroundResource(BankResources.getVipIcon((Integer) SpUtil.get("vip_status", 0)));
        loadValidation();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. The settings icon has the id refresh, and both
        // invite_layout and promote_icon open GeneralizeActivity.
        switch (view.getId()) {
            case R.id.menu_layout:
                showMenuDialog();
                break;
            case R.id.sign_in_layout:// 签到
                signIn();
                break;
            case R.id.avatar:// 头像
                showPhotoDialog();
                break;
            case R.id.refresh:// 设置
                startActivity(new Intent(i(), SettingActivity.class));
                break;
            case R.id.vip_icon:
                startActivity(new Intent(i(), VipDetailActivity.class));
                break;
            case R.id.point_layout:
                startActivity(new Intent(i(), MyPointActivity.class));
                break;
            case R.id.invite_layout:
                startActivity(new Intent(i(), GeneralizeActivity.class));
                break;
            case R.id.mobile_icon:
                // Only "0" does anything here, showing an already-verified toast. "1", the default
                // "2" and any other value leave the tap without effect.
                if (!mobileStatus.equals("1")) {
                    if (mobileStatus.equals("0")) {
                        Toast.makeText(i(), "已手机认证", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.realname_icon:
                // "1" opens AuthenticationActivity to start real-name verification, "0" shows an
                // already-verified toast, and any other value does nothing.
                if (realnameStatus.equals("1")) {
                    startActivity(new Intent(i(), AuthenticationActivity.class));
                } else {
                    if (realnameStatus.equals("0")) {
                        Toast.makeText(i(), "已实名认证", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.promote_icon:
                startActivity(new Intent(i(), GeneralizeActivity.class));
                break;
        }
    }

    /**
     * Sends the stored user id, or 0 when none is stored, to SIGN_IN. The SignInOutput reply is
     * handled by onEventMainThread(SignInOutput), which hides the loading indicator shown here.
     */
    private void signIn() {
        ApiClient.showLoading(i());//显示加载中
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(i(), ApiUrls.SIGN_IN, map, SignInOutput.class);
    }

    /**
     * 加载我的银行卡
     */
    final void loadBankCard() {
        ApiClient.showLoading(i());//显示加载中
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(i(), ApiUrls.BANK_CARD, map, MyBankCardOutput.class);
    }

    /**
     * Returns true only when the stored "authentication" value is 1. If it is absent, the default
     * 0 leads to the dialog with AuthenticationDialogListener and a false result, so callers
     * should stop their action on false.
     */
    final boolean checkAuthentication() {
        boolean go;
        int authentication = (Integer) SpUtil.get("authentication", 0);
        if (authentication == 1) {
            go = true;
        } else {
            DialogBuilder.create(i())
                    .show("为了保障你们的账户安全，请先实名认证", new AuthenticationDialogListener(this));
            go = false;
        }
        return go;
    }

    /**
     * 加载积分、推广人数和认证状态
     */
    private void loadValidation() {
        // Requests points, referral count and verification status for the stored user.
        // showValidation applies them once onEventMainThread(ValidationOutput) gets a successful
        // reply.
        ApiClient.showLoading(i());//显示加载中
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(i(), ApiUrls.VALIDATION, map, ValidationOutput.class);
    }

    /**
     * 显示修改头像的对话框
     */
    private void showPhotoDialog() {
        // Places the dialog half a screen left and half a screen down, at full display width. For
        // example, on a 1080×1920 screen this gives x = -540, y = 960 and width 1080. The listener
        // and attributes are set before show().
        photoDialog = new PhotoDialog(i(), R.style.PhotoDialogTheme);
        Display display = i().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.x = -(ScreenUtil.getInstance(i()).getWidth() / 2);
        lp.y = ScreenUtil.getInstance(i()).getHeight() / 2;
        lp.width = display.getWidth();
        photoDialog.setPhotoListener(photoListener);
        photoDialog.getWindow().setAttributes(lp);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    private void showMenuDialog() {
        // Uses the same placement as showPhotoDialog, with menuListener handling the menu choices.
        menuDialog = new MenuDialog(i(), R.style.PhotoDialogTheme);
        Display display = i().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = menuDialog.getWindow().getAttributes();
        //设置窗口坐标
        lp.x = -(ScreenUtil.getInstance(i()).getWidth() / 2);
        lp.y = ScreenUtil.getInstance(i()).getHeight() / 2;
        lp.width = display.getWidth();

        menuDialog.setMenuListener(menuListener);
        menuDialog.getWindow().setAttributes(lp);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
    }

    /**
     * 裁剪图片，结果不通过data带回，而是直接保存到uri指向的文件
     *
     * @param uri 要裁剪的图片，裁剪结果也写回这里
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // The crop writes its result back into the same uri ("return-data" is false, so nothing
        // comes back in the Intent). When request 200 then returns, uploadPhoto reads the cropped
        // image from filePath. With the values from onActivityResult, this gives a 1:1 crop scaled
        // to 400×400 JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * 上传文件
     *
     * @param file     需要上传的文件
     * @param fileName 文件名，其实可以通过file对象获取，所以这一个参数可以忽略
     */
    private void uploadFile(File file, String fileName) {
        // Sends the stored user id as "userId" and the image as "file1" to UPLOAD. The reply is
        // handled by AvatarUploadCallback, which is built around this fragment.
        String userId = SpUtil.get("user_id", 0).toString();
        b params = new b();
        params.a("userId", userId);
        log("userId = " + userId);
        // If the file is missing, the user is told and no request goes out.
        try {
            params.a("file1", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showMessage("图片文件读取失败");
            return;
        }
        a_2 client = new a_2();
        client.a("utf-8");
        client.a(ApiUrls.UPLOAD, params, new AvatarUploadCallback(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are dispatched. A cancelled camera or crop leaves the avatar
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 裁剪filePath指向的图片
                case 100:
                    // Turns the plain path into a file uri and starts the crop with request code
                    // 200, so the chain runs camera (100), then crop (200), then upload.
                    cropImage(Uri.parse("file://" + filePath), 400, 400, 200);// 裁剪图片
                    break;
                // 上传返回的文件路径
                case 101:
                    // Request 101 carries its path in the "filePath" extra instead of using the
                    // field.
                    uploadFileByPath(data.getStringExtra("filePath"));
                    break;
                // 裁剪成功回调，上传文件
                case 200:
                    uploadPhoto();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 直接使用文件路径上传文件
     *
     * @param filePath 文件路径
     */
    public void uploadFileByPath(String filePath) {
        // Passes the same path string as both the File and the name.
        log("fileName = " + filePath);
        File file = new File(filePath);
        uploadFile(file, filePath);
    }

    public void uploadPhoto() {
        // Reads the field, which still holds the path that cropImage overwrote in place.
        File file = new File(filePath);
        uploadFile(file, filePath);
    }

    /**
     * 显示我的积分，邀请人数和认证状态
     */
    public void showValidation(ValidationOutput validationOutput) {
        // Adds unit suffixes to the point and referral counts and stores both status strings for
        // onClick. A badge shows its "on" drawable only for "0", and every other value gets the
        // "off" drawable.
        pointText.setText(validationOutput.getPoint() + "分");
        referralText.setText(validationOutput.getExtend() + "人");
        mobileStatus = validationOutput.getIsMobile();
        realnameStatus = validationOutput.getIsRealname();
        if (validationOutput.getIsRealname().equals("0")) {
            realnameIcon.setBackgroundResource(R.drawable.icon_icon_gear_on);
        } else {
            realnameIcon.setBackgroundResource(R.drawable.btn_gear_off);
        }
        if (validationOutput.getIsMobile().equals("0")) {
            mobileIcon.setBackgroundResource(R.drawable.icon_icon_aircraft_on);
        } else {
            mobileIcon.setBackgroundResource(R.drawable.btn_rocket_off);
        }
    }

    /**
     * 我的银行卡回调
     */
    public void onEventMainThread(MyBankCardOutput myBankCardOutput) {
        ApiClient.dismissLoading(i());
        // A successful reply whose result is "1" opens FirstRechargeActivity, and any other result
        // opens RechargeActivity. A failed reply shows the server message.
        if (myBankCardOutput.getFlag()) {
            if (myBankCardOutput.getResult().equals("1")) {
                startActivity(new Intent(i(), FirstRechargeActivity.class));
            } else {
                startActivity(new Intent(i(), RechargeActivity.class));
            }
        } else {
            ToastUtil.showMessage(myBankCardOutput.getMsg());
        }
    }

    /**
     * 签到回调
     */
    public void onEventMainThread(SignInOutput signInOutput) {
        ApiClient.dismissLoading(i());
        // On success, RefreshRecharge.RECHARGE_SUCCESS is handed on before SignSuccessActivity
        // opens with the left-slide animations. On failure, only the server message is shown.
        if (signInOutput.getFlag()) {
            com.ypy.eventbus.c.a().c(RefreshRecharge.RECHARGE_SUCCESS);
            startActivity(new Intent(i(), SignSuccessActivity.class));
            i().overridePendingTransition(
                    R.anim.anim_in_to_left,
                    R.anim.anim_out_to_left);

        } else {
            ToastUtil.show(signInOutput.getMsg());
        }
    }

    public void onEventMainThread(ValidationOutput validationOutput) {
        // Loading is dismissed before the flag check, so a failed reply also clears the indicator
        // shown by loadValidation.
        ApiClient.dismissLoading(i());
        log("BasicInfoFragment");
        if (validationOutput.getFlag()) {
            showValidation(validationOutput);
        } else {
            ToastUtil.showMessage(validationOutput.getMsg());
        }
    }
}
