/*
 * Puts a window into an edge-to-edge layout, choosing by API level between the legacy fullscreen
 * flag and system UI flags, a transparent status bar and display cutout mode.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtils {
    private static final String TAG;

    static {
        TAG = "ActivityUtils";
    }

    public static void setFullscreen(Activity activity, boolean expand_status_bar, boolean gray, boolean expand_navigation_bar, boolean adapt_notch) {
        // A null activity or window is silently ignored.
        if (activity != null && activity.getWindow() != null)
            setFullscreen(activity.getWindow(), expand_status_bar, gray, expand_navigation_bar, adapt_notch);
    }

    public static void setFullscreen(Window window, boolean expand_status_bar, boolean gray, boolean expand_navigation_bar, boolean adapt_notch) {
        L.i(
                TAG, "set full screen,",
                " status:", expand_status_bar,
                " gray:", gray,
                " navigation:", expand_navigation_bar,
                " profiled:", adapt_notch);
        // On API 16 and below only the window fullscreen flag is set, and every option is ignored.
        if (Build.VERSION.SDK_INT <= 16) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Cleared so the status bar stays visible when expand_status_bar is true.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            @SuppressLint({"InlinedApi", "LocalSuppress"})
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 23 && gray) flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // Without expansion the status bar is hidden rather than overlaid.
            if (!expand_status_bar) flag = flag | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (expand_navigation_bar) flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(flag);

            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Fully transparent, so content drawn beneath shows through.
                window.setStatusBarColor(0x00000000);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && adapt_notch) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Lets content extend into the cutout area along the short screen edges.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }
    }
}
