/*
 * Drives the account screens the way a user would and checks what each step leaves behind: toasts,
 * screen texts, saved preferences read through SpUtil, and the records in the server's state. Each
 * test logs in as a seed user, or first calls newUser so that its changes land on an account of
 * its own. Clicks, typing and screen-following go through ScreenTest helpers, and the tests then
 * read the server's records directly, for example the stored md5 of a new password. The private
 * helpers at the end answer the risk evaluation page over HTTP, draw gestures with synthetic touch
 * events and search the view tree for a type, a text or a hint.
 */
package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.common.AuthenticationActivity;
import com.dramezo.finance.activity.common.AuthenticationStepOneActivity;
import com.dramezo.finance.activity.common.ChangePasswordActivity;
import com.dramezo.finance.activity.common.ChangePhoneStepOneActivity;
import com.dramezo.finance.activity.common.ChangeTradePwdActivity;
import com.dramezo.finance.activity.common.ForgetDealPwdActivity;
import com.dramezo.finance.activity.common.GesturePwdDeblockingActivity;
import com.dramezo.finance.activity.common.GesturePwdVerifyOldActivity;
import com.dramezo.finance.activity.common.GesturePwdVerifySetActivity;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.SafetyCertificateActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.activity.login_register.LoginPwdActivity;
import com.dramezo.finance.activity.login_register.RegisterActivity;
import com.dramezo.finance.activity.home_find.AuthorizationActivity;
import com.dramezo.finance.activity.home_find.NewAutomaticBidActivity;
import com.dramezo.finance.activity.home_find.SettingActivity;
import com.dramezo.finance.activity.home_find.UserInfActivity;
import com.dramezo.finance.activity.other.WelcomeActivity;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.stub.State;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.view.AreaPickerDialog;
import com.dramezo.finance.view.BankPickerDialog;
import com.dramezo.finance.view.GestureDrawView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs: register, log in, passwords, gesture lock, trade password, real name, custody, settings. */
public class AccountJobsTest extends ScreenTest {

    /**
     * Registration runs from the phone screen through the image captcha dialog and the agreement
     * page to the register form, and sends a wrong SMS code before the right one so that both
     * outcomes are seen.
     */
    @Test
    public void registerWithSmsCode() throws Exception {
        String phone = "13900000101";
        LoginPhoneActivity phoneScreen = open(LoginPhoneActivity.class);
        type(phoneScreen, R.id.et_input_phone, phone);
        phoneScreen.findViewById(R.id.btn_login).performClick();
        // Both conditions are needed: the dialog fragment must exist and the server must hold a
        // captcha for this phone, or the captcha read below would still be empty.
        waitFor(() -> phoneScreen.getSupportFragmentManager().findFragmentByTag("dialogImageCode") != null
                && !server.state().captchas.s(phone).isEmpty());
        View captcha = ((DialogFragment) phoneScreen.getSupportFragmentManager().findFragmentByTag("dialogImageCode")).getDialog()
                .getWindow().getDecorView();
        ((EditText) captcha.findViewById(R.id.image_code_number)).setText(server.state().captchas.s(phone));
        captcha.findViewById(R.id.confirm).performClick();
        Activity agreement = followNext();
        // The agreement page is accepted through its bridge call, as its own button would do, and
        // that acceptance is what starts the register screen.
        bridge(agreement).h5ToNativeToAccept();
        Activity screen = followNext();
        assertTrue(screen instanceof RegisterActivity);
        type(screen, R.id.et_register_phone_input, phone);
        click(screen, R.id.tv_send_code_button, "验证码已发送");
        String code = server.state().lastSmsCode(phone);
        // Picks a code that cannot match the one just sent: if the real code were 000000 the wrong
        // one is 111111, otherwise it is 000000.
        type(screen, R.id.et_register_code_input, "000000".equals(code) ? "111111" : "000000");
        type(screen, R.id.et_register_password_input, "pass1234");
        type(screen, R.id.et_register_confirm_password_input, "pass1234");
        click(screen, R.id.register_button, "验证码不正确");
        type(screen, R.id.et_register_code_input, code);
        click(screen, R.id.register_button, "注册成功");
        // The server stores the md5 of the password, so the check compares hashes rather than
        // plain text.
        assertEquals(State.md5("pass1234"), server.state().userByPhone(phone).s("password"));
        assertTrue(screen.isFinishing());
        login(phone, "pass1234");
        // Logging in with the new password proves the account works, and a fresh account's info
        // screen reports no risk evaluation yet.
        assertTrue(texts(open(UserInfActivity.class)).contains("未测评"));
    }

