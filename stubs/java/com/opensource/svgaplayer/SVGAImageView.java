// Stands in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served by any registry).
// Plain stand-in: an ImageView that shows the drawable it is given (an SVGADrawable draws
// nothing); a started animation runs for the entity's length (or DEFAULT_DURATION_MS when no
// entity is set yet) and then reports onFinished to its SVGACallback, unless stopped before.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public static final long DEFAULT_DURATION_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SVGACallback mCallback;
    private boolean mAnimating;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            mAnimating = false;
            if (mCallback != null) {
                mCallback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** Starts (or restarts) the animation; its end is reported through the callback. */
    public void startAnimation() {
        mHandler.removeCallbacks(mFinish);
        mAnimating = true;
        long duration = DEFAULT_DURATION_MS;
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable && ((SVGADrawable) drawable).getVideoItem() != null) {
            SVGAVideoEntity item = ((SVGADrawable) drawable).getVideoItem();
            duration = item.getFrames() * 1000L / Math.max(1, item.getFPS());
        }
        mHandler.postDelayed(mFinish, duration);
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /**
     * Stops without reporting an end. clear would blank the frame; this stand-in draws none.
     */
    public void stopAnimation(boolean clear) {
        mHandler.removeCallbacks(mFinish);
        mAnimating = false;
    }

    public boolean isAnimating() {
        return mAnimating;
    }
}
