// Stands in for com.jude.swipbackhelper.SwipeBackPage (SwipeBackHelper library, not served by any
// registry). Working replacement: wraps the activity's content in a layer that follows a drag
// starting at the left edge and finishes the activity when released past a third of the width.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {

    private final Activity mActivity;
    private boolean mEnable = true;
    private float mEdgePercent = 0.1f;
    private SwipeLayout mLayout;

    SwipeBackPage(Activity activity) {
        this.mActivity = activity;
    }

    Activity getActivity() {
        return mActivity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.mEnable = enable;
        return this;
    }

    /** The share of the width, from the left edge, where a drag may start (0 to 1). */
    public SwipeBackPage setSwipeEdgePercent(float percent) {
        this.mEdgePercent = percent;
        return this;
    }

    void attach() {
        if (mLayout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        mLayout = new SwipeLayout(mActivity);
        mLayout.addView(content);
        decor.addView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {

        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private float mDownX;
        private float mDownY;
        private boolean mFromEdge;
        private boolean mDragging;
        private VelocityTracker mVelocityTracker;

        SwipeLayout(Context context) {
            super(context);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mEnable || content() == null) {
                return false;
            }
            track(ev);
            return mDragging;
        }

        /**
         * Follows a gesture: it may become a drag when it starts near the left edge and moves
         * right more than sideways.
         */
        private void track(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mFromEdge = mDownX <= getWidth() * mEdgePercent;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (!mDragging && mFromEdge && dx > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mEnable || content() == null) {
                return false;
            }
            if (!mDragging) {
                // Reached when no child took the touch: the gesture is followed here.
                track(ev);
                if (!mDragging) {
                    return mFromEdge;
                }
            }
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(ev);
            View content = content();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(Math.max(0f, ev.getX() - mDownX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    mDragging = false;
                    mFromEdge = false;
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (content.getTranslationX() > getWidth() / 3f
                            || velocity > mMinFlingVelocity);
                    if (close) {
                        content.animate().translationX(getWidth()).setDuration(150)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.finish();
                                        mActivity.overridePendingTransition(0, 0);
                                    }
                                }).start();
                    } else {
                        content.animate().translationX(0f).setDuration(150).start();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
