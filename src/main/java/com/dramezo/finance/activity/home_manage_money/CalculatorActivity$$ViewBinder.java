/*
 * Binds views by id for CalculatorActivity through ButterKnife. bind looks up each required view
 * in the source, casts it and stores it in the matching package-visible field of the target.
 * unbind sets those same thirteen fields back to null. CalculatorActivity calls
 * ButterKnife.bind(this) in initData, so the fields can be used only after that call.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class CalculatorActivity$$ViewBinder<T extends CalculatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_estimate_earnings, "field 'tvEstimateEarnings'");
    target.tvEstimateEarnings = finder.castView(view, R.id.tv_estimate_earnings, "field 'tvEstimateEarnings'");
    view = finder.findRequiredView(source, R.id.tv_award_earnings, "field 'tvAwardEarnings'");
    target.tvAwardEarnings = finder.castView(view, R.id.tv_award_earnings, "field 'tvAwardEarnings'");
    view = finder.findRequiredView(source, R.id.layout_award_earnings, "field 'layoutAwardEarnings'");
    target.layoutAwardEarnings = finder.castView(view, R.id.layout_award_earnings, "field 'layoutAwardEarnings'");
    view = finder.findRequiredView(source, R.id.tv_repayment, "field 'tvRepayment'");
    target.tvRepayment = finder.castView(view, R.id.tv_repayment, "field 'tvRepayment'");
    view = finder.findRequiredView(source, R.id.layout_repayment, "field 'layoutRepayment'");
    target.layoutRepayment = finder.castView(view, R.id.layout_repayment, "field 'layoutRepayment'");
    view = finder.findRequiredView(source, R.id.layout_award_explain, "field 'layoutAwardExplain'");
    target.layoutAwardExplain = finder.castView(view, R.id.layout_award_explain, "field 'layoutAwardExplain'");
    view = finder.findRequiredView(source, R.id.btn_comfire, "field 'btnComfire'");
    target.btnComfire = finder.castView(view, R.id.btn_comfire, "field 'btnComfire'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
    view = finder.findRequiredView(source, R.id.layout_qishu, "field 'layoutQishu'");
    target.layoutQishu = finder.castView(view, R.id.layout_qishu, "field 'layoutQishu'");
  }

  /**
   * Clearing every bound field releases the view references, so any access to them afterwards sees
   * null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.center = null;
    target.right = null;
    target.etMoney = null;
    target.tvEstimateEarnings = null;
    target.tvAwardEarnings = null;
    target.layoutAwardEarnings = null;
    target.tvRepayment = null;
    target.layoutRepayment = null;
    target.layoutAwardExplain = null;
    target.btnComfire = null;
    target.lvItem = null;
    target.layoutQishu = null;
  }
}
