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

    private static boolean answerPaid = false;

    /** For tests only: true makes the screen answer "paid". */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("PAY_RESULT", answerPaid ? "1" : "-1");
        result.putExtra("PAY_MESSAGE", answerPaid ? "支付成功" : "支付未完成");
        setResult(RESULT_OK, result);
        finish();
    }
}
