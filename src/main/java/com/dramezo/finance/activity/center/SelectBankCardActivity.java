/*
 * Bank-card picker. It opens with the card list, serialized into the intent as a
 * BindBankListOutput under "output", and the preselected index under "selected", and shows them
 * through BankCardAdapter2. A RefreshBankList.RECHARGE_SUCCESS event makes loadBankList request
 * the list again for the stored user id. The BindBankListOutput response then replaces the rows
 * and rebuilds the adapter. Item taps and the add-card button are handled by separate listener
 * classes that receive this activity.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.BankCardAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.Event.RefreshBankList;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class SelectBankCardActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText, rightText;
	private TextView addCardButton;
	private ListView bankListView;
	private BankCardAdapter2 bankAdapter;
	
	/**
	 * Package-private, like selectedIndex. It starts as the row list of the intent's output and is
	 * cleared and refilled in place on refresh, so the same list object is kept.
	 */
	List<BankInfo> bankInfos;
	int selectedIndex = 0;
	private boolean selectable = true;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_select_card;
	}

	@Override
	protected void initData() {
		BindBankListOutput bankListOutput = (BindBankListOutput)getIntent().getSerializableExtra("output");
		bankInfos = bankListOutput.getDataRows();
		// Defaults to the first card when no index is passed.
		selectedIndex = getIntent().getIntExtra("selected", 0);
		selectable = true;
	}
	
	private void loadBankList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		// The user id defaults to 0 when none is stored.
		ApiClient.request(this, ApiUrls.BIND_BANK_LIST, params, BindBankListOutput.class);
	}

	@Override
	protected void initViews() {
		titleText = (TextView)findViewById(R.id.header_title);
		rightText = (TextView)findViewById(R.id.header_extend);
		addCardButton = (TextView)findViewById(R.id.select_bank_card_btn_add);
		bankListView = (ListView)findViewById(R.id.listview);
		backButton = (ImageView)findViewById(R.id.header_back);
	}

	@Override
	protected void fillViews() {
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText("选择银行卡");
		
		bankAdapter = new BankCardAdapter2(this, bankInfos, selectedIndex, selectable);
		bankListView.setAdapter(bankAdapter);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		bankListView.setOnItemClickListener(new BankItemClickListener2(this));
		addCardButton.setOnClickListener(new AddCardClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.header_back:
			finish();
			break;
		}
	}
	
	public void onEventMainThread(RefreshBankList event) {
		if(event == RefreshBankList.RECHARGE_SUCCESS) {
			loadBankList();
		}
	}
	
	public void onEventMainThread(BindBankListOutput output) {
		ApiClient.hideLoading(this);
		if(output.getFlag()) {
			// Rows are replaced in place, and a new adapter is built with the current
			// selectedIndex and selectable instead of notifying the old one.
			bankInfos.clear();
			bankInfos.addAll(output.getDataRows());
			bankAdapter = new BankCardAdapter2(this, bankInfos, selectedIndex, selectable);
			bankListView.setAdapter(bankAdapter);
		} else {
			// On failure the previous rows stay on screen.
			ToastUtil.showMessage("刷新银行卡列表失败");
		}
	}

}
