/*
 * Single-wheel picker over a fixed two-item list, "全部" and "奖励", that reports the chosen item's
 * text through OnPlatformConfirmListener. onCreate builds the list and the wheel, a scroll
 * listener tracks the settled index, and the confirm button looks up the text at that index. It
 * inflates layout_platform_wheel_view with the constructor's context and sizes it to the full
 * screen width.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.StringWheelAdapter;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatformPickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WheelView wheel;
    private TextView confirmButton;
    private OnPlatformConfirmListener listener;
    private List<String> options;

    /**
     * Starts at 0, so confirming before any scroll reports "全部"; settling on the second item sets
     * it to 1, and confirm then reports "奖励".
     */
    private int selectedIndex = 0;

    public PlatformPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setConfirmListener(OnPlatformConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_two:
                // The listener is called directly, so setConfirmListener must run before the
                // button can be tapped.
                listener.onConfirm(options.get(selectedIndex));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_platform_wheel_view, null), new LinearLayout.LayoutParams(ScreenUtil.getInstance(context).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        wheel = (WheelView) findViewById(R.id.province);
        confirmButton = (TextView) findViewById(R.id.confirm_two);
        options = new ArrayList<String>();
        options.add("全部");
        options.add("奖励");
        wheel.setAdapter(new StringWheelAdapter(options));
        wheel.notifyScrollingStarted();
        wheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedIndex = wheel.getCurrentItem();
            }
        });
        // The dialog itself handles the click, and onClick acts only on the confirm id.
        confirmButton.setOnClickListener(PlatformPickerDialog.this);
    }


    /**
     * 创建dialog确认事件
     */
    public interface OnPlatformConfirmListener {
        void onConfirm(String option);
    }

}
