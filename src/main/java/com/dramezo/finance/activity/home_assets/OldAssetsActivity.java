/*
 * Shows a fixed three-row list of past investments, transferred products and fund records, each
 * opening its screen in old-data mode. The rows are built in setupList and passed to the layout
 * through the binding's adapter, and the click handler maps row position to a target screen. Each
 * target gets isOld set to true, and the request callbacks are empty because this screen sends no
 * requests.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FaqAdapter;
import com.dramezo.finance.databinding.OldAssetsBinding;
import com.dramezo.finance.entity.simpleEntity.FAQ;
import com.dramezo.finance.model.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版本
 */

public class OldAssetsActivity extends BaseActivity {
    private OldAssetsBinding binding;

    @Override
    protected void onCreate(Bundle onInstanceState) {
        super.onCreate(onInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_old_assets);
        setupList();
        bindListeners();
    }

    /**
     * Lets the layout bind android:src on an ImageView to an int resource id, used by the row
     * icons.
     */
    @BindingAdapter("android:src")
    public static void setImageSource(ImageView view, int imageUrl) {
        view.setImageResource(imageUrl);
    }

    private void setupList(){
        binding.actionbar.setTitle("");
        List<FAQ> mList = new ArrayList<>();
        // The icon ids here are the int values the android:src adapter turns into images.
        mList.add(new FAQ(R.mipmap.previous_investment, "", "查看已投产品"));
        mList.add(new FAQ(R.mipmap.previous_debenture, "", "查看转让产品"));
        mList.add(new FAQ(R.mipmap.previous_fund, "", "查看资金记录"));
        // The list order fixes the positions that the click switch below maps to screens.
        FaqAdapter mAdapter = new FaqAdapter<>(this, mList, R.layout.item_old_assets, 3);
        binding.setAdapter(mAdapter);
    }

    private void bindListeners(){
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 match the three rows; any other position opens nothing.
                switch (position) {
                    case 0://投资记录
                        MobclickAgent.onEvent(OldAssetsActivity.this,"_Investmentrecord");
                        Intent intent = new Intent(OldAssetsActivity.this,InvestmentActivity.class);
                        intent.putExtra("isOld",true);
                        startActivity(intent);
                        break;
                    case 1://我的债权
                        MobclickAgent.onEvent(OldAssetsActivity.this,"_creditorrights");
                        Intent creditorIntent =new Intent(OldAssetsActivity.this,MyZhaiQuanActivity.class);
                        creditorIntent.putExtra("isOld",true);
                        startActivity(creditorIntent);
                        break;
                    case 2://资金记录
                        MobclickAgent.onEvent(OldAssetsActivity.this,"_moneyrecord");
                        // Opens the record list with flag "2" and isOld set, while the withdrawal
                        // screens open it with flag "1".
                        Intent recordIntent = new Intent(OldAssetsActivity.this,RecordActivity.class);
                        recordIntent.putExtra("title","");
                        recordIntent.putExtra("flag","2");
                        recordIntent.putExtra("isOld", true);
                        startActivity(recordIntent);
                        break;
                }
            }
        });
        binding.actionbar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestSuccess(String tag) {

    }

    @Override
    public void handleResponse(String tag, String backData) {

    }
}
