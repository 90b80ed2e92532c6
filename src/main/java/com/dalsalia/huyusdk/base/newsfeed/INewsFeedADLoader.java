package com.dalsalia.huyusdk.base.newsfeed;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * Loads one news feed source. Implementations need a public no-argument constructor, because the
 * waterfall creates them by class name. They report to both the callback and the listener.
 */
public interface INewsFeedADLoader {
    void loadNewsFeedAD(Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback,
                        NewsFeedListenerWithAD listener);
}
