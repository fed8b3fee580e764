/*
 * Populates the annotated view fields of a StartTenderActivity from an inflated layout, and clears
 * them again afterwards. bind looks up each view by resource id through the Finder and casts it to
 * the field's declared type before assigning it. It also attaches a debounced click listener that
 * forwards clicks on the notice view to the activity's noticeCLick method. unbind sets every
 * assigned field back to null. bind must therefore run before the activity touches any of these
 * fields.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dramezo.finance.R;

/**
 * The type bound T lets the same binder also serve subclasses of StartTenderActivity, which reach
 * these public fields through target.
 */
public class StartTenderActivity$$ViewBinder<T extends StartTenderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, here the activity itself. Every lookup is a required
   * one, so a layout that lacks any of these ids makes bind throw rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field or method in ButterKnife's error message if the lookup
    // or cast fails; it does not affect which view is found.
    view = finder.findRequiredView(source, R.id.back, "field 'mIvTopBack'");
    target.mIvTopBack = finder.castView(view, R.id.back, "field 'mIvTopBack'");
    view = finder.findRequiredView(source, R.id.right, "field 'mTvTopRight'");
    target.mTvTopRight = finder.castView(view, R.id.right, "field 'mTvTopRight'");
    view = finder.findRequiredView(source, R.id.center, "field 'mTvTopCenter'");
    target.mTvTopCenter = finder.castView(view, R.id.center, "field 'mTvTopCenter'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mTvConfirm'");
    target.mTvConfirm = finder.castView(view, R.id.confirm, "field 'mTvConfirm'");
    view = finder.findRequiredView(source, R.id.available_tender_amount, "field 'mTvCanMoney'");
    target.mTvCanMoney = finder.castView(view, R.id.available_tender_amount, "field 'mTvCanMoney'");
    view = finder.findRequiredView(source, R.id.available_balance, "field 'mTvUserBalance'");
    target.mTvUserBalance = finder.castView(view, R.id.available_balance, "field 'mTvUserBalance'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.can_use_money, "field 'canUseMoney'");
    target.canUseMoney = finder.castView(view, R.id.can_use_money, "field 'canUseMoney'");
    view = finder.findRequiredView(source, R.id.not_clear_money, "field 'notClearMoney'");
    target.notClearMoney = finder.castView(view, R.id.not_clear_money, "field 'notClearMoney'");
    view = finder.findRequiredView(source, R.id.total_view, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.total_view, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.clear_view, "field 'clearView'");
    target.clearView = finder.castView(view, R.id.clear_view, "field 'clearView'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'mTvRecharge'");
    target.mTvRecharge = finder.castView(view, R.id.recharge, "field 'mTvRecharge'");
    view = finder.findRequiredView(source, R.id.estimate_income, "field 'mTvAnticipatedIncome'");
    target.mTvAnticipatedIncome = finder.castView(view, R.id.estimate_income, "field 'mTvAnticipatedIncome'");
    view = finder.findRequiredView(source, R.id.input_number, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.input_number, "field 'mEtMoney'");
    view = finder.findRequiredView(source, R.id.layout_checkbox, "field 'mLayoutAllMoneyInvest'");
    target.mLayoutAllMoneyInvest = finder.castView(view, R.id.layout_checkbox, "field 'mLayoutAllMoneyInvest'");
    view = finder.findRequiredView(source, R.id.layout_vourche, "field 'layout_vourche'");
    target.layout_vourche = finder.castView(view, R.id.layout_vourche, "field 'layout_vourche'");
    view = finder.findRequiredView(source, R.id.has_voucher, "field 'mTvHasVoucher'");
    target.mTvHasVoucher = finder.castView(view, R.id.has_voucher, "field 'mTvHasVoucher'");
    view = finder.findRequiredView(source, R.id.service_terms, "field 'mTvServiceTerms'");
    target.mTvServiceTerms = finder.castView(view, R.id.service_terms, "field 'mTvServiceTerms'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvBugPrompt'");
    target.mTvBugPrompt = finder.castView(view, R.id.tv_hint, "field 'mTvBugPrompt'");
    // The notice view gets no field. It is fetched only to attach the click handler, and the
    // lookup is still required, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.notice, "method 'noticeCLick'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a rapid double tap opens the notice dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noticeCLick(p0);
      }
    });
  }

  /**
   * Nulls the same twenty fields that bind assigns. The notice listener is left on its view
   * because no field holds that view.
   */
  @Override public void unbind(T target) {
    target.mIvTopBack = null;
    target.mTvTopRight = null;
    target.mTvTopCenter = null;
    target.mTvConfirm = null;
    target.mTvCanMoney = null;
    target.mTvUserBalance = null;
    target.title2 = null;
    target.canUseMoney = null;
    target.notClearMoney = null;
    target.totalView = null;
    target.clearView = null;
    target.mTvRecharge = null;
    target.mTvAnticipatedIncome = null;
    target.mEtMoney = null;
    target.mLayoutAllMoneyInvest = null;
    target.layout_vourche = null;
    target.mTvHasVoucher = null;
    target.mTvServiceTerms = null;
    target.mCheckBox = null;
    target.mTvBugPrompt = null;
  }
}
