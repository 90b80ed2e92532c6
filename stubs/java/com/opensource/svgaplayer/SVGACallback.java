// Stands in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, not served by any registry).
// Plain stand-in: the callbacks SVGAImageView makes; this stand-in calls onFinished at the end of a
// started animation.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
