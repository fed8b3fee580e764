/*
 * Stand-in for xUtils' view injection (not served): marks a field to be filled by
 * ViewUtils.inject with the view of the given id (view/dialog/PayPasswordKeyboard).
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    /** The view id. */
    int value();
}
