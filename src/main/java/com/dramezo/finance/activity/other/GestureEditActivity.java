/*
 * Screen for setting or changing a gesture password. It builds a GesturePasswordView with false
 * and an empty path, attaches it to the gesture container and hands its events to a
 * GestureEditListener that holds this activity. Back and cancel both post SET_GESTURE_FAILED on
 * the default EventBus, and reset returns the screen to the first drawing step.
 */
package com.dramezo.finance.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.Event.SetGestureEvent;
import com.dramezo.finance.view.GesturePasswordView;
import com.dramezo.finance.view.LockIndicator;
import com.vincent.util.model.GestureBaseActivity;
import com.ypy.eventbus.EventBus;

/**
 * 手势密码编辑(改变/设置)
 */
public class GestureEditActivity extends GestureBaseActivity implements View.OnClickListener {

    private LockIndicator lockIndicator; // 手势锁定指示器
    private TextView cancelButton; // 取消
    private TextView titleText;
    /**
     * These fields, like gesturePasswordView, isFirstSet and firstPath, have no private modifier,
     * so other classes in this package can reach them.
     */
    TextView resetButton, tipText; // 重置
    private FrameLayout container;
    GesturePasswordView gesturePasswordView;
    private String tempPath = null;
    boolean isFirstSet = true;
    String firstPath = null;
    private String savedPath = null;

    /**
     * Shows a path on the lock indicator; an empty string clears it, as initViews and reset do.
     */
    final void setPath(String path) {
        lockIndicator.setPath(path);
    }

    /**
     * 校验手势密码是否ok
     */
    final boolean isValidPath(String path) {
        // A path counts only with at least four characters: 1234 passes, while 123, an empty
        // string or null fails.
        return !TextUtils.isEmpty(path) && path.length() >= 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.gesture_title);
        cancelButton = (TextView) findViewById(R.id.gesture_cancel);
        resetButton = (TextView) findViewById(R.id.reset);
        resetButton.setClickable(false);
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipText = (TextView) findViewById(R.id.text_tip);
        container = (FrameLayout) findViewById(R.id.gesture_container);
        gesturePasswordView = new GesturePasswordView(this, false, "", new GestureEditListener(this));
        gesturePasswordView.setParentView(container);
        setPath("");
    }

    private void initListeners() {
        cancelButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Subscribers get the same failure event that the cancel button sends.
        EventBus.getDefault().post(SetGestureEvent.SET_GESTURE_FAILED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesture_cancel:
                EventBus.getDefault().post(SetGestureEvent.SET_GESTURE_FAILED);
                finish();
                break;
            case R.id.reset:
                // Goes back to the first drawing step: isFirstSet is true again, the indicator is
                // cleared and the first prompt is shown.
                isFirstSet = true;
                setPath("");
                tipText.setText(getString(R.string.please_draw_gesture_pwd));
                break;
        }
    }
}
