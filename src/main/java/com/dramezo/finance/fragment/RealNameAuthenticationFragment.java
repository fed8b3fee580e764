/*
 * Collects a name and an ID number, keeps the confirm button active only while the name is
 * non-empty and the ID is exactly 18 characters, and posts both with the stored user id.
 * ButterKnife fills the view fields in createContentView, and addListeners depends on those
 * fields; onDestroyView unbinds them. On success the verification is saved to preferences. The
 * code then either shows a popup whose OK button finishes the host activity or moves
 * SafetyCertificateActivity to step 1.
 */
package com.dramezo.finance.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.SafetyCertificateActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.MessagePopup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RealNameAuthenticationFragment extends NewBaseFragment implements View.OnClickListener{

	@Bind(R.id.input_name)
	EditText inputName;
	@Bind(R.id.id_card)
	EditText idCard;
	@Bind(R.id.confirm)
	Button confirm;
	/**
	 * Created only on the saved-transaction-password path; dialogListener dismisses it.
	 */
	private MessagePopup tipDialog;

	/**
	 * 提交实名认证数据
	 */
	private void submit() {
		// Only the length of the trimmed text is checked; 17 characters shows the toast and sends
		// nothing.
		if (idCard.getText().toString().trim().length() != 18) {
			ToastUtil.show("身份证号码不正确");
		} else {
			ApiClient.showLoading(getHostActivity());
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("userId", SpUtil.get("user_id", 0));
			hashMap.put("name", inputName.getText().toString().trim());
			hashMap.put("IDcard", idCard.getText().toString().trim());
			sendRequest(getHostActivity(), ApiUrls.versionUrl, hashMap);
		}
	}

	/**
	 * The button is clickable with the orange background only when the trimmed name is non-empty
	 * and the trimmed ID is exactly 18 characters; otherwise it is grey and not clickable. Every
	 * edit of either field re-runs this check.
	 */
	private void updateConfirmButton() {
		if (!TextUtils.isEmpty(inputName.getText().toString().trim())) {
			if (!TextUtils.isEmpty(inputName.getText().toString().trim())) {
				if (idCard.getText().toString().trim().length() == 18) {
					confirm.setClickable(true);
					confirm.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
				} else {
					confirm.setClickable(false);
					confirm.setBackgroundResource(R.drawable.bg_box_solid_color_d);
				}
			} else {
				confirm.setClickable(false);
				confirm.setBackgroundResource(R.drawable.bg_box_solid_color_d);
			}
		} else {
			confirm.setClickable(false);
			confirm.setBackgroundResource(R.drawable.bg_box_solid_color_d);
		}
	}

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_real_name_authentication, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onRequestFailed(String desc) {
		
	}

	@Override
	public void onRequestSuccess(String url, String result) {
		if (ApiUrls.versionUrl.equals(url)) {
			BaseOutput b = JSON.parseObject(result, BaseOutput.class);
			if (b.getFlag()) {
				// The card and name are read from the fields when the reply arrives, not when the
				// request was sent.
				SpUtil.put("authentication", 1);
				SpUtil.put("card_id", idCard.getText().toString().trim());
				SpUtil.put("real_name", inputName.getText().toString().trim());
				// If the preference shows a transaction password already exists, a popup is shown;
				// otherwise the host flow moves to its next step.
				if((boolean)SpUtil.get("user_is_orpwd", false)) {
					tipDialog = new MessagePopup(getHostActivity(), "系统检测到您已经设置过交易密码，不需要再次设置，现在您已完成安全认证", "知道了",
							dialogListener, true, false);
					tipDialog.showAtLocation(confirm, Gravity.CENTER, 0, 0);
				} else {
					// The static instance can be null when that activity is not the host, and then
					// nothing advances.
					if (SafetyCertificateActivity.instance != null) {
						SafetyCertificateActivity.instance.showStep(1);
					}
				}
			} else {
				ToastUtil.showMsg(b.getMsg());
			}
		}
		// The overlay is dismissed for every reply URL.
		ApiClient.dismissLoading(getHostActivity());
	}

	@Override
	public void initData() {
		super.initData();
		addListeners();
	}

	public void addListeners() {
		confirm.setOnClickListener(this);
		// The button starts disabled until the text watcher first finds both fields valid.
		confirm.setClickable(false);
		inputName.addTextChangedListener(new TextChangeWatcher());
		idCard.addTextChangedListener(new TextChangeWatcher());
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm) {
			MobclickAgent.onEvent(getHostActivity(), "_realName");
			submit();
		}
	}

	View.OnClickListener dialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// is_show_dialog is stored for any click, and the popup is always dismissed; only the
			// OK view also finishes the host activity.
			SpUtil.put("is_show_dialog", true);
			switch (v.getId()) {
				case R.id.dialog_tv_ok:
					getHostActivity().finish();
					break;
				default:
					break;
			}
			tipDialog.dismiss();
		}
	};


	/**
	 * Only afterTextChanged does anything: it re-checks the button once an edit is complete.
	 */
	class TextChangeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateConfirmButton();
		}
	}
}
