/*
 * Copies the coupon chooser screen's eight views out of the layout into the activity's fields in
 * bind, and nulls the same eight fields in unbind so the activity no longer holds its views.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class ChoiceFavorableListActivity$$ViewBinder<T extends ChoiceFavorableListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by resource id with findRequiredView, which throws an exception naming
   * the quoted field if the id is absent from source. castView then converts the view to the
   * field's declared type and fails the same way on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.choice_listview, "field 'choiceListview'");
    target.choiceListview = finder.castView(view, R.id.choice_listview, "field 'choiceListview'");
    view = finder.findRequiredView(source, R.id.have_data, "field 'haveData'");
    target.haveData = finder.castView(view, R.id.have_data, "field 'haveData'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.layoutNoNetwork = finder.castView(view, R.id.layout_no_network, "field 'layoutNoNetwork'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.prompt, "field 'prompt'");
    target.prompt = finder.castView(view, R.id.prompt, "field 'prompt'");
  }

  /**
   * Sets every field assigned in bind back to null; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.center = null;
    target.choiceListview = null;
    target.haveData = null;
    target.noData = null;
    target.layoutNoNetwork = null;
    target.scrollView = null;
    target.prompt = null;
  }
}
