package com.dramezo.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.login_register.LoginPwdActivity;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.service.AppStateService;
import com.dramezo.finance.stub.FinanceServer;
import com.dramezo.finance.util.H5JsBridge;
import com.dramezo.finance.util.SpUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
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

    /**
     * Lets the pending requests of the screen come back and be handled: returns once the main
     * looper and the server have both been idle for 600 ms (a reply may start another request).
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (hasPendingWork()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 600) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean hasPendingWork() {
        return !shadowOf(Looper.getMainLooper()).isIdle() || (server != null && server.inFlight() > 0);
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
        LoginPwdActivity screen = launch(LoginPwdActivity.class, intent(LoginPwdActivity.class).putExtra("phone", phone));
        type(screen, R.id.et_input_pwd, password);
        screen.findViewById(R.id.btn_pwd_login).performClick();
        if (!waitFor(() -> Boolean.TRUE.equals(SpUtil.get("is_logined", false)))) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
        nextStarted();
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An intent for a screen of the app, as the app's own callers make it. */
    public static Intent intent(Class<?> screen) {
        return new Intent(app(), screen);
    }

    /** The same address on a port where nothing listens: a request there fails as with no network. */
    public static String unreachable(String url) throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return url.replace(server.baseUrl(), "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Starts a screen with a plain intent for it. */
    public static <A extends Activity> A open(Class<A> type) {
        return launch(type, intent(type));
    }

    /** The main screen on the tab that the tab bar's view tabId opens, as a user taps it. */
    public static MainActivity mainTab(int tabId) {
        MainActivity main = open(MainActivity.class);
        main.findViewById(tabId).performClick();
        settle();
        return main;
    }

    /** Waits for the next screen the app starts. */
    public static Intent waitStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertNotNull("no screen started", next[0]);
        return next[0];
    }

    /** Waits for the next screen the app starts, and starts it as the system would. */
    public static Activity followNext() {
        try {
            return follow(waitStarted());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view and waits until the app shows the toast expected. */
    public static void click(Activity screen, int id, String toast) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        showsToast(toast);
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app shows this toast, and fails if it does not. */
    public static void showsToast(String text) {
        waitFor(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /** Waits until the views under root show every one of items (server answers come back on other threads). */
    public static void shows(View root, List<String> items) {
        assertTrue(texts(root).toString(), waitFor(() -> texts(root).containsAll(items)));
    }

    public static void shows(Activity screen, List<String> items) {
        shows(screen.getWindow().getDecorView(), items);
    }

    /** The first view under root that shows text, as a user finds a row or a tab by what it says. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The first fragment of a type that fm holds (a tab, a page of a pager). */
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
        return fragment(screen.getSupportFragmentManager(), type);
    }

    /** The texts of every row of a list view (not its headers and footers), each row made by its adapter, a line a row. */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    public static String rows(View root, int listId) {
        return rows((ListView) root.findViewById(listId));
    }

    /** Presses digits on the pay-password keypad under root. */
    public static void typePayPassword(View root, String digits) {
        int[] keys = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
        for (char c : digits.toCharArray()) {
            root.findViewById(keys[c - '0']).performClick();
        }
    }

    /** Types digits on the pay-password keypad of the dialog now showing, then lets the app handle them. */
    public static void typePayPassword(String digits) {
        typePayPassword(ShadowDialog.getLatestDialog().getWindow().getDecorView(), digits);
        settle();
    }

    /** The app's web page screen on url. */
    public static WebActivity web(String url) {
        return launch(WebActivity.class, intent(WebActivity.class).putExtra("url", url));
    }

    /** The JS bridge of a web page screen, which the page's script calls. */
    public static H5JsBridge bridge(Activity page) {
        return (H5JsBridge) shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("jsInterface");
    }
}
