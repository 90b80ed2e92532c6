package com.dalsalia.protostar.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.WindowManager;

/**
 * 具有优先级的弹窗
 */
public class PriorityDialog extends Dialog {

    /**
     * 优先级
     */
    private int mPriority = 0;

    /**
     * 与当前显示弹窗优先级相同，关闭当前弹窗后优先显示
     */
    private boolean mFirst = false;

    public PriorityDialog(@NonNull Context context, int themeResId, int priority) {
        super(context, themeResId);
        setPriority(priority);
    }

    public PriorityDialog(@NonNull Context context, int priority) {
        this(context, 0, priority);
    }

    /**
     * Does not display the dialog itself. The manager queues it and calls visible(true) when its
     * turn comes. If the owning Activity is finishing or destroyed, nothing happens.
     */
    @Override
    public void show() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        PriorityDialogManager.getInstance().show(this);
    }

    /**
     * Goes through the manager so the next queued dialog can be shown. For a finishing or
     * destroyed Activity the window is closed directly before the manager is told.
     */
    @Override
    public void dismiss() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                // A destroyed activity has taken the window with it, which makes dismiss throw.
                try {
                    super.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                PriorityDialogManager.getInstance().dismiss(this);
                return;
            }
        }
        PriorityDialogManager.getInstance().dismiss(this);
    }

    /**
     * Shows or hides the window directly, bypassing the queue; PriorityDialogManager drives it. A
     * null window or a stale window token is logged, not thrown; a window that could not be shown
     * leaves the queue, so the next dialog gets its turn.
     */
    public void visible(boolean visible) {
        try {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            if (visible) {
                // The window type is set before super.show(), because the type is read when the
                // window is added.
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                super.show();
            } else {
                super.dismiss();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (visible) {
                PriorityDialogManager.getInstance().dismiss(this);
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            if (visible) {
                PriorityDialogManager.getInstance().dismiss(this);
            }
        }
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public boolean isFirst() {
        return mFirst;
    }

    public void setFirst(boolean first) {
        this.mFirst = first;
    }

}
