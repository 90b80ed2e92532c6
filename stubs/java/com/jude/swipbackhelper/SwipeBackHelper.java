// Stands in for com.jude.swipbackhelper.SwipeBackHelper (SwipeBackHelper library, not served by
// any registry). Working replacement: keeps one SwipeBackPage per activity between onCreate and
// onDestroy; the page, attached in onPostCreate, lets a drag from the left edge close the activity.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackHelper {

    private static final List<SwipeBackPage> sPages = new ArrayList<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        if (findPage(activity) == null) {
            sPages.add(new SwipeBackPage(activity));
        }
    }

    /** Puts the swipe layer into the activity's window once its content view exists. */
    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).attach();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            sPages.remove(page);
        }
    }

    /** The page of this activity; onCreate(activity) must have run. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new IllegalStateException("SwipeBackHelper.onCreate(activity) was not called");
        }
        return page;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : sPages) {
            if (page.getActivity() == activity) {
                return page;
            }
        }
        return null;
    }
}
