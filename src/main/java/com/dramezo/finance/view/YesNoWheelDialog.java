/*
 * A full-width dialog with one wheel of two fixed option strings that passes the chosen string to
 * a listener when the confirm button is clicked. The wheel's scroll-finished callback stores the
 * current index, and the click looks the string up in the option list by that index.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.StringWheelAdapter;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class YesNoWheelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private WheelView mWheel;
    private TextView mConfirmButton;

    private List<String> mOptions;
    /**
     * Starts at 0, so confirming without scrolling returns the first option.
     */
    private int mSelectedIndex = 0;

    private OnYesNoSelectedListener mListener;

    public YesNoWheelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setListener(OnYesNoSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.confirm_two:
                // The listener is called without a null check, so setListener has to come before
                // the button can be clicked.
                mListener.onOptionSelected(mOptions.get(mSelectedIndex));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with mContext through LayoutInflater, at full screen width and
        // with wrapped height.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_interestrate_wheel_view, null),
                new LinearLayout.LayoutParams(
                        ScreenUtil.getInstance(mContext).getScreenWidth(),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        );


        mWheel = (WheelView) findViewById(R.id.province);
        mConfirmButton = (TextView) findViewById(R.id.confirm_two);

        // Option order matches wheel item order, so index 0 is the first string added.
        mOptions = new ArrayList<>();
        mOptions.add("是");
        mOptions.add("否");

        mWheel.setAdapter(new StringWheelAdapter(mOptions));
        mWheel.notifyScrollingStarted();


        mWheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only a finished scroll updates the index, so the click returns the option at the
                // last point where the wheel stopped.
                mSelectedIndex = wheel.getCurrentItem();
            }
        });
        mConfirmButton.setOnClickListener(this);
    }

    public interface OnYesNoSelectedListener {
        void onOptionSelected(String selectedOption);
    }
}
