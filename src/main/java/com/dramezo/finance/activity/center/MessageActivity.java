/*
 * Shows one message's title, send time and content, taken from the Serializable "message" extra
 * that MessageListActivity puts on its Intent; the back button is handled by a
 * MessageBackClickListener.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Message;
import com.vincent.util.model.BaseActivity;

/**
 * 消息详情
 *
 */
public class MessageActivity extends BaseActivity {

	private Message message;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private TextView messageTitleText;
	private TextView sendTimeText;
	private TextView contentText;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	protected void initData() {
		setImmersive(false);
		
		// The extra is read and cast without a check; if it is absent, message stays null and
		// fillData fails at message.getTitle().
		message = (Message) getIntent().getSerializableExtra("message");
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.title_left_img_button);
		titleText = (TextView) findViewById(R.id.title_middle_text);
		rightText = (TextView) findViewById(R.id.title_right_text);
		messageTitleText = (TextView) findViewById(R.id.message_title);
		sendTimeText = (TextView) findViewById(R.id.message_time);
		contentText = (TextView) findViewById(R.id.message_content);
	}

	@Override
	protected void fillData() {
		titleText.setText("消息详情");
		rightText.setVisibility(View.INVISIBLE);
		
		// These setters depend on initData having loaded message first.
		messageTitleText.setText(message.getTitle());
		sendTimeText.setText(message.getSendTime());
		contentText.setText(message.getContent());
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new MessageBackClickListener(this));
	}
}
