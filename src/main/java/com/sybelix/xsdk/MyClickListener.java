package com.sybelix.xsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a single tap from a double tap. A tap is a press released; a second
 * tap within DOUBLE_TAP_TIMEOUT ms of the first makes a double tap, otherwise the first counts as a
 * single tap once the window has passed. Touches are consumed (a view that ignores a press would
 * not be sent its release).
 */
public class MyClickListener implements View.OnTouchListener {

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    static final long DOUBLE_TAP_TIMEOUT = 300;

    private final MyClickCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTapCount = 0;

    private final Runnable mResolve = new Runnable() {
        @Override
        public void run() {
            if (mTapCount == 1) {
                mCallBack.oneClick();
            } else if (mTapCount >= 2) {
                mCallBack.doubleClick();
            }
            mTapCount = 0;
        }
    };

    public MyClickListener(MyClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mTapCount++;
            mHandler.removeCallbacks(mResolve);
            if (mTapCount >= 2) {
                mResolve.run();
            } else {
                mHandler.postDelayed(mResolve, DOUBLE_TAP_TIMEOUT);
            }
        }
        return true;
    }
}
