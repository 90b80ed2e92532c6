package com.dalsalia.huyusdk.zhike;

import android.content.Context;
import android.view.View;

/**
 * An invisible, zero-size view put into a feed ad's container to learn when the ad is on screen:
 * once attached to a visible window it calls onADShow of its callback, once per attach.
 */
public class EmptyView extends View {

    public interface ViewCallback {
        void onADShow();
    }

    private ViewCallback mCallback;
    private boolean mReported;

    public EmptyView(Context context) {
        super(context);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(0, 0));
    }

    /**
     * Replaces the callback; an impression already reported for this attach is not repeated.
     */
    public void setCallback(ViewCallback callback) {
        mCallback = callback;
        checkShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkShown();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            checkShown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mReported = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    private void checkShown() {
        if (mReported || mCallback == null || getWindowVisibility() != VISIBLE) {
            return;
        }
        mReported = true;
        mCallback.onADShow();
    }
}
