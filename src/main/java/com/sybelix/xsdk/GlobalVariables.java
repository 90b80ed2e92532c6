/*
 * Holds one static Application reference that any class may assign or read.
 */
package com.sybelix.xsdk;

import android.app.Application;

public class GlobalVariables {
    public static Application application;
}
