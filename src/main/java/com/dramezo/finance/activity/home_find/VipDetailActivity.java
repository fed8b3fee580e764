/*
 * Shows the user's avatar, a VIP level icon and a list of VIP rows. The icon first comes from the
 * cached "vip_status". Then the VipDetailOutput passed in the intent is read. If it has rows, the
 * cached level is updated, the icon redrawn, and the list and adapter refreshed. Otherwise the
 * screen keeps the cached level and shows an empty list.
 */
package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.VipDetailAdapter;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.VipDetailOutput;
import com.dramezo.finance.entity.simpleEntity.VIPInfo;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.view.NoScrollListView;

import java.util.ArrayList;

/**
 * VIP详情
 */

public class VipDetailActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backButton;//返回按钮
    private TextView titleText;
    private ImageView userPhoto;//头像
    private ImageView vipLevelImage;//VIP图标
    private LinearLayout vipLayout;
    private NoScrollListView vipListView;
    private VipDetailAdapter vipAdapter;

    private VipDetailOutput vipOutput;
    private ArrayList<VIPInfo> vipInfos;//VIP
    private ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_detail;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        // An empty list and a placeholder output let the adapter be created before the intent data
        // is read.
        vipInfos = new ArrayList<>();
        vipOutput = new VipDetailOutput();
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        userPhoto = (ImageView) findViewById(R.id.user_photo);
        vipLevelImage = (ImageView) findViewById(R.id.vip_level);
        titleText = (TextView) findViewById(R.id.center);
        vipListView = (NoScrollListView) findViewById(R.id.listview);
        vipLayout = (LinearLayout) findViewById(R.id.layout_vip);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void initListeners() {
        //用户头像
        ImageLoader.getInstance().displayImage(SpUtil.get("photo", "") + "", userPhoto, ImageOptions.createPlainOptions(this, R.mipmap.ic_no, 60));
        //VIP
        int vipStatus = (Integer) SpUtil.get("vip_status", 0);
        vipLevelImage.setBackgroundResource(BankLogos.getVipLevelIcon(vipStatus));
        titleText.setText("我的等级");

        // The adapter gets the placeholder output. setVipDetail hands it the real one later,
        // because reassigning the field does not reach the adapter.
        vipAdapter = new VipDetailAdapter(this, vipInfos, vipOutput);
        vipListView.setAdapter(vipAdapter);

        ViewGroup.LayoutParams layoutParams = vipLayout.getLayoutParams();
        // Example: a 1080-pixel-wide screen makes this layout 540 pixels wide.
        layoutParams.width = ScreenUtil.getInstance(this).getScreenWidth() / 2;
        vipLayout.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        // The output is used without a null check, so the intent must carry "vipOutput".
        vipOutput = (VipDetailOutput) intent.getSerializableExtra("vipOutput");
        if (vipOutput.getDataRows() != null) {
            // The level is cached first, so the icon lookup below reads the updated value.
            SpUtil.put("vip_status", vipOutput.getVipLevel());
            vipLevelImage.setBackgroundResource(BankLogos.getVipLevelIcon((Integer) SpUtil.get("vip_status", 0)));
            // clear and addAll keep the same list object the adapter holds, so
            // notifyDataSetChanged shows the new rows.
            vipInfos.clear();
            vipInfos.addAll(vipOutput.getDataRows());
            vipAdapter.setVipDetail(vipOutput);
            vipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
        }
    }
}
