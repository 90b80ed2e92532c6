package com.dalsalia.protostar.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * A RecyclerView that scrolls itself slowly and without end, for tickers whose adapter reports a
 * huge item count (AutoPollAdapter). start() begins the scrolling and stop() ends it; a finger on
 * the list holds it, and lifting the finger lets it go on. Without a layout manager of its own it
 * gets a vertical LinearLayoutManager.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * One step every 16 ms, about one frame.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final float STEP_DP = 1f;

    private final AutoPollTask mAutoPollTask;
    private final int mStep;
    private boolean mRunning;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAutoPollTask = new AutoPollTask(this);
        mStep = Math.max(1, Math.round(STEP_DP * getResources().getDisplayMetrics().density));
    }

    /**
     * The task holds the view weakly, so a posted step never keeps a finished screen alive.
     */
    private static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = mReference.get();
            if (view != null && view.mRunning) {
                view.scrollStep();
                view.postDelayed(view.mAutoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    private void scrollStep() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            scrollBy(mStep, 0);
        } else {
            scrollBy(0, mStep);
        }
    }

    /**
     * Starts (or restarts) the scrolling.
     */
    public void start() {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (mRunning) {
            stop();
        }
        mRunning = true;
        postDelayed(mAutoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mAutoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mRunning) {
                    removeCallbacks(mAutoPollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (mRunning) {
                    removeCallbacks(mAutoPollTask);
                    postDelayed(mAutoPollTask, TIME_AUTO_POLL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mAutoPollTask);
            postDelayed(mAutoPollTask, TIME_AUTO_POLL);
        }
    }
}
