/*
 * Fragment that shows an appointment notice. createContentView inflates the layout and keeps its
 * text view, and initData renders the "content" argument plus an orange suffix as HTML. Tapping
 * the text opens WebActivity on ApiUrls.noticeDetail2Url.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.model.NewBaseFragment;

public class AppointmentFragment extends NewBaseFragment implements View.OnClickListener {
	public TextView contentView;

	@Override
	public View createContentView() {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tender_detail_appointment, null);
		contentView = (TextView) view.findViewById(R.id.tv_content);

		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// contentView must already be set by createContentView when this runs.
		bindListeners();
		Bundle data = getArguments();
		// data.get returns Object, so a missing "content" key shows as the word "null" through
		// string concatenation, and a null arguments Bundle throws. Any markup inside the content
		// is rendered as HTML.
		contentView.setText(Html.fromHtml(String.valueOf(data.get("content") + "，<font color=\"#ff711c\">了解详情</font>")));
	}

	@Override
	public void onRequestSuccess(String url, String data) {

	}

	@Override
	public void onRequestFailed(String url) {

	}

	public void bindListeners() {
		contentView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_content:
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", ApiUrls.noticeDetail2Url);
				startActivity(intent);
				break;
		}
	}
}
