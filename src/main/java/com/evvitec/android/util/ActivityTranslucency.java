/*
 * Uses reflection to call Activity's non-public convertToTranslucent method on the given activity,
 * passing a null listener, and swallows every Throwable so that any failure just returns.
 */
package com.evvitec.android.util;

import android.app.Activity;

import java.lang.reflect.Method;

public class ActivityTranslucency {

    public static void makeActivityTranslucent(Activity act) {

        try {
            Class<?> translucentConversionListenerClazz = null;

            Class<?>[] classes = Activity.class.getDeclaredClasses();

            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener"))
                    translucentConversionListenerClazz = clazz;
            }

            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);

            // Wrapping null in an array passes one null argument; a bare null would be taken as
            // the whole argument array.
            method.invoke(act, new Object[]{null});
        } catch (Throwable t) {}
    }

}
