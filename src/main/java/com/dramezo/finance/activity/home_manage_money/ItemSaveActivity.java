/*
 * Static safety-information screen: it calls setUseEventBus(false) since it sends no request, sets
 * its title, hides the right toolbar icon and wires the back icon to finish with an animation.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;

public class ItemSaveActivity extends HttpTaskActivity implements
		View.OnClickListener {

	// Views
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_item_save;
	}

	@Override
	protected void initViews() {
		setUseEventBus(false);
	}

	@Override
	protected void initData() {
		backButton = (ImageView) findViewById(R.id.back);
		rightButton = (ImageView) findViewById(R.id.right);
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.center);
		titleText.setText("安全保障");
	}

	/**
	 * Nothing to wire; the page content comes entirely from the layout.
	 */
	@Override
	protected void initListeners() {

	}

	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		default:
			break;
		}
	}

}
