/*
 * Loads the user's registration red packets from ApiUrls.regRedListUrl and shows them in a list.
 * The packets' status values decide whether a bottom bar, a red-dot image in the host activity and
 * a no-data layout are visible. Every response arrives in onRequestSuccess, which branches on the
 * command URL. A list response rebuilds the adapter, and a successful ApiUrls.receiveRhbUrl
 * response reloads the list without a dialog. The bottom button stores tab 1 in the static
 * BankLogos.selectedTab, starts MainActivity and finishes the current activity.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.adapter.RedPacketAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.RedPacketList;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册送红包
 * 
 *
 */

public class RegisterRedPacketFragment extends NewBaseFragment implements View.OnClickListener{

	private MyListView listView;
	/**
	 * Looked up from the host activity's view tree in initData, not from this fragment's layout.
	 */
	private ImageView ivRed;

	private Button btn;
	private RedPacketAdapter adapter;
	private List<RedPacketList> datas;

	private LinearLayout rrp_layout_no_data;
	private RelativeLayout layout_bottom;

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_register_red_packet, null);
		listView = (MyListView) view.findViewById(R.id.rrp_listview);
		btn = (Button) view.findViewById(R.id.rrp_btn_red_packet_list);
		rrp_layout_no_data = (LinearLayout) view.findViewById(R.id.no_data);
		layout_bottom = (RelativeLayout) view.findViewById(R.id.layout_bottom);
		btn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onRequestFailed(String command) {
		ToastUtil.show("当前网络不可用");
	}

	@Override
	public void onRequestSuccess(String command, String content) {

		// The common flag is read through BaseOutput first. A false flag shows the server message
		// whatever the command was.
		BaseOutput out = com.alibaba.fastjson.JSON.parseObject(content, BaseOutput.class);
		if (out.getFlag()) {

			if (ApiUrls.regRedListUrl.equals(command)) {
				datas = new ArrayList<RedPacketList>();
				try {
					// dataRows is pulled out as a raw string with org.json, then parsed by
					// fastjson into RedPacketList items. A parse failure is only printed, and the
					// views stay as they were.
					datas = com.alibaba.fastjson.JSON
							.parseArray(new JSONObject(content).optString("dataRows"), RedPacketList.class);

					int length = datas.size();

					// The bottom bar shows only if some packet has status "0", and the red dot
					// only if some packet has status "1". For example, statuses "1" and "2" hide
					// the bar and show the dot.
					if (length != 0) {
						if(hasUnusedPacket(datas)){
							layout_bottom.setVisibility(View.VISIBLE);
						}else {
							layout_bottom.setVisibility(View.GONE);
						}
						if(hasUsedPacket(datas)){
							ivRed.setVisibility(View.VISIBLE);
						}else {
							ivRed.setVisibility(View.GONE);
						}
						listView.setVisibility(View.VISIBLE);
						rrp_layout_no_data.setVisibility(View.GONE);
						// A new adapter is built for each list response, with this fragment passed
						// as its third argument.
						adapter = new RedPacketAdapter(getActivity(), datas, this);
						listView.setAdapter(adapter);

					} else {
						layout_bottom.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
						rrp_layout_no_data.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (ApiUrls.receiveRhbUrl.equals(command)) {
				loadRedPackets(false);
				ToastUtil.show("领取红包成功");
			}
		} else {
			ToastUtil.show(out.getMsg());
		}
		// The dialog is dismissed whether the flag was true or false, but onRequestFailed does not
		// dismiss it.
		ApiClient.dismissLoading(getActivity());
	}


	public  void loadRedPackets(boolean showDialog){
		if (showDialog)
			ApiClient.showLoading(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		sendRequest(getActivity(), ApiUrls.regRedListUrl, params);

	}


	@Override
	public void initData() {
		super.initData();
		// ivRed is resolved before the first load so that the list response can toggle it.
		ivRed = (ImageView) getActivity().findViewById(R.id.iv_red_point_two);
		loadRedPackets(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rrp_btn_red_packet_list:
				BankLogos.selectedTab = 1;
				startActivity(new Intent(getActivity(), MainActivity.class));
				getActivity().finish();
				break;
			default:
				break;
		}
	}

	// 列表中是否有 status 为 "0" 的红包
	private boolean hasUnusedPacket(List<RedPacketList> list) {
		boolean hasUse = false;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			RedPacketList rList = list.get(i);
			if (rList.status.equals("0")) {
				hasUse=true;
				break;
			}
		}
		return hasUse;
	}

	// 列表中是否有 status 为 "1" 的红包
	private boolean hasUsedPacket(List<RedPacketList> list) {
		boolean hasUse = false;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			RedPacketList rList = list.get(i);
			if (rList.status.equals("1")) {
				hasUse=true;
				break;
			}
		}
		return hasUse;
	}

}
