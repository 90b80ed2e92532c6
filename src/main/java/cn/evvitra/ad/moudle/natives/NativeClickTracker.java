package cn.evvitra.ad.moudle.natives;

import android.text.TextUtils;
import android.view.MotionEvent;

/**
 * Keeps where the last touch went down and up on an ad, and puts those coordinates into the
 * click macros of tracking and landing URLs.
 */
public class NativeClickTracker {
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;

    public void recordTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces __DOWN_X__, __DOWN_Y__, __UP_X__ and __UP_Y__; before any touch they become -999.
     */
    public String replaceMacros(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY));
    }
}
