/*
 * Shared success screen whose title and message depend on the "type" extra read in initData; the
 * back button calls goBack.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.vincent.util.model.BaseActivity;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText, messageText;
	private TextView rightText;
	
	private String resultType;

	@Override
	protected int getLayoutId() {
		return R.layout.act_success;
	}

	@Override
	protected void initData() {
		setOptionEnabled(false);
		// Only the values "tender" and "authentication" are recognised by fillViews.
		resultType = getIntent().getStringExtra("type");
	}

	@Override
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.header_back);
		titleText = (TextView)findViewById(R.id.header_title);
		rightText = (TextView)findViewById(R.id.header_extend);
		messageText = (TextView)findViewById(R.id.success_message);
	}

	@Override
	protected void fillViews() {
		rightText.setVisibility(View.INVISIBLE);
		// A null or unrecognised type sets no text, so the title and message stay as the layout
		// defines them.
		if(resultType != null) {
			if("tender".equals(resultType)) {
				titleText.setText("投标成功");
				messageText.setText("恭喜您，已经投标成功");
			} else if("authentication".equals(resultType)) {
				titleText.setText("实名认证");
				messageText.setText("恭喜您，实名认证成功");
			}
		}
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

}
