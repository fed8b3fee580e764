/*
 * Runs the account management screen: it shows the stored account, avatar, verification and VIP
 * state, and voucher and point counts read from SpUtil, and it sends each row tap to another
 * screen, a dialog or a network request. An avatar change starts at the photo dialog;
 * onActivityResult uploads a picked file at once, or sends a camera photo to the system cropper
 * and uploads the cropped file when it returns. Network replies come back as events to the
 * onEventMainThread overloads, which hide the loading indicator first. The static instance points
 * to the live screen from initData until onDestroy.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.b.a.b.f_2;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.BankResources;
import com.dramezo.finance.constant.Urls;
import com.dramezo.finance.entity.Event.AuthenticationEvent;
import com.dramezo.finance.entity.Event.SetGestureEvent;
import com.dramezo.finance.entity.output.ApplyVIPOutput;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.view.PhotoDialog;
import com.dramezo.finance.view.PhotoListener;
import com.vincent.util.DialogBuilder;
import com.vincent.util.EncryptUtil;
import com.vincent.util.ImageOptions;
import com.vincent.util.ScreenUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 账户管理界面
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

    public static AccountManageActivity instance;
    private TextView titleText;
    private TextView subtitleText;
    private TextView accountText;
    private TextView authStatusText;
    private TextView vipStatusText;
    private TextView phoneText;
    private TextView voucherCountText;
    private TextView pointText;
    private ImageView backButton;
    ImageView avatarImage;
    private ImageView vipBadge;
    private LinearLayout authLayout;
    private LinearLayout changePasswordLayout;
    private LinearLayout changeTradePwdLayout;
    private LinearLayout vipApplyLayout;
    private LinearLayout vipDetailLayout;
    private LinearLayout bindBankLayout;
    private LinearLayout changePhoneLayout;
    private RelativeLayout profileLayout;
    private RelativeLayout interestCardLayout;
    private RelativeLayout pointLayout;
    private ToggleButton gestureToggle;
    PhotoDialog photoDialog;
    /**
     * Path of the camera photo. It is not assigned in this class, so it must be set from outside
     * before the camera (100) and crop (200) results come in; new File(null) in
     * uploadSelectedPhoto would throw NullPointerException.
     */
    public String photoPath;

    /**
     * Both listeners are created once and hold this activity; the gesture one is attached in
     * bindListeners, the photo one to each photo dialog.
     */
    private CompoundButton.OnCheckedChangeListener gestureCheckListener = new GestureCheckListener(this);
    private PhotoListener photoDialogListener = new PhotoDialogListener(this);

    /**
     * 剪切图片
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Output is written to the input uri, so the cropped image replaces the camera file at
        // photoPath, which is why case 200 uploads photoPath again.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With return-data false the bitmap is not put in the result Intent; the result is read
        // from the file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, requestCode);
    }

    private void uploadAvatar(File file, String path) {

        // A missing user_id falls back to 0, so the request then carries userId "0".
        final String userId = SpUtil.get("user_id", 0).toString();
        a.a.a.b.b params = new a.a.a.b.b();
        params.a("userId", userId);
        log("userId = " + userId);

        try {
            // If the file is missing, the user is told and no request goes out.
            params.a("file1", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showMessage("图片文件读取失败");
            return;
        }

        // The charset is set to utf-8 before the call; UploadCallback, bound to this screen,
        // handles the reply.
        a.a.a.a_2 client = new a.a.a.a_2();
        client.a("utf-8");

        client.a(Urls.UPLOAD_AVATAR, params, new UploadCallback(this));
    }

    /**
     * Sends the user id and the encrypted trade password to APPLY_VIP after showing the loading
     * indicator; the ApplyVIPOutput event handler hides it and shows the server message.
     */
    final void applyVip(String tradePwd) {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("payPwd", EncryptUtil.encrypt(tradePwd));
        ApiClient.request(this, Urls.APPLY_VIP, params, ApplyVIPOutput.class);
    }

    /**
     * The reply is a BindBankListOutput event, whose handler picks which bank card screen to open.
     */
    private void loadBankList() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, Urls.BIND_BANK_LIST, params, BindBankListOutput.class);
    }

    /**
     * Returns true only when the stored authentication value is 1. Any other value shows an alert
     * asking for real-name verification and returns false, so a stored 0, for example, keeps the
     * bank list from loading.
     */
    private boolean checkAuthenticated() {
        boolean flag = false;
        // The cast needs the stored value to be an Integer; another type would throw
        // ClassCastException.
        int authCode = (Integer) SpUtil.get("authentication", 0);
        if (authCode == 1) {
            flag = true;
        } else {
            DialogBuilder.getInstance(this).showAlert("为了保障你们的账户安全，请先实名认证", new AuthRequiredCallback(this));
        }
        return flag;
    }
    /**
     * Uploads the file at photoPath, used after the crop result since the cropper wrote over that
     * file.
     */
    public void uploadSelectedPhoto() {
        File file = new File(photoPath);
        uploadAvatar(file, photoPath);
    }
    /**
     * Uploads the file at a given path, used for a photo picked in the dialog (request 101).
     */
    public void uploadPhotoFile(String path) {
        log("fileName = " + path);
        File file = new File(path);
        uploadAvatar(file, path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initData() {
        instance = this;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.text_title);
        subtitleText = (TextView) findViewById(R.id.text_subtitle);
        accountText = (TextView) findViewById(R.id.text_account);
        phoneText = (TextView) findViewById(R.id.text_phone_value);
        authStatusText = (TextView) findViewById(R.id.text_auth_status);
        vipStatusText = (TextView) findViewById(R.id.text_vip_status);
        voucherCountText = (TextView) findViewById(R.id.text_voucher_count);
        pointText = (TextView) findViewById(R.id.text_point);
        backButton = (ImageView) findViewById(R.id.image_back);
        avatarImage = (ImageView) findViewById(R.id.profile_image);
        vipBadge = (ImageView) findViewById(R.id.badge_vip);
        authLayout = (LinearLayout) findViewById(R.id.layout_auth);
        changePasswordLayout = (LinearLayout) findViewById(R.id.layout_ChangePwd);
        changeTradePwdLayout = (LinearLayout) findViewById(R.id.ll_change_density_password);
        vipApplyLayout = (LinearLayout) findViewById(R.id.layout_vip_apply);
        vipDetailLayout = (LinearLayout) findViewById(R.id.layout_vipdetail);
        bindBankLayout = (LinearLayout) findViewById(R.id.layout_bindbank);
        changePhoneLayout = (LinearLayout) findViewById(R.id.layout_change_phone);
        profileLayout = (RelativeLayout) findViewById(R.id.profile_layout);
        interestCardLayout = (RelativeLayout) findViewById(R.id.layout_interest_card);
        pointLayout = (RelativeLayout) findViewById(R.id.layout_point);
        gestureToggle = (ToggleButton) findViewById(R.id.toggleBtn_gesture_lock);
    }

    @Override
    protected void fillViews() {
        subtitleText.setVisibility(View.INVISIBLE);
        titleText.setText("账户管理");
        // Both the account row and the phone row show the same stored logged-in account value.
        accountText.setText("" + SpUtil.get("logined_account", ""));
        phoneText.setText("" + SpUtil.get("logined_account", ""));
        f_2.a().b("" + SpUtil.get("photo", ""), avatarImage, ImageOptions.build(R.drawable.ic_default_place_logo));
        // If fillViews runs before bindListeners, this initial setChecked does not reach
        // gestureCheckListener, since the listener is attached later.
        if ((Boolean) SpUtil.get("gesture_open_or_not", false)) {
            gestureToggle.setChecked(true);
        } else {
            gestureToggle.setChecked(false);
        }
        vipBadge.setBackgroundResource(BankResources.getVipIcon((Integer) SpUtil.get("vip_status", 0)));

        int authCode = (Integer) SpUtil.get("authentication", 0);
        if (authCode == 1) {
            authStatusText.setText("已认证");
            authStatusText.setTextColor(getResources().getColor(R.color.gray));
        } else {
            authStatusText.setText("立即认证");
            authStatusText.setTextColor(getResources().getColor(R.color.color_red));
        }

        // Only vip_status 0 shows the apply prompt; any other value shows VIP会员. onClick blocks
        // applying only for status 1, so a status of 2 shows VIP会员 yet still opens the apply
        // dialog.
        if ((Integer) SpUtil.get("vip_status", 0) == 0) {
            vipStatusText.setText("立即申请");
            vipStatusText.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            vipStatusText.setText("VIP会员");
            vipStatusText.setTextColor(getResources().getColor(R.color.gray));
        }

        voucherCountText.setText(SpUtil.get("voucherCount", 0) + "张");
        pointText.setText(SpUtil.get("userPoint", 0) + "分");
        ViewGroup.LayoutParams para;
        para = vipDetailLayout.getLayoutParams();
        // Sets the VIP detail row to half the screen width, for example 540 pixels on a 1080-wide
        // screen.
        para.width = ScreenUtil.getInstance(this).getScreenWidth() / 2;
        vipDetailLayout.setLayoutParams(para);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        changeTradePwdLayout.setOnClickListener(this);
        vipApplyLayout.setOnClickListener(this);
        vipDetailLayout.setOnClickListener(this);
        bindBankLayout.setOnClickListener(this);
        interestCardLayout.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        changePhoneLayout.setOnClickListener(this);
        gestureToggle.setOnCheckedChangeListener(gestureCheckListener);
    }

    public void showPhotoDialog() {
        photoDialog = new PhotoDialog(this, R.style.my_dialog);
        Window window = photoDialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = -ScreenUtil.getInstance(this).getScreenWidth() / 2;   //新位置X坐标
        lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; //新位置Y坐标
        lp.width = d.getWidth(); // 宽度
        photoDialog.setListener(photoDialogListener);
        window.setAttributes(lp);
        photoDialog.setCanceledOnTouchOutside(true); // 点击Dialog外部时关闭
        photoDialog.show();
    }


    /**
     * Rereads the two counts from SpUtil so they can be redrawn after they change; a voucherCount
     * of 3 shows 3张 and a missing value shows 0张.
     */
    public void refreshVoucherAndPoint() {
        voucherCountText.setText(SpUtil.get("voucherCount", 0) + "张");
        pointText.setText(SpUtil.get("userPoint", 0) + "分");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is called only for those.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 选择照片后直接上传
                case 101: {
                    // data and its filePath extra must be non-null here, since uploadPhotoFile
                    // builds a File from the path.
                    String fileName = data.getStringExtra("filePath");
                    uploadPhotoFile(fileName);
                }
                break;

                case 100: // 拍照后调用系统裁切程序
                    Uri uri = Uri.parse("file://" + photoPath);
                    cropImage(uri, 400, 400, 200);
                    break;

                // 从裁切程序返回后上传裁切后的照片
                case 200:
                    uploadSelectedPhoto();
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                goBack();
                break;
            case R.id.profile_image:
                showPhotoDialog();
                break;
            case R.id.layout_auth:
                // The verification screen opens only while the stored value is not 1; once
                // verified, the tap does nothing.
                int authCode = (Integer) SpUtil.get("authentication", 0);
                if (authCode != 1) {
                    startActivity(new Intent(this, AuthenticationActivity.class));
                }
                break;
            case R.id.layout_vipdetail:
                // 查看vip会员
                startActivity(new Intent(this, VipDetailActivity.class));
                break;
            case R.id.layout_ChangePwd:
                // 修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_change_density_password:
                // 修改交易密码
                startActivity(new Intent(this, ChangeTradePwdActivity.class));
                break;
            case R.id.layout_change_phone:
                // 修改手机号
                startActivity(new Intent(this, ChangePhoneStepOneActivity.class));
                break;
            case R.id.layout_vip_apply:
                // 申请VIP
                if ((Integer) SpUtil.get("vip_status", 0) != 1) {
                    DialogBuilder.getInstance(this).showInput("", new VipConfirmCallback(this));
                }
                break;
            case R.id.layout_bindbank:
                // 绑定银行卡
                if (checkAuthenticated()) {
                    loadBankList();
                }
                break;
            case R.id.layout_interest_card:
                // 加息卡
                startActivity(new Intent(this, MyIncreaseInterestCardActivity.class));
                break;
            case R.id.layout_point:
                startActivity(new Intent(this, MyPointActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }


    /**
     * Storing 1 makes later taps on layout_auth and checkAuthenticated treat the user as verified
     * without reopening the screen, and the label is updated to match at once.
     */
    public void onEventMainThread(AuthenticationEvent event) {
        switch (event) {
            case AUTHENTICATION_SUCCESS:
                SpUtil.put("authentication", 1);
                authStatusText.setText("已认证");
                authStatusText.setTextColor(getResources().getColor(R.color.gray));
                authLayout.setFocusable(false);
                break;
            default:
                break;
        }
    }

    /**
     * On failure the toggle is unchecked; because the listener is attached, setChecked(false) also
     * calls gestureCheckListener when the state changes.
     */
    public void onEventMainThread(SetGestureEvent event) {
        switch (event) {
            case SET_GESTURE_FAILED:
                gestureToggle.setChecked(false);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the server message whether or not the request succeeded.
     */
    public void onEventMainThread(ApplyVIPOutput output) {
        ApiClient.hideLoading(this);
        ToastUtil.showMessage(output.getMsg());
    }



    /**
     * Decides the bank screen. Flag true with result 1 opens MyBankCardActivity tagged with this
     * screen, result 0 opens MybankCardTwoActivity, and any other result opens nothing. Flag false
     * also opens MyBankCardActivity. With flag true, getResult must be non-null or equals throws.
     */
    public void onEventMainThread(BindBankListOutput output){
        ApiClient.hideLoading(this);
        if (output.getFlag()) {
            if (output.getResult().equals("1")) {
                Intent intent = new Intent(this, MyBankCardActivity.class);
                intent.putExtra("from","AccountManageActivity");
                startActivity(intent);
            } else if (output.getResult().equals("0")) {
                startActivity(new Intent(this, MybankCardTwoActivity.class));
            }
        } else {
            Intent intent = new Intent(this, MyBankCardActivity.class);
            intent.putExtra("from","AccountManageActivity");
            startActivity(intent);
        }
    }

}
