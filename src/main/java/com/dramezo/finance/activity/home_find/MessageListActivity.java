/*
 * Shows a paged list of messages for the account stored under "logined_account". Pages are
 * requested ten rows at a time from ApiUrls.investUrl through requestData, and tapping a row opens
 * a detail screen. Pull-to-refresh in onRefresh clears the list and requests page 1. Load-more,
 * from onLoadMore or from tapping a row past the last message, requests currentPage + 1 while that
 * does not exceed totalPages. handleResponse parses each reply and passes it to showMessages,
 * which replaces or appends rows depending on isRefreshing, and then stops the list's refresh and
 * load indicators. The view fields stay null until initData has looked them up.
 */
package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.adapter.MessageAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.MessageListOutput;
import com.dramezo.finance.entity.simpleEntity.Message;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListActivity extends BaseFragmentActivity implements OnClickListener,
		IXListViewListener {

	private MessageAdapter adapter;
	/**
	 * When true, the next successful reply replaces messages instead of being appended, and a
	 * failed reply leaves currentPage as it is.
	 */
	private boolean isRefreshing = true;
	/**
	 * 1-based page last requested; loadNextPage raises it before requesting, and handleResponse
	 * lowers it again if that request fails.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful reply; it is 0 until then, so loadNextPage refuses to
	 * load more before the first reply arrives.
	 */
	private int totalPages = 0;
	/**
	 * Shared with the adapter, so every clear or addAll must be followed by notifyDataSetChanged
	 * for the rows to update.
	 */
	private List<Message> messages = new ArrayList<>();

	private TextView rightText, centerTitle;
	private ImageView backButton;
	private LinearLayout noDataLayout;
	private XListView messageList;
	private LinearLayout noNetworkLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_list;
	}

	/**
	 * Hides the loading dialog and shows the no-network layout in place of the list and the empty
	 * view. Tapping that layout brings the list back, waits one second and then refreshes.
	 */
	@Override
	public void onRequestSuccess(String requstUrl) {
		ApiClient.dismissLoading(this);
		noNetworkLayout.setVisibility(View.VISIBLE);
		messageList.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		noNetworkLayout.setOnClickListener(new OnClickListener() {
			public void onClick(final View view) {
				ApiClient.showLoading(MessageListActivity.this);
				noNetworkLayout.setVisibility(View.GONE);
				messageList.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				// The one-second sleep runs on a background thread, and view.post hands onRefresh
				// back to the UI thread, since onRefresh changes the adapter and views.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						view.post(new Runnable() {

							@Override
							public void run() {
								onRefresh();
							}
						});
					}
				}).start();

			}
		});
	}

	@Override
	public void onLoadMore() {
		loadNextPage();

	}

	@Override
	protected void initView() {
		// Page 1 is loaded with the loading dialog; isRefreshing starts true, so the reply
		// replaces the list.
		loadMessages(1, true);
	}

	@Override
	protected void initData() {
		centerTitle = (TextView) findViewById(R.id.center);
		rightText = (TextView) findViewById(R.id.right);
		backButton = (ImageView) findViewById(R.id.back);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		messageList = (XListView) findViewById(R.id.message_list);
		noNetworkLayout = (LinearLayout) findViewById(R.id.layout_no_network);
	}

	@Override
	protected void initListener() {
		centerTitle.setText("消息通知");
		rightText.setVisibility(View.INVISIBLE);
		messageList.setPullRefreshEnable(true);
		adapter = new MessageAdapter(this, messages);
		messageList.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		currentPage = 1;
		// The list is emptied and the adapter notified before the request goes out, so stale rows
		// are not shown while page 1 loads.
		messages.clear();
		adapter.notifyDataSetChanged();
		loadMessages(1, false);

	}

	@Override
	protected void initEvents() {
		messageList.setXListViewListener(this);
		backButton.setOnClickListener(this);
		messageList.setOnItemClickListener(onItemClickListener);
	}

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			// Position 0 is ignored, and a row maps to messages[position - 1]. For example, with
			// 10 messages, position 1 opens messages[0], while position 11 lies past the last
			// message and requests the next page instead.
			if (position != 0) {
				if (position > messages.size()) {
					onLoadMore();
				} else {
					Message currentMessage = messages.get(position - 1);
					openMessageDetail(currentMessage);
				}
			}
		}
	};
	private void loadMessages(int pageIndex, boolean isShowDialog) {
		if(isShowDialog){
			ApiClient.showLoading(this);
		}
		HashMap<String, Object> paramMap = new HashMap<>();
		// userName falls back to an empty string when no account is stored; tenderPage is the
		// 1-based page, and tenderItem fixes the page size at 10.
		paramMap.put("userName", SpUtil.get("logined_account",""));
		paramMap.put("tenderPage", pageIndex);
		paramMap.put("tenderItem", 10);
		
		requestData(MessageListActivity.this, ApiUrls.investUrl, paramMap);
	}

	private void showMessages(MessageListOutput output) {
		// When isRefreshing is true (first load or pull-to-refresh), the reply replaces the list;
		// otherwise it is appended after the pages already shown.
		if (isRefreshing) {
			messages.clear();
		}
		messages.addAll(output.getDataRows());
		totalPages = output.getPages();
		// A page count of zero means there are no messages, so the empty layout is shown in place
		// of the list.
		if (totalPages == 0) {
			messageList.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			messageList.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		}
	}

	
	private void openMessageDetail(Message message) {
		// Types "1", "2" and "5" open the message's own url in WebActivity, or show a toast when
		// that url is empty. Types "3" and "4" open fixed ApiUrls pages whatever the message
		// holds. Any other value passes the whole Message to MessageActivity.
		switch (message.getTsType()) {
		case "1":
			if (!TextUtils.isEmpty(message.getUrl())) {
				Intent titleintent = new Intent(this, WebActivity.class);
				titleintent.putExtra("url", message.getUrl());
				startActivity(titleintent);
			}else{ToastUtil.show("详情页的url为空");}
			break;
		case "2":
			if (!TextUtils.isEmpty(message.getUrl())) {
				Intent expireintent = new Intent(this, WebActivity.class);
				expireintent.putExtra("url", message.getUrl());
				startActivity(expireintent);
			}else{ToastUtil.show("详情页的url为空");}
			break;
		case "3":
			Intent inviteintent = new Intent(this, WebActivity.class);
			inviteintent.putExtra("url", ApiUrls.inviteAppUrl);
			startActivity(inviteintent);
			break;
		case "4":
			Intent noticeintent = new Intent(this, WebActivity.class);
			noticeintent.putExtra("url", ApiUrls.noticeDetailUrl);
			startActivity(noticeintent);
			break;
		case "5":
			if (!TextUtils.isEmpty(message.getUrl())) {
				Intent titleintent = new Intent(this, WebActivity.class);
				titleintent.putExtra("url", message.getUrl());
				startActivity(titleintent);
			}else{ToastUtil.show("详情页的url为空");}
			break;
		default:
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtra("message", message);
			startActivity(intent);
			break;
		}
	}

	private void loadNextPage() {
		// For example, with currentPage 2 and totalPages 3, page 3 is requested. At currentPage 3
		// the toast is shown instead, and the indicators are stopped here because no reply will
		// arrive to stop them.
		if (currentPage + 1 <= totalPages) {
			isRefreshing = false;
			currentPage += 1;
			loadMessages(currentPage, false);
		} else {
			ToastUtil.show("亲，没有更多数据了！");
			stopRefresh();
		}
	}

	private void stopRefresh() {
		messageList.stopRefresh();
		messageList.stopLoadMore();
		messageList.setRefreshTime("刚刚");
	}

	/**
	 * Every reply hides the no-network layout, but only replies to investUrl are handled. On a
	 * false flag, the page step made by loadNextPage is undone so the next load-more retries the
	 * same page, and the server's message is shown. The indicators and loading dialog are cleared
	 * in both cases.
	 */
	@Override
	public void handleResponse(String requestId, String response) {
		noNetworkLayout.setVisibility(View.GONE);
		// The reply is parsed first as BaseOutput to read flag and msg, and is parsed again as
		// MessageListOutput only on success.
		BaseOutput output = JSON.parseObject(response, BaseOutput.class);
		if (ApiUrls.investUrl.equals(requestId)) {
			if (output.getFlag()) {
				MessageListOutput messageListOutput = JSON.parseObject(response, MessageListOutput.class);
				showMessages(messageListOutput);
			} else {
				if (!isRefreshing) {
					currentPage -= 1;
				}
				ToastUtil.showMessage(output.getMsg());
			}
			stopRefresh();
			
			
			ApiClient.dismissLoading(this);
		}
	}

}
