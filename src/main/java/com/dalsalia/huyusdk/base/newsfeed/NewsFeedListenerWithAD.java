package com.dalsalia.huyusdk.base.newsfeed;

import android.view.View;

import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a news feed ad reports, naming itself so stats can be taken from its extras.
 */
public interface NewsFeedListenerWithAD extends IADListener {
    @Override
    void onNoAD(ADError error);

    void onFeedADLoaded(INewsFeedAD ad);

    void onADCreativeClick(View view, INewsFeedAD ad);

    void onADShow(INewsFeedAD ad);
}
