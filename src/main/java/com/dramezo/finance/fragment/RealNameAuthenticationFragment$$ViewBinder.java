/*
 * Finds the three required views by id in the source, casts them into
 * RealNameAuthenticationFragment's fields, and unbind sets those fields back to null.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class RealNameAuthenticationFragment$$ViewBinder<T extends RealNameAuthenticationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.idCard = finder.castView(view, R.id.id_card, "field 'idCard'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.inputName = null;
    target.idCard = null;
    target.confirm = null;
  }
}
