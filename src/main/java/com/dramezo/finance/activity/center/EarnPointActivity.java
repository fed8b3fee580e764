/*
 * Lists point-earning tasks and sends a tapped task to the screen where it can be completed.
 * initData creates taskList and requests the tasks. setupViews gives that same list to the
 * adapter, and the GetPointTaskOutput handler refills the list in place and notifies the adapter.
 * Tapping a row dispatches on the task code. Codes that open a main tab also finish the account
 * settings and my-points screens through their static instances.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.PointTaskAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.output.GetPointTaskOutput;
import com.dramezo.finance.entity.simpleEntity.PointTask;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EarnPointActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText,hiddenText;
	private ImageView backButton;//标题栏返回按钮
	private ListView pointList;
	private PointTaskAdapter taskAdapter;
	List<PointTask> taskList;
	
	
	/**
	 * Dispatches on the tapped row's task code. "app" and any unlisted code do nothing. "credit"
	 * passes the task's done flag to CompleteCreditActivity. "guanzhu" calls DramezoUtils.openWX
	 * and then opens GuideAttentionActivity. A null task code would throw NullPointerException in
	 * this string switch.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			switch(taskList.get(position).getTaskCode()){
			case "app":
				break;
			case "autoInvest":
				// autoInvest, fanxian, invest and redPacket each open a main tab, index 0 or 5,
				// and then close the settings and points pages.
				DramezoUtils.openMainTab(EarnPointActivity.this, 0, true,null);
				finishRelatedPages();
				break;
			case "credit":
				Intent intent1 = new Intent(EarnPointActivity.this, CompleteCreditActivity.class);
				intent1.putExtra(Constants.INTENT_KEY_HAVE_FINISHED_CREDIT, taskList.get(position).getIsDone());
				startActivity(intent1);
				break;
			case "fanxian":
				DramezoUtils.openMainTab(EarnPointActivity.this, 5, true,null);
				finishRelatedPages();
				break;
			case "invest":
				DramezoUtils.openMainTab(EarnPointActivity.this, 0, true,null);
				finishRelatedPages();
				break;
			case "invite":
				Intent intent2 = new Intent(EarnPointActivity.this, MyInvitationActivity.class);
				startActivity(intent2);
				break;
			case "redPacket":
				DramezoUtils.openMainTab(EarnPointActivity.this, 5, true,null);
				finishRelatedPages();
				break;
			case "guanzhu":
				DramezoUtils.openWX();
				Intent intent3 = new Intent(EarnPointActivity.this, GuideAttentionActivity.class);
				startActivity(intent3);
				break;		
			}
		}
	};
	
	/**
	 * 关闭账号设置和我的积分
	 */
	final void finishRelatedPages() {
		if (AccountManageActivity.instance != null) {
			AccountManageActivity.instance.finish();
		}
		
		if(MyPointActivity.currentInstance!=null){
			MyPointActivity.currentInstance.finish();
		}
	}

	@Override
	protected void initData() {
		// The list must exist before setupViews hands it to the adapter, so this step depends on
		// initData running first.
		taskList = new ArrayList<>();
		
		loadPointTasks();
	}

	/**
	 * 获取积分任务列表
	 */
	private void loadPointTasks() {
		ApiClient.showLoading(this);
		HashMap<String,Object> params = new HashMap<String, Object>();
		// user_id falls back to 0 when nothing is stored. The loading indicator is dismissed in
		// the GetPointTaskOutput handler.
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.request(this,
				ApiUrls.POINT_TASKS, 
				params,GetPointTaskOutput.class);	
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_earn_point_layout;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.tv_page_title);
		hiddenText = (TextView) findViewById(R.id.tv_page_subtitle);
		backButton = (ImageView) findViewById(R.id.iv_left);
		pointList = (ListView) findViewById(R.id.lv_point_earn);
	}

	@Override
	protected void setupViews() {
		titleText.setText("赚积分");
		taskAdapter = new PointTaskAdapter(this, taskList);
		pointList.setAdapter(taskAdapter);
		hiddenText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		pointList.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.iv_left:
			goBack();
			break;
		}
	}
	
	/************************************
	 * Eventbus的关键方法。 这是用来做线程之间切换的
	 *************************************/
	public void onEventMainThread(GetPointTaskOutput output) {
		ApiClient.dismissLoading(this);
		if (output.getFlag()) {
			// Clearing and refilling the list keeps the object the adapter was given. A failed
			// reply leaves the old rows and shows the message.
			taskList.clear();
			taskList.addAll(output.getDataRows());
			taskAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.show(output.getMsg());
		}
	}
}
