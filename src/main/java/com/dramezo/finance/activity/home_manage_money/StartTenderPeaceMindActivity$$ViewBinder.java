/*
 * Looks up each view the activity needs by resource id, casts it to the field's type and stores it
 * in the matching public field of StartTenderPeaceMindActivity; unbind sets the same fields back
 * to null. ButterKnife's findRequiredView throws when an id is missing, so every id listed here
 * must exist in the layout the activity inflates. The activity's ButterKnife.bind call is what
 * runs this binder.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class StartTenderPeaceMindActivity$$ViewBinder<T extends StartTenderPeaceMindActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required, so binding fails at the first missing id rather than leaving a
     * field null. The description string only labels the field in that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The generic castView returns whatever type the target field declares, so the declared
        // field types decide what each view must be; for example, R.id.checkbox must be a
        // CheckBox.
        target.mIvTopBack = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'mIvTopBack'"), R.id.back, "field 'mIvTopBack'");
        target.mTvTopRight = finder.castView((View) finder.findRequiredView(source, R.id.right, "field 'mTvTopRight'"), R.id.right, "field 'mTvTopRight'");
        target.mTvTopCenter = finder.castView((View) finder.findRequiredView(source, R.id.center, "field 'mTvTopCenter'"), R.id.center, "field 'mTvTopCenter'");
        target.mTvConfirm = finder.castView((View) finder.findRequiredView(source, R.id.confirm, "field 'mTvConfirm'"), R.id.confirm, "field 'mTvConfirm'");
        target.mTvCanMoney = finder.castView((View) finder.findRequiredView(source, R.id.available_tender_amount, "field 'mTvCanMoney'"), R.id.available_tender_amount, "field 'mTvCanMoney'");
        target.mTvUserBalance = finder.castView((View) finder.findRequiredView(source, R.id.available_balance, "field 'mTvUserBalance'"), R.id.available_balance, "field 'mTvUserBalance'");
        target.mTvRecharge = finder.castView((View) finder.findRequiredView(source, R.id.recharge, "field 'mTvRecharge'"), R.id.recharge, "field 'mTvRecharge'");
        target.mTvAnticipatedIncome = finder.castView((View) finder.findRequiredView(source, R.id.estimate_income, "field 'mTvAnticipatedIncome'"), R.id.estimate_income, "field 'mTvAnticipatedIncome'");
        target.mEtMoney = finder.castView((View) finder.findRequiredView(source, R.id.input_number, "field 'mEtMoney'"), R.id.input_number, "field 'mEtMoney'");
        target.mLayoutAllMoneyInvest = finder.castView((View) finder.findRequiredView(source, R.id.layout_checkbox, "field 'mLayoutAllMoneyInvest'"), R.id.layout_checkbox, "field 'mLayoutAllMoneyInvest'");
        target.layout_vourche = finder.castView((View) finder.findRequiredView(source, R.id.layout_vourche, "field 'layout_vourche'"), R.id.layout_vourche, "field 'layout_vourche'");
        target.mTvHasVoucher = finder.castView((View) finder.findRequiredView(source, R.id.has_voucher, "field 'mTvHasVoucher'"), R.id.has_voucher, "field 'mTvHasVoucher'");
        target.mTvServiceTerms = finder.castView((View) finder.findRequiredView(source, R.id.service_terms, "field 'mTvServiceTerms'"), R.id.service_terms, "field 'mTvServiceTerms'");
        target.mCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'"), R.id.checkbox, "field 'mCheckBox'");
        target.mTvBugPrompt = finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvBugPrompt'"), R.id.tv_hint, "field 'mTvBugPrompt'");
    }

    /**
     * Clears every field bound above so the activity no longer holds views after unbinding; any
     * field added to bind needs a matching null here.
     */
    @Override
    public void unbind(T target) {
        target.mIvTopBack = null;
        target.mTvTopRight = null;
        target.mTvTopCenter = null;
        target.mTvConfirm = null;
        target.mTvCanMoney = null;
        target.mTvUserBalance = null;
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
