// Stands in for com.gyf.barlibrary.ImmersionBar (ImmersionBar library, not served by any
// registry). Working replacement: makes the status bar transparent with the content laid out
// under it, sets a dark status bar font and the navigation bar colour, and pads title bars by the
// status bar height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity mActivity;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private boolean mNavigationBarColorSet;
    private int mNavigationBarColor;
    private boolean mStatusBarColorTransformEnable = true;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity) {
        this.mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Works on the window of the fragment's activity; does nothing while it has none. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /**
     * Dark status bar icons and text. Where the system cannot draw them dark (before Android 6),
     * the status bar is instead darkened with black at the given alpha (0 to 1).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.mDarkFont = isDarkFont;
        this.mDarkFontAlpha = statusAlpha;
        return this;
    }

    /** Kept; the status bar colour is not transformed here. */
    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        this.mStatusBarColorTransformEnable = enable;
        return this;
    }

    /** True resizes the window for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        if (mActivity != null) {
            this.mNavigationBarColorSet = true;
            this.mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColor);
        }
        return this;
    }

    /**
     * Applies the settings to the activity's window.
     */
    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            int visibility = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int statusBarColor = Color.TRANSPARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mDarkFont) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (mDarkFont) {
                statusBarColor = Color.argb((int) (Math.max(0f, Math.min(1f, mDarkFontAlpha)) * 255),
                        0, 0, 0);
            }
            decor.setSystemUiVisibility(visibility);
            window.setStatusBarColor(statusBarColor);
            if (mNavigationBarColorSet) {
                window.setNavigationBarColor(mNavigationBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Nothing is held per activity, so there is nothing to release. */
    public void destroy() {
    }

    /**
     * Moves a title bar's content below the status bar: the status bar height is added to its top
     * padding and, when its height is fixed, to its height.
     */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The system's status bar height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
