/*
 * Stand-in for xUtils' view injection (not served), as view/dialog/PayPasswordKeyboard calls it:
 * inject(handler, view) fills each @ViewInject field of the handler (its class and superclasses)
 * with view.findViewById(id), by reflection.
 */
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void inject(Object handler, View view) {
        for (Class<?> type = handler.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = view.findViewById(inject.value());
                if (found == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