    @Test
    public void loginRefusesWrongPasswordThenLogsIn() throws Exception {
        LoginPhoneActivity phoneScreen = open(LoginPhoneActivity.class);
        type(phoneScreen, R.id.et_input_phone, "13800000001");
        phoneScreen.findViewById(R.id.btn_login).performClick();
        // A phone that already has an account moves on to the password screen instead of
        // registration.
        Intent next = waitStarted();
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity pwdScreen = follow(next);
        type(pwdScreen, R.id.et_input_pwd, "wrong99");
        click(pwdScreen, R.id.btn_pwd_login, "密码错误！");
        // After the refused attempt the logged-in flag must still be false; only the second,
        // correct password sets it.
        assertEquals(false, SpUtil.get("is_logined", false));
        type(pwdScreen, R.id.et_input_pwd, "123456");
        click(pwdScreen, R.id.btn_pwd_login, "登录成功");
        assertEquals(true, SpUtil.get("is_logined", false));
        assertEquals(1, SpUtil.get("user_id", 0));
        // The saved login password is compared as a hash string, not as the typed text.
        assertEquals("md5 of the password, not the password", "e14fcd72fc01736928c70c08a0328de5", SpUtil.get("logined_pwd", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgotLoginPasswordResetsIt() throws Exception {
        String phone = "13900000102";
        newUser(phone, "old12345", "13800000002");
        // Starts the password screen directly, with the phone as an extra, instead of going
        // through the phone screen.
        Activity login = launch(LoginPwdActivity.class, intent(LoginPwdActivity.class).putExtra("phone", phone));
        login.findViewById(R.id.forget_pwd).performClick();
        Activity forget = followNext();
        // The forgot screen asks for a captcha as it opens, so the test waits until the server
        // holds one for this phone.
        waitFor(() -> !server.state().captchas.s(phone).isEmpty());
        type(forget, R.id.image_code_number, server.state().captchas.s(phone));
        click(forget, R.id.get_identify_code, "验证码发送成功");
        // A deliberately wrong code comes first, so the refusal toast is seen before the real code
        // is typed.
        type(forget, R.id.input_identify_code, "x");
        click(forget, R.id.next, "验证码错误");
        type(forget, R.id.input_identify_code, server.state().lastSmsCode(phone));
        forget.findViewById(R.id.next).performClick();
        Activity reset = followNext();
        type(reset, R.id.input_pwd, "new12345");
        type(reset, R.id.input_pwd_again, "new12345");
        click(reset, R.id.confirm, "密码重置成功");
        assertEquals(State.md5("new12345"), server.state().userByPhone(phone).s("password"));
    }

    @Test
    public void gestureLockSetUnlockOnStartChangeAndClose() throws Exception {
        SpUtil.put("isFirstRun", false);   // the guide was seen on an earlier start
        login("13800000001", "123456");
        Activity set = open(GesturePwdVerifySetActivity.class);
        // Two nodes are fewer than the four the pad accepts, so only the warning toast follows.
        draw(set, 1, 2);
        assertEquals("绘制的手势密码至少连接4个点", ShadowToast.getTextOfLatestToast());
        // The first valid drawing only asks for a repeat; the matching second one saves the
        // pattern as its node digits joined, here 12357.
        draw(set, 1, 2, 3, 5, 7);
        assertTrue(texts(set).contains("请再次绘制手势密码"));
        draw(set, 1, 2, 3, 5, 7);
        assertEquals("手势密码设置完成", ShadowToast.getTextOfLatestToast());
        assertEquals("12357", SpUtil.get("gesture_pwd", ""));

        // With a gesture set, the welcome screen, once its two seconds have run, leads to the
        // unlock screen rather than the main one.
        open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = waitStarted();
        assertEquals(GesturePwdDeblockingActivity.class.getName(), next.getComponent().getClassName());
        Activity unlock = follow(next);
        draw(unlock, 1, 4, 7, 8);
        // One wrong pattern leaves four tries, and the screen text counts them down.
        assertTrue(texts(unlock).contains("手势密码输入错误，还可以尝试4次"));
        draw(unlock, 1, 2, 3, 5, 7);
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());

        // With the change_pwd extra, verifying the old pattern leads on to setting a new one; the
        // plain launch below verifies the same pattern and turns the lock off instead.
        Activity verify = launch(GesturePwdVerifyOldActivity.class, intent(GesturePwdVerifyOldActivity.class).putExtra("change_pwd", "change_pwd"));
        draw(verify, 1, 2, 3, 5, 7);
        assertEquals(GesturePwdVerifySetActivity.class.getName(), waitStarted().getComponent().getClassName());
        Activity old = open(GesturePwdVerifyOldActivity.class);
        draw(old, 1, 2, 3, 5, 7);
        assertEquals("手势密码已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SpUtil.get("gesture_open_or_not", true));
    }

    @Test
    public void changeLoginPassword() {
        String phone = "13900000105";
        newUser(phone, "pw123456", "13800000001");
        login(phone, "pw123456");
        Activity change = open(ChangePasswordActivity.class);
        // The wrong old password is refused here; the successful change then goes through the
        // inline form on the account info screen.
        type(change, R.id.input_old_pwd, "wrong99");
        type(change, R.id.input_new_pwd, "new12345");
        type(change, R.id.input_new_pwd_again, "new12345");
        click(change, R.id.confirm, "原密码错误");

        Activity info = open(UserInfActivity.class);
        info.findViewById(R.id.layout_update_login_pwd).performClick();
        type(info, R.id.input_old_login_pwd, "pw123456");
        type(info, R.id.input_new_login_pwd, "new12345");
        type(info, R.id.input_new_again_login_pwd, "new12345");
        click(info, R.id.login_submit, "密码修改成功，请重新登录");
        assertEquals(State.md5("new12345"), server.state().userByPhone(phone).s("password"));
        // A successful change logs the user out and sends them to the phone login screen.
        assertEquals(false, SpUtil.get("is_logined", true));
        assertEquals(LoginPhoneActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void changePhone() throws Exception {
        String phone = "13900000103", newPhone = "13900000104";
        // newUser puts this very record into the server's user list, so the phone change made
        // through the screens is visible on it directly.
        Rec user = newUser(phone, "pw123456", "13800000001");
        login(phone, "pw123456");
        Activity one = open(ChangePhoneStepOneActivity.class);
        click(one, R.id.get_identify_code, "验证码已发送");
        type(one, R.id.input_identify_code, "x");
        click(one, R.id.next, "验证码错误");
        // Step one checks a code sent to the current phone, and step two checks one sent to the
        // new phone.
        type(one, R.id.input_identify_code, server.state().lastSmsCode(phone));
        one.findViewById(R.id.next).performClick();
        Activity two = followNext();
        type(two, R.id.input_phone, newPhone);
        click(two, R.id.get_identify_code, "验证码已发送");
        type(two, R.id.input_identify_code, server.state().lastSmsCode(newPhone));
        type(two, R.id.input_pwd, "654321");
        click(two, R.id.next, "手机号修改成功，请重新登录");
        assertEquals(newPhone, user.s("phone"));
        assertTrue(two.isFinishing());
    }

    @Test
    public void realNameAuthentication() throws Exception {
        String phone = "13900000106";
        Rec user = newUser(phone, "pw123456", "13800000002");
        login(phone, "pw123456");
        Activity auth = open(AuthenticationActivity.class);
        type(auth, R.id.input_name, "李四");
        type(auth, R.id.id_card, "12345678901234567A");
        // An ID number of the wrong form is refused before the server is asked; the second number
        // passes.
        click(auth, R.id.confirm, "请输入正确的姓名和身份证号");
        type(auth, R.id.id_card, "110105199003070031");
        auth.findViewById(R.id.confirm).performClick();
        Activity success = followNext();
        assertTrue(texts(success).contains("恭喜您，实名认证成功"));
        assertEquals("李四", user.s("realname"));
        assertEquals(1, user.i("realnameStatus"));

        // Binding a card confirms each picker at the entry it first offers, so the bound bank is
        // the first one in the server's bank list.
        Activity card = open(AuthenticationStepOneActivity.class);
        click(card, R.id.next, "请先选择银行");
        card.findViewById(R.id.choose_card_style).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BankPickerDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_two).performClick();
        card.findViewById(R.id.layout_choose_city).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AreaPickerDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_two).performClick();
        type(card, R.id.input_phone, "6222020200199887766");
        type(card, R.id.bank_of_deposit, "北京分行");
        card.findViewById(R.id.next).performClick();
        Activity owner = followNext();
        type(owner, R.id.bank_card_owner, "李四");
        type(owner, R.id.id_card, "110105199003070031");
        type(owner, R.id.phone, phone);
        owner.findViewById(R.id.confirm).performClick();
        assertTrue(texts(followNext()).contains("恭喜您，实名认证成功"));
        Rec bound = server.state().card(user.i("userId"));
        assertEquals("6222020200199887766", bound.s("account"));
        assertEquals(server.state().banks.get(0).s("value"), bound.s("bankCode"));
        // The info screen shows the bound bank followed by the account's last four digits, 7766
        // here.
        assertTrue(texts(open(UserInfActivity.class)).contains(bound.s("bank") + "  尾号7766"));
    }

    @Test
    public void tradePasswordSetChangeAndReset() throws Exception {
        String phone = "13900000107";
        Rec user = newUser(phone, "pw123456", "13800000002");
        login(phone, "pw123456");
        Activity safety = open(SafetyCertificateActivity.class);
        type(safety, R.id.input_name, "王五");
        type(safety, R.id.id_card, "110105199003070057");
        safety.findViewById(R.id.confirm).performClick();
        // After confirming the name and ID, the same screen reveals the password fields, so the
        // test waits until they are actually shown.
        waitFor(() -> safety.findViewById(R.id.et_pwd) != null && safety.findViewById(R.id.et_pwd).isShown());
        type(safety, R.id.et_pwd, "135790");
        type(safety, R.id.et_again_pwd, "135790");
        click(safety, R.id.btn, "设置成功");
        assertEquals(State.md5("135790"), user.s("payPwd"));

        Activity change = open(ChangeTradePwdActivity.class);
        type(change, R.id.input_old_pwd, "000000");
        type(change, R.id.input_new_pwd, "112233");
        type(change, R.id.input_new_pwd_again, "112233");
        // The first change uses a wrong old trade password and expects a refusal; the second uses
        // the one just set.
        click(change, R.id.confirm, "原交易密码错误");
        type(change, R.id.input_old_pwd, "135790");
        click(change, R.id.confirm, "交易密码修改成功");
        assertEquals(State.md5("112233"), user.s("payPwd"));

        // Resetting a forgotten trade password needs the captcha, then an SMS code, then the new
        // password entered on two keypad screens in turn.
        Activity forget = open(ForgetDealPwdActivity.class);
        waitFor(() -> !server.state().captchas.s(phone).isEmpty());
        type(forget, R.id.image_code_number, server.state().captchas.s(phone));
        assertTrue(forget.findViewById(R.id.fdp_identify_code).isClickable());
        click(forget, R.id.fdp_identify_code, "验证码已发送");
        // After sending, the button shows a countdown whose text ends in the seconds unit.
        assertTrue(waitFor(() -> ((TextView) forget.findViewById(R.id.fdp_identify_code)).getText().toString().endsWith("秒")));
        type(forget, R.id.fdp_input_code, server.state().lastSmsCode(phone));
        forget.findViewById(R.id.btn_fdp).performClick();
        Activity setCode = followNext();
        typePayPassword(setCode.getWindow().getDecorView(), "246801");
        // settle lets the keypad's input finish and the next screen start before it is followed.
        settle();
        Activity affirm = followNext();
        typePayPassword(affirm.getWindow().getDecorView(), "246801");
        settle();
        click(affirm, R.id.pay_sure, "设置成功");
        assertEquals(State.md5("246801"), user.s("payPwd"));
        // Once the reset is done the screen that began it is finishing too.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void openBankCustodyAccountThenAuthorizeAutoBid() throws Exception {
        String phone = "13900000108";
        Rec user = newUser(phone, "pw123456", "13800000002");
        login(phone, "pw123456");
        // Both extras are false, so the screen treats the user as having neither a custody account
        // nor a trade password yet.
        OpenDepositActivity open = launch(OpenDepositActivity.class, intent(OpenDepositActivity.class)
                .putExtra("isOpenDeposit", false).putExtra("isSetPayPwd", false));
        type(open, R.id.et_real_name, "赵六");
        // This ID number has 17 characters, so the 18-character rule refuses it first; the
        // corrected number adds a final X.
        type(open, R.id.et_id_number, "11010519491231002");
        open.findViewById(R.id.ll_bank_selector).performClick();
        Intent pick = waitStarted();
        Activity page = follow(pick);
        bridge(page).h5ToNativeBankInf("CCB", "中国建设银行", "");
        // The bank page's answer is handed back to the opening screen explicitly, as its activity
        // result, which is how the chosen bank reaches the form.
        shadowOf(open).receiveResult(pick, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        type(open, R.id.et_card_number, "6217000010001234567");
        ((EditText) byText(open, "请输入银行预留手机号")).setText(phone);
        type(open, R.id.et_pay_pwd, "123123");
        byText(open, "确认开通").performClick();
        assertEquals("输入的身份证号码必须是18位", ShadowToast.getTextOfLatestToast());
        type(open, R.id.et_id_number, "11010519491231002X");
        // Clearing old toasts means the wait below can end only on a toast raised by this second
        // submission.
        ShadowToast.reset();
        byText(open, "确认开通").performClick();
        waitFor(() -> "已成功开通存管".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.i("isOpenDeposit"));
        assertEquals("6217000010001234567", server.state().card(user.i("userId")).s("account"));
        assertEquals("CCB", server.state().card(user.i("userId")).s("bankCode"));
        assertEquals(State.md5("123123"), user.s("payPwd"));

        Activity authorize = open(AuthorizationActivity.class);
        authorize.findViewById(R.id.btn_ok).performClick();
        // After authorizing, the screen moves on to the automatic bid screen.
        assertEquals(NewAutomaticBidActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void accountInfoAvatarAboutUsAndLogout() throws Exception {
        String phone = "13900000109";
        Rec user = newUser(phone, "pw123456", "13800000001");
        login(phone, "pw123456");
        Activity info = open(UserInfActivity.class);
        // The info screen shows the phone and real name masked by the same TextFormatUtils methods
        // the test uses here.
        assertTrue(texts(info).contains(TextFormatUtils.maskPhoneNumber(phone)));
        assertTrue(texts(info).contains(TextFormatUtils.maskName(user.s("realname"))));
        // Two answer sets are used: cautious answers give the first result, and longer-term
        // answers give the second.
        assertEquals("保守型", evaluate(info, "没有", "不能亏损", "3个月以内"));
        assertEquals("稳健型", evaluate(info, "3年以上", "30%以内", "1年以上"));

        info.findViewById(R.id.layout_change_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent album = waitStarted();
        // The album's result carries the path of a small temporary file that the screen uploads as
        // the avatar.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ShadowToast.reset();
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("filePath", picture.getPath()));
        showsToast("图片上传成功");
        // After the upload the saved photo preference equals the picture URL the server stored for
        // this user.
        assertEquals(user.s("picUrl"), SpUtil.get("photo", ""));

        Activity setting = open(SettingActivity.class);
        setting.findViewById(R.id.layout_about_us).performClick();
        Activity about = followNext();
        assertTrue(texts(about).contains("关于"));
        // Logging out clears the logged-in flag and finishes the settings screen.
        setting.findViewById(R.id.logout).performClick();
        assertEquals(false, SpUtil.get("is_logined", true));
        assertTrue(setting.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Takes the risk evaluation that the account screen opens, sending these answers as the page's link does; the result the account screen then shows. */
    private static String evaluate(Activity info, String... answers) throws Exception {
        info.findViewById(R.id.riskEvaluationView).performClick();
        Activity page = followNext();
        // The evaluation page's HTML is fetched again from the URL its web view last loaded, so
        // its options can be read as text.
        String html = get(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        int score = 0;
        for (String answer : answers) {
            // Each answer is found as an option whose value attribute holds its points, and those
            // points are added up; for options worth 1, 2 and 4 the score is 7.
            Matcher m = Pattern.compile("value=\"(\\d+)\">" + answer + "<").matcher(html);
            assertTrue(html, m.find());
            score += Integer.parseInt(m.group(1));
        }
        Matcher link = Pattern.compile("location.href='([^']+)'").matcher(html);
        assertTrue(html, link.find());
        // The score is appended to the page's own link, for example a score of 7 makes the request
        // to that link followed by 7, and the server's reply names the completion call's number
        // and label.
        Matcher done = Pattern.compile("EvaluateComplete\\('(\\d+)','([^']+)'").matcher(get(link.group(1) + score));
        assertTrue(done.find());
        // The result is reported through the page bridge as the page's script would do, and the
        // evaluation page then finishes.
        bridge(page).h5ToNativeEvaluateComplete(Integer.parseInt(done.group(1)), done.group(2));
        assertTrue(page.isFinishing());
        // A freshly opened info screen is read, so the label comes from the data it loads and not
        // from the old screen.
        return ((TextView) open(UserInfActivity.class).findViewById(R.id.riskEvaluation)).getText().toString();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body and decodes it as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Draws a gesture through the given nodes (1..9, row by row) on the screen's gesture pad, then lets its delays run. */
    private static void draw(Activity screen, int... nodes) {
        GestureDrawView pad = find(screen.getWindow().getDecorView(), GestureDrawView.class);
        // The pad is taken as four fifths of the screen width, split into three equal cells with
        // integer division; for a 480 px width, 480*4/5=384 and 384/3=128 px per cell.
        int cell = (ScreenUtil.getInstance(screen).getScreenWidth() * 4 / 5) / 3;
        for (int i = 0; i < nodes.length; i++) {
            // A node is centred in its cell, row by row; with 128 px cells, node 5 gives column 1
            // and row 1, so x=y=128+64=192.
            int x = (nodes[i] - 1) % 3 * cell + cell / 2, y = (nodes[i] - 1) / 3 * cell + cell / 2;
            // The first point is a DOWN event and each later one a MOVE, with the event time i
            // increasing at every step.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // UP ends the gesture; its coordinates are not placed on a node.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, nodes.length, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling a second lets the pad's delayed callbacks run, such as clearing the drawing or
        // moving to the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Returns the first match in the order all() builds, or null when the tree has none.
        List<V> all = all(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Collects every view of the type depth-first, the root before its children, so the order
     * follows the layout's order.
     */
    private static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The view under a screen that shows this text or hint. */
    private static View byText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText covers the text a view shows; hints are not part of it, so TextViews
        // whose hint equals the text are added after.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (TextView v : all(screen.getWindow().getDecorView(), TextView.class)) {
            if (v.getHint() != null && text.contentEquals(v.getHint())) found.add(v);
        }
        assertTrue("no view shows " + text, !found.isEmpty());
        // Views matched by shown text come before views matched by hint, and the first one is
        // returned.
        return found.get(0);
    }

    /** A user of our own, copied from a seed user, so tests that change an account leave the seed alone. */
    private static Rec newUser(String phone, String password, String seedPhone) {
        State s = server.state();
        // The state's lock is held so that the id scan and the insertion happen together with any
        // other code that locks the state.
        synchronized (s) {
            Rec u = new Rec(s.userByPhone(seedPhone));
            int id = 1;
            // The new id is one more than the largest one present, with 1 as the floor; for users
            // 1 to 4 it is 5.
            for (Rec o : s.users) id = Math.max(id, o.i("userId") + 1);
            u.put("userId", (long) id);
            u.put("phone", phone);
            // Like the server, the stored password is the md5 of the plain one.
            u.put("password", State.md5(password));
            s.users.add(u);
            return u;
        }
    }

    /**
     * The lock must come back after Home: on return to the main screen, when Home was pressed
     * while the unlock screen was showing, and after an absence longer than the lock interval.
     */
    @Test
    public void gestureLockShowsAgainWhenTheUserComesBack() throws Exception {
        SpUtil.put("isFirstRun", false);
        login("13800000001", "123456");
        Activity set = open(GesturePwdVerifySetActivity.class);
        draw(set, 1, 2, 3, 5, 7);
        draw(set, 1, 2, 3, 5, 7);
        // A controller is used instead of open so that the test can drive the unlock screen's
        // lifecycle itself.
        ActivityController<GesturePwdDeblockingActivity> unlock = Robolectric.buildActivity(GesturePwdDeblockingActivity.class,
                intent(GesturePwdDeblockingActivity.class)).setup();
        draw(unlock.get(), 1, 2, 3, 5, 7);
        Intent next = waitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        unlock.pause().stop().destroy();   // the system destroys the finished unlock screen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        // Drains every start queued so far, so that the next waitStarted can only see the lock
        // screen started later.
        while (nextStarted() != null) {
        }
        // the user presses Home on the main screen, then comes back to it
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling delivers the broadcast to the app's receivers before the main screen is cycled.
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing, stopping and then restarting the main screen stands for the return from Home,
        // and that return starts the unlock screen.
        main.pause().stop().restart().start().resume();
        Intent lock = waitStarted();
        assertEquals(GesturePwdDeblockingActivity.class.getName(), lock.getComponent().getClassName());
        // Home while the unlock screen shows, back a second later: it shows again
        main.pause().stop();
        unlock = Robolectric.buildActivity(GesturePwdDeblockingActivity.class, lock).setup();
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        unlock.pause().stop().destroy();
        // A little over one second of real time passes before the return, matching the second
        // described above.
        Thread.sleep(1100);
        main.restart().start().resume();
        assertEquals(GesturePwdDeblockingActivity.class.getName(), waitStarted().getComponent().getClassName());
        // away for more than the five-minute lock interval
        SpUtil.put("exit_time", System.currentTimeMillis() - 301_000L);
        main.pause().stop().restart().start().resume();
        assertEquals(GesturePwdDeblockingActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void changePhoneRefusesANumberOtherThanTheOneTheCodeWasSentTo() throws Exception {
        String phone = "13900000110", codePhone = "13900000111", otherPhone = "13900000112";
        Rec user = newUser(phone, "pw123456", "13800000001");
        login(phone, "pw123456");
        Activity one = open(ChangePhoneStepOneActivity.class);
        click(one, R.id.get_identify_code, "验证码已发送");
        type(one, R.id.input_identify_code, server.state().lastSmsCode(phone));
        one.findViewById(R.id.next).performClick();
        Activity two = followNext();
        // The code is requested for one number, and then the field is changed to a different
        // number before submitting.
        type(two, R.id.input_phone, codePhone);
        click(two, R.id.get_identify_code, "验证码已发送");
        type(two, R.id.input_identify_code, server.state().lastSmsCode(codePhone));
        type(two, R.id.input_phone, otherPhone);
        type(two, R.id.input_pwd, "654321");
        click(two, R.id.next, "验证码不正确");
        settle();
        // The refusal leaves the account's phone as it was.
        assertEquals(phone, user.s("phone"));
    }
}
