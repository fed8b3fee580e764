/*
 * Lets the user pick one bank row from a BankListOutput on a single wheel and hands that row's
 * fields back through OnBankConfirmListener. onCreate copies each field of output.getDataRows()
 * into its own list, so index i in every list belongs to data row i, and it feeds the names to the
 * wheel. A scroll listener keeps selectedIndex on the wheel's settled item, and the confirm button
 * reads every list at that index. onClick calls the listener directly, so setConfirmListener must
 * run before confirm can be tapped.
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
import com.dramezo.finance.entity.output.BankListOutput;
import com.dramezo.finance.entity.simpleEntity.BankList;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BankPickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WheelView wheel;
    private TextView confirmButton;
    private OnBankConfirmListener listener;
    private BankListOutput output;
    /**
     * Parallel lists filled in onCreate, one entry per data row and in the same order; they stay
     * null until the dialog is first created.
     */
    private List<String> names;
    private List<String> values;
    private List<String> channels;
    private List<String> singles;
    private List<String> oneDayRates;
    private List<String> singleAccounts;
    private List<String> oneDayAccounts;
    private List<String> bankNames;
    private List<String> channelCounts;
    private List<BankList> rows;

    /**
     * Index of the wheel's settled item; it stays 0 until a scroll finishes, so confirming without
     * scrolling returns the first row.
     */
    private int selectedIndex = 0;

    public BankPickerDialog(Context context, int theme, BankListOutput output) {
        super(context, theme);
        this.context = context;
        this.output = output;
    }

    public void setConfirmListener(OnBankConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_two:
                // The full row list is fetched only at confirm time and passed on as returned,
                // separate from the data rows the wheel shows.
                rows = output.getAllRows();
                // The row's value goes out as the listener's code argument, and the other
                // arguments follow the interface order; with no data rows, every get here throws
                // IndexOutOfBoundsException.
                listener.onConfirm(channels.get(selectedIndex), channelCounts.get(selectedIndex), values.get(selectedIndex), names.get(selectedIndex), singles.get(selectedIndex), oneDayRates.get(selectedIndex), singleAccounts.get(selectedIndex), oneDayAccounts.get(selectedIndex), rows);
                break;
            default:
                break;
        }
    }

    // 选择银行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout spans the full screen width reported by ScreenUtil and wraps its content in
        // height.
        setContentView(LinearLayout.inflate(getContext(), R.layout.layout_one_wheel_view, null), new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        wheel = (WheelView) findViewById(R.id.province);
        confirmButton = (TextView) findViewById(R.id.confirm_two);
        names = new ArrayList<String>();
        values = new ArrayList<String>();
        singles = new ArrayList<>();
        oneDayRates = new ArrayList<>();
        singleAccounts = new ArrayList<>();
        oneDayAccounts = new ArrayList<>();
        bankNames = new ArrayList<>();
        channelCounts = new ArrayList<>();
        channels = new ArrayList<>();
        // Example: with three data rows each list ends with three entries, and names.get(1) labels
        // the wheel's second item while that row's other fields sit at index 1 of the other lists.
        for (int i = 0; i < output.getDataRows().size(); i++) {
            names.add(output.getDataRows().get(i).getName());
            values.add(output.getDataRows().get(i).getValue());
            singles.add(output.getDataRows().get(i).getSingle());
            oneDayRates.add(output.getDataRows().get(i).getOneDay());
            singleAccounts.add(output.getDataRows().get(i).getSingleAcc());
            oneDayAccounts.add(output.getDataRows().get(i).getOneDayAcc());
            bankNames.add(output.getDataRows().get(i).getBankName());
            channelCounts.add(output.getDataRows().get(i).getChannelCount());
            channels.add(output.getDataRows().get(i).getChannel());
        }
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
    public interface OnBankConfirmListener {
        void onConfirm(String channel, String channelCount, String code, String name, String single, String oneDay, String singleAccount, String oneDayAccount, List<BankList> rows);
    }

}
