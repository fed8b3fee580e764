/*
 * Generated ButterKnife binder that fills SetPaymentCodeActivity's keypad, password-box and
 * title-bar fields from the layout and sets them back to null on unbind. ButterKnife.bind(this) in
 * the activity's initData finds this class by its name, so these fields stay null until that call.
 */
package com.dramezo.finance.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import com.dramezo.finance.R;

/**
 * The bound on T lets the same binder serve SetPaymentCodeActivity or any subclass of it.
 */
public class SetPaymentCodeActivity$$ViewBinder<T extends SetPaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, and each field gets the same find-then-cast pair.
    View view;
    // findRequiredView fails with a message naming the field when the source has no view with that
    // id, and castView checks the view against the field's declared type. Renaming an id or
    // changing a field's type therefore has to be matched in the layout.
    view = finder.findRequiredView(source, R.id.pay_keyboard_del, "field 'del'");
    target.del = finder.castView(view, R.id.pay_keyboard_del, "field 'del'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_zero, "field 'zero'");
    target.zero = finder.castView(view, R.id.pay_keyboard_zero, "field 'zero'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_one, "field 'one'");
    target.one = finder.castView(view, R.id.pay_keyboard_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_two, "field 'two'");
    target.two = finder.castView(view, R.id.pay_keyboard_two, "field 'two'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_three, "field 'three'");
    target.three = finder.castView(view, R.id.pay_keyboard_three, "field 'three'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_four, "field 'four'");
    target.four = finder.castView(view, R.id.pay_keyboard_four, "field 'four'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_five, "field 'five'");
    target.five = finder.castView(view, R.id.pay_keyboard_five, "field 'five'");
    // The id pay_keyboard_sex and the field sex are the keypad key that the activity's onClick
    // maps to KeyboardInput.sex.
    view = finder.findRequiredView(source, R.id.pay_keyboard_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.pay_keyboard_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_seven, "field 'seven'");
    target.seven = finder.castView(view, R.id.pay_keyboard_seven, "field 'seven'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_eight, "field 'eight'");
    target.eight = finder.castView(view, R.id.pay_keyboard_eight, "field 'eight'");
    view = finder.findRequiredView(source, R.id.pay_keyboard_nine, "field 'nine'");
    target.nine = finder.castView(view, R.id.pay_keyboard_nine, "field 'nine'");
    // cancel and sure are bound like the digit keys. The activity hides sure in initData but still
    // registers a listener on it.
    view = finder.findRequiredView(source, R.id.pay_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.pay_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.pay_sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.pay_sure, "field 'sure'");
    // box1 to box6 are the six display cells that refreshBoxes fills with digits, in order.
    view = finder.findRequiredView(source, R.id.pay_box1, "field 'box1'");
    target.box1 = finder.castView(view, R.id.pay_box1, "field 'box1'");
    view = finder.findRequiredView(source, R.id.pay_box2, "field 'box2'");
    target.box2 = finder.castView(view, R.id.pay_box2, "field 'box2'");
    view = finder.findRequiredView(source, R.id.pay_box3, "field 'box3'");
    target.box3 = finder.castView(view, R.id.pay_box3, "field 'box3'");
    view = finder.findRequiredView(source, R.id.pay_box4, "field 'box4'");
    target.box4 = finder.castView(view, R.id.pay_box4, "field 'box4'");
    view = finder.findRequiredView(source, R.id.pay_box5, "field 'box5'");
    target.box5 = finder.castView(view, R.id.pay_box5, "field 'box5'");
    view = finder.findRequiredView(source, R.id.pay_box6, "field 'box6'");
    target.box6 = finder.castView(view, R.id.pay_box6, "field 'box6'");
    view = finder.findRequiredView(source, R.id.pay_title, "field 'title'");
    target.title = finder.castView(view, R.id.pay_title, "field 'title'");
    // back and center use the shared title-bar ids rather than the pay_ prefix.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
  }

  @Override
  public void unbind(T target) {
    // Clears all 22 fields that bind set, so the activity keeps no view references after
    // unbinding. Any field added to bind needs a matching line here.
    target.del = null;
    target.zero = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.sex = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.cancel = null;
    target.sure = null;
    target.box1 = null;
    target.box2 = null;
    target.box3 = null;
    target.box4 = null;
    target.box5 = null;
    target.box6 = null;
    target.title = null;
    target.back = null;
    target.center = null;
  }
}
