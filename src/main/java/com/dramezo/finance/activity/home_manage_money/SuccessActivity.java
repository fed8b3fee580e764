/*
 * Confirmation screen that shows a success message chosen by the "type" extra and closes itself
 * after a short countdown. initListeners sets the texts and starts a one-second repeating timer
 * whose task decrements countdown on the UI thread. The back button can close the screen sooner.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SuccessActivity extends HttpTaskActivity implements View.OnClickListener {
    private String type;
    /**
     * Ticks left before closing. The first tick comes after 1s, and the value goes 2, 1, 0, -1, so
     * the screen finishes about 4 seconds after the timer starts.
     */
    private int countdown = 3;
    private Timer timer;
    private ImageView backView;
    private TextView centerView;
    private ImageView rightView;
    private TextView statusView;

    // Closes the screen once the countdown has run out
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    // countdown is read and written only inside this UI-thread runnable, never
                    // directly on the timer thread.
                    countdown--;
                    if (countdown < 0) {
                        timer.cancel();
                        finish();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        type = this.getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {
        backView = (ImageView) findViewById(R.id.back);
        centerView = (TextView) findViewById(R.id.center);
        rightView = (ImageView) findViewById(R.id.right);
        statusView = (TextView) findViewById(R.id.status);
    }

    @Override
    protected void initListeners() {
        rightView.setVisibility(View.INVISIBLE);
        // A null or unrecognised type leaves the layout's default title and message in place.
        if (type != null) {
            if ("tender".equals(type)) {
                centerView.setText("投标成功");
                statusView.setText("恭喜您，已经投标成功");
            } else if ("authentication".equals(type)) {
                centerView.setText("实名认证");
                statusView.setText("恭喜您，实名认证成功");

            }
        }
        // A daemon timer does not keep the process alive. timerTask is one field instance and a
        // TimerTask can be scheduled only once, so initListeners must not run twice.
        timer = new Timer(true);
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected void setupToolbar() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }
}
