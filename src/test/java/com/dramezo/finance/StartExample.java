package com.dramezo.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.dramezo.finance.activity.common.NewGuideActivity;
import com.dramezo.finance.activity.other.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example (not a test): `mvn -B -ntp -Pstart verify` starts the stand-in server, opens the
 * app from its launcher as a user does, follows the screens that it starts, and prints each screen's
 * class and visible texts; the last screen is also saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ScreenTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        Activity screen = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 5 && screen != null; i++) {
            print(screen);
            if (screen instanceof NewGuideActivity) {
                enterFromGuide(screen);
            }
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            screen = follow(next);
        }
        if (screen != null) {
            save(screen, new File("target/start.png"));
        }
    }

    /** Swipes to the guide's last page and taps its enter button, as a user does. */
    static void enterFromGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        pager.findViewById(R.id.iv_next).performClick();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String t : texts(screen)) {
            System.out.println("   " + t);
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
