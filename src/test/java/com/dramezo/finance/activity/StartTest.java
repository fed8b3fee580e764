/*
 * Drives the app's start-up in Robolectric: start() launches the welcome screen and advances the
 * main looper two seconds, and each test then reads which screen was started next, as chosen by
 * the saved isFirstRun and gesture_open_or_not flags and the login state. Started intents are
 * followed into live activities, and the texts they show are compared with the records of the
 * shared test server's state. Tests that change that state or a static URL restore it in finally
 * blocks, so later tests see the original data.
 */
package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.common.GesturePwdDeblockingActivity;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.NewGuideActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.activity.other.WelcomeActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's start: launcher, guide, main screen and its four tabs. */
@Config(qualifiers = "w360dp-h2000dp")
public class StartTest extends ScreenTest {

    /** The splash holds for two seconds on the clock, with the main thread free, then moves on. */
    private static Activity start() {
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // Nothing may be started before the clock moves, so a jump past the splash without the
        // delay would fail here.
        assertNull(nextStarted());
        // Runs every main-looper task due within the next two seconds, which is what lets the
        // delayed move to the next screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    /**
     * Collects the key field of each record whose integer status is not 2, in list order; for
     * statuses 1, 2, 3 it returns the first and third values, so records of status 2 are never
     * checked as shown.
     */
    private static List<String> names(List<Rec> projects, String key) {
        List<String> out = new ArrayList<>();
        for (Rec project : projects) {
            if (project.i("status") != 2) {
                out.add(project.s(key));
            }
        }
        return out;
    }

    @Test
    public void firstStartShowsTheGuideThenTheHomeTabWithTheServersData() throws Exception {
        start();
        Intent guide = nextStarted();
        assertEquals(NewGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideScreen = follow(guide);
        ViewPager pager = guideScreen.findViewById(R.id.viewPager);
        // The third guide page holds the next button, so the button is looked up inside the pager
        // once that page has settled.
        pager.setCurrentItem(2);
        settle();
        pager.findViewById(R.id.iv_next).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity home = follow(main);
        // The home tab is expected to show the first notice and the third tender of the server's
        // data.
        Rec notice = server.state().notices.get(0);
        Rec project = server.state().tenders.get(2);
        shows(home, List.of(notice.s("name")));
        shows(home, List.of(project.s("name")));
        ListView banners = home.findViewById(R.id.lv_banner);
        assertEquals(server.state().banners.size(), banners.getAdapter().getCount());
        // The default true means a missing key also fails, so the guide must have stored false.
        assertEquals(false, SpUtil.get("isFirstRun", true));
    }

    @Test
    public void laterStartLoggedOutGoesStraightToTheMainScreen() {
        SpUtil.put("isFirstRun", false);
        start();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInWithAGestureLockStartsAtTheGestureScreen() {
        login("13800000001", "123456");
        SpUtil.put("isFirstRun", false);
        SpUtil.put("gesture_open_or_not", true);
        start();
        assertEquals(GesturePwdDeblockingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeTabRetriesAfterAFailedLoadAndShowsTheOpenBidWhenTheUserComesBack() throws Exception {
        SpUtil.put("isFirstRun", false);
        String bidUrl = ApiUrls.firstBorrowUrl;
        ActivityController<MainActivity> screen;
        // An unreachable bid URL makes the first home load fail; the finally restores the static
        // field even if setup throws, so the retry and other tests use the real one.
        ApiUrls.firstBorrowUrl = unreachable(bidUrl);
        try {
            screen = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
            settle();
        } finally {
            ApiUrls.firstBorrowUrl = bidUrl;
        }
        MainActivity main = screen.get();
        View content = main.findViewById(R.id.home_page_scrollview);
        View retry = main.findViewById(R.id.layout_no_network);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Statuses are saved by index and every tender is set to 3, so the retry finds no open
        // bid; the finally puts them back in the same order.
        List<Integer> statuses = new ArrayList<>();
        for (Rec tender : server.state().tenders) {
            statuses.add(tender.i("status"));
            tender.put("status", 3);
        }
        try {
            retry.performClick();
            // The reload is asynchronous, so this polls until the content is visible again.
            assertTrue("no open bid: the page shows again", waitFor(() -> content.getVisibility() == View.VISIBLE));
            settle();
            assertEquals(View.GONE, retry.getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_biao).getVisibility());
        } finally {
            for (int k = 0; k < statuses.size(); k++) {
                server.state().tenders.get(k).put("status", statuses.get(k));
            }
        }

        // A full pause-to-resume cycle makes the screen load again, now with the restored
        // statuses, so the open-bid layout replaces the empty one.
        screen.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_has_biao).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_biao).getVisibility());
        shows(main, List.of(server.state().tenders.get(2).s("name")));
    }

    @Test
    public void moneyManagementTabListsTheServersProjectsOnItsThreePages() {
        SpUtil.put("isFirstRun", false);
        MainActivity main = mainTab(R.id.layout_course);
        ViewPager pages = main.findViewById(R.id.viewPager);
        List<List<String>> names = new ArrayList<>();
        // Expected names in page order: plans, tenders, then credits, which carry their name under
        // borrowName.
        names.add(names(server.state().plans, "name"));
        names.add(names(server.state().tenders, "name"));
        names.add(names(server.state().credits, "borrowName"));
        for (int page = 0; page < 3; page++) {
            pages.setCurrentItem(page);
            settle();
            List<String> shown = texts(main);
            for (String name : names.get(page)) {
                // The message lists every shown text, so a missing name can be told apart from a
                // wrong page.
                assertTrue(name + " in " + shown, shown.contains(name));
            }
        }
    }

    @Test
    public void findTabShowsItsEntriesAndAssetsTabAsksToLogIn() {
        SpUtil.put("isFirstRun", false);
        MainActivity main = mainTab(R.id.layout_setting);
        shows(main, List.of("签到"));
        // Tapping the assets tab while logged out starts the phone login screen instead of opening
        // the tab.
        main.findViewById(R.id.layout_asset).performClick();
        settle();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
