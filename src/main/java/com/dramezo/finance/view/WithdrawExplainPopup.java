/*
 * Full-screen popup that explains two withdrawable amounts: one from money already lent and one
 * from money not yet lent. Each amount goes through TextFormatUtils.formatAmount and is coloured
 * by an HTML font tag. The constructor builds everything through init, show() centres the popup
 * over anchorView, and the OK view dismisses it.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.util.TextFormatUtils;

/**
 * 提现说明对话框
 */
public class WithdrawExplainPopup extends PopupWindow {
    private View contentView;
    private View anchorView;
    private TextView investedView;
    private TextView uninvestedView;
    private TextView confirmView;

    public static WithdrawExplainPopup create(Context context,
                                      View anchorView, String investedMoney, String noInvestedMoney) {
        return new WithdrawExplainPopup(context, anchorView, investedMoney, noInvestedMoney);
    }

    /**
     * anchorView is kept only for show(); init sets the content view, which has to happen before
     * the popup is shown.
     */
    public WithdrawExplainPopup(Context context, View anchorView, String investedMoney, String noInvestedMoney) {
        this.anchorView = anchorView;
        init(context, investedMoney, noInvestedMoney);
    }

    /**
     * 显示弹出框
     */
    public void show() {
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化控件
     */
    public void init(Context context, String investedMoney, String noInvestedMoney) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_withdraw_explain, null);

        investedView = (TextView) contentView.findViewById(R.id.tv_has_invested_money);
        uninvestedView = (TextView) contentView.findViewById(R.id.tv_no_invested_money);
        confirmView = (TextView) contentView.findViewById(R.id.dialog_tv_ok);

        // The cast to Object makes the compiler pick a formatAmount overload that accepts Object.
        // The formatted value sits inside the font tag, so Html.fromHtml colours only the number
        // and leaves the label and unit plain.
        String investedStr = "已出借过可提金额：" + "<" + "font color=\"#ff711c\">"
                + TextFormatUtils.formatAmount((Object) investedMoney) + "</font>" + "元";
        investedView.setText(Html.fromHtml(investedStr));
        String noInvestedStr = "未出借过可提金额：" + "<" + "font color=\"#ff711c\">"
                + TextFormatUtils.formatAmount((Object) noInvestedMoney) + "</font>" + "元";
        uninvestedView.setText(Html.fromHtml(noInvestedStr));

        // OK only dismisses; the popup reports nothing back to a caller.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The second call replaces the mode set by the first, so ADJUST_RESIZE is the mode that
        // applies.
        setSoftInputMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A partly transparent colour fills the window around the laid-out content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}
