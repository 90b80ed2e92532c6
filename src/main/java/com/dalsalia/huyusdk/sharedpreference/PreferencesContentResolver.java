package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.huyusdk.utils.AndroidUtils;

/**
 * Gives the preference helpers their context: the one set here (SwitchConfigService sets its
 * own), else AndroidUtils' application context, else the process's application.
 */
public class PreferencesContentResolver {

    private static volatile Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext != null) {
            return sContext;
        }
        Context context = AndroidUtils.getApplicationContext();
        if (context != null) {
            return context;
        }
        try {
            // The process's Application, for code that runs before AndroidUtils is initialised.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The named private preferences, or null while no context is known.
     */
    static SharedPreferences getSharedPreferences(String name) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
