/*
 * Shows the details of one transfer record passed in the intent by copying its fields into a
 * ZhaiQuanBindings view model that the data-bound layout displays. onCreate sets the bound layout
 * first, then initData reads the extras, attaches the view model and fills it.
 */
package com.dramezo.finance.activity.home_assets;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.databinding.ZhuanRangJiLuDetailBinding;
import com.dramezo.finance.entity.output.MyTransfer;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.observable.ZhaiQuanBindings;
import com.dramezo.finance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 债权记录详情页
 */
public class ZhuanRangJiLuDetailActivity extends BaseActivity {

    private ZhaiQuanBindings viewModel;
    private ZhuanRangJiLuDetailBinding binding;

    /**
     * Record flag from the intent, -1 when the extra is absent; it becomes the first entry added
     * to the view model's list.
     */
    private int flag;

    private boolean isOld;

    private void initData() {
        // The "data" extra is required, because fillTransfer reads the record's fields directly.
        MyTransfer mCurrent = (MyTransfer) getIntent().getSerializableExtra("data");
        flag = getIntent().getIntExtra("flag", -1);
        isOld = getIntent().getBooleanExtra("isOld", false);
        viewModel = new ZhaiQuanBindings();
        binding.setViewModel(viewModel);
        binding.actionbar.setTitle("");
        binding.actionbar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fillTransfer(mCurrent);
    }

    /**
     * The status must be a numeric string, since it goes through Integer.parseInt. Two entries are
     * appended to the list in order: the flag as text, then the credit id; flag 2 and id "88" add
     * "2" and "88".
     */
    public void fillTransfer(final MyTransfer item) {
        viewModel.observableText1.set(item.name);
        if (Integer.parseInt(item.status) == 0) {
            viewModel.observableText2.set("");
        } else {
            viewModel.observableText2.set("");
        }
        viewModel.observableText3.set(item.account);
        viewModel.observableText4.set(item.accountNew + "");
        viewModel.observableText5.set(item.discountStatus);
        viewModel.observableText6.set(item.discount + "");
        viewModel.observableText7.set(item.fee + "");
        viewModel.observableText8.set(item.borrowApr + "%");
        viewModel.observableText9.set(item.addtime);
        viewModel.observableText10.set(item.borrowEndTime);
        viewModel.observableText11.set(item.borrowStyle);
        List<String> items = new ArrayList<String>();
        items.add("" + flag);
        items.add(item.creditId);
        viewModel.observableList.addAll(items);
    }

    @Override
    public void handleResponse(String url, String rbString) {

    }

    @Override
    public void onRequestSuccess(String ipInfo) {
        ToastUtil.showMessage("网络已断开，请检查网络是否正常连接");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initData, which sets the view model and action bar on
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zhuan_rang_ji_lu_detail);
        initData();
    }
}
