/*
 * Shows the "content" string from the fragment arguments in one TextView. If the text has a
 * full-width opening parenthesis, the part before it is drawn dark grey, and the parenthesis with
 * all that follows is drawn lighter grey through HTML font tags.
 */
package com.dramezo.finance.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.NewBaseFragment;

public class IntegralFragment extends NewBaseFragment {

	public TextView contentText;

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_tender_detail_integrall, null);
		contentText = (TextView) view.findViewById(R.id.tv_content);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		String content = getArguments().getString("content");
		if (!TextUtils.isEmpty(content)) {
			if (content.contains("（")) {
				// A limit of 2 splits only at the first parenthesis, and a positive limit keeps a
				// trailing empty part, so s[1] always exists; for example "A（B（C" gives "A" and
				// "B（C".
				String[] s = content.split("（", 2);
				contentText.setText(Html.fromHtml("<font color=\"#333333\">" + s[0] + "</font>" + "<font color=\"#777777\">（"+s[1]+"</font>"));
			}else {
				contentText.setText(content);
			}
		}
	}

	@Override
	public void onRequestFailed(String url) {

	}

	@Override
	public void onRequestSuccess(String url, String msg) {

	}

}
