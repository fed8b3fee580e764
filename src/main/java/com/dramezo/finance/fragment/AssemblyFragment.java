/*
 * Same pattern as AppointmentFragment with another layout and target. initData renders the
 * "content" argument plus an orange HTML suffix into the text view, and a tap on it opens
 * WebActivity with ApiUrls.noticeDetailUrl.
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

public class AssemblyFragment extends NewBaseFragment implements View.OnClickListener {
	public TextView contentView;

	/**
	 * Needs contentView, so it must run after createContentView has set it.
	 */
	private void bindListeners() {
		contentView.setOnClickListener(this);
	}

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tender_detail_assmbly, null);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		bindListeners();
		Bundle data = getArguments();
		// A missing "content" key shows as the literal text "null" because concatenation turns the
		// null Object into that word; a null arguments Bundle throws here.
		contentView.setText(Html.fromHtml(String.valueOf(data.get("content") + "，<font color=\"#ff711c\">了解详情</font>")));
	}

	@Override
	public void onRequestSuccess(String url, String data) {

	}

	@Override
	public void onRequestFailed(String url) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_content:
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", ApiUrls.noticeDetailUrl);
				// Started through getActivity(), whereas AppointmentFragment calls its own startActivity().
				getActivity().startActivity(intent);
				break;
		}
	}
}
