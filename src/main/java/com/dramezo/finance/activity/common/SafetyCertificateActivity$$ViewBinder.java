/*
 * Wires the SafetyCertificateActivity's view fields to views in its inflated layout and clears
 * them again. bind looks up each id through the Finder and casts the view to the field's declared
 * type. unbind nulls the same ten fields so the activity no longer holds its views after
 * unbinding.
 */
package com.dramezo.finance.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

public class SafetyCertificateActivity$$ViewBinder<T extends SafetyCertificateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: ButterKnife's finder throws an exception naming the quoted
        // field if the id is absent from the layout. castView fails the same way if the view found
        // is not the field's type, so the layout and the field declarations must stay in step.
        target.titleOne = finder.castView((View) finder.findRequiredView(source, R.id.title_one, "field 'titleOne'"), R.id.title_one, "field 'titleOne'");
        target.titleTwo = finder.castView((View) finder.findRequiredView(source, R.id.title_two, "field 'titleTwo'"), R.id.title_two, "field 'titleTwo'");
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.center = finder.castView((View) finder.findRequiredView(source, R.id.center, "field 'center'"), R.id.center, "field 'center'");
        target.ivLineLeftOne = finder.castView((View)finder.findRequiredView(source,R.id.iv_line_left_one,"field 'ivLineLeftOne'"),R.id.iv_line_left_one,"field 'ivLineLeftOne'");
        target.ivAnnulusOne = finder.castView((View)finder.findRequiredView(source,R.id.iv_annulus_one,"field 'ivAnnulusOne'"),R.id.iv_annulus_one,"field 'ivAnnulusOne'");
        target.ivLineRightOne = finder.castView((View)finder.findRequiredView(source,R.id.iv_line_right_one,"field 'ivLineRightOne'"),R.id.iv_line_right_one,"field 'ivLineRightOne'");
        target.ivLineLeftTwo = finder.castView((View)finder.findRequiredView(source,R.id.iv_line_left_two,"field 'ivLineLeftTwo'"),R.id.iv_line_left_two,"field 'ivLineLeftTwo'");
        target.ivAnnulusTwo = finder.castView((View)finder.findRequiredView(source,R.id.iv_annulus_two,"field 'ivAnnulusTwo'"),R.id.iv_annulus_two,"field 'ivAnnulusTwo'");
        target.ivLineRightTwo = finder.castView((View)finder.findRequiredView(source,R.id.iv_line_right_two,"field 'ivLineRightTwo'"),R.id.iv_line_right_two,"field 'ivLineRightTwo'");
    }

    @Override
    public void unbind(T target) {
        // Must null exactly the fields that bind sets; a field added to bind but not here keeps
        // its view after unbinding.
        target.titleOne = null;
        target.titleTwo = null;
        target.back = null;
        target.center = null;
        target.ivLineLeftOne = null;
        target.ivAnnulusOne = null;
        target.ivLineRightOne = null;
        target.ivLineLeftTwo = null;
        target.ivAnnulusTwo = null;
        target.ivLineRightTwo = null;
    }
}
