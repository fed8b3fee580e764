/*
 * Stand-in for xUtils' view injection (not served), as view/dialog/PayPasswordKeyboard calls it:
 * inject(handler, view) fills each @ViewInject field of the handler's class with
 * view.findViewById(id), by reflection.
 */
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void inject(Object handler, View view) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject != null) {
                try {
                    field.setAccessible(true);
                    field.set(handler, view.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
