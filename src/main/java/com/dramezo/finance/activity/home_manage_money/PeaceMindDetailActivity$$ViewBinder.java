/*
 * Connects PeaceMindDetailActivity's view fields to its layout. bind looks up each required view
 * by id in the given source, casts it to the field's declared type and assigns it to the target.
 * unbind nulls the same fields, so the activity stops holding those views. bind must run before
 * any code in the activity reads these fields.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class PeaceMindDetailActivity$$ViewBinder<T extends com.dramezo.finance.activity.home_manage_money.PeaceMindDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and castView fails when the view
   * is not of the field's type. The quoted field name is the text used in that failure message.
   * Assignments run top to bottom, so a failure leaves the earlier fields set and the later ones
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mIvTopBack'");
    target.mIvTopBack = finder.castView(view, R.id.back, "field 'mIvTopBack'");
    view = finder.findRequiredView(source, R.id.right, "field 'mIvTopRight'");
    target.mIvTopRight = finder.castView(view, R.id.right, "field 'mIvTopRight'");
    view = finder.findRequiredView(source, R.id.center, "field 'mTvTopCenter'");
    target.mTvTopCenter = finder.castView(view, R.id.center, "field 'mTvTopCenter'");
    view = finder.findRequiredView(source, R.id.calculate_earnings, "field 'mIvIncomeCalculate'");
    target.mIvIncomeCalculate = finder.castView(view, R.id.calculate_earnings, "field 'mIvIncomeCalculate'");
    view = finder.findRequiredView(source, R.id.tender_detail_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.tender_detail_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tender_detail_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.tender_detail_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tender_detail_tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_qixian, "field 'mTvDeadline'");
    target.mTvDeadline = finder.castView(view, R.id.tender_detail_tv_qixian, "field 'mTvDeadline'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_plan_breath_way, "field 'mTvPlanBreathWay'");
    target.mTvPlanBreathWay = finder.castView(view, R.id.tender_detail_tv_plan_breath_way, "field 'mTvPlanBreathWay'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_ketou_money, "field 'mTvCanMoney'");
    target.mTvCanMoney = finder.castView(view, R.id.tender_detail_tv_ketou_money, "field 'mTvCanMoney'");
    view = finder.findRequiredView(source, R.id.tender_detail_qitou_money, "field 'mTvMinMoney'");
    target.mTvMinMoney = finder.castView(view, R.id.tender_detail_qitou_money, "field 'mTvMinMoney'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_way, "field 'mTvRepaymentWay'");
    target.mTvRepaymentWay = finder.castView(view, R.id.tender_detail_tv_way, "field 'mTvRepaymentWay'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_lilv, "field 'mTvInterestRate'");
    target.mTvInterestRate = finder.castView(view, R.id.tender_detail_tv_lilv, "field 'mTvInterestRate'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_award, "field 'mTvAwardInterestRate'");
    target.mTvAwardInterestRate = finder.castView(view, R.id.tender_detail_tv_award, "field 'mTvAwardInterestRate'");
    // The bare tender_detail_tv id is the plus-tag view that bindDetail shows or hides together
    // with the reward rate.
    view = finder.findRequiredView(source, R.id.tender_detail_tv, "field 'mTvAddFlag'");
    target.mTvAddFlag = finder.castView(view, R.id.tender_detail_tv, "field 'mTvAddFlag'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_progress, "field 'mTvScheduleShow'");
    target.mTvScheduleShow = finder.castView(view, R.id.tender_detail_tv_progress, "field 'mTvScheduleShow'");
    view = finder.findRequiredView(source, R.id.tender_detail_tv_type, "field 'mTvTypeLabel'");
    target.mTvTypeLabel = finder.castView(view, R.id.tender_detail_tv_type, "field 'mTvTypeLabel'");
    view = finder.findRequiredView(source, R.id.layout_is_zhuan, "field 'mLayoutIsTransfer'");
    target.mLayoutIsTransfer = finder.castView(view, R.id.layout_is_zhuan, "field 'mLayoutIsTransfer'");
    // Cast to HomeTimerTextView, the activity's field type, rather than a plain TextView.
    view = finder.findRequiredView(source, R.id.start_tender, "field 'mMyViewStartTender'");
    target.mMyViewStartTender = finder.castView(view, R.id.start_tender, "field 'mMyViewStartTender'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mPBarSchedule'");
    target.mPBarSchedule = finder.castView(view, R.id.progressBar, "field 'mPBarSchedule'");
    // These last two icons are the ones initEvents wires to open the amount and period notice
    // dialogs.
    view = finder.findRequiredView(source, R.id.total_notice, "field 'totalNotice'");
    target.totalNotice = finder.castView(view, R.id.total_notice, "field 'totalNotice'");
    view = finder.findRequiredView(source, R.id.type_notice, "field 'typeNotice'");
    target.typeNotice = finder.castView(view, R.id.type_notice, "field 'typeNotice'");
  }

  /**
   * Clears the same 22 fields that bind set. It does not remove the click listeners set in
   * initEvents, and after it any activity code that reads a view field gets null.
   */
  @Override public void unbind(T target) {
    target.mIvTopBack = null;
    target.mIvTopRight = null;
    target.mTvTopCenter = null;
    target.mIvIncomeCalculate = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mTvMoney = null;
    target.mTvDeadline = null;
    target.mTvPlanBreathWay = null;
    target.mTvCanMoney = null;
    target.mTvMinMoney = null;
    target.mTvRepaymentWay = null;
    target.mTvInterestRate = null;
    target.mTvAwardInterestRate = null;
    target.mTvAddFlag = null;
    target.mTvScheduleShow = null;
    target.mTvTypeLabel = null;
    target.mLayoutIsTransfer = null;
    target.mMyViewStartTender = null;
    target.mPBarSchedule = null;
    target.totalNotice = null;
    target.typeNotice = null;
  }
}
