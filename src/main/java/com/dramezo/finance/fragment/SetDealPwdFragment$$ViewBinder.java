/*
 * Binds SetDealPwdFragment's two password fields and its submit button from the given source, and
 * clears those references on unbind.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class SetDealPwdFragment$$ViewBinder<T extends SetDealPwdFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView treats a missing id as an error and reports it with the given field
		// description. castView then casts the view to the field's type.
		target.etPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"),
				R.id.et_pwd, "field 'etPwd'");
		target.etAgainPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_again_pwd,
				"field 'etAgainPwd'"), R.id.et_again_pwd, "field 'etAgainPwd'");
		target.btn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn, "field 'btn'"), R.id.btn,
				"field 'btn'");
	}
	
	@Override
	public void unbind(T target) {

		// Called through ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps
		// no view references afterwards.
		target.etPwd = null;

		target.etAgainPwd = null;

		target.btn = null;
	}
	
}
