/*
 * VIP level screen. It shows the saved avatar and cached level badge at once and binds
 * VipLevelAdapter to an empty list and a blank VipDetailOutput. It then requests the user's VIP
 * detail. The VipDetailOutput response stores the new level, refreshes the badge, refills the list
 * in place and notifies the adapter.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.VipLevelAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankResources;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.VipDetailOutput;
import com.dramezo.finance.entity.simpleEntity.VIPInfo;
import com.dramezo.finance.view.NoScrollListView;
import com.vincent.util.DisplayOptions;
import com.vincent.util.ScreenUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *vip详情界面
 */
public class VipDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton, avatarImage, vipBadge;
	private TextView titleText;
	private NoScrollListView vipListView;
	private VipLevelAdapter vipAdapter;
	private VipDetailOutput vipOutput;
	private LinearLayout headerLayout;
	
	/**
	 * The adapter receives this same list object in fillViews, and the response handler refills it
	 * in place, so the adapter sees the new rows after notifyDataSetChanged.
	 */
	private ArrayList<VIPInfo> vipInfos;

	@Override
	protected int getLayoutId() {
		return R.layout.act_vip_detail;
	}

	@Override
	protected void initData() {
		vipInfos = new ArrayList<VIPInfo>();
		// Blank output, so the adapter has an output object before the request returns. The
		// response later replaces it and passes it to the adapter through updateOutput.
		vipOutput = new VipDetailOutput();
	}

	@Override
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.header_back);
		avatarImage = (ImageView)findViewById(R.id.vip_detail_head_icon);
		vipBadge = (ImageView)findViewById(R.id.vip_detail_head_vip_level);
		titleText = (TextView)findViewById(R.id.header_title);
		vipListView = (NoScrollListView)findViewById(R.id.listview);
		headerLayout = (LinearLayout)findViewById(R.id.vip_detail_head_container);
	}

	@Override
	protected void fillViews() {
		f_2.a().b(SpUtil.get("photo", "") + "", avatarImage, DisplayOptions.getOptions(R.mipmap.default_avatar));
		// The badge uses the cached level (0 if unset). The response handler updates that cache
		// and sets the badge again.
		vipBadge.setBackgroundResource(BankResources.getLevelBackground((Integer)SpUtil.get("vip_status", 0)));
		
		titleText.setText("我的等级");
		//填充列表
		vipAdapter = new VipLevelAdapter(this, vipInfos, vipOutput);
		vipListView.setAdapter(vipAdapter);
		//设置大小
		ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
		// The header is half the screen width, for example 540 pixels on a 1080-pixel screen.
		params.width = ScreenUtil.getInstance(this).getWidth() / 2;
		headerLayout.setLayoutParams(params);
		loadVipDetail();
	}
	
	/**
	 * 加载vip数据
	 */
	private void loadVipDetail() {
		ApiClient.showLoading(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.request(this, ApiUrls.VIP_DETAIL, params, VipDetailOutput.class);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.header_back:
			goBack();
			break;
		}
	}
	
	public void onEventMainThread(VipDetailOutput output) {
		ApiClient.hideLoading(this);
		// Kept even when the request fails; only a successful response with rows is passed to the
		// adapter.
		vipOutput = output;
		if(output.getFlag()) {
			// A successful response with null rows changes nothing and shows no message.
			if(output.getDataRows() != null) {
				SpUtil.put("vip_status", output.getVipLevel());
				vipBadge.setBackgroundResource(BankResources.getLevelBackground((Integer)SpUtil.get("vip_status", 0)));
				// Clearing before addAll drops rows from an earlier response, so repeated loads do
				// not stack.
				vipInfos.clear();
				vipInfos.addAll(output.getDataRows());
				vipAdapter.updateOutput(output);
				vipAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showToast(output.getMsg());
		}
	}

}
