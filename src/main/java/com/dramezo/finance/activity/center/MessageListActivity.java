/*
 * Lists the logged-in user's messages ten per page in a pull-to-refresh XListView and opens
 * MessageActivity for a tapped item. requestMessages posts the account name and page through
 * ApiClient, and the reply arrives in onEventMainThread, which merges it into the shared messages
 * list that MessageListAdapter displays. The refreshing flag and currentPage carry state between a
 * request and its reply: a refresh replaces the list, a load-more appends, and a failed load-more
 * steps currentPage back.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.adapter.MessageListAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.MessageListOutput;
import com.dramezo.finance.entity.simpleEntity.Message;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息通知
 *
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

	private XListView listView;
	private MessageListAdapter messageAdapter;
	private TextView titleText;
	private TextView rightText;
	private ImageView backButton;
	private LinearLayout emptyLayout;
	/**
	 * true means the next reply replaces the list; loadNextPage sets it to false so the reply is
	 * appended instead.
	 */
	private boolean refreshing = true;
	private int currentPage = 1;
	/**
	 * Page count from the last successful reply; it is 0 until then, so a load-more before the
	 * first reply reports that there is no more data.
	 */
	private int totalPages = 0;
	
	List<Message> messages = new ArrayList<Message>();
	
	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	
	/**
	 * 消息列表请求
	 * @param page
	 * @param showLoading
	 */
	private void requestMessages(int page, boolean showLoading) {
		if(showLoading) {
			ApiClient.showLoading(this);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// The account comes from SpUtil under "logined_account", falling back to an empty string
		// when nothing is stored.
		parameters.put("userName", SpUtil.get("logined_account", ""));
		parameters.put("tenderPage", page);
		parameters.put("tenderItem", 10);
		ApiClient.request(this, ApiUrls.MESSAGE_LIST, parameters, MessageListOutput.class);
	}
	
	/**
	 * 显示消息列表
	 * @param output
	 */
	private void showMessages(MessageListOutput output) {
		if(refreshing){
			messages.clear();
		}
		messages.addAll(output.getDataRows());
		totalPages = output.getPages();
		// An empty result is detected by the page count, not by the list size, and swaps the list
		// for the empty layout; the adapter is notified only in the non-empty branch.
		if(totalPages == 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			messageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 打开消息详情
	 * @param message
	 */
	private void openMessageDetail(Message message) {
		Intent intent = new Intent(this, MessageActivity.class);
		intent.putExtra("message", message);
		startActivity(intent);
	}
	
	private void loadNextPage() {
		// Example: with totalPages 3 and currentPage 3, 4 > 3 shows the no-more toast and stops
		// the footer; with currentPage 2 it increments currentPage to 3 before requesting page 3.
		if((currentPage + 1) > totalPages) {
			ToastUtil.show("亲，没有更多数据了！");
			stopLoading();
		}else {
			refreshing = false;
			requestMessages(++currentPage, false);
		}
	}
	
	private void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		// A refresh resets to page 1 and sets refreshing so the reply clears the old rows.
		refreshing = true;
		currentPage = 1;
		requestMessages(1, false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_list;
	}
	
	@Override
	protected void initData() {
		requestMessages(1, true);
	}
	
	@Override
	protected void initView() {
		titleText = (TextView) findViewById(R.id.title_middle_text);
		rightText = (TextView) findViewById(R.id.title_right_text);
		backButton = (ImageView) findViewById(R.id.title_left_img_button);
		emptyLayout = (LinearLayout) findViewById(R.id.message_list_empty);
		listView = (XListView) findViewById(R.id.message_list);
	}
	
	@Override
	protected void fillData() {
		titleText.setText("消息通知");
		rightText.setVisibility(View.INVISIBLE);
		
		listView.setPullRefreshEnable(true);
		messageAdapter = new MessageListAdapter(this, messages);
		listView.setAdapter(messageAdapter);
	}

	@Override
	protected void bindListeners() {
		listView.setXListViewListener(this);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left_img_button:
			goBack();
			break;
		}
	}
	
	/**
	 * 消息列表请求回调
	 * @param output
	 */
	public void onEventMainThread(MessageListOutput output) {
		// Loading is hidden on every reply, even for requests made without showing it. stopLoading
		// runs on every reply, and a failed load-more gives back its page.
		ApiClient.hideLoading(this);
		if(output.getFlag()) {
			showMessages(output);
			stopLoading();
		}else {
			if(!refreshing) {
				currentPage--;
			}
			stopLoading();
			ToastUtil.showMessage(output.getMsg());
		}
	}
}
