/*
 * Shows the user's bound bank cards in a ListView and lets them be deleted. initData starts the
 * list request, and replies arrive in the onEventMainThread overloads picked by argument type: a
 * list reply rebuilds the adapter, a successful delete reply requests the list again, and a
 * RefreshBankList.RECHARGE_SUCCESS event reloads it as well. Item clicks and long clicks go to a
 * BankItemClickListener and a BankItemLongClickListener.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.BankCardAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.Event.RefreshBankList;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.entity.output.DeleteBankOutput;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private TextView rightText;
	private ImageView backButton;
	private ListView bankListView;
	private BankCardAdapter bankAdapter;
	
	/**
	 * Created in initData before fillData builds the adapter over it; both list-reply branches
	 * clear and refill this same list.
	 */
	List<BankInfo> bankList;
	
	/**
	 * Starts as "1" and is replaced by output.getResult() on each successful list reply.
	 */
	String bindResult = "1";
	
	/**
	 * position indexes bankList directly, so it has to match the list the adapter currently shows;
	 * the user id falls back to 0 when none is stored.
	 */
	private void deleteBank(int position) {
		ApiClient.showLoading(this);
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", SpUtil.get("user_id", 0));
		parameters.put("bankId", bankList.get(position).getId());
		ApiClient.request(this, ApiUrls.DELETE_BANK, parameters, DeleteBankOutput.class);
	}
	
	/**
	 * Shows no loading dialog itself; initData calls ApiClient.showLoading before calling this.
	 */
	private void requestBankList() {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", SpUtil.get("user_id", 0));
		ApiClient.request(this, ApiUrls.BIND_BANK_LIST, parameters, BindBankListOutput.class);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_bank_card;
	}

	@Override
	protected void initData() {
		bankList = new ArrayList<BankInfo>();
		ApiClient.showLoading(this);
		requestBankList();
	}

	@Override
	protected void initView() {
		titleText = (TextView) findViewById(R.id.title_middle_text);
		rightText = (TextView) findViewById(R.id.title_right_text);
		bankListView = (ListView) findViewById(R.id.bind_bank_list_listview);
		backButton = (ImageView) findViewById(R.id.title_left_img_button);
	}

	@Override
	protected void fillData() {
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText("我的银行卡");
		bankAdapter = new BankCardAdapter(this, bankList);
		bankListView.setAdapter(bankAdapter);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
		bankListView.setOnItemLongClickListener(new BankItemLongClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left_img_button:
			goBack();
			break;
		}
	}
	
	public void onEventMainThread(RefreshBankList e) {
		if(e == RefreshBankList.RECHARGE_SUCCESS)
			requestBankList();
	}
	
	public void onEventMainThread(BindBankListOutput output) {
		ApiClient.hideLoading(this);
		if(output.getFlag()) {
			bankList.clear();
			bankList.addAll(output.getDataRows());
			bindResult = output.getResult();
			// A new adapter is built and set on each reply instead of notifying the old one; on
			// failure the list is emptied, so no cards from an earlier reply stay on screen.
			bankAdapter = new BankCardAdapter(this, bankList);
			bankListView.setAdapter(bankAdapter);
		}else {
			ToastUtil.showMessage(output.getMsg());
			bankList.clear();
			bankAdapter = new BankCardAdapter(this, bankList);
			bankListView.setAdapter(bankAdapter);
		}
	}
	
	public void onEventMainThread(DeleteBankOutput output) {
		ApiClient.hideLoading(this);
		// On success the list is requested again without showing loading, and the server's message
		// is shown in both branches.
		if(output.getFlag()) {
			requestBankList();
			ToastUtil.showMessage(output.getMsg());
		}else {
			ToastUtil.showMessage(output.getMsg());
		}
	}
}
