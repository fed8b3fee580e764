/*
 * Shows the names from a caller-supplied BankSimpleInfo list on one wheel and reports the picked
 * bank's value and name through OnBankSimpleConfirmListener. onCreate builds the name list in the
 * same order as banks, a scroll listener records the settled index, and the confirm button looks
 * up both lists at that index.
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
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.simpleEntity.BankSimpleInfo;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BankSimplePickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WheelView wheel;
    private TextView confirmButton;
    private OnBankSimpleConfirmListener listener;
    private List<String> names;
    private List<String> keys;
    /**
     * Held as passed to the constructor; index i here and in names refers to the same bank only as
     * long as this list is not changed after onCreate.
     */
    private List<BankSimpleInfo> banks;

    /**
     * Stays 0 until the first scroll settles, so a confirm without scrolling picks banks.get(0).
     */
    private int selectedIndex = 0;

    public BankSimplePickerDialog(Context context, int theme, List<BankSimpleInfo> banks) {
        super(context, theme);
        this.context = context;
        this.banks = banks;
    }

    public void setConfirmListener(OnBankSimpleConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_two:
                // The code comes from the BankSimpleInfo and the label from names, both read at
                // selectedIndex; this needs setConfirmListener to have been called and banks to be
                // non-empty.
                listener.onConfirm(banks.get(selectedIndex).getValue(), names.get(selectedIndex));
                break;
            default:
                break;
        }
    }

    // 选择银行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LinearLayout.inflate(getContext(), R.layout.layout_one_wheel_view, null), new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        names = new ArrayList<String>();
        for (int i = 0; i < banks.size(); i++) {
            names.add(banks.get(i).getName());
        }
        wheel = (WheelView) findViewById(R.id.province);
        confirmButton = (TextView) findViewById(R.id.confirm_two);
        keys = new ArrayList<String>(BankLogos.bankNames.keySet());
        wheel.setAdapter(new StringWheelAdapter(names));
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
        confirmButton.setOnClickListener(this);
    }


    /**
     * 创建dialog确认事件
     */
    public interface OnBankSimpleConfirmListener {
        void onConfirm(String code, String bank);
    }

}
