/*
 * Loads nothing: the method body is empty, so neither the callback nor the listener is ever
 * called. A caller waiting on this loader gets no result.
 */
package com.dalsalia.huyusdk.rs.newsfeed;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;

public class RuiShiNewsFeedADLoader implements INewsFeedADLoader {

    @Override
    public void loadNewsFeedAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback, final NewsFeedListenerWithAD adListener) {

    }
}
