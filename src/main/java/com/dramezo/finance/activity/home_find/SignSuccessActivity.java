/*
 * Shows the sign-in success image as a square 7/8 of the screen width wide and closes itself after
 * three seconds. Back and the timer end the same way, in onBackPressed, which plays a zoom-out
 * exit animation.
 */
package com.dramezo.finance.activity.home_find;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.SessionCheckActivity;
import com.dramezo.finance.util.ScreenUtil;

/**
 * 签到成功界面
 */

public class SignSuccessActivity extends SessionCheckActivity {

    private ImageView signImage;

    @Override
    public void onBackPressed() {
        // The transition must be set right after finish for the zoom-out to replace the default
        // exit animation.
        finish();
        overridePendingTransition(R.anim.fragment_static, R.anim.fragment_zoom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_success);
        signImage = (ImageView) findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = signImage.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives a 945×945 image, using integer division.
        layoutParams.height = (ScreenUtil.getInstance(this).getScreenWidth() * 7) / 8;
        layoutParams.width = (ScreenUtil.getInstance(this).getScreenWidth() * 7) / 8;
        signImage.setLayoutParams(layoutParams);

        //3秒后自动关闭
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    });
                } catch (Exception e) {
                    // An interrupted sleep is only logged, and in that case the screen does not
                    // close on its own.
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }
}
