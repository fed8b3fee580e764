/*
 * Copies views out of the screen's layout into the matching public fields of a
 * ZhaiQuanDetailActivity, and clears them again. bind looks up each view by its resource id
 * through the ButterKnife Finder, casts it to the field's type and stores it. unbind sets the same
 * fields back to null. The activity calls this through ButterKnife.bind(this) in initData, so any
 * code that reads these fields must run after that call.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

/**
 * The binder writes straight into fields of the target, so every field named here must stay
 * accessible from this package under the same name and type.
 */
public class ZhaiQuanDetailActivity$$ViewBinder<T extends com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view in source and then casts it. findRequiredView is
   * ButterKnife's required lookup, so a layout without one of these ids fails at that id instead
   * of leaving a null field. The quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mIvTopBack'");
    // castView converts the found View to the field's declared type, here ImageView. A view of a
    // different class at this id makes the cast fail, with a message naming mIvTopBack.
    target.mIvTopBack = finder.castView(view, R.id.back, "field 'mIvTopBack'");
    view = finder.findRequiredView(source, R.id.right, "field 'mIvTopRight'");
    target.mIvTopRight = finder.castView(view, R.id.right, "field 'mIvTopRight'");
    view = finder.findRequiredView(source, R.id.center, "field 'mTvTopCenter'");
    target.mTvTopCenter = finder.castView(view, R.id.center, "field 'mTvTopCenter'");
    view = finder.findRequiredView(source, R.id.calculate_earnings, "field 'mIvIncomeCalculate'");
    target.mIvIncomeCalculate = finder.castView(view, R.id.calculate_earnings, "field 'mIvIncomeCalculate'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvShowStr'");
    target.mTvShowStr = finder.castView(view, R.id.tv_type, "field 'mTvShowStr'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.zhaiquan_detail_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.zhaiquan_detail_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_money, "field 'mTvAllMoney'");
    target.mTvAllMoney = finder.castView(view, R.id.zhaiquan_detail_tv_money, "field 'mTvAllMoney'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.zhaiquan_detail_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_id, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.zhaiquan_detail_tv_id, "field 'mTvId'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_qixian, "field 'mTvDeadline'");
    target.mTvDeadline = finder.castView(view, R.id.zhaiquan_detail_tv_qixian, "field 'mTvDeadline'");
    // The id tv_date is stored in mTvPlanBreathWay, which the activity fills from
    // detailInfo.borrowStyle. The id and the field name do not match, so look this pair up here
    // when you edit the layout.
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_date, "field 'mTvPlanBreathWay'");
    target.mTvPlanBreathWay = finder.castView(view, R.id.zhaiquan_detail_tv_date, "field 'mTvPlanBreathWay'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_ketou_money, "field 'mTvCanMoney'");
    target.mTvCanMoney = finder.castView(view, R.id.zhaiquan_detail_tv_ketou_money, "field 'mTvCanMoney'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_qitou_money, "field 'mTvMinMoney'");
    target.mTvMinMoney = finder.castView(view, R.id.zhaiquan_detail_qitou_money, "field 'mTvMinMoney'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_zr_money, "field 'mTvTransferMoney'");
    target.mTvTransferMoney = finder.castView(view, R.id.zhaiquan_detail_tv_zr_money, "field 'mTvTransferMoney'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_award_money, "field 'mTvAwardMoney'");
    target.mTvAwardMoney = finder.castView(view, R.id.zhaiquan_detail_award_money, "field 'mTvAwardMoney'");
    // The start_tender view is cast to HomeTimerTextView, the countdown view that the activity
    // starts and stops. The layout must declare that class at this id.
    view = finder.findRequiredView(source, R.id.start_tender, "field 'mMyViewStartTender'");
    target.mMyViewStartTender = finder.castView(view, R.id.start_tender, "field 'mMyViewStartTender'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mLayoutBottom = finder.castView(view, R.id.layout_bottom, "field 'mLayoutBottom'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mPBarSchedule'");
    target.mPBarSchedule = finder.castView(view, R.id.progressBar, "field 'mPBarSchedule'");
    view = finder.findRequiredView(source, R.id.zhaiquan_detail_tv_progress, "field 'mTvScheduleShow'");
    target.mTvScheduleShow = finder.castView(view, R.id.zhaiquan_detail_tv_progress, "field 'mTvScheduleShow'");
    view = finder.findRequiredView(source, R.id.zq_tv_lilv, "field 'mTvInterestRate'");
    target.mTvInterestRate = finder.castView(view, R.id.zq_tv_lilv, "field 'mTvInterestRate'");
    view = finder.findRequiredView(source, R.id.zq_detail_tv, "field 'mTvAddFlag'");
    target.mTvAddFlag = finder.castView(view, R.id.zq_detail_tv, "field 'mTvAddFlag'");
    view = finder.findRequiredView(source, R.id.zq_detail_tv_award, "field 'mTvAward'");
    target.mTvAward = finder.castView(view, R.id.zq_detail_tv_award, "field 'mTvAward'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity stops holding its views
   * after unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mIvTopBack = null;
    target.mIvTopRight = null;
    target.mTvTopCenter = null;
    target.mIvIncomeCalculate = null;
    target.mTvShowStr = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mTvAllMoney = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvDeadline = null;
    target.mTvPlanBreathWay = null;
    target.mTvCanMoney = null;
    target.mTvMinMoney = null;
    target.mTvTransferMoney = null;
    target.mTvAwardMoney = null;
    target.mMyViewStartTender = null;
    target.mLayoutBottom = null;
    target.mPBarSchedule = null;
    target.mTvScheduleShow = null;
    target.mTvInterestRate = null;
    target.mTvAddFlag = null;
    target.mTvAward = null;
  }
}
