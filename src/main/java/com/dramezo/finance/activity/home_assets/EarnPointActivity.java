/*
 * Points-task screen that fetches the user's tasks from the invite endpoint and shows them in a
 * list. Tapping an unfinished task routes to the screen where that task can be done. The reply
 * arrives in onEventMainThread and replaces the contents of the tasks list that the adapter
 * shares. Most routes first close MyPointActivity when its static instance is set, then move on
 * through the static MainActivity instance or a newly started screen.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.SafetyCertificateActivity;
import com.dramezo.finance.activity.home_find.GeneralizeActivity;
import com.dramezo.finance.adapter.PointTaskAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.GetPointTaskOutput;
import com.dramezo.finance.entity.simpleEntity.PointTask;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EarnPointActivity extends HttpTaskActivity implements View.OnClickListener{

	private ListView listView;

	private ImageView backButton;

	private TextView titleView;

	private TextView rightView;

	private List<PointTask> tasks;

	private PointTaskAdapter adapter;

	/**
	 * The static reference is checked for null before finishing.
	 */
	private void finishMyPointPage(){
		if (MyPointActivity.instance != null){
			MyPointActivity.instance.finish();
		}
	}

	private void requestTasks(){
		ApiClient.showLoading(this);
		HashMap<String,Object> params = new HashMap<>();
		params.put("userId", SpUtil.get("user_id",0));
		ApiClient.sendRequest(this,ApiUrls.inviteUrl,params, GetPointTaskOutput.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_earn_point;
	}

	@Override
	protected void initViews() {
		// The list is created before the request goes out because the reply fills this same list
		// in place.
		tasks = new ArrayList<>();
		requestTasks();
	}

	@Override
	protected void initData() {
		titleView = (TextView) findViewById(R.id.center);
		rightView = (TextView) findViewById(R.id.right);
		backButton = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initListeners() {
		titleView.setText("赚积分");
		adapter = new PointTaskAdapter(this,tasks);
		listView.setAdapter(adapter);
		rightView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tasks whose done value is 1 ignore taps. Other tasks branch on their type code: sjbd
			// does nothing, and a code matching no branch also does nothing.
			if (tasks.get(position).getDone() != 1) {
				if (tasks.get(position).getTypeCode().equals("cgtz")) {
					//成功投资，跳出本页面
					finishMyPointPage();
					// Without a MainActivity instance, this branch closes the points page but
					// leaves this screen open.
					if (MainActivity.instance != null) {
						finish();
						MainActivity.instance.switchTab(1);
					}
				} else if (tasks.get(position).getTypeCode().equals("xtjl")) {
					// Unlike the other routes, this one leaves the points page open.
					startActivity(new Intent(EarnPointActivity.this, PointInstructionsActivity.class));
					finish();
				} else if (tasks.get(position).getTypeCode().equals("qdjf")) {
					//签到积分
					finishMyPointPage();
					// Stores tab 3 in the static BankLogos.selectedTab, then replaces any running
					// MainActivity with a freshly started one.
					BankLogos.selectedTab = 3;
					if (MainActivity.instance != null) {
						MainActivity.instance.finish();
					}
					Intent intent = new Intent(EarnPointActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				} else if (tasks.get(position).getTypeCode().equals("yqtz")) {
					//邀请投资
					finishMyPointPage();
					startActivity(new Intent(EarnPointActivity.this, GeneralizeActivity.class));
					finish();
				} else if (tasks.get(position).getTypeCode().equals("sjbd")) {
					//手机绑定是不能点击的
				} else if (tasks.get(position).getTypeCode().equals("smrz")) {
					//实名认证
					finishMyPointPage();
					startActivity(new Intent(EarnPointActivity.this,SafetyCertificateActivity.class));
					finish();
				} else if (tasks.get(position).getTypeCode().equals("cgcz")) {
					//成功充值
					finishMyPointPage();
					startActivity(new Intent(EarnPointActivity.this, FirstRechargeActivity.class));
					finish();
				} else if (tasks.get(position).getTypeCode().equals("cgtb")) {
					finishMyPointPage();
					if (MainActivity.instance != null) {
						finish();
						MainActivity.instance.switchTab(1);
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finishWithAnimation();
				break;
		}
	}

	public void onEventMainThread(GetPointTaskOutput output){
		ApiClient.dismissLoading(this);
		if (output.getFlag()){
			tasks.clear();
			// The reply replaces the whole list instead of appending, since tasks are not paged.
			tasks.addAll(output.getDataRows());
			adapter.notifyDataSetChanged();
		}else {
			ToastUtil.showError(output.getMsg());
		}
	}
}
