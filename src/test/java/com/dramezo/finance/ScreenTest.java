package com.dramezo.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dramezo.finance.activity.login_register.LoginPwdActivity;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.service.AppStateService;
import com.dramezo.finance.stub.FinanceServer;
import com.dramezo.finance.util.SpUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app's screens under Robolectric against the stand-in server.
 * The server is started once, and finance.baseUrl points the app at it before ApiUrls is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static FinanceServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = FinanceServer.start();
            System.setProperty("finance.baseUrl", server.baseUrl());
        }
    }

    /** The host's part of bindService: Robolectric creates no service on bind, so the test does, as the system would. */
    @Before
    public void bindAppStateServiceAsTheSystemDoes() {
        // the app's statics outlive a test in Robolectric's shared sandbox: back to the start value
        BankLogos.selectedTab = 0;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AppStateService.class);
        AppStateService service = Robolectric.buildService(AppStateService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, AppStateService.class), service.onBind(intent));
    }

    /** Runs the paused main looper until done holds: server answers arrive from other threads. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets the pending requests of the screen come back and be handled. */
    public static void settle() {
        waitFor(() -> false == hasPendingWork());
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean hasPendingWork() {
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next screen that the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that an intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Logs in through the app's own password screen, as LoginPhoneActivity opens it. */
    public static void login(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPwdActivity.class).putExtra("phone", phone);
        LoginPwdActivity screen = launch(LoginPwdActivity.class, intent);
        ((EditText) screen.findViewById(R.id.et_input_pwd)).setText(password);
        screen.findViewById(R.id.btn_pwd_login).performClick();
        if (!waitFor(() -> Boolean.TRUE.equals(SpUtil.get("is_logined", false)))) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
        nextStarted();
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
