/*
 * Shows short messages through two static toasts that are created once and then reused, so a new
 * message replaces the text of the one on screen instead of stacking another toast. The plain
 * toast is built from the application context on first use. The view toast inflates a custom
 * layout once and fixes its top offset from the first view it is given. Both fields keep their
 * state for the life of the process.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.net.exception.ApiException;

/**
 * 吐丝条
 */
public class ToastUtils {
    public static Toast toast;
    public static Toast mViewToast;
    private static int toastViewYOffset;

    @SuppressLint("ShowToast")
    public static void showToast(Context context, CharSequence text, int duration) {
        // Only the first call with a non-null context creates the toast, and its duration is fixed
        // then. Later calls only change the text and ignore both context and duration.
        if (toast == null) {
            if (context != null) {
                toast = Toast.makeText(context.getApplicationContext(), "", duration);
                toast.setText(text);
            }
        } else {
            toast.setText(text);
        }
        // If the first call had a null context, nothing is created or shown.
        if (toast != null) {
            toast.show();
        }
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The text is read from the given context but shown through MyApp.mContext. An id of 0 is
     * skipped because Android never uses 0 as a resource id.
     */
    public static void showToast(Context context, @StringRes int text) {
        if (context != null && text != 0) {
            showToast(MyApp.mContext, context.getText(text));
        }
    }

    public static void toastMsg(Context context, View view, String message) {
        TextView textView = null;
        // After the first call only the text changes, and gravity, offset and duration stay as
        // first set.
        if (mViewToast != null) {
            if (mViewToast.getView() != null) {
                textView = mViewToast.getView().findViewById(R.id.toast_str);
            }
        } else {
            mViewToast = new Toast(context);
            // The offset is measured once, from the view's top on screen plus 50 pixels. For
            // example, a view at y = 400 gives 450.
            if (toastViewYOffset == 0 && view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                toastViewYOffset = location[1] + 50;//50为微调
                L.d("toastMsg", "toastMsg " + toastViewYOffset);
            }
            // Falls back to 300 when no view was given on first creation.
            int yOffset = toastViewYOffset == 0 ? 300 : toastViewYOffset;//没有偏移时给一个默认值
            mViewToast.setGravity(Gravity.TOP, 0, yOffset);
            mViewToast.setDuration(Toast.LENGTH_SHORT);//setDuration方法也只有两个默认的参数,Toast.LENGTH_SHORT或者Toast.LENGTH_LONG。
            View toastView = View.inflate(context, R.layout.toast_string_layout, null);
            textView = toastView.findViewById(R.id.toast_str);
            mViewToast.setView(toastView);
        }
        if (textView != null) {
            textView.setText(message);
        }
        mViewToast.show();
    }

    public static void debugToast(CharSequence text) {
        debugToast(text, Toast.LENGTH_SHORT);
    }

    public static void debugApiException(ApiException e) {
        debugToast(e == null ? "ApiException is null" : e.toString());
    }

    public static void debugToast(CharSequence text, int duration) {
    }
}
