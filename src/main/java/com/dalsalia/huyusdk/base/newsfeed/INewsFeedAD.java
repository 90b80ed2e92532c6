package com.dalsalia.huyusdk.base.newsfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.IAD;

import java.util.List;

/**
 * One news feed ad. A template ad (isTemplate) brings its own view (getAdView); otherwise the
 * caller draws it from the getters. Either way the caller hands its views to
 * registerViewForInteraction.
 */
public interface INewsFeedAD extends IAD {

    /**
     * 1 is one big picture.
     */
    int getImageMode();

    String getIcon();

    String getTitle();

    String getDescription();

    String getAdActionDescription();

    List<String> getImageList();

    /**
     * 9 opens a download, 10 opens a page.
     */
    int getInteractionType();

    String getVideoCoverImageUrl();

    String getVideoUrl();

    /**
     * The advertiser's name where the network gives one; null by default.
     */
    default String getAdSource() {
        return null;
    }

    View getAdView();

    boolean isTemplate();

    boolean sdkRender();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews);

    void setActivityForDownloadApp(Activity activity);

    void setNewsFeedListener(NewsFeedListenerWithAD listener);

    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();

    /**
     * Names the network, e.g. "dalsalia", "bytedance", "tencent_dev_render".
     */
    String source();

    void resume();

    void destroy();
}
