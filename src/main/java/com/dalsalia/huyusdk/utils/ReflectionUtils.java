/*
 * Sets Activity's private mCalled field to true on the given instance through reflection. If the
 * field is not found or cannot be accessed, the stack trace is printed and the call has no effect.
 */
package com.dalsalia.huyusdk.utils;

import android.app.Activity;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * 通过Reflection修改mCalled的值
     */
    public static void changeSuperCalled(Activity activity) {
        try {
            Field mCalled = Activity.class.getDeclaredField("mCalled");
            mCalled.setAccessible(true);
            mCalled.set(activity,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
