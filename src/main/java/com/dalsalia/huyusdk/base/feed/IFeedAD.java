package com.dalsalia.huyusdk.base.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;

/**
 * A picture ad that can be drawn as a feed item or shown as a splash.
 */
public interface IFeedAD extends IAD {
    boolean isValid();

    void setActivityForDownloadApp(Activity activity);

    int getImageMode();

    String getTitle();

    String getDescription();

    String getImageUrl();

    int getInteractionType();

    View getAdView(boolean isLargePic, boolean isVideoAD);

    String getSource();

    /**
     * Shows the ad in the splash container, with a skip control and a countdown of duration
     * milliseconds when supportSkip is true.
     */
    void showSplashAD(Activity activity, ViewGroup splashContainer, SplashADListenerWithAD splashADListener,
                      boolean supportSkip, long duration);

    /**
     * Reports the exposure and makes the container clickable.
     */
    void render(ViewGroup container, SplashADListenerWithAD splashADListener);

    Object getAdData();
}
