/*
 * Shows the user's investment red-packet count and lets them claim it. initData asks the server
 * for the count, and the success handler passes it to dispatchResponse. That method sets the
 * label, the time row and the button text, and sets hasRedPacket, which decides what the main
 * button does. When packets are available, a click sends the claim request, whose response
 * refreshes the same views and opens a popup with the result. Otherwise the click sends the user
 * back to MainActivity. The two red dots belong to the host activity's layout, not to this
 * fragment's view.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.home_assets.AlreadyActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.TZRedPacket;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.RedPacketPopup;

import java.util.HashMap;

public class InverestRedPacketFragment extends NewBaseFragment implements View.OnClickListener {

	private Button getRedPacketButton;
	private Button redPacketListButton;

	private TextView redPacketNumber;
	private TextView redPacketTime;
	private LinearLayout timeLayout;
	private ImageView pointOneView;
	private ImageView pointTwoView;
	
	/**
	 * Starts true, so a click on the main button before the count response arrives sends the claim
	 * request.
	 */
	private boolean hasRedPacket = true;

	@Override
	public View createContentView() {
		View view = View.inflate(getActivity(),	R.layout.fragment_inverest_red_packet, null);
		getRedPacketButton = (Button) view.findViewById(R.id.irp_btn_get_red_packet);
		redPacketListButton = (Button) view.findViewById(R.id.irp_btn_red_packet_list);
		redPacketNumber = (TextView) view.findViewById(R.id.tv_red_packet_number);
		redPacketTime = (TextView) view.findViewById(R.id.tv_red_packet_time);
		timeLayout = (LinearLayout) view.findViewById(R.id.layout_red_packet_time);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		bindClickListeners();
		// These are looked up in the host activity rather than in the inflated view, so that
		// activity's layout must hold these ids. If it does not, findViewById returns null and
		// setting their visibility later fails.
		pointOneView = (ImageView) getActivity().findViewById(R.id.iv_red_point_one);
		pointTwoView = (ImageView) getActivity().findViewById(R.id.iv_red_point_two);
		requestRedPacketCount();
	}

	private void bindClickListeners() {
		getRedPacketButton.setOnClickListener(this);
		redPacketListButton.setOnClickListener(this);
	}

	/**
	 * 请求投资红包数量
	 */
	public void requestRedPacketCount() {
		ApiClient.showLoading(getActivity());
		HashMap<String,Object> params = new HashMap<String, Object>();
		// The user id comes from the "user_id" value read through SpUtil. It is the only parameter
		// the count endpoint receives.
		params.put("userId", SpUtil.get("user_id", 0));
		sendRequest(getActivity(), ApiUrls.tenderPacketCountUrl, params);
	}

	/**
	 * 领取投资红包
	 */
	public void requestGetRedPacket(){
		ApiClient.showLoading(getActivity());
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		sendRequest(getActivity(), ApiUrls.receiveIhbUrl, params);
	}

	@Override
	public void onRequestFailed(String url) {
		ToastUtil.show("当前网络不可用");
	}

	@Override
	public void onRequestSuccess(String url, String msg) {
		BaseOutput output = JSON.parseObject(msg, BaseOutput.class);
		// Both endpoints share this flag check. On a false flag the server message is toasted and
		// the loading dialog is closed, whatever the URL.
		if (output.getFlag()) {
			if (ApiUrls.tenderPacketCountUrl.equals(url)) {
				TZRedPacket tzRedPacket = JSON.parseObject(msg, TZRedPacket.class);
				dispatchResponse(tzRedPacket.count,tzRedPacket.time);
				// The second dot shows only for a non-empty regCount that parses to a value other
				// than zero. "0" and "0.00" both hide it, while "1.5" shows it. A non-numeric
				// string makes Double.parseDouble throw.
				if (!TextUtils.isEmpty(tzRedPacket.regCount) && Double.parseDouble(tzRedPacket.regCount)!=0.00) {
					pointTwoView.setVisibility(View.VISIBLE);
				}else {
					pointTwoView.setVisibility(View.GONE);
				}
				ApiClient.dismissLoading(getActivity());
			} else if (ApiUrls.receiveIhbUrl.equals(url)) {
				TZRedPacket tzRedPacket = JSON.parseObject(msg, TZRedPacket.class);
				// After a claim, the count comes from the tzhb field instead of count, and
				// dispatchResponse applies the same visibility rules to it.
				dispatchResponse(tzRedPacket.tzhb,tzRedPacket.time);
				ApiClient.dismissLoading(getActivity());
				new RedPacketPopup(getActivity(),tzRedPacket.result).showAtLocation(getRedPacketButton, Gravity.CENTER, 0, 0);
			}
		} else {
			ToastUtil.show(output.getMsg());
			ApiClient.dismissLoading(getActivity());
		}
	}

	/**
	 * 根据返回数据的不同，进行相应的页面显示
	 */
	private void dispatchResponse(String countString,String timeString) {
		// Any numeric string equal to zero counts as no packet. For example, "0.00" hides the time
		// row, sets the "earn" text and clears hasRedPacket. "3" does the opposite.
		if (!TextUtils.isEmpty(countString)	&& Double.parseDouble(countString) != 0.00) {
			timeLayout.setVisibility(View.VISIBLE);
			getRedPacketButton.setText("立即领取");
			hasRedPacket = true;
			pointOneView.setVisibility(View.VISIBLE);
		} else {
			timeLayout.setVisibility(View.GONE);
			getRedPacketButton.setText("我要赚红包");
			hasRedPacket = false;
			pointOneView.setVisibility(View.GONE);
		}
		redPacketNumber.setText(countString);
		// The time label is overwritten only when a time is present, so an empty time keeps
		// whatever was shown before.
		if (!TextUtils.isEmpty(timeString)) {
			redPacketTime.setText(timeString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.irp_btn_get_red_packet:
			if (hasRedPacket) {
				requestGetRedPacket();
			}else {
				// The static tab index is set before MainActivity starts, and this activity is
				// finished so it does not stay on the back stack.
				BankLogos.selectedTab = 1;
				startActivity(new Intent(getActivity(), MainActivity.class));
				getActivity().finish();
			}
			break;
		case R.id.irp_btn_red_packet_list:
			startActivity(new Intent(getActivity(), AlreadyActivity.class));
			break;
		default:
			break;
		}
	}

}
