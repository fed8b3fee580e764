/*
 * Fragment showing one fixed sentence with the member level taken from the "content" argument; its
 * request callbacks do nothing.
 */
package com.dramezo.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.NewBaseFragment;

public class BigCustomerFragment extends NewBaseFragment {

	private TextView contentView;

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_big_customer, null);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		Bundle bundle = getArguments();
		// getString returns null for a missing key, and concatenation then shows the word "null"
		// inside the sentence.
		contentView.setText("该标的仅限会员V" + bundle.getString("content") + "及以上用户出借");
	}

	@Override
	public void onRequestSuccess(String url, String data) {

	}

	@Override
	public void onRequestFailed(String url) {

	}
}
