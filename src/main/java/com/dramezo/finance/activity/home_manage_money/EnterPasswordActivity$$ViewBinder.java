/*
 * Binds the password entry screen's eight views into its fields by resource id, and clears those
 * same fields again when unbound.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class EnterPasswordActivity$$ViewBinder<T extends EnterPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws, naming the quoted field, if the id is missing from source;
   * castView also checks the view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'inputPwd'");
    target.inputPwd = finder.castView(view, R.id.input_pwd, "field 'inputPwd'");
    view = finder.findRequiredView(source, R.id.forget_deal_pwd, "field 'forgetDealPwd'");
    target.forgetDealPwd = finder.castView(view, R.id.forget_deal_pwd, "field 'forgetDealPwd'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    // No cast is needed here because tvLine is declared as a plain View, so the found view is
    // assigned as it is.
    target.tvLine = view;
    view = finder.findRequiredView(source, R.id.input_npwd, "field 'inputNpwd'");
    target.inputNpwd = finder.castView(view, R.id.input_npwd, "field 'inputNpwd'");
    view = finder.findRequiredView(source, R.id.input_npwd_lyt, "field 'inputNpwdLyt'");
    target.inputNpwdLyt = finder.castView(view, R.id.input_npwd_lyt, "field 'inputNpwdLyt'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  /**
   * Nulls exactly the eight fields assigned in bind so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.center = null;
    target.inputPwd = null;
    target.forgetDealPwd = null;
    target.tvLine = null;
    target.inputNpwd = null;
    target.inputNpwdLyt = null;
    target.confirm = null;
  }
}
