/*
 * Stand-in for the Baofoo pay SDK's pay screen (not served). activity/home_assets/RechargeActivity
 * and FirstRechargeActivity start it with extras "PAY_TOKEN" (the trade number) and "PAY_BUSINESS"
 * by startActivityForResult(.., 100) and read "PAY_RESULT" ("1" = paid) and "PAY_MESSAGE" from
 * the result. No payment service is present: the screen answers at once with PAY_RESULT "-1"
 * (not paid) and closes. Only a test may call setAnswerPaid(true) to have it answer "1" instead.
 */
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaofooPayActivity extends Activity {

    public static final String PAY_TOKEN = "PAY_TOKEN";
    public static final String PAY_BUSINESS = "PAY_BUSINESS";
    public static final String PAY_RESULT = "PAY_RESULT";
    public static final String PAY_MESSAGE = "PAY_MESSAGE";

    private static boolean answerPaid = false;

    /** For tests only: true makes the screen answer "paid". */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getIntent() != null ? getIntent().getStringExtra(PAY_TOKEN) : null;
        Intent result = new Intent();
        if (token == null || token.length() == 0) {
            result.putExtra(PAY_RESULT, "-1");
            result.putExtra(PAY_MESSAGE, "支付未完成：缺少交易号");
        } else if (answerPaid) {
            result.putExtra(PAY_RESULT, "1");
            result.putExtra(PAY_MESSAGE, "支付成功");
        } else {
            result.putExtra(PAY_RESULT, "-1");
            result.putExtra(PAY_MESSAGE, "支付未完成");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
