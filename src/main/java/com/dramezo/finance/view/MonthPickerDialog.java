/*
 * Two-wheel picker of month counts: the left wheel offers 1 to 18 months and the right 1 to 24,
 * each labelled like "3个月". The chosen labels are kept in selectedFirst and selectedSecond, which
 * start at the first item of each list and are updated by the scroll listeners; confirm passes
 * both to OnMonthConfirmListener. Settling the left wheel resets the right one to its first item.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.StringWheelAdapter;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MonthPickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextView confirmButton;
    private OnMonthConfirmListener listener;
    private List<String> shortMonths;
    private List<String> longMonths;
    private int selectedSecondIndex = 0;
    /**
     * These hold label text rather than indexes, so confirm needs no list lookup; they are empty
     * only until onCreate fills them.
     */
    private String selectedFirst = "";
    private String selectedSecond = "";

    public MonthPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setConfirmListener(OnMonthConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_two:
                // Sends the two stored labels, so confirming without scrolling gives "1个月" for
                // both; setConfirmListener must have been called first.
                listener.onConfirm(selectedFirst, selectedSecond);
                break;
            default:
                break;
        }
    }

    // 选择月
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LinearLayout.inflate(getContext(), R.layout.layout_loan_wheel_view, null), new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        provinceWheel = (WheelView) findViewById(R.id.province);
        cityWheel = (WheelView) findViewById(R.id.city);
        confirmButton = (TextView) findViewById(R.id.confirm_two);
        shortMonths = new ArrayList<String>();
        // Each label is the number plus a suffix, so index i holds i + 1 months; example: index 5
        // gives "6个月".
        for (int i = 1; i <= 18; i++) {
            shortMonths.add(i + "个月");
        }
        if (shortMonths.size() > 0) {
            selectedFirst = shortMonths.get(0);
        }
        longMonths = new ArrayList<String>();
        for (int i = 1; i <= 24; i++) {
            longMonths.add(i + "个月");
        }
        if (longMonths.size() > 0) {
            selectedSecond = longMonths.get(0);
        }
        provinceWheel.setAdapter(new StringWheelAdapter(shortMonths));
        cityWheel.setAdapter(new StringWheelAdapter(longMonths));

        provinceWheel.notifyScrollingStarted();
        provinceWheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Example: settling on index 2 stores "3个月" as the first value, and the right
                // wheel then goes back to "1个月" whatever it showed before.
                int index = wheel.getCurrentItem();
                selectedFirst = shortMonths.get(index);
                if (longMonths.size() > 0) {
                    selectedSecond = longMonths.get(0);
                    cityWheel.setCurrentItem(0);
                }
                // The right wheel gets a new adapter over the same list, so its items do not
                // depend on the left choice; only its position and selectedSecond are reset.
                cityWheel.setAdapter(new StringWheelAdapter(longMonths));
            }
        });
        cityWheel.addScrollListener(new WheelView.OnScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The index comes straight from the wheel and is looked up in longMonths, the same
                // 24-entry list the adapter shows.
                selectedSecondIndex = wheel.getCurrentItem();
                selectedSecond = longMonths.get(selectedSecondIndex);
            }
        });
        confirmButton.setOnClickListener(this);
    }

    /**
     * 创建dialog确认事件
     */
    public static interface OnMonthConfirmListener {
        void onConfirm(String minLimit, String maxLimit);
    }

}
