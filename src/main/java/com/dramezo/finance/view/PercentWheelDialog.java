/*
 * A full-width dialog with two wheels of percentage strings, 10% to 12% on the first and 10% to
 * 17% on the second, that reports the chosen pair when the confirm button is clicked. Each wheel's
 * scroll-finished callback stores its current string. Finishing a scroll on the first wheel resets
 * the second to its first entry.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.StringWheelAdapter;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PercentWheelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private WheelView mProvinceWheel, mCityWheel;
    private TextView mConfirmButton;

    private List<String> mRates;
    private List<String> mCityRates;
    private int mCityIndex = 0;
    /**
     * Both selections become the first entries once onCreate builds the lists, so confirming
     * without scrolling gives "10%" and "10%".
     */
    private String mSelectedRate = "";
    private String mSelectedCityRate = "";

    private OnPercentSelectedListener mListener;

    public PercentWheelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setListener(OnPercentSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.confirm_two:
                // The listener is called without a null check, so setListener has to come before
                // the button can be clicked.
                mListener.onRateSelected(mSelectedRate, mSelectedCityRate);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LinearLayout.inflate(getContext(), R.layout.layout_interest_wheel_view, null), new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

        mProvinceWheel = (WheelView) findViewById(R.id.province);
        mCityWheel = (WheelView) findViewById(R.id.city);
        mConfirmButton = (TextView) findViewById(R.id.confirm_two);

        mRates = new ArrayList<>();
        // Builds "10%", "11%" and "12%". The size check keeps the selection as the empty string if
        // the range ever produced nothing.
        for (int i = 10; i <= 12; i++) {
            final String name = String.valueOf(i);
            mRates.add(name + "%");
        }
        if (mRates.size() > 0) {
            mSelectedRate = mRates.get(0);
        }

        mCityRates = new ArrayList<>();
        for (int i = 10; i <= 17; i++) {
            final String name = String.valueOf(i);
            mCityRates.add(name + "%");
        }
        if (mCityRates.size() > 0) {
            mSelectedCityRate = mCityRates.get(0);
        }

        mProvinceWheel.setAdapter(new StringWheelAdapter(mRates));
        mCityWheel.setAdapter(new StringWheelAdapter(mCityRates));

        mProvinceWheel.notifyScrollingStarted();
        mProvinceWheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // getCurrentItem indexes the same list the adapter was built from, so item n maps
                // to mRates.get(n).
                mSelectedRate = mRates.get(wheel.getCurrentItem());
                if (mCityRates.size() > 0) {
                    // Any change on the first wheel sends the second back to index 0 and its value
                    // back to "10%". The second wheel then gets a new adapter over the same list.
                    mSelectedCityRate = mCityRates.get(0);
                    mCityWheel.setCurrentItem(0);
                }
                mCityWheel.setAdapter(new StringWheelAdapter(mCityRates));
            }
        });
        mCityWheel.addScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The index is read from the second wheel itself, so the result matches what it
                // shows after the reset above.
                mCityIndex = wheel.getCurrentItem();
                mSelectedCityRate = mCityRates.get(mCityIndex);
            }
        });
        mConfirmButton.setOnClickListener(this);
    }

    public interface OnPercentSelectedListener {
        /**
         * Receives the two percentage strings, the first wheel's value and then the second's.
         */
        void onRateSelected(String name, String taste);
    }
}
