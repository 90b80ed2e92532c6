package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The hall's floating sidebar button (its image children are looked up by the hall). It can be
 * dragged anywhere inside its parent and, when let go, slides to the nearer side edge. A touch
 * that does not move past the touch slop is a click, delivered to the click listener.
 */
public class DragView extends FrameLayout {

    private static final long SNAP_DURATION_MS = 200;

    private final int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private float mStartX, mStartY;
    private boolean mDragging;
    private int mScreenWidth, mScreenHeight;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes the screen size from the activity; it bounds dragging until the view has a laid-out
     * parent. Safe to call again.
     */
    public void init(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get taps, but a drag is taken over by this view.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return pastSlop(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && pastSlop(event)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(mStartX + event.getRawX() - mDownRawX, mStartY + event.getRawY() - mDownRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    snapToEdge();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    snapToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mStartX = getX();
        mStartY = getY();
        mDragging = false;
        animate().cancel();
    }

    private boolean pastSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
                || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
    }

    private int boundWidth() {
        ViewParent parent = getParent();
        if (parent instanceof View && ((View) parent).getWidth() > 0) {
            return ((View) parent).getWidth();
        }
        return mScreenWidth > 0 ? mScreenWidth : getResources().getDisplayMetrics().widthPixels;
    }

    private int boundHeight() {
        ViewParent parent = getParent();
        if (parent instanceof View && ((View) parent).getHeight() > 0) {
            return ((View) parent).getHeight();
        }
        return mScreenHeight > 0 ? mScreenHeight : getResources().getDisplayMetrics().heightPixels;
    }

    private void moveTo(float x, float y) {
        float maxX = Math.max(0, boundWidth() - getWidth());
        float maxY = Math.max(0, boundHeight() - getHeight());
        setX(Math.max(0, Math.min(maxX, x)));
        setY(Math.max(0, Math.min(maxY, y)));
    }

    private void snapToEdge() {
        float maxX = Math.max(0, boundWidth() - getWidth());
        float targetX = getX() + getWidth() / 2f < boundWidth() / 2f ? 0 : maxX;
        animate().x(targetX).setDuration(SNAP_DURATION_MS).start();
    }
}
