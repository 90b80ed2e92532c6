package com.dalsalia.protostar.util;

import android.app.Activity;

import com.dalsalia.protostar.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes activities by class. It keeps no stack of its own: it reads MyApp.activities, which
 * the application's lifecycle callbacks keep in creation order.
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Finishes every live activity of exactly this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Same as finishActivity; kept under the name the login screens use.
     */
    public void finishActivityName(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes every live activity, newest first.
     */
    public static void finishAllActivity() {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * A copy, so finishing (which removes entries through the lifecycle callbacks) cannot disturb
     * the loop.
     */
    private static List<Activity> snapshot() {
        List<Activity> list = new ArrayList<>();
        if (MyApp.activities != null) {
            list.addAll(MyApp.activities);
        }
        return list;
    }
}
