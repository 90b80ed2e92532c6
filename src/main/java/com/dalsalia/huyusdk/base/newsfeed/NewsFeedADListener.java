package com.dalsalia.huyusdk.base.newsfeed;

import android.view.View;

import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a caller of NewsFeedAD hears.
 */
public interface NewsFeedADListener extends IADListener {
    @Override
    void onNoAD(ADError error);

    void onFeedADLoaded(INewsFeedAD ad);

    void onADCreativeClick(View view);

    void onADShow();
}
